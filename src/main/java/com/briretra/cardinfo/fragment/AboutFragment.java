/*
 * Extends the shared about screen by appending an "NFC features" row, whose text NfcUtils builds,
 * after the base class fills mList.
 */
package com.briretra.cardinfo.fragment;

import android.os.Bundle;

import com.briretra.cardinfo.NfcUtils;
import com.briretra.lib.fragment.AboutFragment.MyListItem;

public class AboutFragment extends com.briretra.lib.fragment.AboutFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyListItem myListItem = new MyListItem(this, "NFC features", NfcUtils.getNfcFeatureStr(getActivity()));
		mList.add(myListItem);
	}

}
