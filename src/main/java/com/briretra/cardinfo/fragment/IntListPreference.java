/*
 * A ListPreference that stores its selection as an int in shared preferences, while its list still
 * works with strings.
 */
package com.briretra.cardinfo.fragment;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

@SuppressWarnings("deprecation")
public class IntListPreference extends ListPreference {

    public IntListPreference(Context context) {
        super(context);
    }

    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // A missing key returns the default; otherwise the stored int comes back as text, so 2
        // becomes "2".
        if (getSharedPreferences().contains(getKey()))
            return String.valueOf(getPersistedInt(0));
        return defaultReturnValue;
    }

    @Override
    protected boolean persistString(String value) {
        if (value == null) 
            return false;
        // Entry values must parse as integers, or Integer.valueOf throws.
        return persistInt(Integer.valueOf(value));
    }
}
