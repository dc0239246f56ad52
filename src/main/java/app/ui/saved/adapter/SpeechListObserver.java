/*
 * Feeds each list a LiveData emits into the SavedFragment's adapter and redraws it.
 */
package app.ui.saved.adapter;

import androidx.lifecycle.Observer;

import app.speech.model.Speech;

import com.dorrovel.myspeech.ui.saved.SavedFragment;

import java.util.List;

public final class SpeechListObserver implements Observer {

    public final SavedFragment fragment;

    public SpeechListObserver(SavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The emitted value must be a List of Speech; the unchecked cast is not checked here.
        fragment.adapter.speeches = (List<Speech>) o;
        // notify the adapter that its data set changed
        fragment.adapter.notifyDataSetChanged();
    }
}
