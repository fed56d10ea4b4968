/*
 * Runs one AID scan on a background thread for an ISO-DEP tag. It connects, tries the known AIDs
 * in order, reports the matches through the processor's callback and console, waits scanDelay
 * milliseconds if set, closes the connection and then removes itself from the processor's task
 * list.
 */
package com.briretra.cardinfo;

import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

class ScanTask extends AsyncTask<Void, Void, Void> {
	
	final NfcProcessor processor;
	public int scanId;
	public IsoDep isoDep;
	/**
	 * Stays null until collectMatchingAids runs, and is set to null again by
	 * NfcProcessor.resetFoundList.
	 */
	ArrayList foundAids = null;
	/**
	 * Holds the index where the last AID loop stopped, which printAidResults shows as the number
	 * of attempts.
	 */
	int aidIndex;

	protected void removeFromTasks(Void result) {
		processor.tasks.remove(this);
	}

	ScanTask(NfcProcessor nfcProcInst) {
		processor = nfcProcInst;
	}
	
	protected Void doScan(Void... params) {
		if (processor.mPrintLevel >= NfcProcessor.LOG_MOST_DETAIL) {
			String str = ">>> Scan " + scanId + " starts";
			processor.mConsoleView.print(str);
			Log.d(getClass().getSimpleName(), str);
		}
		try {
			isoDep.connect();
		} catch (IOException e) {
			processor.mConsoleView.print("Failed to connect");
			processor.mConsoleView.printReadyStatus();
			Log.e(getClass().getSimpleName(), "<< #" + scanId + ": Failed to connect " + e.getMessage());
			if (e.getMessage() == null) { e.printStackTrace(); }
			// When the connection fails, no AIDs are collected and no callback is called.
			return null;
		}

		collectMatchingAids(isoDep);
		processor.mConsoleView.printCardDetectStatus(R.string.status_card_found);

		// Notifies the callback
		if (processor.callback != null) {
			processor.callback.onAidResult(foundAids);
		}
		
		// Prints result
		processor.printAidResults(foundAids, aidIndex);
		
		// Optional delay before closing the connection
		if (processor.scanDelay > 0) {
			try {
				Thread.sleep(processor.scanDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Closes connection
		try {
			isoDep.close();
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "Failed to close " + e.getMessage());
			if (e.getMessage() == null) { e.printStackTrace(); }
		}
		
		processor.mConsoleView.printReadyStatus();
		if (processor.mPrintLevel >= NfcProcessor.LOG_MOST_DETAIL) {
			String str = "<<< Scan " + scanId + " ends";
			processor.mConsoleView.print(str);
			Log.d(getClass().getSimpleName(), str);
		}
		return null;
	}
	
	/**
	 * Tries each known AID in list order and keeps the ones whose select succeeds. A failed select
	 * with a null rApdu ends the loop early, leaving aidIndex at that AID's position; for example,
	 * stopping at index 3 of 10 later prints "3/10". A null isoDep leaves foundAids unchanged.
	 */
	void collectMatchingAids(IsoDep isoDep) {
		if (isoDep != null) {
			ArrayList aidList = KnownAids.getAidList();
			foundAids = new ArrayList();
			
			// Checks known Aids
			for (aidIndex = 0; ; aidIndex++) {
				if (aidIndex >= aidList.size()) {
					break;
				}
				
				Aid aid = (Aid)aidList.get(aidIndex);
				if (aid.select(isoDep)) {
					foundAids.add(aid);
				}
				else if (aid.rApdu == null) {
					break;
				}
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return doScan(params);
	}
	
	/**
	 * Runs after doScan returns, including the early return after a failed connect, so every task
	 * leaves the processor's task list.
	 */
	@Override
	protected void onPostExecute(Void result) {
		removeFromTasks(result);
	}
}
