/*
 * Builds the help screen from a preference XML resource and attaches a click action to each entry
 * found by its key. Most entries get a dedicated listener object given this fragment. Feedback is
 * sent inline with the app name, and the version entry only gets a summary text. Each lookup is
 * null-checked, so a key missing from the XML is skipped rather than failing. On resume it hides
 * the voice header views in MainActivity that FavouriteFragment makes visible.
 */
package com.dorrovel.myspeech.ui.help;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import app.ui.help.prefs.DeveloperStoreClickListener;
import app.ui.help.prefs.DisclaimerClickListener;
import app.ui.help.prefs.OpenSourceClickListener;
import app.ui.help.prefs.PrivacyPolicyClickListener;
import app.ui.help.prefs.RateAppClickListener;
import app.ui.help.prefs.ShareAppClickListener;
import app.ui.help.prefs.UserManualClickListener;
import app.ui.help.prefs.WebsiteClickListener;
import app.util.FeedbackUtils;

import androidx.preference.PreferenceFragmentCompat;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

public class HelpOverviewFragment extends PreferenceFragmentCompat {

    /**
     * Handle preferences
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The hierarchy must be inflated first, because every findPreference call below searches
        // it.
        setPreferencesFromResource(R.xml.help_pref_screen, rootKey);
        /*
         Open the user manual
          */
        Preference userManual = findPreference("HELP_PREF_MANUAL");
        // findPreference returns null when the XML has no entry with that key, and that entry is
        // then left without a listener.
        if (userManual != null) {
            userManual.setOnPreferenceClickListener(new UserManualClickListener(this));
        }
        /*
         Send feedback
          */
        Preference feedback = findPreference("HELP_PREF_SEND_FEEDBACK");
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(preference -> {
                FeedbackUtils.sendFeedback(requireActivity(), getString(R.string.app_name));
                // Returning false marks the click as not consumed, so the preference's own default
                // handling may still run after feedback is sent.
                return false;
            });
        }
        /*
         Rate app -> Visit in Play Store
          */
        Preference playStore = findPreference("HELP_PREF_VISIT_IN_PLAY_STORE");
        if (playStore != null) {
            playStore.setOnPreferenceClickListener(new RateAppClickListener(this));
        }
        /*
         Share the App
          */
        Preference shareApp = findPreference("HELP_PREF_SHARE_APP");
        if (shareApp != null) {
            shareApp.setOnPreferenceClickListener(new ShareAppClickListener(this));
        }
        /*
         Display App Version
          */
        Preference appVersion = findPreference("HELP_PREF_APP_VERSION");
        if (appVersion != null) {
            // The version shown is a fixed string literal, so it must be edited by hand whenever
            // the app version changes.
            appVersion.setSummary("1.7.1");
        }
        /*
         Disclaimer
          */
        Preference disclaimer = findPreference("HELP_PREF_DISCLAIMER");
        if (disclaimer != null) {
            disclaimer.setOnPreferenceClickListener(new DisclaimerClickListener(this));
        }
        /*
         Open Source
          */
        Preference openSource = findPreference("HELP_PREF_OPEN_SOURCE");
        if (openSource != null) {
            openSource.setOnPreferenceClickListener(new OpenSourceClickListener(this));
        }
        /*
         Privacy Policy
          */
        Preference privacyPolicy = findPreference("HELP_PREF_PRIVACY_POLICY");
        if (privacyPolicy != null) {
            privacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
        }
        /*
         More apps
          */
        Preference moreApps = findPreference("HELP_PREF_MORE_APPS");
        if (moreApps != null) {
            moreApps.setOnPreferenceClickListener(new DeveloperStoreClickListener(this));
        }
        /*
         Website
          */
        Preference website = findPreference("HELP_PREF_BSS_WEBSITE");
        if (website != null) {
            website.setOnPreferenceClickListener(new WebsiteClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity is null while the fragment is detached, hence the check; a host that is not
        // MainActivity would fail the cast.
        MainActivity mainActivity = (MainActivity)getActivity();
        if(mainActivity != null) {
            mainActivity.divider.setVisibility(View.GONE);
            mainActivity.voiceSettingLayout.setVisibility(View.GONE);
            mainActivity.spacerLayout.setVisibility(View.GONE);
        }
    }
}
