/*
 * Opens the Play Store page of the Google text-to-speech engine when a view is clicked, launching
 * from the help manual fragment it holds. It first tries a market: link and, if no installed app
 * handles that scheme, falls back to the same package id on the web store.
 */
package app.ui.help.tts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrovel.myspeech.ui.help.manual.HelpManualFragment;

import java.util.Objects;

public final class OpenTtsMarketListener implements View.OnClickListener {

    public final HelpManualFragment fragment;

    public OpenTtsMarketListener(HelpManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        final String appPackageName = "com.google.android.tts";
        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task each time.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            fragment.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity resolves the market: intent; the web URL opens in
            // whatever handles http links.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
