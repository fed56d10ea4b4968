/*
 * Builds the app's About, rating and upsell dialogs and the text they show, and opens store or
 * social pages through view intents. AskFeedback shows a list whose clicks go to
 * RatingDialogListener, and that listener sets the preference that keeps AskFeedback from showing
 * again. promptForPaidApp does the same with PaidAppDialogListener, which opens the store page
 * through openGooglePlayApp. getStatistics puts the version, memory and device strings together
 * into one block of text or HTML, which showAboutAlertDialog shows as plain text.
 */
package com.briretra.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.briretra.libcommon.R;

public class AboutUtils {

	public static void AskFeedback(final Activity activity)
	{
	    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
	    // The flag is false until RatingDialogListener writes it, so the prompt keeps showing on
	    // each call until the user picks rate or never.
	    final boolean stopRatingReminder = sharedPref.getBoolean("StopRatingRemind", false);

	    if ( stopRatingReminder )
	        return;
	    
	    DialogInterface.OnClickListener dialogClickListener = new RatingDialogListener(activity);
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    // getIdentifier returns 0 when the app package has no ic_launcher drawable, so the system
	    // star icon is used then.
	    int iconId = activity.getResources().getIdentifier("ic_launcher", "drawable", activity.getPackageName());
	    builder.setIcon(iconId == 0 ? android.R.drawable.btn_star : iconId);	    
	    builder.setTitle("Like this app ?");
	    // The list order matters: RatingDialogListener acts on the clicked index, where 0 is rate,
	    // 1 is the Facebook page and 2 stops the reminder.
	    builder.setItems(activity.getResources().getStringArray(R.array.LikeThisAppList), dialogClickListener);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	public static void ShowFacebookPage(final Context context)
	{
	    final String fbid = ResourceUtils.getAppResStr(context, "fbid");
		// With no page id resource value, nothing opens, and the web URL fallback is not tried
		// either.
		if ((fbid == null) || (fbid.length() == 0)) {
			return;
		}
		
		final String fb_page_url = "fb://profile/" + fbid;
        
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_page_url));
		try {
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			String fb_page = ResourceUtils.getAppResStr(context, "fb_page_url");
			if ((fb_page == null) || (fb_page.length() == 0)) {
				return;
			}
			Uri uri = Uri.parse(fb_page);
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}
	
	public static String getAppVersion(final Activity activity)
	{
		return getAppVersion(activity, false);
	}

	public static String getAppVersion(final Activity activity, final boolean isHtml)
	{
	    if ( activity == null )
	        return null; 

	    String version = null;
	    try 
	    {
	        PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
	        // The HTML form puts two line breaks before the version; the plain form gives one line
	        // such as "MyApp 1.2".
	        if (isHtml)
		        version = String.format("%s for Android<br/><br/>Version: %s", 
		        		activity.getString(R.string.app_name), 
		        		pi.versionName);
	        else
		        version = String.format("%s %s", 
		        		activity.getString(R.string.app_name), 
		        		pi.versionName);
	    } catch (PackageManager.NameNotFoundException e) {
	        version = String.format("Unable to retrieve app version");
	    }

	    return version;
	}
	
	public static String getMemInfo(final Activity activity) {
		ActivityManager activityManager = 
			(ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memInfo);
		
		// availMem is in bytes and is divided by 1048576, so 536870912 bytes shows as "Memory
		// Avail: 512.0 MB".
		return String.format("Memory Avail: %.1f MB", 
				(memInfo.availMem / (1024 * 1024f)));
	}

	public static String getStatistics(final Activity activity, final boolean isHtml)
	{
	    if ( activity == null )
	        return null; 

	    StringBuilder sb = new StringBuilder();
	    // One separator serves both forms, so the same builder gives either text lines or HTML
	    // breaks.
	    String spr = isHtml ? "<br/>" : "\n";
	    
	    sb.append(getAppVersion(activity, isHtml)).append(spr);
	    
	    // Only the HTML form adds a blank line and a "System Info:" heading between the version
	    // and the memory line.
	    if (isHtml)
	    	sb.append(spr).append("System Info:").append(spr);
	    
	    sb.append(getMemInfo(activity)).append(spr);
	    
	    sb.append(getSwHwInfo(activity, isHtml));
	    
	    // Only the HTML form ends with an extra labelled line holding a fixed value.
	    if (isHtml)
	    	sb.append(spr).append("AQ: ")
	    	.append("0.26.9").append(spr);

	    return sb.toString();
	}

	public static String getSwHwInfo(final Activity activity, final boolean isHtml) {
		StringBuilder sb = new StringBuilder();
	    String spr = isHtml ? "<br/>" : "\n";
	    
	    // Gives two lines: maker and model, then the release and API level.
	    sb.append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(spr)
		.append(String.format("Android %s - API level %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
		return sb.toString();
	}

	public static boolean isAppInstalled(final Context context, final String packageName) {
	    try {
	        // A NameNotFoundException from the lookup is the only signal that the package is
	        // absent.
	        context.getPackageManager().getApplicationInfo(packageName, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

	public static void openGooglePlayApp(final Context context, final String packageName) {
    	try {
    	    // The market: link needs a store app to handle it; when none is installed, an error
    	    // dialog is shown instead.
    	    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    	} catch (ActivityNotFoundException anfe) {
    		AlertDialog.Builder  builder = new AlertDialog.Builder(context);
	    	builder.setTitle(R.string.launch_rating_error_title);
	        builder.setMessage(R.string.launch_rating_error_message);
			builder.create().show();
    	}		
	}
	
	public static void promptForPaidApp(final Context context, final String packageName)
	{
		// Nothing is shown when the paid package is already installed.
		if (isAppInstalled(context, packageName))
			return;
		
	    AlertDialog.Builder  builder = new AlertDialog.Builder(context);
    	int iconId = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
    	builder.setIcon(iconId == 0 ? android.R.drawable.btn_star : iconId);
    	builder.setTitle("Buy Ad-free version ?");
    	builder.setMessage("Tired of ads ? Me too. Let's buy Ad-free version.");
    	builder.setPositiveButton(android.R.string.yes, new PaidAppDialogListener(context, packageName));
    	// A null listener still lets the No button close the dialog.
    	builder.setNegativeButton(android.R.string.no, null);
    	AlertDialog dialog = builder.create();
    	dialog.show();
	}

	public static void rateThisApp(final Activity activity) {
		openGooglePlayApp(activity, activity.getPackageName());
	}
	
	public static void showAboutAlertDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("About");
		int iconId = android.R.drawable.ic_menu_info_details;
		builder.setIcon(iconId);
		// Uses the plain form, since the dialog message shows the text as given and would not
		// render HTML breaks.
		String mssg = AboutUtils.getStatistics(activity, false);
		builder.setMessage(mssg);
		builder.setNeutralButton("OK", null);
		builder.show();
	}
}
