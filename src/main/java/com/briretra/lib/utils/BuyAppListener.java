/*
 * Dialog click handler that opens the store page for its stored package name through
 * openGooglePlayApp of com.briretra.utils.AboutUtils, then dismisses the dialog.
 */
package com.briretra.lib.utils;

import android.content.Context;
import android.content.DialogInterface;

final class BuyAppListener implements DialogInterface.OnClickListener {

    final Context context;
    final String appPackageName;

    BuyAppListener(final Context context, final String appPackageName) {
        this.context = context;
        this.appPackageName = appPackageName;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        com.briretra.utils.AboutUtils.openGooglePlayApp(this.context,
                this.appPackageName);
        dialog.dismiss();
    }
}
