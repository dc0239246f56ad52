package app.ui.saved.adapter;

import b.o.s;

import app.speech.model.Speech;

import com.dorrovel.myspeech.ui.saved.SavedFragment;

import java.util.List;

public final class SpeechListObserver implements s {

    public final SavedFragment fragment;

    public SpeechListObserver(SavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        // The cast assumes every value delivered here is a List of Speech. That list replaces the
        // adapter's data outright.
        fragment.adapter.speeches = (List<Speech>) o;
        // notify the adapter that its data set changed
        fragment.adapter.a.b();
        fragment.adapter.a.b();
    }
}
