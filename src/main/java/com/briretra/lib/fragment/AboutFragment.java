package com.briretra.lib.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.briretra.lib.draggable.DraggableFragment;
import com.briretra.lib.draggable.ListItem;
import com.briretra.lib.utils.AboutUtils;
import com.briretra.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app version, Android version, device and available memory. Subclasses add rows to
 * mList after super.onCreate.
 */
public class AboutFragment extends DraggableFragment {
	/**
	 * Rows are Object items. Subclasses may append to this list but must keep the first four rows.
	 */
	public List mList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		// Clearing first stops a repeated onCreate from adding the rows twice, and keeps their ids
		// at 0 to 3.
		mList.clear();
		mList.add(new MyListItem(this, getString(R.string.package_info), AboutUtils.getAppVersion(activity)));
		mList.add(new MyListItem(this, getString(R.string.android_version), AboutUtils.getOsVersionStr(false)));
		mList.add(new MyListItem(this, getString(R.string.product_model), AboutUtils.getProductModel(false)));
		mList.add(new MyListItem(this, getString(R.string.memory_available), AboutUtils.getMemUsage(activity, false)));
	}

	@Override
	public List getList() {
		return mList;
	}

	/**
	 * One row: the title with its value below. Its id is its place in the fragment's list.
	 */
	public static class MyListItem implements ListItem {
		final long id;
		final String title;
		final String value;

		public MyListItem(AboutFragment fragment, String title, String value) {
			// The id is taken before the row is added. The first row gets 0, the second 1. A row
			// built but never added repeats the next id.
			this.id = fragment.mList.size();
			this.title = title;
			this.value = value;
		}

		@Override
		public Long getId() {
			return id;
		}

		@Override
		public int getViewType() {
			return 0;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getSubtitle() {
			return value;
		}
	}
}
