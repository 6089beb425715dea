/*
 * Shares a post from a Unity game to one of three social apps: CallSharePost takes the current
 * Unity activity and branches on an integer type. For types 0 and 1 it uses isAppInstalled to
 * check for the app's package and, if present, sends an ACTION_SEND intent straight to it,
 * attaching an image through a FileProvider when one exists. Otherwise it opens a web share URL in
 * the browser. Type 2 opens a LINE deep link and returns on its own.
 */
package com.calmenia.socialplugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SocialMainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * socialType 0 targets Facebook, 1 Twitter and 2 LINE; any other value leaves both target
	 * strings null.
	 */
	public static void CallSharePost(int socialType, String text,String textURL, String imagePath, String facebookAppID){
		Activity activity = UnityPlayer.currentActivity;

		// Package name of target application
		String targetPackageName = null;
		// Link to application when target application is not installed
		String noAppTargetUrl = null;

		switch (socialType)
		{
			case 1:
				targetPackageName = "com.twitter.android";
				try {
					// The text is percent-encoded so it survives as a query parameter, e.g. "a
					// b&c" becomes "a+b%26c".
					noAppTargetUrl = String.format("http://twitter.com/intent/tweet?text=%s", URLEncoder.encode(text, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					String message = URLEncoder.encode(text, "utf-8");

					String lineUrl = "line://msg/text/" + message;

					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_VIEW);

					shareIntent.setData(Uri.parse(lineUrl));
					if (activity != null) activity.startActivity(shareIntent);
					// Every path in this case returns, so LINE never reaches the installed-app
					// check below.
					return;
				} catch (ActivityNotFoundException ex) {
					// If the LINE application isn't installed, show its Google Play page
					Intent sIntent = new Intent(Intent.ACTION_VIEW);
					sIntent.setData(Uri.parse("market://details?id=jp.naver.line.android"));
					if (activity != null) activity.startActivity(sIntent);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			case 0:
				targetPackageName = "com.facebook.katana";
				noAppTargetUrl = String.format("https://www.facebook.com/dialog/feed?app_id=%s&link=%s&"
								+ "display=popup&redirect_uri=https://www.facebook.com",
						facebookAppID, textURL);
				break;
			default:
				break;
		}

		// If target application is installed open share post page of that application
		if (isAppInstalled(activity, targetPackageName)) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setPackage(targetPackageName);
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);

			File imgFile = new File(imagePath);
			if (imgFile.isFile())
			{
				// The flag lets the receiving app read the content URI, and the authority must
				// match a FileProvider registered as the app's package name plus ".fileprovider".
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri uriForFile = FileProvider.getUriForFile(
						activity,
						activity.getPackageName() + ".fileprovider",
						imgFile);
				sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
				sendIntent.setType("image/*");
			}
			else
			{
				sendIntent.setType("text/*");
			}

			if (activity != null) activity.startActivity(sendIntent);
			return;
		}

		// Else open sharing post page in a browser
		Intent targetShareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(noAppTargetUrl));
		if (activity != null) activity.startActivity(targetShareIntent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags of 0 only ask whether the package exists; a missing package throws
			// NameNotFoundException, which becomes false.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
