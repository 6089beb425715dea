/*
 * Checks, under Robolectric, which intent CallSharePost starts for share types 0, 1 and 2. Each
 * test installs fake packages or resolvers on the shadow package manager, then reads the started
 * intent back from the activity's shadow.
 */
package com.calmenia.socialplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialMainActivityTest {
	/**
	 * JUnit makes a new instance per test method, so each test gets its own activity, with setup
	 * having run its lifecycle through resume.
	 */
	Activity activity = Robolectric.buildActivity(SocialMainActivity.class).setup().get();

	/**
	 * The text holds a space and an ampersand so each test can see how its target encodes them;
	 * link and appId stay empty.
	 */
	Intent share(int type, String image) {
		SocialMainActivity.CallSharePost(type, "a b&c", "", image, "");
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void facebookAppGetsTextAndImage() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(info);
		activity.openFileOutput("a.png", 0).close();
		Intent intent = share(0, activity.getFileStreamPath("a.png").getPath());
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(info.packageName, intent.getPackage());
		assertEquals("a b&c", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", intent.getType());
		// The stream is a FileProvider content URI built from the file's place under the files
		// directory, not the raw path.
		assertEquals("content://com.calmenia.socialplugin.fileprovider/files/a.png", "" + intent.getExtras().get(Intent.EXTRA_STREAM));
		assertEquals("text/*", share(0, "").getType());
	}

	@Test
	public void twitterOpensBrowserAndLineOpensAppElseStore() throws Exception {
		// Type 1 form-encodes the text into the tweet URL: the space becomes + and & becomes %26.
		assertEquals("http://twitter.com/intent/tweet?text=a+b%26c", share(1, "").getDataString());
		assertEquals("line://msg/text/a+b%26c", share(2, "").getDataString());
		// With checkActivities on, starting an intent that nothing resolves fails; only the store
		// URI is registered, so the share must fall back to it.
		shadowOf(activity.getApplication()).checkActivities(true);
		String store = "market://details?id=jp.naver.line.android";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(store, 0), new ResolveInfo());
		assertEquals(store, share(2, "").getDataString());
	}
}
