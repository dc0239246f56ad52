/*
 * Opens the developer's page in a store app through a market: URI. If no app handles that intent,
 * it opens the same page over https in whatever handles a view intent, then returns false.
 */
package app.ui.help.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;

import com.dorrovel.myspeech.ui.help.HelpOverviewFragment;

public final  class DeveloperStoreClickListener implements Preference.OnPreferenceClickListener {
    public final HelpOverviewFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference it) {
        Context context = fragment.requireContext();
        Uri uri = Uri.parse("market://apps/dev?id=DEVELOPER_ID");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT
        intent.addFlags(1208483840);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app installed: fall back to the web page
            Log.d("BSS", "fail");
            // The fallback intent carries none of the flags above; if nothing handles it either,
            // ActivityNotFoundException propagates out of this method.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        }
        return false;
    }

    public DeveloperStoreClickListener(HelpOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
