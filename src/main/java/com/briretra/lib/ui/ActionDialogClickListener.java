/*
 * Forwards the index of the tapped action-dialog item to the activity's action handler, then
 * closes the dialog.
 */
package com.briretra.lib.ui;

import android.content.DialogInterface;

class ActionDialogClickListener implements DialogInterface.OnClickListener
{
	final WebViewActivity activity;

	ActionDialogClickListener(WebViewActivity parent)
	{
		this.activity = parent;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.onSelectAction(which);
		dialog.dismiss();
	}
}
