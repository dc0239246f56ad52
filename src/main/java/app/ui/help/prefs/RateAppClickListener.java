/*
 * Sends the user to this app's store listing through LinkUtils.openPlayStore, using the fragment's
 * context and a fixed package name, and returns false so default preference handling continues.
 */
package app.ui.help.prefs;

import androidx.preference.Preference;

import app.common.util.LinkUtils;

import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

public final  class RateAppClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference it) {
        LinkUtils.openPlayStore(fragment.requireContext(), "com.example.myspeech");
        return false;
    }

    public RateAppClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
