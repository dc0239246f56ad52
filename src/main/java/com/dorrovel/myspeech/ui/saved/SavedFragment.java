/*
 * Shows saved speeches in a RecyclerView through SpeechAdapter, fed by a LiveData list chosen in
 * onCreate: favorites only when the KEY_PREF_SHOW_FAV_IN_SAVED preference is true, otherwise all
 * repository items. The host activity must implement FavoriteToggleListener and
 * LibrarySpeechListener; onAttach stores both, and the adapter receives them along with this
 * fragment as its SpeechActions. onResume sets which of MainActivity's shared voice controls are
 * visible, and the options menu is inflated but handles no items.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

import java.util.List;

public class SavedFragment extends Fragment implements SpeechAdapter.SpeechActions
{
    public static final String TAG = SavedFragment.class.getSimpleName();

    public FavoriteToggleListener favoriteToggleListener;
    public LibrarySpeechListener librarySpeechListener;

    public SpeechAdapter adapter;

    public ItemRepository speechRepository;

    public MainActivity mainActivity;

    // Observer which updates the UI
    public final Observer<List<Speech>> speechObserver = new SpeechListObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Prepare fragment to receive menu option events
        setHasOptionsMenu(true);
        // Create the list view model, which will ask for the data to the repository
        SpeechListViewModel speechViewModel = new ViewModelProvider(this).get(SpeechListViewModel.class);

        LiveData<List<Speech>> liveData;

        // The preference is read once per fragment creation, so a change takes effect only when
        // the fragment is created again; it defaults to false, which shows all items.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(speechViewModel.getApplication());
        boolean showFavorites = pref.getBoolean("KEY_PREF_SHOW_FAV_IN_SAVED",false);

        if( showFavorites )
        {
            liveData = speechViewModel.repository.dao.getFavorites();
        }
        else
        {
            liveData = speechViewModel.repository.items;
        }
        // Stored on the view model so it refers to the same source that is observed below.
        speechViewModel.speeches = liveData;

        // With this fragment as lifecycle owner, updates reach the observer only while the
        // fragment is at least started, and the observer is removed when the fragment is
        // destroyed.
        liveData.observe(this, speechObserver);

        // Create a repository instance and get a reference to our activity
        speechRepository = new ItemRepository(getActivity().getApplication());
        // getActivity() is used directly, which relies on the fragment being attached in onCreate;
        // the host must be MainActivity for the cast.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_speech_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView)
        {
            // The adapter is built only when the inflated root is a RecyclerView; otherwise
            // adapter stays null and the view is returned without one.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

            // Both listeners are already set because onAttach runs before onCreateView; this
            // fragment is passed as the SpeechActions callback.
            adapter = new SpeechAdapter(favoriteToggleListener, librarySpeechListener, SavedFragment.this,true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    @Override

    public void onDetach()
    {
        // Release the listeners taken from the activity
        super.onDetach();
        favoriteToggleListener = null;
        librarySpeechListener = null;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Each interface is checked on its own, so a host missing either one fails here with a
        // RuntimeException that includes the host's toString().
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        //Inflate the menu
        inflater.inflate(R.menu.menu_speeches, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning false leaves every menu item unhandled by this fragment.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!mainActivity.singleVoice)
        {
            mainActivity.voiceSpinner.setVisibility(View.VISIBLE);
        }
        // Unlike the home screen, this one shows the divider and hides the spacer; the spinner
        // still appears unless singleVoice is set.
        mainActivity.divider.setVisibility(View.VISIBLE);
        mainActivity.voiceSettingLayout.setVisibility(View.VISIBLE);
        mainActivity.spacerLayout.setVisibility(View.GONE);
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
