/*
 * Click listener for a saved speech's favorite icon. It forwards the speech's row id to the
 * adapter's favorite listener.
 */
package app.ui.saved.adapter;

import android.view.View;

import app.speech.model.Speech;

public final class FavoriteClickListener implements View.OnClickListener {

    public final SpeechAdapter adapter;
    public final Speech speech;

    public FavoriteClickListener(SpeechAdapter adapter, Speech speech) {
        this.adapter = adapter;
        this.speech = speech;
    }

    @Override
    public final void onClick(View view) {
        // A null listener means the favorite click is ignored; only the row id, not the Speech, is
        // passed on.
        if (adapter.favoriteListener != null) {
            adapter.favoriteListener.onFavoriteToggled(speech.rowId);
        }
    }
}
