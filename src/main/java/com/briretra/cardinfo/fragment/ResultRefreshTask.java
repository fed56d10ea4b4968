/*
 * A Runnable posted to the UI thread that refreshes a SimpleViewFragment's adapter after onResult
 * replaces its list.
 */
package com.briretra.cardinfo.fragment;

class ResultRefreshTask implements Runnable {

	final SimpleViewFragment fragment;

	ResultRefreshTask(SimpleViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mAdapter.notifyDataSetChanged();
	}

}
