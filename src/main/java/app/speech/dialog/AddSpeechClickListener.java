/*
 * Handles the confirm button of the speech editing dialog. It toggles the soft keyboard, reads the
 * text typed into the etNewSpeech field, and passes it with the stored speech id to the fragment's
 * listener.
 */
package app.speech.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrovel.myspeech.R;

public final class AddSpeechClickListener implements DialogInterface.OnClickListener {
    private final EditSpeechFragment fragment;
    private final int speechId;

    /**
     * Ctor
     *
     * @param fragment The enclosing EditSpeechFragment whose methods should be called on click
     */
    public AddSpeechClickListener(EditSpeechFragment fragment, int speechId) {
        this.fragment = fragment;
        this.speechId = speechId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final EditSpeechFragment f = this.fragment;
        final int speechId = this.speechId;
        f.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // The clicked DialogInterface must be a Dialog whose layout contains etNewSpeech;
        // otherwise the cast or the text lookup fails.
        EditText text = ((Dialog)dialog).findViewById(R.id.etNewSpeech);
        f.listener.onSpeechSaved(fragment, text.getText().toString(), speechId);
    }
}
