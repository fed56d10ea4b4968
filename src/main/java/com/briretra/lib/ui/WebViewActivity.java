/*
 * Shows one web page with a title bar, an optional back button and an action menu. The address,
 * title and back-button label come from intent extras read in onCreate. The options menu and the
 * action dialog both end in onSelectAction, which navigates, reloads or stops, or shares the
 * page's title and address by SMS, email or a generic share. Whether a load is running is read
 * from the progress bar's visibility, which the web helper maintains.
 */
package com.briretra.lib.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretra.libcommon.R;
import com.briretra.utils.ContactItem;
import com.briretra.utils.ContactManager;

public class WebViewActivity extends Activity
{
	/**
	 * Intent extra keys for the back button label, the title text and the address to load.
	 */
	public static String ParentTitleKey = "ParentTitleKey";
	public static String TitleKey = "TitleKey";
	public static String UrlKey = "UrlKey";
	protected WebView m_WebView;
	protected TextView mTitleTv;
	String currentUrl;
	/**
	 * Holds the progress bar whose visibility this activity reads as the loading state.
	 */
	WvcHelper webHelper;

	private View.OnClickListener backClickListener = new FinishClickListener(this);
	private View.OnClickListener menuClickListener = new ActionsClickListener(this);

	DialogInterface.OnClickListener actionDialogListener = new ActionDialogClickListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		// Prepare your WebView for display
		m_WebView = (WebView) findViewById(R.id.webview);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webHelper = new WvcHelper(progressBar);
		webHelper.setupWebView(m_WebView);

		Button btnLeft = (Button) findViewById(R.id.button_left);
		String backTitle = getIntent().getStringExtra(ParentTitleKey);
		// Without a parent title the back button keeps its layout visibility and gets no listener.
		if (backTitle != null)
		{
			btnLeft.setOnClickListener(this.backClickListener);
			btnLeft.setText(backTitle);
			btnLeft.setVisibility(View.VISIBLE);
		}

		ImageButton btnMenu = (ImageButton) findViewById(R.id.ActionMenu);
		btnMenu.setVisibility(View.VISIBLE);
		btnMenu.setOnClickListener(this.menuClickListener);

		mTitleTv = (TextView) findViewById(R.id.title_tv);
		String title = getIntent().getStringExtra(TitleKey);
		mTitleTv.setText(title);

		currentUrl = getIntent().getStringExtra(UrlKey);
		m_WebView.clearHistory();
		m_WebView.loadUrl(currentUrl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the currently selected menu XML resource.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_webview_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The superclass result is ignored; every item goes to onSelectAction and is reported as
		// handled.
		super.onOptionsItemSelected(item);

		onSelectAction(item.getItemId());
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem refresh = menu.findItem(R.id.browse_refresh);
		if (refresh != null)
		{
			// The refresh item turns into stop while the bar is visible, matching the choice
			// onSelectAction makes for the same item.
			boolean refreshVisible = webHelper.mProgressBar.getVisibility() == View.GONE;
			refresh.setTitle(refreshVisible ? "Refresh" : "Stop");
			refresh.setIcon(refreshVisible ? R.drawable.ic_menu_refresh : R.drawable.ic_menu_stop);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onSelectAction(int action)
	{
		boolean handled = false;
		// Each branch also accepts the item's index in the action dialog, so the menu and dialog
		// share one handler. Example: tapping the third dialog item passes 2, which reloads or
		// stops.
		if (action == R.id.browse_back || action == 0)
		{
			m_WebView.goBack();
			handled = true;
		}
		else if (action == R.id.browse_forward || action == 1)
		{
			m_WebView.goForward();
			handled = true;
		}
		else if (action == R.id.browse_refresh || action == 2)
		{
			boolean finished = webHelper.mProgressBar.getVisibility() == View.GONE;
			if (finished)
			{
				m_WebView.reload();
			}
			else
			{
				m_WebView.stopLoading();
			}
			handled = true;
		}
		else if (action == R.id.feed_sms || action == 3)
		{
			// Sharing branches leave handled false and send the shown title with the address the
			// activity was started with.
			ContactManager.sendSendCommand(
					this,
					new ContactItem(ContactItem.ShareType.SMS, mTitleTv.getText().toString(), null, currentUrl));
		}
		else if (action == R.id.feed_email || action == 4)
		{
			ContactManager.sendSendCommand(
					this,
					new ContactItem(ContactItem.ShareType.Email, mTitleTv.getText().toString(), null, currentUrl));
		}
		else if (action == R.id.feed_send || action == 5)
		{
			ContactManager.sendSendCommand(
					this,
					new ContactItem(ContactItem.ShareType.Share, mTitleTv.getText().toString(), null, currentUrl));
		}

		return handled;
	}
}
