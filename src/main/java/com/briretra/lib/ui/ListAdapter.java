/*
 * Base adapter that serves items from a raw List, inflating one layout resource for each new row
 * and leaving row binding to subclasses through SetupView. Recycled rows skip inflation and
 * initView, so the view tags cached on the first inflation are reused.
 */
package com.briretra.lib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter extends BaseAdapter {
	protected Context m_Context;
	protected LayoutInflater mLi;
	protected List m_List;
	protected int m_ResourceId;

	public ListAdapter(int resourceId, List list, Context context) {
		this.m_Context = context;
		this.mLi = ((LayoutInflater) this.m_Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.m_ResourceId = resourceId;
		// A null list becomes an empty ArrayList, so getCount does not dereference null.
		if (list != null) {
			this.m_List = list;
		} else
			this.m_List = new ArrayList();
	}

	protected abstract void SetupView(View view, Object item,
			ViewGroup parent);

	/**
	 * Subclasses return the child ids for initView to cache, and null turns caching off.
	 */
	protected int[] getCachedIds() {
		return null;
	}

	@Override
	public int getCount() {
		return this.m_List.size();
	}

	@Override
	public Object getItem(int position) {
		return this.m_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id of -1, so ids cannot tell rows apart.
		return -1L;
	}

	public List getList() {
		return this.m_List;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.mLi.inflate(this.m_ResourceId, parent,
					false);
			initView(convertView);
		}
		SetupView(convertView, this.m_List.get(position), parent);
		return convertView;
	}

	// Stores the views with the cached ids as tags of the item view, keyed by their id
	protected void initView(View view) {
		int[] cachedIds = getCachedIds();
		if (cachedIds != null) {
			for (int id : cachedIds) {
				View cachedView = view.findViewById(id);
				if (cachedView != null)
					view.setTag(id, cachedView);
			}
		}
	}

	/**
	 * Swaps the backing list and notifies observers so attached views redraw.
	 */
	public void setList(List list) {
		this.m_List = list;
		notifyDataSetChanged();
	}
}
