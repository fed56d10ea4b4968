/*
 * Handles the three rating-prompt items and stores the "StopRatingRemind" flag that AskFeedback
 * checks.
 */
package com.briretra.lib.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RatingDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    RatingDialogListener(final Activity activity) {
        this.activity = activity;
    }

    /**
     * commit writes synchronously, so the flag is saved before the dialog is dismissed.
     */
    public void stopRatingRemind() {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("StopRatingRemind", true);
        edit.commit();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Index 0 rates the app and stops reminders, index 1 opens the social page and keeps them,
        // and index 2 only stops them. Any other index just dismisses the dialog.
        if (which == 0) {
            com.briretra.utils.AboutUtils.rateThisApp(this.activity);
            stopRatingRemind();
        } else if (which == 1) {
            com.briretra.utils.AboutUtils.ShowFacebookPage(this.activity);
        } else if (which == 2) {
            stopRatingRemind();
        }

        dialog.dismiss();
    }
}
