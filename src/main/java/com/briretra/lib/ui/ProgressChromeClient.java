/*
 * Mirrors page load progress onto the helper's progress bar, showing the bar while progress is
 * below 100.
 */
package com.briretra.lib.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient
{
	final WvcHelper helper;

	ProgressChromeClient(WvcHelper parent)
	{
		this.helper = parent;
	}

	public void onProgressChanged(WebView view, int progress)
	{
		if (this.helper.mProgressBar != null)
		{
			if ((progress < 100) && (this.helper.mProgressBar.getVisibility() == ProgressBar.GONE))
			{
				this.helper.mProgressBar.setVisibility(ProgressBar.VISIBLE);
			}

			this.helper.mProgressBar.setProgress(progress);
			// Hiding at 100 sets the same state that onPageFinished sets, which the activity reads
			// as "not loading".
			if (progress == 100)
			{
				this.helper.mProgressBar.setVisibility(ProgressBar.GONE);
			}
		}

	}
}
