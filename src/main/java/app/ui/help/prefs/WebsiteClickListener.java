/*
 * Opens the website's main page through LinkUtils.openUrl, passing the fragment's context and its
 * errorOnOpenWebsiteLink message string. requireContext throws while the fragment is detached, and
 * returning false lets the preference's default click handling continue.
 */
package app.ui.help.prefs;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.common.util.LinkUtils;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

public final  class WebsiteClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference it) {
        Fragment fragment = this.fragment;
        LinkUtils.openUrl(fragment.requireContext(), "https://developer.example/index.html", fragment.getString(R.string.errorOnOpenWebsiteLink));
        return false;
    }

    public WebsiteClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
