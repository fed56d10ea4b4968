/*
 * Handles the Yes button of the paid-app prompt by opening that package's store page and then
 * closing the dialog.
 */
package com.briretra.utils;

import android.content.Context;
import android.content.DialogInterface;

final class PaidAppDialogListener implements DialogInterface.OnClickListener {
	final Context context;
	final String packageName;

	PaidAppDialogListener(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
		AboutUtils.openGooglePlayApp(context, packageName);
        dialog.dismiss();
    }
}
