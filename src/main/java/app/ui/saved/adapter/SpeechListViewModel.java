/*
 * A ViewModel holding the saved-speech repository and a LiveData slot for the speech list. Both
 * live as long as the ViewModel, not the screen.
 */
package app.ui.saved.adapter;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.tasks.ItemRepository;
import app.speech.model.Speech;

import java.util.List;

public class SpeechListViewModel extends AndroidViewModel {
    public final ItemRepository repository;
    /**
     * Starts as a MutableLiveData with no value, and it is not final, so it can be replaced with
     * another source.
     */
    public LiveData<List<Speech>> speeches;

    public SpeechListViewModel(Application application) {
        super(application);
        // The repository is built from the Application rather than an activity.
        repository = new ItemRepository(application);
        speeches = new MutableLiveData<>();
    }
}
