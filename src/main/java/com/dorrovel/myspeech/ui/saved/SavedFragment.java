package com.dorrovel.myspeech.ui.saved;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speech.model.Speech;
import app.data.tasks.ItemRepository;
import app.ui.saved.adapter.SpeechAdapter;
import app.ui.saved.adapter.SpeechListObserver;
import app.ui.saved.adapter.SpeechListViewModel;

import b.m.b.m;
import b.o.b0;
import b.o.s;
import b.r.j;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

import java.util.List;

/**
 * List of saved speeches, showing either all of them or only favorites, with listeners taken from
 * the host activity.
 */
public class SavedFragment extends m implements SpeechAdapter.SpeechActions
{
    public static final String TAG = SavedFragment.class.getSimpleName();

    public FavoriteToggleListener favoriteToggleListener;
    public LibrarySpeechListener librarySpeechListener;

    public SpeechAdapter adapter;

    public ItemRepository speechRepository;

    public MainActivity mainActivity;

    // Observer which updates the UI
    public final s<List<Speech>> speechObserver = new SpeechListObserver(this);

    @Override
    public void P(Bundle savedInstanceState)
    {
        super.P(savedInstanceState);
        // Prepare fragment to receive menu option events
        B0(true);
        // Create the list view model, which will ask for the data to the repository
        SpeechListViewModel speechViewModel = new b0(this).a(SpeechListViewModel.class);

        LiveData<List<Speech>> liveData;

        SharedPreferences pref = j.a(speechViewModel.application);
        // Read once per creation, so a changed preference takes effect only the next time this
        // fragment is created; the default false shows all speeches.
        boolean showFavorites = pref.getBoolean("KEY_PREF_SHOW_FAV_IN_SAVED",false);

        if( showFavorites )
        {
            liveData = speechViewModel.repository.speechDao.getFavorites();
        }
        else
        {
            liveData = speechViewModel.repository.allSpeeches;
        }
        // The chosen source is stored on the view model alongside the observation below.
        speechViewModel.liveData = liveData;

        liveData.d(this, speechObserver);

        // Create a repository instance and get a reference to our activity
        speechRepository = new ItemRepository(h().getApplication());
        mainActivity = (MainActivity) h();
    }

    @Override
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_speech_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView)
        {
            Context context = view.getContext();
            // findViewById also matches the view itself, so the root must carry the id list or
            // recyclerView is null.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

            // The listeners set in M are passed now; setting the fields to null in V does not
            // change what was passed here.
            adapter = new SpeechAdapter(favoriteToggleListener, librarySpeechListener, SavedFragment.this,true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    @Override

    public void V()
    {
        // Release the listeners taken from the activity
        super.V();
        favoriteToggleListener = null;
        librarySpeechListener = null;
    }

    @Override
    public void M(Context context)
    {
        super.M(context);

        // The host must implement both interfaces; FavoriteToggleListener is checked first, so a
        // host lacking both reports that one.
        if( context instanceof FavoriteToggleListener) {
            favoriteToggleListener = (FavoriteToggleListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement mFavoriteToggleListener");
        }

        if( context instanceof LibrarySpeechListener) {
            librarySpeechListener = (LibrarySpeechListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement mLibrarySpeechListener");
        }
    }

    @Override
    public void S(Menu menu, MenuInflater inflater)
    {
        //Inflate the menu
        inflater.inflate(R.menu.menu_speeches, menu);
    }
    
    @Override
    public boolean b0(MenuItem item)
    {
        // Returns false for every item.
        return false;
    }

    @Override
    public void i0()
    {
        super.i0();
        if(!mainActivity.optionalViewHidden)
        {
            mainActivity.optionalView.setVisibility(View.VISIBLE);
        }
        // Counterpart of the home screen: saved view shown, home view hidden.
        mainActivity.savedScreenView.setVisibility(View.VISIBLE);
        mainActivity.sharedScreenView.setVisibility(View.VISIBLE);
        mainActivity.homeScreenView.setVisibility(View.GONE);
    }
    
    // Interface for listener of select a speech
    public interface LibrarySpeechListener
    {
        void onSpeechSelected(int speechText);
    }

    // Interface for listener of favorites
    public interface FavoriteToggleListener
    {
        void onFavoriteToggled(int id);
    }
     
} // End SavedFragment
