package com.briretra.lib.navdrawer;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * One drawer row. mFragment is shown in the container when the row is selected; a row without
 * one is an action.
 */
public class NavigationItem {
	public String mTitle;
	public Drawable mIcon;
	/**
	 * This field is null unless set after construction, and then the row is only an action.
	 */
	public Fragment mFragment;

	public NavigationItem(String title, Drawable icon) {
		mTitle = title;
		mIcon = icon;
	}
}
