/*
 * Handles the cancel button of the speech editing dialog by toggling the soft keyboard and then
 * cancelling the fragment's own dialog.
 */
package app.speech.dialog;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    private final EditSpeechFragment fragment;

    /**
     * Ctor
     *
     * @param fragment The enclosing EditSpeechFragment whose methods should be called on click
     */
    public CancelClickListener(EditSpeechFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        EditSpeechFragment f = this.fragment;
        f.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Cancels through the fragment rather than through the clicked dialog, so the fragment
        // must still be showing a dialog when this runs.
        f.getDialog().cancel();
    }
}
