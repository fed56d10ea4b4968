/*
 * Gives one shared object for reading and writing int values in the default shared preferences.
 * Each call to instance replaces the shared preferences and context, so later reads and writes use
 * the context passed most recently.
 */
package com.briretra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class IPref {
	
	protected static SharedPreferences mPrefs;
	protected static Context mContext;
    protected static IPref _instance;

	protected IPref() {
	}

	public static synchronized IPref instance(Context context) {
		if (_instance == null) {
		    _instance = new IPref();
		}
		
		// Reset on every call, not only on the first, so the singleton always follows the latest
		// context.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mContext = context;
		
		return _instance;
	}
	
	/**
	 * The argument is a string resource id whose text is used as the key; a missing key gives 0.
	 */
	public int getPref(final int preference_text) {
		return mPrefs.getInt(mContext.getString(preference_text), 0);
	}
	
	public int getPref(final int preference_text, final int def_value) {
		return mPrefs.getInt(mContext.getString(preference_text), def_value);
	}
	
	public int getPref(String key) {
		return mPrefs.getInt(key, 0);
	}

	public void setPref(final int preference_text, int _value) {
		this.setPref(mContext.getString(preference_text), _value);
	}
	
	public void setPref(String _key, int _value) {
		final SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt(_key, _value);
		// commit writes synchronously, so the value is saved before the method returns.
		editor.commit();
	}

}
