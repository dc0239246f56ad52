package com.dorrovel.myspeech.ui.home;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.speech.model.Speech;
import app.data.tasks.ItemRepository;
import app.speech.binding.MainLayoutBinding;
import app.ui.home.listeners.CopyTextListener;
import app.ui.home.listeners.PasteClipboardListener;
import app.ui.home.listeners.SpeakTextListener;
import app.speech.core.viewmodel.SpeechViewModel;

import b.m.b.m;
import b.o.b0;

import c.d.b.b.y.o;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Speech input screen with a remaining-character counter, a speak button, clipboard buttons and a
 * menu to clear, save or open TTS settings.
 */
public class HomeFragment extends m
{
    public TextView charCountView;
    public EditText speechEditText;

    public FloatingActionButton fab;

    public ItemRepository speechRepository;
    public MainActivity mainActivity;

    public MainLayoutBinding binding;
    public SpeechViewModel mSpeechViewModel;

    @Override
    public void P(Bundle savedInstanceState)
    {
        super.P(savedInstanceState);
        B0(true);

        // Repository instance
        speechRepository = new ItemRepository(t0().getApplication());
        // Whatever t0() returns must be a MainActivity, or this cast throws.
        mainActivity = (MainActivity) t0();

        //Shared view model
        mSpeechViewModel = new b0(t0()).a(SpeechViewModel.class);

    }

    @Override
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_speech, container, false);

        // Look up every view of the layout; the id of the first missing one is reported
        int missingId = R.id.btCopy;
        ImageButton copyButton = (ImageButton) view.findViewById(R.id.btCopy);
        if (copyButton != null) {
            missingId = R.id.btPaste;
            ImageButton pasteButton = (ImageButton) view.findViewById(R.id.btPaste);
            if (pasteButton != null) {
                missingId = R.id.btShare;
                ImageButton shareButton = (ImageButton) view.findViewById(R.id.btShare);
                if (shareButton != null) {
                    missingId = R.id.etSpeech;
                    EditText speechInput = (EditText) view.findViewById(R.id.etSpeech);
                    if (speechInput != null) {
                        missingId = R.id.fab;
                        FloatingActionButton floatingButton = (FloatingActionButton) view.findViewById(R.id.fab);
                        if (floatingButton != null) {
                            missingId = R.id.tvMaxText;
                            TextView maxTextView = (TextView) view.findViewById(R.id.tvMaxText);
                            if (maxTextView != null) {
                                // The layout root must be a ConstraintLayout for this cast.
                                binding = new MainLayoutBinding((ConstraintLayout) view, copyButton, pasteButton, shareButton,
                                        speechInput, floatingButton, maxTextView);

                                charCountView = maxTextView;
                                speechEditText = speechInput;

                                // Text counter
                                speechEditText.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    @SuppressLint("SetTextI18n")
                                    public void afterTextChanged(Editable editable) {
                                        // Number of characters remaining
                                        int remainText = mainActivity.maxInputLength - editable.toString().length();
                                        String strText = Integer.toString(remainText);
                                        charCountView.setText(strText);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }
                                });

                                fab = binding.floatingButton;
                                fab.setOnClickListener(new SpeakTextListener(HomeFragment.this));

                                // Button to paste text from clipboard
                                ClipboardManager clipboardManager = (ClipboardManager) u0().getSystemService(Context.CLIPBOARD_SERVICE);

                                binding.menuButton.setOnClickListener(new PasteClipboardListener(HomeFragment.this,clipboardManager));
                                // Button for copy text
                                binding.playButton.setOnClickListener(new CopyTextListener(HomeFragment.this,clipboardManager));

                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void S(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean b0(MenuItem item)
    {
        int id = item.getItemId();

        // Clearing the text fires the watcher, which resets the counter to the full
        // maxInputLength.
        if( id== R.id.action_clear_text )
        {
            // Clear text
            speechEditText.setText("");
        }
        else if( id == R.id.action_save_speech )
        {
            // Save text in the repository
            View view = J;
            int messageId;

            // Whitespace-only text counts as empty, and the stored text is trimmed, so "  hi " is
            // saved as "hi".
            if( speechEditText.getText().toString().trim().length() > 0 )
            {
                speechRepository.insertAsync(new Speech(speechEditText.getText().toString().trim(),false));
                messageId = R.string.speech_saved;
            }
            else
            {
                messageId = R.string.no_text_to_save;
            }

            // Short snackbar shown at the top of the screen
            Snackbar snackbar = Snackbar.j(view, E(messageId), -1);
            CoordinatorLayout.f layoutParams = (CoordinatorLayout.f) snackbar.f.getLayoutParams();
            layoutParams.c_4 = Gravity.TOP;
            snackbar.f.setLayoutParams(layoutParams);

            // Hand the snackbar to the snackbar manager for display
            o snackbarManager = o.b();
            int duration = snackbar.i();
            o.b_2 callback = snackbar.q;
            // All reads and replacements of d and e below happen under this one lock, so they
            // change together.
            synchronized (snackbarManager.b)
            {
                if (snackbarManager.c(callback))
                {
                    o.c_2 current = snackbarManager.d;
                    current.b = duration;
                    snackbarManager.c.removeCallbacksAndMessages(current);
                    snackbarManager.g(snackbarManager.d);
                }
                else
                {
                    if (snackbarManager.d(callback))
                    {
                        snackbarManager.e.b = duration;
                    }
                    else
                    {
                        snackbarManager.e = new o.c_2(duration, callback);
                    }
                    o.c_2 current = snackbarManager.d;
                    if (current == null || !snackbarManager.a(current, 4))
                    {
                        snackbarManager.d = null;
                        snackbarManager.h();
                    }
                }
            }
        }
        else if( id == R.id.action_open_tts )
        {
            // Open TTS menu in settings
            try
            {
                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                // The settings screen starts in its own task and is not kept in the back history
                // once left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                G0(intent);
            }
            catch (Exception e)
            {
                // Any exception from the lines above ends in a long toast instead of reaching the
                // caller.
                Toast.makeText(h(), E(R.string.tts_cannot_accessed), Toast.LENGTH_LONG).show();
            }

        }

        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public void d0()
    {
        super.d0();

        // Save what's written in the EditText to viewModel
        mSpeechViewModel.savedText = binding.input.getText().toString();
    }

    @Override
    public void i0()
    {
        super.i0();

        if(!mainActivity.optionalViewHidden)
        {
            mainActivity.optionalView.setVisibility(View.VISIBLE);
        }
        mainActivity.savedScreenView.setVisibility(View.GONE);
        mainActivity.sharedScreenView.setVisibility(View.VISIBLE);
        mainActivity.homeScreenView.setVisibility(View.VISIBLE);

        // Save what's written in viewModel back into the EditText
        if( mSpeechViewModel.savedText.trim().length() > 0) {
            binding.input.setText(mSpeechViewModel.savedText);
        }

        // Check if any text was passed in the arguments
        Bundle arguments = this.j_2;
        if (arguments != null)
        {
            String passedText = arguments.getString("speech");
            binding.input.append("\n\n");
            binding.input.append(passedText);
        }

    }


} // End HomeFragment
