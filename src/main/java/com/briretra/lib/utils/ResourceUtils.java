package com.briretra.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class ResourceUtils {

	/**
	 * Recursively deletes entries under dir last modified more than days days ago, and returns how
	 * many were deleted. Children are pruned first, so an emptied old directory can then be
	 * removed. For example, days=7 sets the cutoff at now minus 604800000 ms. Any exception ends
	 * the walk and keeps the count so far.
	 */
	static int deleteOldFiles(final File dir, int days) {

		int count = 0;

		if (dir == null || dir.isDirectory() == false) {
			return count;
		}
		try {
			for (File child : dir.listFiles()) {
				if (child.isDirectory()) {
					count += deleteOldFiles(child, days);
				}

				// 86400000 ms per day
				if (child.lastModified() < new Date().getTime() - days
						* 86400000L) {
					if (child.delete()) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			Log.e("ResourceUtils",
					String.format("Failed to clean the cache, error %s",
							e.getMessage()));
		}
		return count;
	}
	public static void clearCache(final Context context, final int days) {
		Log.i("ResourceUtils", String.format(
				"Starting cache prune, deleting files older than %d days",
				days));
		int numFilesDeleted = 0;
		File cacheDir = context.getCacheDir();
		numFilesDeleted += deleteOldFiles(cacheDir, days);

		Log.i("ResourceUtils", String.format(
				"Cache pruning completed, %d files deleted", numFilesDeleted));
	}

	/**
	 * Returns a formatted string given a message template (as defined in the
	 * string resources), given the arguments.
	 * 
	 * @param context
	 * @param stringTemplateId
	 *            The resource ID of the string template, such as one obtained
	 *            via R.string.*
	 * @param args
	 *            - Varargs; the arguments passed to format the message.
	 * @return A formatted String based on the template and the args.
	 */
	public static String formatMessage(Context context, int stringTemplateId,
			Object... args) {
		String absMsgTemplate = context.getResources().getString(
				stringTemplateId);
		// Returns null when no args are passed, even for a template without placeholders.
		if (absMsgTemplate == null || args == null || args.length == 0) {
			return null;
		}
		// Format a message based on the args.
		String message = String.format(absMsgTemplate, args);
		return message;
	}

	public static String getAppDbName(Context context) {
		// A missing db_name resource makes the id 0, which getString rejects with an exception
		// instead of returning null.
		String dbName = context.getString(context.getResources().getIdentifier(
				"db_name", "string", context.getPackageName()));
		Log.d("dbName", dbName);
		return dbName;

	}

	public static int getAppDbVer(Context context) {
		int db_ver = context.getResources().getIdentifier("db_ver", "integer",
				context.getPackageName());
		int ret = context.getResources().getInteger(db_ver);
		Log.d("dbVer", Integer.toString(ret));
		return ret;
	}

	public static int getAppResId(final Context context, final String resType,
			final String resName) {
		int resId = context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
		return resId;
	}

	public static String getAppResStr(final Context context,
			final String resName) {
		// The named string must exist; a missing name gives id 0, which getString rejects with an
		// exception.
		return context.getString(getAppResId(context, "string", resName));
	}

	/**
	 * A non-empty iconName must end in a 4-character extension, which is cut off: "star.png"
	 * becomes "star". Shorter names throw StringIndexOutOfBoundsException. Null or empty means
	 * ic_launcher. If the resource is not found, it returns null and logs.
	 */
	static public Drawable getIcon(final Context context, String iconName) {

		Drawable icon = null;
		String iconNameNoExt = null;

		if (iconName == null || iconName.length() == 0) {
			iconName = "ic_launcher";
			iconNameNoExt = iconName;
		} else {
			iconNameNoExt = iconName.substring(0, iconName.length() - 4);
		}

		int resId = context.getResources().getIdentifier(iconNameNoExt,
				"drawable", context.getPackageName());
		if (resId != 0) {
			icon = context.getResources().getDrawable(resId);
		} else {
			// icon was not found; a default icon name falls back
			// to the App's icon.
			if (iconNameNoExt.equalsIgnoreCase("default_icon")
					|| iconNameNoExt.equalsIgnoreCase("default icon")) {
				resId = context.getResources().getIdentifier("ic_launcher",
						"drawable", context.getPackageName());
				if (resId != 0) {
					icon = context.getResources().getDrawable(resId);
				}
				iconNameNoExt = "ic_launcher";
			}
		}

		if (icon == null) {
			Log.e(context.getClass().getName(), "failed to load icon '"
					+ iconNameNoExt + "'");
		}

		return icon;
	}

	/**
	 * Same name rules as getIcon, but it returns the resource id, or 0 when nothing is found.
	 */
	static public int getIconId(final Context context, String iconName) {
		String iconNameNoExt = null;

		if (iconName == null || iconName.length() == 0) {
			iconName = "ic_launcher";
			iconNameNoExt = iconName;
		} else {
			iconNameNoExt = iconName.substring(0, iconName.length() - 4);

		}
		int resId = context.getResources().getIdentifier(iconNameNoExt,
				"drawable", context.getPackageName());
		if (resId == 0) {
			// icon was not found; a default icon name falls back
			// to the App's icon.
			if (iconNameNoExt.equalsIgnoreCase("default_icon")
					|| iconNameNoExt.equalsIgnoreCase("default icon")) {
				Log.e(context.getClass().getName(), "failed to load icon '"
						+ iconNameNoExt + "' ==> use ic_launcher");
				iconNameNoExt = "ic_launcher";
				resId = context.getResources().getIdentifier(
						iconNameNoExt, "drawable",
						context.getPackageName());
			}

			if (resId == 0) {
				Log.e(context.getClass().getName(), "failed to load icon '"
						+ iconNameNoExt + "'");
			}
		}

		return resId;
	}
}
