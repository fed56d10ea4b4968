/*
 * Keeps a log in a StringBuilder, mirrors it into a scrollable TextView, and drives a status line
 * with a progress bar. The owner sets mAct and calls initLogView and initStatusView before logging
 * or status calls. print appends at once and posts the view update to the UI thread. The status
 * methods post runnables that carry this instance and a string resource. The buffer outlives the
 * view, so restoreBuffer can refill a new view and sendEmail can share the whole log.
 */
package com.briretra.cardinfo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.nfc.Tag;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Displays status information as well as a scrollable log {@link TextView}.
 */
public class ConsoleView
{
	public Activity mAct;
	TextView logView;
	ScrollView logScrollView;
	StringBuilder logBuffer = new StringBuilder();
	TextView statusView;
	ProgressBar progressBar;

	/**
	 * The progress bar stays visible only while the status is status_ready. Both views must come
	 * from initStatusView first.
	 */
	void printStatus(int resId, int color)
	{
		if (progressBar == null)
		{
			Log.d(getClass().getSimpleName(), "printStatus: mProgressBar == null");
		}
		else
		{
			progressBar.setVisibility(resId==R.string.status_ready ? View.VISIBLE : View.INVISIBLE);
			statusView.setText(mAct.getString(resId));
			// color is a color resource id, which is resolved through the activity's resources.
			statusView.setTextColor(mAct.getResources().getColor(color));
		}
	}

	/**
	 * Clears the log buffer and the {@link TextView}.
	 */
	public void clear()
	{
		logBuffer.setLength(0);
		logView.setText(null);
	}

	public void initLogView(View parent)
	{
		if(parent == null)
		{
			// With no parent, print keeps buffering but stops posting view updates; logScrollView
			// is left as it was.
			this.logView = null;
		}
		else
		{
			logView = (TextView) parent.findViewById(R.id.log_view);
			logScrollView = (ScrollView) parent.findViewById(R.id.log_scroll);
		}
	}
	
	public void initStatusView(View parent)
	{
		statusView = (TextView) parent.findViewById(R.id.status_view);
		progressBar = (ProgressBar) parent.findViewById(R.id.progress_bar);
		if (progressBar == null)
		{
			Log.d(getClass().getSimpleName(), "initStatusView: mProgressBar == null");
		}
	}

	public void print(String text)
	{
		if(logBuffer != null)
		{
			// Every entry starts with a newline, so the buffer text begins with a line break.
			logBuffer.append("\n");
			logBuffer.append(text);
			if(logView != null)
			{
				// print may run off the UI thread, so the TextView is touched only through
				// runOnUiThread.
				mAct.runOnUiThread(new ScrollToBottomRunnable(this));
			}
		}
	}
	
	public void printCardDetectStatus(int resId)
	{
		mAct.runOnUiThread(new PrintWarningRunnable(this, resId));
	}
	
	public void printErrorStatus(int resId)
	{
		mAct.runOnUiThread(new PrintErrorRunnable(this, resId));
	}
	
	public void printReadyStatus()
	{
		mAct.runOnUiThread(new PrintInfoRunnable(this));
	}
	
	public void printTagInfo(Tag tag)
	{
		byte[] ids = tag.getId();
		if (ids != null && ids.length > 0)
		{
			// Together with the newline print adds, this puts a blank line before each tag block.
			print("\n" + String.format("Tag ID = %s\n%s", AsciiUtils.getAsciiHex(ids), tag.toString()));
		}
	}

	
	public void restoreBuffer()
	{
		// An empty buffer or an unset view only logs a message and leaves the view unchanged.
		if ((logView != null) && (logBuffer != null) && (logBuffer.length() != 0))
		{
			logView.setText(logBuffer.toString());
			logScrollView.fullScroll(View.FOCUS_DOWN);
		}
		else
		{
			Log.d(getClass().getSimpleName(), "restoreBuffer failed");
		}
	}
	
	public void sendEmail()
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NFC SmartCard Info Log");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, logBuffer.toString());
		try
		{
			mAct.startActivity(emailIntent);
		}
		catch (ActivityNotFoundException ex)
		{
			// Shown when no installed app handles ACTION_SEND.
			Toast.makeText(mAct, "No Email service found", Toast.LENGTH_SHORT).show();
		}
	}
}
