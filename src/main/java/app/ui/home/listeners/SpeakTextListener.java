/*
 * Handles the speak button on the home screen. It passes non-empty input text to the main activity
 * to be spoken; otherwise it resets the button icon.
 */
package app.ui.home.listeners;

import android.view.View;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.home.HomeFragment;

public final class SpeakTextListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public SpeakTextListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Speaks only non-empty text; the Editable itself is passed, not a copy.
        if (fragment.speechEditText.getText().length() > 0) {
            fragment.mainActivity.speakText(fragment.speechEditText.getText());
        }
        else {
            // With empty input, the floating button is set back to the speaker icon.
            fragment.fab.setImageDrawable(fragment
                    .getResources().getDrawable(R.drawable.ic_speaker_wh, null)
            );
        }
    }
}
