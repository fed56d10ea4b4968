/*
 * Builds app, memory and device description strings and shows the about, rating, paid-app and
 * social-page dialogs on the given Activity or Context. Clicks from the rating list and the
 * paid-app prompt go to RatingDialogListener and BuyAppListener, which call the com.briretra.utils
 * AboutUtils helpers. The default-preference flag "StopRatingRemind" is the only stored state:
 * AskFeedback reads it and the rating listener sets it. getStatistics combines getAppVersion,
 * getMemInfo and getSwHwInfo for the about dialog.
 */
package com.briretra.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.briretra.libcommon.R;

import java.lang.reflect.Field;

public class AboutUtils {

	/**
	 * Shows the prompt only while "StopRatingRemind" is false, with a missing key counting as
	 * false. The listener acts on the LikeThisAppList items by their indexes 0, 1 and 2.
	 */
	public static void AskFeedback(final Activity activity) {

		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(
				"StopRatingRemind", false) == false) {

			RatingDialogListener listener = new RatingDialogListener(activity);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			int icon = activity.getResources().getIdentifier("ic_launcher",
					"drawable", activity.getPackageName()); // ic_launcher
			// getIdentifier returns 0 when the app has no ic_launcher drawable, so the built-in
			// star icon is used instead.
			if (icon == 0) {
				icon = android.R.drawable.btn_star;
			}
			builder.setIcon(icon);
			builder.setTitle("Like this app ?");
			builder.setItems(activity.getResources().getStringArray(
					R.array.LikeThisAppList), listener);
			AlertDialog dialog = builder.create();
			dialog.show();

			return;
		}
	}

	public static void ShowFacebookPage(final Context context) {
        String fbId = ResourceUtils.getAppResStr(context, "fbid");
		if (fbId == null || fbId.length() == 0) {
			return;
		}
		String url = "fb://profile/" + fbId;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {

			context.startActivity(i);

		} catch (android.content.ActivityNotFoundException anfe) {
			{
                String fb_page_url = com.briretra.utils.ResourceUtils.getAppResStr(context, "fb_page_url");
				if (fb_page_url == null || fb_page_url.length() == 0) {
					return;
				}
				url = fb_page_url;
				Uri webpage = Uri.parse(url);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
				context.startActivity(webIntent);
			}
		}

	}

	static public String getAppVer(final Context context) {
		String version = null;
		try {
			if (context == null) {
				return null;
			}
			PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = String.format("Unable to retrieve app version");
		}
		return version;
	}

	
	static public String getAppVersion(final Activity activity) {
		return getAppVersion(activity, false);
	}
	
	/**
	 * Puts the app_name resource before versionName. With isHTML the result looks like "Name for
	 * Android<br/><br/>Version: 1.2", otherwise "Name 1.2". A null activity gives null.
	 */
	static public String getAppVersion(final Activity activity, final boolean isHTML) {

		if (activity == null) {
			return null;
		}
		String version = null;
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
			if (isHTML) {
				version = String.format("%s for Android<br/><br/>Version: %s",
                        activity.getString(R.string.app_name), pi.versionName);
			} else {
				version = String.format("%s %s",
                        activity.getString(R.string.app_name), pi.versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			version = String.format("Unable to retrieve app version");
		}
		return version;
	}
	
	static public String getMemInfo(final Activity activity) {
		ActivityManager memory = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		memory.getMemoryInfo(mi);
		// availMem is in bytes, so dividing by 1048576 gives MiB: 536870912 bytes prints "Memory
		// Avail: 512.0 MB".
		return String.format("Memory Avail: %.1f MB", mi.availMem / 1048576F);
	}

	public static String getMemUsage(final Context context,
                                     final boolean addLabel) {

		ActivityManager memory = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		memory.getMemoryInfo(mi);

		StringBuilder sb = new StringBuilder();
		if (addLabel) {
			sb.append("Memory Avail: ");
		}
		// The int cast truncates, so 1610612735 bytes gives 1535. Output looks like "Memory Avail:
		// 512 of 2048MB".
		sb.append((int) (mi.availMem / 1.048576E6F));
		// MemoryInfo.totalMem exists only from API 16, so older devices show the available figure
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			sb.append(" of ");
			sb.append((int) (mi.totalMem / 1.048576E6F));
		}
		sb.append("MB");

		return sb.toString();
	}

	public static String getOsVersionStr(final boolean addLabel) {
		String osVersionName = "";
		// Matches SDK_INT against the public Build.VERSION_CODES constants by reflection and stops
		// at the first equal one, so 16 gives "JELLY_BEAN". The fields are static, so getInt
		// ignores its Object argument. A failed read leaves ver at -1, which never matches, and no
		// match leaves the name empty.
		Field[] declaredFields = Build.VERSION_CODES.class.getFields();
		for (Field f : declaredFields) {
			int ver = -1;
			try {
				ver = f.getInt(new Object());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (ver == Build.VERSION.SDK_INT) {
				osVersionName = f.getName();
				break;
			}
		}
		return String.format("%s%s - %s - API level %d",
                addLabel ? "Android version: " : "", Build.VERSION.RELEASE,
                osVersionName, Build.VERSION.SDK_INT);
	}

	public static String getProductModel(final boolean addLabel) {
		return String.format("%s%s %s", addLabel ? "Device: " : "",
                Build.MANUFACTURER, Build.MODEL);
	}

	/**
	 * Plain-text lines are joined by "\n" and HTML lines by "<br/>". HTML output also gets a
	 * "System Info:" header after a blank line and a closing "AQ" line. Plain example: "Name
	 * 1.2\nMemory Avail: 512.0 MB\nMaker Model\nAndroid 4.1 - API level 16".
	 */
	public static String getStatistics(final Activity activity,
                                       final boolean isHTML) {
		if (activity == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String crlf = isHTML ? "<br/>" : "\n";

		sb.append(getAppVersion(activity, isHTML));
		sb.append(crlf);
		if (isHTML) {
			sb.append(crlf);
			sb.append("System Info:");
			sb.append(crlf);
		}
		sb.append(getMemInfo(activity));
		sb.append(crlf);
		sb.append(getSwHwInfo(activity, isHTML));
		if (isHTML) {
			sb.append(crlf);
			sb.append("AQ: ");
			sb.append("0.26.9");
			sb.append(crlf);
		}

		return sb.toString();
	}

	public static String getSwHwInfo(final Activity activity, final boolean isHTML) {
		StringBuilder sb = new StringBuilder();
		String crlf = isHTML?"<br/>":"\n";
		sb.append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(crlf);
		sb.append(String.format("Android %s - API level %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
		return sb.toString();
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for an absent package, and that exception is
	 * the not-installed signal here.
	 */
	public static boolean isAppInstalled(final Context context, final String appPackageName) {
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo(appPackageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static void openGooglePlayApp(final Context context, final String appPackageName) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackageName));
			context.startActivity(i);

		} catch (android.content.ActivityNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.launch_rating_error_title);
			builder.setMessage(R.string.launch_rating_error_message);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Offers the ad-free app only when isAppInstalled of com.briretra.utils.AboutUtils reports it
	 * absent. Yes hands the package to BuyAppListener, and No just closes the dialog.
	 */
	public static void promptForPaidApp(final Context context,
                                        final String appPackageName) {

		if (com.briretra.utils.AboutUtils.isAppInstalled(context, appPackageName)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		int icon = context.getResources().getIdentifier("ic_launcher",
				"drawable", context.getPackageName()); // ic_launcher
		if (icon == 0) {
			icon = android.R.drawable.btn_star;
		}
		builder.setIcon(icon);
		builder.setTitle("Buy Ad-free version ?");
		builder.setMessage("Tired of ads ? Me too. Let's buy Ad-free version.");

		builder.setPositiveButton(android.R.string.yes, new BuyAppListener(
				context, appPackageName));
		builder.setNegativeButton(android.R.string.no, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void rateThisApp(final Activity activity) {
		openGooglePlayApp(activity, activity.getPackageName());
	}
	
	/**
	 * Shows the plain-text getStatistics output with a single OK button.
	 */
	public static void showAboutAlertDialog(final Activity activity) {
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setTitle("About");	    
	    builder.setIcon(android.R.drawable.ic_menu_info_details);
	    builder.setMessage(getStatistics(activity, false));
	    builder.setNeutralButton("OK", null);
	    builder.show();	    
	}
}
