package com.briretra.cardinfo;

import com.briretra.cardinfo.fragment.AboutFragment;
import com.briretra.cardinfo.fragment.AdvanceViewFragment;
import com.briretra.cardinfo.fragment.AidListFragment;
import com.briretra.cardinfo.fragment.HceFragment;
import com.briretra.cardinfo.fragment.SettingsFragment;
import com.briretra.cardinfo.fragment.SimpleViewFragment;

/**
 * Lists the drawer entries in display order, each with a title string, an icon and a fragment
 * class. A null class marks an entry that runs an action rather than showing a screen, which
 * applies to NFC settings and rating. MainActivity2 maps drawer positions to values() by index, so
 * reordering the constants changes which entry each position opens.
 */
public enum NavDrawerEnum
{
	BASIC(R.string.nav_title_basic, R.drawable.basic, SimpleViewFragment.class),
	ADVANCE(R.string.nav_title_advance, R.drawable.basic, AdvanceViewFragment.class),
	HCE(R.string.nav_title_hce, R.drawable.ic_hce, HceFragment.class),
	AID_LIST(R.string.nav_title_aid_list, R.drawable.ic_aid_list, AidListFragment.class),
	NFC_SETTING(R.string.nav_title_nfc_setting, R.drawable.ic_nfc_setting, null),
	PREFERENCES(R.string.nav_title_preferences, R.drawable.ic_settings, SettingsFragment.class),
	ABOUT(R.string.nav_title_about, R.drawable.ic_hce, AboutFragment.class),
	RATE(R.string.nav_title_rate_app, R.drawable.ic_rate, null);
	
	
	public int titleResId, imageResId;
	public Class aClass;

	private NavDrawerEnum(int titleResId, int imageResId, Class aClass)
	{
		this.titleResId = titleResId;
		this.imageResId = imageResId;
		this.aClass = aClass;
	}
}
