/*
 * Shows the full NFC console. On view creation it detaches any list callback from the NfcProcessor
 * singleton, binds the processor's shared ConsoleView to this layout's status and log views, and
 * restores the console's buffered output. The options menu clears the console, opens settings or
 * emails its content, and each resume prints the ready status.
 */
package com.briretra.cardinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.briretra.cardinfo.ConsoleView;
import com.briretra.cardinfo.NfcProcessor;
import com.briretra.cardinfo.R;

public class AdvanceViewFragment extends Fragment {
	ConsoleView consoleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.console_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
			case R.id.console_clear:
				consoleView.clear();
				break;
			case R.id.console_settings:
				SettingsFragment.launch(this);
				break;
			case R.id.console_email:
				consoleView.sendEmail();
				break;
			default:
				// Items this menu does not handle go to the base handler so other menu
				// contributors still receive them.
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_advance, container, false);

        // Unregisters any earlier callback, such as SimpleViewFragment, which sets itself here in
        // its own onCreateView.
        NfcProcessor.getInstance().callback = null;
		
		consoleView = NfcProcessor.getInstance().mConsoleView;
        consoleView.initStatusView(v);
        consoleView.initLogView(v);
		consoleView.restoreBuffer();
		return v;
	}

    @Override
    public void onResume() {
        super.onResume();

        NfcProcessor.getInstance().printReadyStatus();
    }
}
