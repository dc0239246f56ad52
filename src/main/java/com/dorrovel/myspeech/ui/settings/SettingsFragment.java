/*
 * Preference screen inflated from one XML resource; the preference library stores each value
 * itself.
 */
package com.dorrovel.myspeech.ui.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dorrovel.myspeech.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * The switch KEY_PREF_SHOW_FAV_IN_SAVED is stored in the default preferences, which
     * SavedFragment reads when it is created.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is passed on so a nested screen of the same XML can be shown.
        setPreferencesFromResource(R.xml.settings_pref_screen, rootKey);
    }
}
