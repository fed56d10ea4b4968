/*
 * Reads app resources by name from the calling app's package, and deletes old files from the cache
 * directory. Most lookups go through getIdentifier, which returns 0 for a missing name. The icon
 * helpers strip a file extension from the name and use ic_launcher when no name is given, or when
 * the name "default_icon" or "default icon" has no drawable.
 */
package com.briretra.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class ResourceUtils {

	/**
	 * Returns how many entries were deleted, counting files and directories across all nested
	 * levels.
	 */
	static int pruneDirectory(File dir, int days)
	{
		int count = 0;
		
	    if (dir== null || !dir.isDirectory())
	        return count;
	    
	    try {
	        for (File child : dir.listFiles()) {

	            if (child.isDirectory()) {
	            	// Subdirectories are emptied first, so an old directory can then be deleted
	            	// itself; a directory that still holds files fails to delete and is not
	            	// counted.
	            	count += pruneDirectory(child, days);
	            }

	            // The age limit is in days; with days = 7 the cutoff is 604800000 ms before now,
	            // and the long literal keeps the product from overflowing int.
	            if (child.lastModified() < new Date().getTime() - ( days * 86400000L) ) {
	                if (child.delete()) {
	                	count++;
	                }
	            }
	        }
	    } catch (Exception e) {
	        // An exception ends the scan at this level, but the count gathered so far is still
	        // returned.
	        Log.e("ResourceUtils",
	        String.format("Failed to clean the cache, error %s", e.getMessage()));
	    }
	    
	    return count;
	}

	public static void clearCache(Context context, int days)
	{
		Log.i("ResourceUtils", String.format("Starting cache prune, deleting files older than %d days", days));
		
	    File dir = context.getCacheDir();
    	int numFile = 0;
        numFile = pruneDirectory(dir, days);
	    
	    Log.i("ResourceUtils", String.format("Cache pruning completed, %d files deleted", numFile));
	}

	public static String formatMessage(Context context, int messageId,
			Object... args) {
		String messageFormat = context.getResources().getString(messageId);
		String message = null;
		// Returns null unless at least one format argument is given, even when the message
		// resource exists.
		if (messageFormat != null && args != null && args.length != 0) {
			message = String.format(messageFormat, args);
		}
		return message;
	}
	
	public static int getAppResId(Context context, String type, String key) {
		int id;
		// Looks the name up in the calling app's package, so library code can reach resources the
		// app defines.
		id = context.getResources().getIdentifier(key, type, context.getPackageName());		
		return id;
	}

	public static String getAppResStr(Context context, String key) {
		int id;
		id = getAppResId(context, "string", key);		
		return context.getString(id);
	}

	public static String getAppDbName(Context context) {
		String db_name;
		int id;
		id = context.getResources().getIdentifier(
		        "db_name", "string", context.getPackageName());
		db_name = context.getString(id);
		Log.d("dbName", db_name);
		return db_name;
	}

	public static int getAppDbVer(Context context) {
		int id;
		id = context.getResources().getIdentifier("db_ver", "integer", context.getPackageName());
		// Reads the database version from an integer resource named db_ver in the calling app.
		int res = context.getResources().getInteger(id);
		Log.d("dbVer", Integer.toString(res));
		return res;
	}
	
	public static int getIconId(Context context, String icon_name_ext)
	{
		String icon_name;
		if(icon_name_ext == null || icon_name_ext.length() == 0)
		{
			icon_name = "ic_launcher";
		}
		else
		{
			// Drops the last four characters, so "star.png" becomes "star"; the name must end with
			// a four-character extension such as ".png".
			icon_name = icon_name_ext.substring(0, icon_name_ext.length()-4);		
		}
		
	    int res_id = context.getResources().getIdentifier(icon_name, "drawable", context.getPackageName());
	    if(res_id == 0)
	    {
			// Only the names "default_icon" and "default icon", in any case, fall back to
			// ic_launcher; other missing names return 0.
			if(icon_name.equalsIgnoreCase("default_icon") || icon_name.equalsIgnoreCase("default icon"))
			{
				Log.e(context.getClass().getName(), "failed to load icon '" + icon_name + "' ==> use ic_launcher");
				icon_name = "ic_launcher";
				res_id = context.getResources().getIdentifier(icon_name, "drawable", context.getPackageName());
			}

		    // A 0 result is logged here and returned as is to the caller.
		    if(res_id == 0)
		    	Log.e(context.getClass().getName(), "failed to load icon '" + icon_name + "'");
	    }
		
	    return res_id;
	}
	
	public static Drawable getIcon(Context context, String icon_name_ext)
	{
		String icon_name;
		if(icon_name_ext == null || icon_name_ext.length() == 0)
		{
			icon_name = "ic_launcher";
		}
		else
		{
			// Strips the extension the same way as getIconId, so the two methods accept the same
			// names.
			icon_name = icon_name_ext.substring(0, icon_name_ext.length()-4);		
		}

	    Drawable res = null;
	    int res_id = context.getResources().getIdentifier(icon_name, "drawable", context.getPackageName());
	    // Returns null, after logging, when neither the named icon nor the ic_launcher fallback is
	    // found.
	    if(res_id != 0)
		    res = context.getResources().getDrawable(res_id);
		else if(icon_name.equalsIgnoreCase("default_icon") || icon_name.equalsIgnoreCase("default icon"))
		{
			res_id = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
		    if(res_id != 0)
		    {
			    res = context.getResources().getDrawable(res_id);
		    }
		    icon_name = "ic_launcher";
		}

	    if(res == null)
	    	Log.e(context.getClass().getName(), "failed to load icon '" + icon_name + "'");
	    
	    return res;
	}
}
