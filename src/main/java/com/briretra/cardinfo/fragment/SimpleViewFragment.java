/*
 * Shows NFC scan results as a draggable list. On view creation it registers itself as the
 * NfcProcessor singleton's callback and binds the shared ConsoleView's status line, with no log
 * view. The list it supplies is the processor's found list. onResult replaces the adapter's data
 * and onAidResult appends to it, and each then posts a refresh task to the UI thread. The clear
 * menu item empties the found list and pushes a null result.
 */
package com.briretra.cardinfo.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.briretra.cardinfo.ConsoleView;
import com.briretra.cardinfo.NfcProcessor;
import com.briretra.cardinfo.NfcProcessor.Callback;
import com.briretra.cardinfo.R;
import com.briretra.lib.draggable.DraggableFragment;

import java.util.ArrayList;
import java.util.List;

public class SimpleViewFragment extends DraggableFragment implements Callback {
	ConsoleView consoleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.console_menu_simple, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		
		switch (item.getItemId()) {
			case R.id.console_clear:
				NfcProcessor.getInstance().resetFoundList();
				// Reuses onResult with null to drop the adapter's data and refresh the view.
				onResult(null);
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}		
		return ret;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_simple, container, false);
				
		// Registers for scan callbacks; AdvanceViewFragment sets this field back to null.
		NfcProcessor.getInstance().callback = this;
		
		consoleView = NfcProcessor.getInstance().mConsoleView;
        consoleView.initStatusView(v);
        // Null leaves this layout without a log view, so only the status view is bound.
        consoleView.initLogView(null);

		return v;
	}

    @Override
    public void onResume() {
        super.onResume();
        
        NfcProcessor.getInstance().printReadyStatus();
    }
    
	@Override
	public List getList() {
		return NfcProcessor.getInstance().getFoundList();
	}

	@Override
	public void onResult(ArrayList data) {
		if (this.mAdapter == null) {
			Log.w("SimpleViewFragment", "mAdapter=null: scan tag in different fragment -> do nothing here");
		} else {
			// Assigns the caller's list itself rather than a copy; null is accepted here.
			mAdapter.deviceList = data;
			if (mAdapter.deviceList != null)
				Log.d("SimpleViewFragment", "Found items: " + mAdapter.deviceList.size());
			getActivity().runOnUiThread(new ResultRefreshTask(this));
		}
	}

	@Override
	public void onAidResult(ArrayList data) {
		if (this.mAdapter == null) {
			Log.w("SimpleViewFragment", "mAdapter=null: scan tag in different fragment -> do nothing here");
		} else if (Looper.myLooper() != Looper.getMainLooper()) {
			// Results arrive on the scan thread; the adapter's list is changed on the UI thread only.
			getActivity().runOnUiThread(() -> onAidResult(data));
		} else {
			// The first AID batch becomes the list itself, and later batches are appended to it.
			if (mAdapter.deviceList == null) {
				mAdapter.deviceList = data;
			} else {
				mAdapter.deviceList.addAll(data);
			}
			
			if (mAdapter.deviceList != null)
				Log.d("SimpleViewFragment", "Found items: " + mAdapter.deviceList.size());
			getActivity().runOnUiThread(new FoundRefreshTask(this));
		}
	}

}
