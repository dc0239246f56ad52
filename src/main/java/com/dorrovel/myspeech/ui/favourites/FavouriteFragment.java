/*
 * Shows the favourite speeches in a RecyclerView and adjusts the host activity's header views each
 * time it resumes. onAttach takes the required item listener, and the optional delete listener,
 * from the host. onCreateView then passes both to the adapter, so attach must run first. onCreate
 * gets the view model and subscribes to its favourites list with the fragment itself as lifecycle
 * owner. It also keeps the host as MainActivity, and onResume depends on that reference.
 */
package com.dorrovel.myspeech.ui.favourites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.tasks.ItemRepository;
import app.speech.model.Speech;
import app.ui.favourites.list.FavouritesAdapter;
import app.ui.favourites.list.FavouritesObserver;
import app.ui.favourites.list.FavouritesViewModel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

import java.util.List;

/**
 Represents the list of saved/favourite speeches
 Hosts a recyclerview
 */
public class FavouriteFragment extends Fragment implements FavouritesAdapter.ItemActionListener {

    public static final String logTag = FavouriteFragment.class.getSimpleName();
    public OnListFragmentInteractionListener interactionListener;
    public OnSpeechDeleteListener deleteListener;

    public FavouritesViewModel viewModel;
    public ItemRepository repository;
    public MainActivity mainActivity;
    public FavouritesAdapter adapter;

    // keep a reference to the observer of the favourites list
    public final Observer<List<Speech>> speechObserver = new FavouritesObserver(this);

    //Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
    public FavouriteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true)
        setHasOptionsMenu(true);
        viewModel = new ViewModelProvider(this).get(FavouritesViewModel.class);
        // Observing with the fragment, not its view, as owner keeps the subscription alive from
        // onCreate until the fragment is destroyed, even while no view exists.
        viewModel.favourites.observe(this, speechObserver);
        repository = new ItemRepository(requireActivity().getApplication());
        // The cast assumes the host is MainActivity, and onResume dereferences this without a null
        // check.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because the owner is again this fragment, the provider returns the same view model
        // instance created in onCreate.
        viewModel = new ViewModelProvider(this).get(FavouritesViewModel.class);
        View view = inflater.inflate(R.layout.fragment_speech_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            // findViewById also matches the view it is called on, so this returns the root when
            // the root carries the list id.
            RecyclerView recyclerView = view.findViewById(R.id.list);
            // deleteListener is null when the host does not implement OnSpeechDeleteListener, and
            // the adapter receives that null.
            adapter = new FavouritesAdapter(deleteListener, interactionListener, this);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The voice spinner is only made visible when the activity reports more than one voice;
        // otherwise its visibility is left unchanged.
        if(!mainActivity.singleVoice) {
                mainActivity.voiceSpinner.setVisibility(View.VISIBLE);}
        mainActivity.divider.setVisibility(View.VISIBLE);
        mainActivity.voiceSettingLayout.setVisibility(View.VISIBLE);
        mainActivity.spacerLayout.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface, or attaching fails with a
        // RuntimeException naming the context.
        if (context instanceof OnListFragmentInteractionListener) {
            interactionListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        // OnSpeechDeleteListener is optional
        if (context instanceof OnSpeechDeleteListener) {
                deleteListener = (OnSpeechDeleteListener) context;
        }
    }


    /**
     Implement interface for Fragments to communicate back with parent activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListItemInteraction(int position);
    }
    /**
     * The host may leave this unimplemented.
     */
    public interface OnSpeechDeleteListener {
        void onSpeechDelete(int position);
    }





}
