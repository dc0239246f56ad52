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

import b.m.b.m;
import b.o.b0;
import b.o.s;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;

import java.util.List;

/**
 Represents the list of saved/favourite speeches
 Hosts a recyclerview
 */
public class FavouriteFragment extends m implements FavouritesAdapter.ItemActionListener {

    public static final String logTag = FavouriteFragment.class.getSimpleName();
    public OnListFragmentInteractionListener interactionListener;
    public OnSpeechDeleteListener deleteListener;

    public FavouritesViewModel viewModel;
    public ItemRepository repository;
    public MainActivity mainActivity;
    public FavouritesAdapter adapter;

    // keep a reference to the observer of the favourites list
    public final s<List<Speech>> speechObserver = new FavouritesObserver(this);

    //Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
    public FavouriteFragment() {
    }

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        // setHasOptionsMenu(true)
        B0(true);
        viewModel = new b0(this).a(FavouritesViewModel.class);
        // Registers the observer held in speechObserver with this fragment as owner.
        viewModel.favourites.d(this, speechObserver);
        repository = new ItemRepository(t0().getApplication());
        // i0 uses mainActivity without a null check, so the host returned by h() must be a
        // MainActivity.
        mainActivity = (MainActivity) h();
    }

    @Override
    public View T(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewModel = new b0(this).a(FavouritesViewModel.class);
        View view = inflater.inflate(R.layout.fragment_speech_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = view.findViewById(R.id.list);
            // deleteListener may be null, since M leaves it unset when the context does not
            // implement OnSpeechDeleteListener.
            adapter = new FavouritesAdapter(deleteListener, interactionListener, this);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        return view;
    }



    @Override
    public void i0() {
        super.i0();
        // Spinner shown only when singleVoice is false; divider and voice settings are always
        // shown and the spacer hidden, which HelpOverviewFragment reverses for divider and voice
        // settings.
        if(!mainActivity.singleVoice) {
                mainActivity.voiceSpinner.setVisibility(View.VISIBLE);}
        mainActivity.divider.setVisibility(View.VISIBLE);
        mainActivity.voiceSettingLayout.setVisibility(View.VISIBLE);
        mainActivity.spacerLayout.setVisibility(View.GONE);
    }


    @Override
    public void M(Context context) {
        super.M(context);
        // The context must implement OnListFragmentInteractionListener; otherwise M throws a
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
    public interface OnSpeechDeleteListener {
        void onSpeechDelete(int position);
    }





}
