/*
 * Builds a short text report of NFC hardware support and opens the system NFC or sharing settings
 * screens, choosing actions and labels by platform version.
 */
package com.briretra.cardinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class NfcUtils {
	
	/**
	 * Returns four lines: NFC hardware, NFC controller, MiFare support and the peer-to-peer
	 * protocol. The controller and MiFare lines are both derived from the same "com.nxp.mifare"
	 * feature check.
	 */
	public static String getNfcFeatureStr(Context ctxt) {
		PackageManager pm = ctxt.getPackageManager();
		String strHW = pm.hasSystemFeature(PackageManager.FEATURE_NFC)
				? "NFC HW: Yes" : "NFC HW: No";
		String strMifare = pm.hasSystemFeature("com.nxp.mifare")
				? "MiFare support: Yes" : "MiFare support: No";
		String strNfcController = pm.hasSystemFeature("com.nxp.mifare")
				? "NFC controller: NXP" : "NFC controller: Broadcom";
		// Ice Cream Sandwich and later report SNEP, Gingerbread up to that version reports NPP,
		// and anything older reports no peer-to-peer support.
		String strSnep = (android.os.Build.VERSION.SDK_INT >= 
				android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
				? "P2P protocol: SNEP"
				: (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) 
				? "P2P protocol: NPP" : "P2P: not supported";
		String nfcVersion = String.format("%s\n%s\n%s\n%s", strHW, strNfcController, strMifare, strSnep);
		return nfcVersion;
	}

	/**
	 * When sharingSetting is true, opens the sharing screen from Ice Cream Sandwich on; otherwise
	 * opens the NFC screen from Jelly Bean on. Older versions open the general wireless settings
	 * instead.
	 */
	public static void launchNfcSetting(Activity act, boolean sharingSetting) {
		String action;
		if (sharingSetting) {
			action = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
					? "android.settings.NFCSHARING_SETTINGS"
					: "android.settings.WIRELESS_SETTINGS"
					;
		}
		else {
			action = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
					? Settings.ACTION_NFC_SETTINGS
					: "android.settings.WIRELESS_SETTINGS"
					;
		}
		Intent intent = new Intent(action);
		act.startActivity(intent);
	}
}
