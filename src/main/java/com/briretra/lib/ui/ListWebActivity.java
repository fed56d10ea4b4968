/*
 * Shows a list of name/value items and, on a tap, switches a ViewSwitcher to a WebView that
 * renders the item's name and value as HTML styled by a stylesheet from the app's assets.
 * Subclasses supply the items through buildList and the list title through
 * getListViewTitleResString. The title shows the tapped item's name unless mWebViewUsesSameTitle
 * is set. Back from the web page returns to the list and restores its title, while back from the
 * list leaves the activity as usual.
 */
package com.briretra.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.briretra.lib.common.NameValueItem;
import com.briretra.libcommon.R;

import java.util.List;

//any activity that subclasses ListWebActivity needs to have the name of list view id = listview in the layout file R.layout.list_web
public abstract class ListWebActivity extends Activity implements
        AdapterView.OnItemClickListener {
    protected WebView m_WebView;
    protected ListWebAdapter mLvWvAdapter;
    protected ListView m_List;
    protected ViewSwitcher m_Switcher;
    protected TextView mTitleTv;
    /**
     * When true, the title keeps the list title while the web page is shown.
     */
    public boolean mWebViewUsesSameTitle = false;

    public abstract List buildList();

    public abstract int getListViewTitleResString();

    public void loadWebView(NameValueItem item) {
        // Name fills the first text box and Value the second.
        String str = String
                .format("<html><head><meta content='minimum-scale=1.0, width=device-width, maximum-scale=0.6667, user-scalable=no' name='viewport' /><link rel='stylesheet' href='uncompressed_style.css' type='text/css' ></head><body><div><div id='content'><ul class='pageitem'><li class='textbox'>%s</li></ul><ul class='pageitem'><li class='textbox'>%s</li></ul></div></div></body></html>",
                        item.Name, item.Value);
        // The asset base URL lets the relative stylesheet link resolve to a file in the app's
        // assets folder.
        this.m_WebView.loadDataWithBaseURL("file:///android_asset/", str,
                "text/html", "utf-8", null);
        // Assumes the switcher is showing the list, so showNext flips to the WebView.
        this.m_Switcher.showNext();
    }

    @Override
    public void onBackPressed() {
        // Back while the web page is shown returns to the list instead of closing the activity.
        if (this.m_Switcher.getCurrentView() == this.m_WebView) {
            if (mWebViewUsesSameTitle == false) {
                mTitleTv.setText(this.getListViewTitleResString());
            }
            this.m_Switcher.showPrevious();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_web);
        this.m_Switcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        this.m_List = (ListView) findViewById(R.id.listview);
        this.m_WebView = (WebView) findViewById(R.id.webview);

        this.mTitleTv = (TextView) findViewById(R.id.title_tv);
        // The value is a string resource id, so setText(int) looks up the text.
        this.mTitleTv.setText(this.getListViewTitleResString());
        this.m_List.setOnItemClickListener(this);
        // buildList runs once here, and the adapter holds the returned list.
        this.mLvWvAdapter = new ListWebAdapter(this, R.layout.feature_list_item,
                buildList(), this);
        this.m_List.setAdapter(mLvWvAdapter);
        this.m_WebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Items from buildList must be NameValueItem, or this cast throws ClassCastException.
        NameValueItem item = (NameValueItem) mLvWvAdapter
                .getItem(position);
        if (mWebViewUsesSameTitle == false) {
            mTitleTv.setText(item.Name);
        }
        loadWebView(item);
    }

    //    override this to modify more of the list item view
    public void setupItemView(View view, NameValueItem item) {

    }

    /**
     * Binds each row by hiding the optional sub label and arrow and showing the item's name, then
     * lets the activity's setupItemView hook make further changes.
     */
    public static class ListWebAdapter extends ListAdapter {

		final ListWebActivity activity;

		public ListWebAdapter(ListWebActivity listWebActivity, int resourceId,
				List list, Context context) {
			super(resourceId, list, context);
			this.activity = listWebActivity;
		}

		protected void SetupView(View view, NameValueItem item,
				ViewGroup parent) {
			TextView subLabel = (TextView) view
					.findViewById(R.id.item_sub_lablel);
			if (subLabel != null)
				subLabel.setVisibility(View.GONE);
			ImageView arrowButton = (ImageView) view
					.findViewById(R.id.arrow_button);
			if (arrowButton != null)
				arrowButton.setVisibility(View.GONE);
			TextView label = (TextView) view
					.findViewById(R.id.item_lablel);
			if (label != null)
				label.setText(item.Name);

			activity.setupItemView(view, item);

		}

		/**
		 * Bridges the abstract Object signature to the typed overload, so every list element must
		 * be a NameValueItem.
		 */
		@Override
		protected void SetupView(View view, Object item,
				ViewGroup parent) {
			SetupView(view, (NameValueItem) item, parent);
		}
	}
}
