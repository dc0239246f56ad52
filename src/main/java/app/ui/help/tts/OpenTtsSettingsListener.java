/*
 * Opens the system text-to-speech settings screen on click, launching through the held help manual
 * fragment. If the launch fails for any reason, it shows a long toast instead.
 */
package app.ui.help.tts;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorrovel.myspeech.ui.help.manual.HelpManualFragment;

import java.util.Objects;

public final class OpenTtsSettingsListener implements View.OnClickListener {

    public final HelpManualFragment fragment;

    public OpenTtsSettingsListener(HelpManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        try {
            Intent intent = new Intent();
            // This action is given as a literal string and is not resolved here, so a device
            // without it fails at startActivity.
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            fragment.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(fragment.requireActivity(), "TTS settings cannot be accessed.", Toast.LENGTH_LONG).show();
        }
    }
}
