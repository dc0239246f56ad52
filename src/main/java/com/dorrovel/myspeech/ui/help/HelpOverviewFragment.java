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
import app.core.speech.ui.help.ShareAppPrefClickListener;
import app.ui.help.prefs.UserManualClickListener;
import app.ui.help.prefs.WebsiteClickListener;

import b.r.f;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

public class HelpOverviewFragment extends f {

    /**
     * Handle preferences
     */
    @Override
    public void I0(Bundle savedInstanceState, String rootKey) {
        // Load the screen first; each key below is looked up in it and skipped without error when
        // absent.
        K0(R.xml.help_pref_screen, rootKey);
        /*
         Open the user manual
          */
        Preference userManual = d("HELP_PREF_MANUAL");
        if (userManual != null) {
            userManual.h_3 = new UserManualClickListener(this);
        }
        /*
         Send feedback
          */
        Preference feedback = d("HELP_PREF_SEND_FEEDBACK");
        if (feedback != null) {
            feedback.h_3 = new ShareAppClickListener(this);
        }
        /*
         Rate app -> Visit in Play Store
          */
        Preference playStore = d("HELP_PREF_VISIT_IN_PLAY_STORE");
        if (playStore != null) {
            playStore.h_3 = new RateAppClickListener(this);
        }
        /*
         Share the App
          */
        Preference shareApp = d("HELP_PREF_SHARE_APP");
        if (shareApp != null) {
            shareApp.h_3 = new ShareAppPrefClickListener(this);
        }
        /*
         Display App Version
          */
        Preference appVersion = d("HELP_PREF_APP_VERSION");
        if (appVersion != null) {
            // Fixed literal, not read from the package; update it by hand when the version
            // changes.
            appVersion.G("1.7.1");
        }
        /*
         Disclaimer
          */
        Preference disclaimer = d("HELP_PREF_DISCLAIMER");
        if (disclaimer != null) {
            disclaimer.h_3 = new DisclaimerClickListener(this);
        }
        /*
         Open Source
          */
        Preference openSource = d("HELP_PREF_OPEN_SOURCE");
        if (openSource != null) {
            openSource.h_3 = new OpenSourceClickListener(this);
        }
        /*
         Privacy Policy
          */
        Preference privacyPolicy = d("HELP_PREF_PRIVACY_POLICY");
        if (privacyPolicy != null) {
            privacyPolicy.h_3 = new PrivacyPolicyClickListener(this);
        }
        /*
         More apps
          */
        Preference moreApps = d("HELP_PREF_MORE_APPS");
        if (moreApps != null) {
            moreApps.h_3 = new DeveloperStoreClickListener(this);
        }
        /*
         Website
          */
        Preference website = d("HELP_PREF_BSS_WEBSITE");
        if (website != null) {
            website.h_3 = new WebsiteClickListener(this);
        }
    }

    @Override
    public void i0() {
        super.i0();
        // The null check skips the header updates when h() yields no activity.
        MainActivity mainActivity = (MainActivity)h();
        if(mainActivity != null) {
            // Hides divider, voice settings and spacer; the voice spinner is not touched, so its
            // visibility stays whatever the previous screen set.
            mainActivity.divider.setVisibility(View.GONE);
            mainActivity.voiceSettingLayout.setVisibility(View.GONE);
            mainActivity.spacerLayout.setVisibility(View.GONE);
        }
    }
}
