/*
 * Reader-mode callback that passes each discovered tag to the shared NfcProcessor instance.
 */
package com.briretra.cardinfo;

import android.annotation.TargetApi;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NfcReaderCallback implements NfcAdapter.ReaderCallback {

	@Override
	public void onTagDiscovered(Tag tag) {
		NfcProcessor.getInstance().onTagDiscovered(tag);
	}

}
