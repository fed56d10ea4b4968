/*
 * Reuses the about-screen list for a single "HCE support" row. The row reads Yes plus the feature
 * name, or No, following the package manager's host card emulation flag.
 */
package com.briretra.cardinfo.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.briretra.lib.fragment.AboutFragment.MyListItem;

public class HceFragment extends com.briretra.lib.fragment.AboutFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getActivity().getPackageManager();
		boolean hasFeature = pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
		
		String supportString="No";
		// Drops the base class's rows so that only this row shows.
		mList.clear();
		if (hasFeature) {
			supportString = "Yes - " + PackageManager.FEATURE_NFC_HOST_CARD_EMULATION;
		}
		
		MyListItem myList = new MyListItem(this, "HCE support", supportString);
		mList.add(myList);
	}
}
