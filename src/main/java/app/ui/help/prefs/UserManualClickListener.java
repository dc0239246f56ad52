package app.ui.help.prefs;

import androidx.preference.Preference;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

/**
 * Opens the user manual through the help navigation action. Returning false lets default
 * preference handling run.
 */
public final  class UserManualClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override

    public final boolean onPreferenceClick(Preference it) {
        b.i.b.e_2.r(fragment.t0(), R.id.nav_host_fragment).f(R.id.action_nav_help_to_nav_help_manual, null, null);
        return false;
    }

    public UserManualClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
