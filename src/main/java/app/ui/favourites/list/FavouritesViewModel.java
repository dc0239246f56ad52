/*
 * Exposes the favourite speeches as LiveData, taken once at construction from the dao of a new
 * ItemRepository built on the Application, so the same stream survives fragment recreation.
 */
package app.ui.favourites.list;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;


import app.data.tasks.ItemRepository;
import app.speech.model.Speech;

import java.util.List;

public class FavouritesViewModel extends AndroidViewModel
{
    public LiveData<List<Speech>> favourites;

    public FavouritesViewModel( Application application) {
        super(application);
        ItemRepository itemRepository = new ItemRepository(application);
        this.favourites = itemRepository.dao.getFavorites();
    }

}
