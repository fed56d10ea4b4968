/*
 * Extends the support-library drawer toggle so that each time the navigation drawer finishes
 * opening or closing, the owning fragment's activity rebuilds its options menu. The first open
 * also sets the fragment's userLearnedDrawer flag and saves it under the
 * "navigation_drawer_learned" key in the default shared preferences, so the flag survives
 * restarts.
 */
package com.briretra.lib.navdrawer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavDrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.fragment = navigationDrawerFragment;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// The fragment may already be detached when this callback arrives, and getActivity() is
		// then null, so the menu is only invalidated while the fragment is added.
		if(fragment.isAdded()){
			fragment.getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if(fragment.isAdded()){
		// Only the first open writes the preference, so later opens skip the disk write.
		if (fragment.userLearnedDrawer == false) {
			fragment.userLearnedDrawer = true;
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			preferences.edit().putBoolean("navigation_drawer_learned", true).apply();
		}
		fragment.getActivity().invalidateOptionsMenu();
		}
	}
}
