/*
 * Handles a tap on a row's play icon by forwarding the bound Speech's rowId to the adapter's
 * speakListener through onListItemInteraction. No call is made when that listener is null;
 * FavouritesAdapter makes one instance per bind.
 */
package app.ui.favourites.list;

import android.view.View;

import app.speech.model.Speech;

import com.dorrovel.myspeech.ui.favourites.FavouriteFragment;

public final  class PlayClickListener implements View.OnClickListener {
    public final FavouritesAdapter adapter;

    public final Speech item;

    @Override
    public final void onClick(View it) {
        FavouritesAdapter adapter = this.adapter;
        Speech item = this.item;
        FavouriteFragment.OnListFragmentInteractionListener listener = adapter.speakListener;
        if (listener != null) {
            listener.onListItemInteraction(item.rowId);
        }
    }

    public PlayClickListener(FavouritesAdapter adapter, Speech item) {
        this.adapter = adapter;
        this.item = item;
    }
}
