package com.briretra.lib.navdrawer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.briretra.libcommon.R;

import java.util.List;

/**
 * Activity with a toolbar, a navigation drawer listing getMenu() and a content container
 * (R.id.container) for the selected row's fragment.
 */
public abstract class NavDrawerActivity extends FragmentActivity {
	protected NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * The drawer rows, as NavigationItem objects.
	 */
	public abstract List getMenu();

	/**
	 * Called when a row is selected, before its fragment, if it has one, is shown.
	 */
	public void onNavigationDrawerItemSelected(int position, NavigationItem item) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since the toolbar and fragment_drawer are looked up in it.
		setContentView(R.layout.activity_nav_drawer);
		setActionBar((Toolbar) findViewById(R.id.toolbar));

		// A recreated activity gets its drawer fragment back from the fragment manager.
		FragmentManager fm = getSupportFragmentManager();
		mNavigationDrawerFragment = (NavigationDrawerFragment) fm.findFragmentById(R.id.fragment_drawer);
		// A new drawer fragment is added only when none came back. Adding one again would put two
		// drawers in the same frame.
		if (mNavigationDrawerFragment == null) {
			mNavigationDrawerFragment = new NavigationDrawerFragment();
			fm.beginTransaction().add(R.id.fragment_drawer, mNavigationDrawerFragment).commit();
		}
	}
}
