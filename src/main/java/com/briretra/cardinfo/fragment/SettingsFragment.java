package com.briretra.cardinfo.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretra.cardinfo.R;

/**
 * The Preferences screen. Preferences only come as a framework fragment, so this drawer fragment
 * holds one in its frame while it is shown.
 */
public class SettingsFragment extends Fragment {
	private Prefs prefs;
	private int frameId;

	/**
	 * Shows the Preferences screen in the activity's container, on the back stack.
	 */
	public static void launch(Fragment parent) {
		parent.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new SettingsFragment())
				.addToBackStack(null)
				.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		// The id is generated at run time, so the framework fragment manager can find this frame
		// without clashing with a fixed id.
		frameId = View.generateViewId();
		frame.setId(frameId);
		return frame;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs = new Prefs();
		// PreferenceFragment is a framework fragment, so it goes through the activity's framework
		// manager, not the support one. The frame must already exist when this runs.
		getActivity().getFragmentManager().beginTransaction().add(frameId, prefs).commit();
	}

	@Override
	public void onDestroyView() {
		// Allowing state loss lets the view go after the state is saved. A plain commit would
		// throw then.
		getActivity().getFragmentManager().beginTransaction().remove(prefs).commitAllowingStateLoss();
		super.onDestroyView();
	}

	/**
	 * The print detail level (0 normal, 1 more, 2 most detail), stored as an int by
	 * IntListPreference under prefs_print_detail_level.
	 */
	public static class Prefs extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
		}
	}
}
