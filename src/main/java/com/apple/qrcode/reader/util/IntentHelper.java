/*
 * Launches outgoing intents. Store pages are opened through the market scheme, with a fallback to
 * the web store URL when no app handles it. Feedback goes out as an email chooser. Sharing uses a
 * chooser limited to installed apps that match fixed keywords. The more-apps JSON string is saved
 * to shared preferences. The store intents set FLAG_ACTIVITY_NEW_TASK so a non-Activity context
 * can start them.
 */
package com.apple.qrcode.reader.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class IntentHelper {
	/**
	 * When no app handles the market URI, the same intent is retried with the web URL; a failure
	 * of that second attempt is ignored.
	 */
	public static void openAppPage(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			intent.setData(Uri.parse("market://details?id=com.apple.qrcode.reader"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.apple.qrcode.reader"));
				context.startActivity(intent);
                return;
			} catch (Exception e2) {
                return;
			}
		}
	}

	/**
	 * Same market-then-web fallback, for a different package's store page.
	 */
	public static void openWeatherApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			intent.setData(Uri.parse("market://details?id=com.chanel.weather.forecast.accu"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.chanel.weather.forecast.accu"));
				context.startActivity(intent);
				return;
			} catch (Exception e2) {
				return;
			}
		}
	}

	/**
	 * Overwrites any earlier value stored under MORE_APPS_INFO.
	 */
	public static void saveMoreAppsInfo(Context context, String jsonStr) {
		SharedPreference.setString(context, "MORE_APPS_INFO", jsonStr);
	}

	/**
	 * Creating a chooser means the system picker is shown even if only one email app exists; the
	 * recipient is fixed and the subject is empty.
	 */
	public static void sendFeedback(Context context) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/email");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		context.startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
	}

	/**
	 * Same market-then-web fallback as openAppPage, for the pro package.
	 */
	public static void openProApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			intent.setData(Uri.parse("market://details?id=com.apple.qrcode.reader.pro2"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.apple.qrcode.reader.pro2"));
				context.startActivity(intent);
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Builds at most one intent for each of six keywords, keeping only those that match an
	 * installed share target. The first kept intent becomes the chooser's main target and the rest
	 * are passed as EXTRA_INITIAL_INTENTS; for example, with two matches the chooser gets one main
	 * target and one extra. With no match, nothing is shown.
	 */
	public static void shareApp(Context context) {
		String[] shareAppNames = new String[]{"facebook", "twitter", "plus", "line", "zalo", "gmail"};

		List<Intent> targetedShareIntents = new ArrayList<>();
		for(int i = 0; i < shareAppNames.length; i++) {
			Intent intent = buildShareIntent(context, shareAppNames[i]);
			if (intent != null) {
				targetedShareIntents.add(intent);
			}
		}

		if(!targetedShareIntents.isEmpty()) {
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share app");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
			context.startActivity(chooserIntent);
		}
	}

	// Returns a share intent bound to the first app whose package or activity name contains the given keyword
	private static Intent buildShareIntent(Context context, String keyword) {
		Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Adds FLAG_GRANT_PERSISTABLE_URI_PERMISSION on API 19 and above, where that flag
			// exists.
			targetedShareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
		}
		if(keyword.equals("gmail")) {
			targetedShareIntent.setType("*/*");
		} else {
			targetedShareIntent.setType("text/plain");
		}

		PackageManager packManager = context.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(targetedShareIntent, 0);

		boolean resolved = false;
		if(!resolvedInfoList.isEmpty()) {
			for (ResolveInfo resolveInfo : resolvedInfoList) {
				// The match is a substring test on the lower-cased package or activity name, and
				// the first match wins. The subject, the store link text and the target package
				// are set only then.
				if (resolveInfo.activityInfo.packageName.toLowerCase().contains(keyword)
						|| resolveInfo.activityInfo.name.toLowerCase().contains(keyword)) {
					targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Android QRCode app");
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.apple.qrcode.reader");
					targetedShareIntent.setPackage(resolveInfo.activityInfo.packageName);
					resolved = true;
					break;
				}
			}
		}
		// Returns null when no share target matched the keyword.
		return resolved ? targetedShareIntent : null;
	}
}
