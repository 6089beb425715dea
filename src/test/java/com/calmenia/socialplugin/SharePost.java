/*
 * Drives SocialMainActivity.CallSharePost from JVM system properties and prints the intent it
 * starts, so one share can be tried by hand. Fake installed apps come from the comma-separated
 * "apps" property, and an empty file is created for "image". The result is read back as the
 * activity's next started intent.
 */
package com.calmenia.socialplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Plays Unity's part (README: Run).
@RunWith(RobolectricTestRunner.class)
public class SharePost {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
		for (String app : System.getProperty("apps", "").split(",")) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		String image = System.getProperty("image", "");
		// Mode 0 is MODE_PRIVATE. The empty file only needs to exist in the files directory so the
		// share can point at it.
		if (!image.isEmpty()) activity.openFileOutput(image, 0).close();
		SocialMainActivity.CallSharePost(Integer.getInteger("type"), System.getProperty("text"), System.getProperty("link"), activity.getFileStreamPath(image).getPath(), System.getProperty("appId"));
		Intent i = shadowOf(activity).getNextStartedActivity();
		System.out.println(i + " " + i.getData() + " " + i.getExtras());
	}
}
