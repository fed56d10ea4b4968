/*
 * Ties a WebView's loading state to a progress bar: it shows the bar when a page starts and hides
 * it when the page finishes or an error arrives. Its chrome client updates the bar's progress.
 * setupWebView installs both clients, so it must run before loading. It also enables JavaScript
 * and built-in zoom.
 */
package com.briretra.lib.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WvcHelper extends WebViewClient
{
	public WebView mWv = null;
	public ProgressBar mProgressBar;

	public WvcHelper(ProgressBar pb)
	{
		super();
		this.mProgressBar = pb;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// A null progress bar is allowed; each callback then only runs the superclass behaviour.
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
	}

	public void setupWebView(WebView wv)
	{
		mWv = wv;
		wv.setWebViewClient(this);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wv.getSettings().setBuiltInZoomControls(true);
		// From API 17 only the on-screen zoom buttons are hidden. API 11 to 16 also enables smooth
		// transitions, and older versions keep the defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			wv.getSettings().setDisplayZoomControls(false);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			wv.getSettings().setEnableSmoothTransition(true);
			wv.getSettings().setDisplayZoomControls(false);
		}
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new ProgressChromeClient(this));
	}
}
