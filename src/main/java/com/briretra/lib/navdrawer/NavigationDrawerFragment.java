package com.briretra.lib.navdrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.lib.ui.ListAdapter;
import com.briretra.lib.utils.RoundImage;
import com.briretra.libcommon.R;

import java.util.List;

/**
 * The drawer: a header with the user data and the rows of the activity's getMenu(). It opens by
 * itself at start until the user has opened it once.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {
	NavDrawerToggle drawerToggle;
	boolean userLearnedDrawer;

	private DrawerLayout drawerLayout;
	private View drawerView;
	private ListView listView;
	private List menu;
	private String userName;
	private String userEmail;
	private Bitmap userAvatar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag stays false until the drawer has been opened once, which keeps the drawer
		// opening by itself at start.
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean("navigation_drawer_learned", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		// The activity must be a NavDrawerActivity, or this cast fails. The menu is read once,
		// when the view is built.
		menu = ((NavDrawerActivity) getActivity()).getMenu();
		listView = (ListView) v.findViewById(R.id.drawer_list);
		listView.setAdapter(new DrawerAdapter(menu, getActivity()));
		listView.setOnItemClickListener(this);
		// This shows user data that was set before the view existed.
		showUserData(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first row is selected before the drawer is set up, so that selecting it does not
		// close the drawer that opens below.
		if (savedInstanceState == null) {
			selectItem(0);
		}

		drawerView = getActivity().findViewById(R.id.fragment_drawer);
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer);
		Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		drawerToggle = new NavDrawerToggle(this, getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		// The drawer opens by itself only on a fresh start, so recreating the activity does not
		// reopen it.
		if (!userLearnedDrawer && savedInstanceState == null) {
			drawerLayout.openDrawer(drawerView);
		}
		// Posting the sync makes it run later on the UI thread, after the open or closed state set
		// above.
		drawerLayout.post(new SyncStateRunnable(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectItem(position);
	}

	/**
	 * Closes the drawer, tells the activity, then shows the row's fragment, if it has one.
	 */
	void selectItem(int position) {
		// Position must be within the menu, or menu.get below throws.
		listView.setItemChecked(position, true);
		// drawerLayout is still null for the first selection, made from onActivityCreated.
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
		}
		NavigationItem item = (NavigationItem) menu.get(position);
		((NavDrawerActivity) getActivity()).onNavigationDrawerItemSelected(position, item);
		if (item.mFragment != null) {
			// The fragment replaces the container without going on the back stack, so Back does
			// not step through rows. The title is the tag.
			getFragmentManager().beginTransaction()
					.replace(R.id.container, item.mFragment, item.mTitle)
					.commit();
		}
	}

	public boolean isDrawerOpen() {
		// This returns false until onActivityCreated has set up the layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	/**
	 * Kept for the header, which shows it once the view exists.
	 */
	public void setUserData(String name, String email, Bitmap avatar) {
		userName = name;
		userEmail = email;
		userAvatar = avatar;
		// getView() is null before onCreateView. In that case onCreateView shows the data later.
		showUserData(getView());
	}

	private void showUserData(View v) {
		if (v != null) {
			((TextView) v.findViewById(R.id.user_name)).setText(userName);
			((TextView) v.findViewById(R.id.user_email)).setText(userEmail);
			// A null avatar leaves the layout's image in place.
			if (userAvatar != null) {
				((ImageView) v.findViewById(R.id.avatar)).setImageDrawable(new RoundImage(userAvatar));
			}
		}
	}

	/**
	 * One drawer_row per NavigationItem: its title with its icon on the left.
	 */
	static class DrawerAdapter extends ListAdapter {

		DrawerAdapter(List list, Context context) {
			super(R.layout.drawer_row, list, context);
		}

		@Override
		protected void SetupView(View view, Object item, ViewGroup parent) {
			NavigationItem navItem = (NavigationItem) item;
			TextView row = (TextView) view;
			row.setText(navItem.mTitle);
			// The icon goes on the left. The bounds come from the drawable itself.
			row.setCompoundDrawablesWithIntrinsicBounds(navItem.mIcon, null, null, null);
		}
	}
}
