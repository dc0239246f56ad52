/*
 * Pushes each new favourites list into the fragment's adapter, replacing items and redrawing every
 * row. It reads fragment.adapter on each change, so the adapter must be set before the observed
 * data first emits.
 */
package app.ui.favourites.list;

import androidx.lifecycle.Observer;

import com.dorrovel.myspeech.ui.favourites.FavouriteFragment;

import java.util.List;

public final  class FavouritesObserver implements Observer {
    public final FavouriteFragment fragment;

    @Override
    public final void onChanged(Object it) {
        FavouriteFragment fragment = this.fragment;
        List list = (List) it;
        FavouritesAdapter adapter = fragment.adapter;
        adapter.items = list;
        // refresh the list after the new items are set
        adapter.notifyDataSetChanged();
    }

    public FavouritesObserver(FavouriteFragment fragment) {
        this.fragment = fragment;
    }
}
