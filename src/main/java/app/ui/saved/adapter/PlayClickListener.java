/*
 * Click listener for a saved speech's play button. It forwards the speech's row id to the
 * adapter's play listener.
 */
package app.ui.saved.adapter;

import android.view.View;

import app.speech.model.Speech;

public final class PlayClickListener implements View.OnClickListener {

    public final SpeechAdapter adapter;
    public final Speech speech;

    public PlayClickListener(SpeechAdapter adapter, Speech speech) {
        this.adapter = adapter;
        this.speech = speech;
    }

    @Override
    public final void onClick(View view) {
        // A null listener means the click is ignored; the listener receives only the row id.
        if (adapter.playListener != null) {
            adapter.playListener.onSpeechSelected(speech.rowId);
        }
    }
}
