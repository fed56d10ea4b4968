/*
 * Closes the owning activity when its view is clicked; the activity uses it for its back button.
 */
package com.briretra.lib.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final WebViewActivity activity;

	FinishClickListener(WebViewActivity parent)
	{
		this.activity = parent;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
