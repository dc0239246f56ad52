/*
 * Handles a tap on a row's star icon by passing that row's Speech rowId to the adapter's
 * favouriteListener. The listener is read at click time, and no call is made when it is null;
 * FavouritesAdapter creates one instance per bind.
 */
package app.ui.favourites.list;

import android.view.View;

import app.speech.model.Speech;

import com.dorrovel.myspeech.ui.favourites.FavouriteFragment;

public final  class FavouriteClickListener implements View.OnClickListener {
    public final FavouritesAdapter adapter;

    public final Speech item;

    @Override
    public final void onClick(View it) {
        FavouritesAdapter adapter = this.adapter;
        Speech item = this.item;
        FavouriteFragment.OnSpeechDeleteListener listener = adapter.favouriteListener;
        if (listener != null) {
            listener.onSpeechDelete(item.rowId);
        }
    }

    public FavouriteClickListener(FavouritesAdapter adapter, Speech item) {
        this.adapter = adapter;
        this.item = item;
    }
}
