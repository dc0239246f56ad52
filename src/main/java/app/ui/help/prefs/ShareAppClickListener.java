/*
 * Starts sharing the app through LinkUtils.shareApp with the fragment's context and a fixed app
 * title, then returns false so the preference's default click handling still runs.
 */
package app.ui.help.prefs;

import androidx.preference.Preference;

import app.common.util.LinkUtils;

import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

public final  class ShareAppClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference it) {
        LinkUtils.shareApp(fragment.requireContext(), "My Speech App");
        return false;
    }

    public ShareAppClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
