/*
 * Opens the action chooser when its view is clicked. It builds the item list from a string array
 * resource and hands taps to the activity's shared dialog listener, which maps each item index to
 * an action.
 */
package com.briretra.lib.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import com.briretra.libcommon.R;

class ActionsClickListener implements View.OnClickListener
{
	final WebViewActivity activity;

	ActionsClickListener(WebViewActivity parent)
	{
		this.activity = parent;
	}

	public void onClick(View v)
	{
		Resources res = activity.getResources();
		String[] actions = res.getStringArray(R.array.webview_actions);
		// A visible progress bar means a page is loading, so the third item becomes a stop
		// command, as onSelectAction treats index 2.
		boolean isRefreshVisible = activity.webHelper.mProgressBar.getVisibility() == View.GONE;
		if (!isRefreshVisible)
		{
			actions[2] = "Stop";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_menu_set_as);
		builder.setItems(actions, activity.actionDialogListener);
		builder.setTitle("Action");
		AlertDialog alert = builder.create();
		alert.show();
	}
}
