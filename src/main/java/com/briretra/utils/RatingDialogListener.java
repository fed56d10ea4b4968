/*
 * Acts on the choice made in the rating list that AboutUtils.AskFeedback shows. It sets the
 * preference that stops that prompt from showing again.
 */
package com.briretra.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RatingDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;

	RatingDialogListener(Activity activity) {
		this.activity = activity;
    }

	public void stopRatingReminder() {
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putBoolean("StopRatingRemind", true);
		editor.commit();
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is the item's position in the list: 0 rates and stops reminders, 1 opens the
        // Facebook page and keeps reminders on, 2 only stops reminders, and any other index just
        // closes the dialog.
        if (which == 0)
        {
        	AboutUtils.rateThisApp(activity);
        	stopRatingReminder();
        }
		else if (which == 1)
        	AboutUtils.ShowFacebookPage(activity);
        else if (which == 2)
        {
        	stopRatingReminder();
        }
        dialog.dismiss();
    }
}
