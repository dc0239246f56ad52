/*
 * Hosts a text-to-speech screen that speaks saved speeches with a chosen language, voice, speed
 * and pitch, and wires up the navigation drawer, a banner ad and a rating prompt. onCreate
 * restores saved settings and builds the views, then the engine calls back onInit, which fills the
 * voice and locale maps and the language spinner. Choosing a language triggers populateVoices,
 * which filters the voice map into the voice spinner. speakText reads the spinners, maps and seek
 * bar values at speak time, and onStop writes the positions and values back to default preferences
 * for the next onCreate. List callbacks from the fragments either speak an item or hand a database
 * change to a background executor.
 */
package com.dorrovel.myspeech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import app.feedback.RatingDialogs;
import app.speech.model.Speech;
import app.data.tasks.DeleteTask;
import app.data.tasks.InsertTask;
import app.data.tasks.ItemRepository;
import app.speech.dialog.EditSpeechFragment;
import app.speech.dialog.NoGoogleTtsDialogFragment;
import app.speech.dialog.SeveralTtsDialogFragment;
import app.speech.core.viewmodel.SpeechViewModel;

import com.dorrovel.myspeech.data.database.AppDatabase;
import com.dorrovel.myspeech.ui.favourites.FavouriteFragment;
import com.dorrovel.myspeech.ui.saved.SavedFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        SeveralTtsDialogFragment.SeveralTtsEnginesListener, SavedFragment.FavoriteToggleListener,
        SavedFragment.LibrarySpeechListener, EditSpeechFragment.EditSpeechListener,
        FavouriteFragment.OnSpeechDeleteListener, FavouriteFragment.OnListFragmentInteractionListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    public TextToSpeech tts;
    public AppBarConfiguration appBarConfig;
    public Spinner languageSpinner, voiceSpinner;
    public HashMap<String, Locale> localeByName = new HashMap<>();
    public HashMap<String, Voice> voiceByName = new HashMap<>();
    /**
     * Both values are in tenths: 10 means a factor of 1.0 when passed to the engine, 15 means 1.5.
     */
    public int speechRate = 10, pitch = 10;
    public SeekBar speedSeekBar, pitchSeekBar;
    public TextView speedText, pitchText;
    public View divider;
    public ConstraintLayout spacerLayout, voiceSettingLayout;
    /**
     * singleVoice is set by populateVoices and tells speakText to keep the engine's default voice
     * for the language instead of reading the voice spinner.
     */
    public boolean spinnerInitialized = false, severalTtsAcked, singleVoice;
    /**
     * Restored from preferences in onCreate, where -1 means nothing was saved yet.
     */
    public int savedLangPos, savedVoicePos;
    public int maxInputLength;
    public AdView adView;
    public ItemRepository viewModel;

    /**
     * Fills the voice spinner with the sorted keys of voiceByName whose voice has the same
     * language code as the locale selected in the language spinner. The country is ignored, so a
     * language's voices from every region appear together. Requires the language spinner to have a
     * selection that is a key of localeByName.
     */
    public static void populateVoices(MainActivity mainActivityRef, int oldVoicePos) {
        ArrayList<String> voicesForLanguage = new ArrayList<>();
        String selectedLang = mainActivityRef.localeByName.get(mainActivityRef.languageSpinner.getSelectedItem().toString()).getLanguage();
        for (Map.Entry<String, Voice> entry : mainActivityRef.voiceByName.entrySet()) {
            if (entry.getValue().getLocale().getLanguage().equals(selectedLang)) {
                voicesForLanguage.add(entry.getKey());
            }
        }
        Collections.sort(voicesForLanguage);
        ArrayAdapter<Object> spinnerArrayAdapter2 = new ArrayAdapter<>(mainActivityRef, android.R.layout.simple_spinner_item, voicesForLanguage.toArray());
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mainActivityRef.voiceSpinner.setAdapter(spinnerArrayAdapter2);

        // With zero or one matching voice the spinner is hidden and speakText skips setVoice,
        // leaving the voice that setLanguage picks.
        if (voicesForLanguage.size() <= 1) {
            mainActivityRef.singleVoice = true;
            mainActivityRef.voiceSpinner.setVisibility(View.GONE);
        } else {
            mainActivityRef.singleVoice = false;
            mainActivityRef.voiceSpinner.setVisibility(View.VISIBLE);
            // The saved voice position is restored only when the caller passes a positive old
            // position (the first language selection after launch) and it still fits in the new
            // list.
            if (oldVoicePos > 0) {
                if (mainActivityRef.savedVoicePos < spinnerArrayAdapter2.getCount())
                    mainActivityRef.voiceSpinner.setSelection(mainActivityRef.savedVoicePos);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfig) || super.onSupportNavigateUp();
    }

    @Override
    public void onSpeechDelete(int position) {
        // Deletion runs on the database's write executor so the main thread is not blocked.
        AppDatabase.databaseWriteExecutor.execute(new DeleteTask(viewModel, position));
    }

    @Override
    public void onSpeechSaved(DialogFragment dialog, String str, int position) {
        // The stored item is changed in place with the edited text and then written back through
        // an insert on the write executor.
        Speech speech = viewModel.getItem(position);
        speech.speech = str;
        AppDatabase.databaseWriteExecutor.execute(new InsertTask(viewModel, speech));
    }

    @Override
    public void onSpeechSelected(int position) {
        // Speaks the item at the given list position, or stops speech if the engine is already
        // speaking (see speakText).
        speakText(viewModel.getItem(position).speech);
        Log.d(TAG, "onLibrarySpeech: " + position);
    }

    @Override
    public void onListItemInteraction(int position) {
        speakText(viewModel.getItem(position).speech);
    }

    @Override
    public void onFavoriteToggled(int position) {
        // remove the favourite item from the database
        Log.d(TAG, "onListFragmentInteraction: " + position);
        AppDatabase.databaseWriteExecutor.execute(new DeleteTask(viewModel, position));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // These keys are written in onStop, so the screen comes back with the last language,
        // voice, speed and pitch.
        savedLangPos = preferences.getInt("PREF_LANG_POS", -1);
        savedVoicePos = preferences.getInt("PREF_VOICE_POS", -1);
        severalTtsAcked = preferences.getBoolean("PREF_SEVERAL_TTS_ACK", false);
        speechRate = preferences.getInt("PREF_SPEED", 10);
        pitch = preferences.getInt("PREF_PITCH", 10);


        SpeechViewModel speechViewModel = new ViewModelProvider(this).get(SpeechViewModel.class);

        languageSpinner = findViewById(R.id.spLanguage);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection event, fired after onInit installs the adapter, passes the saved
            // voice position so the old voice can be restored; every later change passes 0, so the
            // voice list starts at its first entry.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int oldVoicePos = 0;
                // a new language was selected, update the voices available for the language
                if (spinnerInitialized) {
                    ;
                } else {
                    oldVoicePos = savedVoicePos;
                    spinnerInitialized = true;
                }
                populateVoices(MainActivity.this, oldVoicePos);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        voiceSpinner = findViewById(R.id.spVoice);

        // Backs every list callback below: positions from the fragments are resolved through this
        // repository.
        viewModel = new ItemRepository(getApplication());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        spacerLayout = findViewById(R.id.constraintSpacer1);
        voiceSettingLayout = findViewById(R.id.voiceSettingLayout);

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {}
            @Override
            public void onDrawerOpened(View drawerView) {}
            @Override
            public void onDrawerClosed(View drawerView) {}

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
               // Hiding the keyboard as soon as the drawer starts to slide keeps it from covering
               // the drawer.
               im.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
        };
        drawer.addDrawerListener(mDrawerListener);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfig = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_speeches, R.id.nav_favourites, R.id.nav_help, R.id.nav_settings)
                .setOpenableLayout(drawer)
                .build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

        NavigationUI.setupWithNavController(navigationView, navController);

        MobileAds.initialize(this);
        adView = findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");

            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");

            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened: ");

            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");

            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Engine binding is asynchronous: onInit on this activity runs later, so the voice and
        // language lists are empty until then.
        tts = new TextToSpeech(getApplication(), this);
        // Upper limit that speakText checks before passing text to the engine.
        maxInputLength = TextToSpeech.getMaxSpeechInputLength();

        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                ;
            }

            @Override
            public void onDone(String s) {
                ;
            }

            @Override
            public void onError(String s) {
                ;
            }

        });

        speedText = findViewById(R.id.tvSpeed);
        // Shows the stored tenths as a decimal, for example 12 shows as 1.2.
        speedText.setText(getString(R.string.szSpeed, String.format("%.1f", ((float) speechRate) / 10)));
        pitchText = findViewById(R.id.tvPitch);
        pitchText.setText(getString(R.string.szPitch, String.format("%.1f", ((float) pitch) / 10)));

        speedSeekBar = findViewById(R.id.sbSpeed);
        speedSeekBar.setProgress(speechRate);
        pitchSeekBar = findViewById(R.id.sbPitch);
        pitchSeekBar.setProgress(pitch);

        divider = findViewById(R.id.divider);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the field is updated here; the new rate reaches the engine the next time
                // speakText runs.
                speechRate = i;
                speedText.setText(getString(R.string.szSpeed, String.format("%.1f", ((float) i) / 10)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                pitch = i;
                pitchText.setText(getString(R.string.szPitch, String.format("%.1f", ((float) i) / 10)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // reset speed and pitch to their default value
        findViewById(R.id.ibResetSpeed).setOnClickListener(v -> speedSeekBar.setProgress(10));
        // 10 is the 1.0 default; setProgress fires the change listener, so the field and label
        // follow.
        findViewById(R.id.ibResetPitch).setOnClickListener(v -> pitchSeekBar.setProgress(10));

        FragmentManager fragmentManager = getSupportFragmentManager();
        String appName = getString(R.string.app_name);
        // RatingDialogs reads these static fields, so they are set before any rating dialog is
        // shown.
        RatingDialogs.fragmentManager = fragmentManager;
        RatingDialogs.tag = appName;
        SharedPreferences ratingPreferences = getSharedPreferences(getPackageName() + ".apprating", 0);
        RatingDialogs.prefsEditor = ratingPreferences.edit();
        // Once never_ask is true, the counter and first-launch time stop being updated and no
        // rating dialog is shown.
        if (!ratingPreferences.getBoolean("never_ask", false)) {
            // Each call to onCreate counts as a launch; the first one also stores the current time
            // as the first launch.
            long launchCount = ratingPreferences.getLong("launch_counter", 0L) + 1L;
            RatingDialogs.prefsEditor.putLong("launch_counter", launchCount);
            long firstLaunch = ratingPreferences.getLong("first_launch_timestamp", 0L);
            if (firstLaunch == 0L) {
                firstLaunch = System.currentTimeMillis();
                RatingDialogs.prefsEditor.putLong("first_launch_timestamp", firstLaunch);
            }
            RatingDialogs.prefsEditor.apply();
            // ask for a rating after 5 launches and 5 days since the first launch
            if (launchCount >= 5 && System.currentTimeMillis() >= firstLaunch + 432000000) {
                DialogFragment ratingDialog;
                String dialogTag;
                // The like_question flag chooses between the two dialogs; once the thresholds are
                // met, one of them is shown on every onCreate until never_ask is set.
                if (ratingPreferences.getBoolean("like_question", false)) {
                    ratingDialog = new RatingDialogs.LikeThisAppDialog();
                    dialogTag = "likeDialog";
                } else {
                    ratingDialog = new RatingDialogs.RateAppDialog();
                    dialogTag = "rateDialog";
                }
                ratingDialog.show(RatingDialogs.fragmentManager, dialogTag);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Stopping and shutting down the engine releases its service binding when the activity is
        // destroyed.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        Context context = this;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // A spinner has no selection before onInit fills it, so its position is only saved when
        // there is one.
        if (languageSpinner.getSelectedItem() != null) {
            editor.putString("PREF_LANG", languageSpinner.getSelectedItem().toString());
            editor.putInt("PREF_LANG_POS", languageSpinner.getSelectedItemPosition());
        }

        if (voiceSpinner.getSelectedItem() != null) {
            editor.putString("PREF_VOICE", voiceSpinner.getSelectedItem().toString());
            editor.putInt("PREF_VOICE_POS", voiceSpinner.getSelectedItemPosition());
        }
        // Seek bar progress is stored in tenths, the same scale read back in onCreate.
        editor.putInt("PREF_SPEED", speedSeekBar.getProgress());
        editor.putInt("PREF_PITCH", pitchSeekBar.getProgress());
        editor.apply();
    }

    /**
     * Acts as a toggle: a call while the engine is speaking only stops it, and the text is not
     * queued. Text whose length reaches the engine's limit is refused with a toast.
     */
    public void speakText(CharSequence text) {
        if (!tts.isSpeaking()) {
            if (text.length() >= maxInputLength) {
                Toast.makeText(this, getString(R.string.too_long_text, maxInputLength), Toast.LENGTH_LONG).show();
                return;
            }

            // The locale comes from the language spinner's display name via localeByName, so this
            // needs onInit to have filled the spinner.
            Locale locale = localeByName.get(languageSpinner.getSelectedItem().toString());
            if (locale != null) {
                int res;
                tts.setLanguage(locale);
                if (!singleVoice) {
                    tts.setVoice(voiceByName.get(voiceSpinner.getSelectedItem().toString()));
                }
                // The current time in milliseconds serves as the utterance id, so each request
                // gets a distinct id.
                String time = Long.toString(System.currentTimeMillis());

                // Tenths are converted to engine factors: a progress of 5 gives 0.5, half the
                // normal speed.
                tts.setSpeechRate((float) speechRate / 10);
                tts.setPitch((float) pitch / 10);

                // QUEUE_FLUSH drops any queued utterance before this one starts.
                res = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, time);

                Log.d(TAG, "speakForMe: res = " + res);
            } else {
                Toast.makeText(this, "language not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            tts.stop();
        }
    }

    @Override
    public void onOkClicked() { // from the several TTS engines dialog
        // Stores the acknowledgement so onResume stops showing the several-engines dialog on later
        // launches.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("PREF_SEVERAL_TTS_ACK", true);
        editor.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches super; only a failed voice-data check (request code 13) shows the
        // "No TTS installed" toast.
        if (requestCode == 13) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Creates an engine only when none exists; its onInit then runs again and refills
                // the lists.
                if (tts == null) {
                    tts = new TextToSpeech(this, this);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 13 && resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            Toast.makeText(this, "No TTS installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInit(int status) {
        // On success, first asks the engine to check its voice data; the answer arrives in
        // onActivityResult under request code 13.
        if (status == TextToSpeech.SUCCESS) {
            Intent installIntent = new Intent();
            installIntent.setAction(
                    TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(installIntent, 13);

            // The voices are turned into display keys for voiceByName, which populateVoices later
            // filters by language.
            Set<Voice> voices = tts.getVoices();

            for (Voice voice : voices) {
                String name = voice.getName();
                Log.d(TAG, "onInit: name " + name);
                // Local voices with a gender in the name get a key of the form lang-COUNTRY_rest.
                // For a name such as en-us#female_1-local, removing -local gives en-us#female_1,
                // which splits at # into en-us and female_1, and the key becomes en-US_female_1.
                // This path needs a # in the name and at least five characters before it.
                if (name.contains("local") && (name.contains("male") || name.contains("female"))) {
                    // format:lang-COUNTRY#GENRE
                    // replace will replace -local and -language to get zz-AA#female/male
                    name = name.replaceAll("(-local)|(-language)", "");
                    String[] res = name.split("#", 2);
                    String part1 = res[0].substring(0, 2); // lang
                    String part2 = res[0].substring(3, 5); // country, upper-cased in the key
                    name = part1 + "-" + part2.toUpperCase() + "_" + res[1];
                    voiceByName.put(name, voice);

                    Log.d(TAG, "onInit: part1 " + part1);
                    Log.d(TAG, "onInit: part2 " + part2);
                    Log.d(TAG, "onInit: res0 " + res[0]);
                    Log.d(TAG, "onInit: res1 " + res[1]);
                } else {
                    // Other voices are kept only if their name contains language, with the -local
                    // and -language parts removed. Voices that match neither branch are left out.
                    if (name.contains("language")) {
                        name = name.replaceAll("(-local)|(-language)", "");
                        voiceByName.put(name, voice);
                    }
                }
            }

            Log.d(TAG, "onInit: map size = " + voiceByName.size());


            Set<Locale> locales = tts.getAvailableLanguages();
            // several locales can share a display language; keying the map by the display
            // language keeps each name only once in the list

            for (Locale locale : locales) {
                // A later locale with the same display language replaces the earlier one, so each
                // language name maps to the last locale seen.
                localeByName.put(locale.getDisplayLanguage(), locale);
            }
            ArrayList<String> uniqueNames = new ArrayList<>(localeByName.keySet());
            Collections.sort(uniqueNames);

            // Initializing an ArrayAdapter
            ArrayAdapter<Object> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, uniqueNames.toArray());
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            languageSpinner.setAdapter(spinnerArrayAdapter);
            try {
                // Position 0 is already selected by default, so only a positive saved position is
                // applied. Setting the adapter and selection fires the language listener, which
                // fills the voice spinner.
                if (savedLangPos > 0) languageSpinner.setSelection(savedLangPos);
            } catch (Exception e) {
                Log.d(TAG, "onInit: crash 4");
            }

        } else {
            Log.e("TTS", "Initialization failed");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean gTTSFound = false;

        // Runs on every resume, so both engine dialogs are checked each time the screen comes
        // back.
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        if (engines.size() > 0) {
            for (int i = 0; i < engines.size(); i++) {
                // Matches the package name of the Google speech engine; if it is missing, a dialog
                // is shown instead of the several-engines check.
                if (engines.get(i).name.equals("com.google.android.tts")) {
                    gTTSFound = true;
                }
            }
        }

        if (!gTTSFound) {
            new NoGoogleTtsDialogFragment().show(getSupportFragmentManager(), "ttsCheck");
        }

        if (gTTSFound && engines.size() > 1 && !severalTtsAcked) { // show message to select preferred (Default) Engine
            new SeveralTtsDialogFragment().show(getSupportFragmentManager(), "severalTts");
            // Setting the field here stops a repeat in this activity instance; only onOkClicked
            // makes the acknowledgement last across launches.
            severalTtsAcked = true;
        }
    }

}
