/*
 * Parses date strings in several common formats and formats dates as relative time spans.
 * parseDate uses one shared formatter and changes its pattern on each attempt.
 */
package com.briretra.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    
    /**
     * Tried in this order; the first pattern that parses the string wins.
     */
    static String[] datePatterns = {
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
	 * Shared by all calls, and each parse attempt changes its pattern in place.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat(datePatterns[0]);

	public static String formatDate(Date date) {
		String res = "";
		// Gives a time span relative to now with minute resolution and abbreviated units, or an
		// empty string for a null date.
		if (date != null)
			res = (String) android
					.text
					.format
					.DateUtils
					.getRelativeTimeSpanString(
							date.getTime(),
							System.currentTimeMillis(),
							android.text.format.DateUtils.MINUTE_IN_MILLIS,
							android.text.format.DateUtils.FORMAT_ABBREV_ALL);
		return res;
	}
    
    /*
     * Tries the default pattern first, then each known pattern in turn.
     */
    public static Date parseDate(String dateString) {
		Date date = null;

		if (dateString != null) {
			dateString = dateString.trim();
			try {
				// Set again here because an earlier call may have left the formatter on a later
				// pattern.
				dateFormat.applyPattern(datePatterns[0]);
				return dateFormat.parse(dateString);
			} catch (Exception e) {
				// The loop starts with the first pattern again, so that pattern is tried twice
				// before the others.
				for (String pattern : datePatterns) {
					dateFormat.applyPattern(pattern);
					try {
						return dateFormat.parse(dateString);
					} catch (Exception bigE) {
					}
				}
			}
			// The warning and the null result are reached only when every pattern fails.
			Log.w("parseDate", String.format("Failed: %s", dateString));
		}
		return date;
	}

}
