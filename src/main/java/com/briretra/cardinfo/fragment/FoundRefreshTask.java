/*
 * A Runnable posted to the UI thread that refreshes a SimpleViewFragment's adapter after AID
 * results arrive.
 */
package com.briretra.cardinfo.fragment;

class FoundRefreshTask implements Runnable {

	final SimpleViewFragment fragment;

	FoundRefreshTask(SimpleViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mAdapter.notifyDataSetChanged();
	}

}
