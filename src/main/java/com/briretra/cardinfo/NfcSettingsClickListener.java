/*
 * Dialog button handler that opens the system NFC settings for the processor's activity.
 */
package com.briretra.cardinfo;

import android.content.DialogInterface;

class NfcSettingsClickListener implements DialogInterface.OnClickListener {
	final NfcProcessor processor;

	NfcSettingsClickListener(NfcProcessor nfcProcInst) {
		processor = nfcProcInst;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NfcUtils.launchNfcSetting(processor.activity, false);
	}
}
