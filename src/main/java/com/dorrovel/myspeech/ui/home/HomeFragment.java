/*
 * Hosts the main speech editor: it inflates the editor layout, builds a MainLayoutBinding from its
 * six views and wires a remaining-characters counter, a speak action on the floating button and
 * clipboard copy and paste buttons. Text typed here is kept in an activity-scoped SpeechViewModel
 * across pause and resume, and text passed in the "speech" argument is appended once on resume.
 * The options menu clears the field, saves the trimmed text through ItemRepository with a snackbar
 * notice, or opens the system TTS settings. On resume it also sets which of MainActivity's shared
 * voice controls are visible.
 */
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

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.dorrovel.myspeech.MainActivity;
import com.dorrovel.myspeech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class HomeFragment extends Fragment
{
    public TextView charCountView;
    public EditText speechEditText;

    public FloatingActionButton fab;

    public ItemRepository speechRepository;
    public MainActivity mainActivity;

    public MainLayoutBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for SpeechViewModel gets this instance; savedText lives here between onPause and
     * onResume.
     */
    public SpeechViewModel mSpeechViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
        // for this fragment.
        setHasOptionsMenu(true);

        // Repository instance
        speechRepository = new ItemRepository(requireActivity().getApplication());
        // The host must be MainActivity or this cast throws; the text counter and onResume read
        // its fields.
        mainActivity = (MainActivity) requireActivity();

        //Shared view model
        mSpeechViewModel = new ViewModelProvider(requireActivity()).get(SpeechViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_speech, container, false);

        // Look up every view of the layout; the id of the first missing one is reported
        int missingId = R.id.btCopy;
        // missingId names the view whose lookup is pending, so the throw at the end reports the
        // first absent view.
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
                                // The root is cast to ConstraintLayout, so the layout's top-level
                                // element must be one.
                                binding = new MainLayoutBinding((ConstraintLayout) view, copyButton, pasteButton, shareButton,
                                        speechInput, floatingButton, maxTextView);

                                // Kept in fields so the text watcher and the menu handlers can
                                // reach these views directly.
                                charCountView = maxTextView;
                                speechEditText = speechInput;

                                // Text counter
                                speechEditText.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    @SuppressLint("SetTextI18n")
                                    public void afterTextChanged(Editable editable) {
                                        // Number of characters remaining
                                        int remainText = mainActivity.maxInputLength - editable.toString().length();
                                        // maxInputLength is read from the activity on every
                                        // change; with a limit of 100 and 7 characters typed the
                                        // counter shows 93, and text longer than the limit gives a
                                        // negative number.
                                        String strText = Integer.toString(remainText);
                                        charCountView.setText(strText);
                                    }

                                    // Only the final text matters for the counter, so the other
                                    // two callbacks do nothing.
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }
                                });

                                fab = binding.floatingButton;
                                // SpeakTextListener receives this fragment, through which it can
                                // reach the public fields above.
                                fab.setOnClickListener(new SpeakTextListener(HomeFragment.this));

                                // Button to paste text from clipboard
                                ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

                                // One ClipboardManager is shared by the paste listener on
                                // binding.menuButton and the copy listener on binding.playButton.
                                binding.menuButton.setOnClickListener(new PasteClipboardListener(HomeFragment.this,clipboardManager));
                                // Button for copy text
                                binding.playButton.setOnClickListener(new CopyTextListener(HomeFragment.this,clipboardManager));

                                return binding.rootView;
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Clearing also fires the text watcher, so the counter goes back to maxInputLength.
        if( id== R.id.action_clear_text )
        {
            // Clear text
            speechEditText.setText("");
        }
        else if( id == R.id.action_save_speech )
        {
            // Save text in the repository
            int messageId;

            // Trimming means whitespace-only text counts as empty and shows no_text_to_save
            // instead of being stored; stored text is trimmed too, so "  hi " is saved as "hi".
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
            Snackbar snackbar = Snackbar.make(getView(), getString(messageId), Snackbar.LENGTH_SHORT);
            // The cast assumes the snackbar's view sits in a CoordinatorLayout, the parent
            // Snackbar.make picks when walking up from getView(); setting gravity to TOP moves it
            // from the bottom.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            snackbar.getView().setLayoutParams(layoutParams);

            // Hand the snackbar to the snackbar manager for display
            snackbar.show();
        }
        else if( id == R.id.action_open_tts )
        {
            // Open TTS menu in settings
            try
            {
                Intent intent = new Intent();
                // NEW_TASK starts the settings screen in its own task and NO_HISTORY drops it from
                // the back stack once the user leaves it.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
            catch (Exception e)
            {
                // Any failure to start the screen, such as no activity handling the action,
                // becomes a long toast instead of a crash.
                Toast.makeText(getActivity(), getString(R.string.tts_cannot_accessed), Toast.LENGTH_LONG).show();
            }

        }

        // False is returned for every item, handled or not, so none is reported as consumed.
        return false;
    }

    @Override
    public void onPause()
    {
        // Copied out because the view can be destroyed while the activity-scoped model survives;
        // onResume puts the text back.
        super.onPause();

        // Save what's written in the EditText to viewModel
        mSpeechViewModel.savedText = binding.input.getText().toString();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The voice controls belong to MainActivity: this screen shows the spinner unless
        // singleVoice is set, hides the divider and shows the voice settings and spacer.
        if(!mainActivity.singleVoice)
        {
            mainActivity.voiceSpinner.setVisibility(View.VISIBLE);
        }
        mainActivity.divider.setVisibility(View.GONE);
        mainActivity.voiceSettingLayout.setVisibility(View.VISIBLE);
        mainActivity.spacerLayout.setVisibility(View.VISIBLE);

        // Save what's written in viewModel back into the EditText
        if( mSpeechViewModel.savedText.trim().length() > 0) {
            // Blank saved text is skipped, so text that is empty or only whitespace is not written
            // back over the field.
            binding.input.setText(mSpeechViewModel.savedText);
        }

        // Check if any text was passed in the arguments
        Bundle arguments = this.getArguments();
        if (arguments != null)
        {
            String passedText = arguments.getString("speech");
            // Runs after the restore above, so the passed text goes after any restored text,
            // separated by a blank line: "hello" and "world" give "hello", an empty line, then
            // "world".
            binding.input.append("\n\n");
            binding.input.append(passedText);
            // Appended once: the text is now kept in the view model, not appended again on resume
            setArguments(null);
        }

    }


} // End HomeFragment
