/*
 * Navigates from the help screen to the user manual screen via the nav_host_fragment controller of
 * the fragment's activity. No arguments are passed, and returning false lets the preference's
 * default click handling still run.
 */
package app.ui.help.prefs;

import androidx.navigation.Navigation;
import androidx.preference.Preference;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

public final  class UserManualClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override

    public final boolean onPreferenceClick(Preference it) {
        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).navigate(R.id.action_nav_help_to_nav_help_manual, null, null);
        return false;
    }

    public UserManualClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
