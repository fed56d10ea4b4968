package com.briretra.lib.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	static String dateFormats[] = {
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"EEE, dd MMM yyyy HH:mm:ss z",
		"EEE, dd MMM yyyy HH:mm:ss",
		"EEE, dd MMM yyyy HH:mm Z",
		"EEE, dd MMM yyyy HH:mm z",
		"EEE, dd MMM yy",
		"EEE, ddMMMyyyyHH:mm:ss z",
		"EEEE dd MMM yy HH:mm:ss z",
		"MMM dd, yyyy",
		"yyyy-MM-dd'T'HH:mm:ssZ",
		"yyyy-MM-dd'T'HH:mm:ss'Z'",
		"yyyy-MM-dd'T'HH:mm:ss'.'S"
	};
    /**
     * Shared formatter whose pattern parseDate changes. Each call starts again with the first
     * pattern. SimpleDateFormat is not thread-safe.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormats[0]);
	
	public static String formatDate(Date d) {
		if (d == null){
			return "";
		}
		// Time relative to now, with minute resolution and abbreviated units. A null date gives an
		// empty string.
		String sDate = (String) android.text.format.DateUtils.getRelativeTimeSpanString(d.getTime(), System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS, android.text.format.DateUtils.FORMAT_ABBREV_ALL);
		return sDate;
	}

	/**
	 * Tries the first pattern, then every pattern in order. Returns null for null input or
	 * when no pattern matches.
	 */
	public static Date parseDate(String s) {
		Date date = null;
		if(s != null){
			s = s.trim();
			try {
				dateFormat.applyPattern(dateFormats[0]);
				date = dateFormat.parse(s);
			} catch (Exception e) {
				for (String f : dateFormats) {
					dateFormat.applyPattern(f);
					try {
						date = dateFormat.parse(s);
						return date;
					} catch (Exception e1) {
						continue;
					}
				}
				Log.w("parseDate", String.format("Failed: %s", s));
			}
		}
		return date; 
	}
	
}
