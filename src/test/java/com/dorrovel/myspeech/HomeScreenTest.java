/*
 * Drives MainActivity through Robolectric with DeviceTts registered as a shadow, checking the Home
 * screen's spinners, speed and pitch bars, speak button, counter, clipboard buttons, menu, and the
 * engine dialogs shown on resume. Before each test the database is emptied and voices are offered.
 * start() then builds the activity, tells DeviceTts the engine is ready and drains the main
 * looper. restart() tears the activity down through pause, stop and destroy before starting again,
 * so anything saved on the way out is read back by a new instance. Every view helper idles the
 * looper after acting, so posted work has run before the next assertion.
 */
package com.dorrovel.myspeech;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home screen and the engine checks, each run from MainActivity with the device's engine
 * (DeviceTts) reported ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTts.class)
public class HomeScreenTest {

    /**
     * Both fields are replaced by every start(), so after restart() a reference taken earlier
     * belongs to a destroyed activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Unlike the other tests, no engine list is installed here, and engineChecksOnResume expects
     * the Google-not-found dialog on the first start.
     */
    @Before
    public void device() {
        AppTestSupport.freshDatabase();
        DeviceTts.offerVoices();
    }

    @Test
    public void languagesAndVoicesAreListedAndRestored() {
        start();
        // The voice list holds only the selected language's voices, here the two English ones;
        // items() appends " (hidden)" when the spinner is not shown.
        assertEquals("[English, German]", MainActivityStartTest.items(activity.languageSpinner));
        assertEquals("[en-GB_male_2, en-US_female_1]", MainActivityStartTest.items(activity.voiceSpinner));
        // one voice hides the list
        select(activity.languageSpinner, 1);
        assertEquals("[de-de-x-deb] (hidden)", MainActivityStartTest.items(activity.voiceSpinner));

        // German saved in onStop comes back when the next engine is ready
        restart();
        assertEquals("German", activity.languageSpinner.getSelectedItem());
        select(activity.languageSpinner, 0);
        select(activity.voiceSpinner, 1);
        // A second round with a non-default voice shows that both spinners are restored together,
        // not just the language.
        restart();
        assertEquals("English", activity.languageSpinner.getSelectedItem());
        assertEquals("en-US_female_1", activity.voiceSpinner.getSelectedItem());
    }

    @Test
    public void speedAndPitchShowResetAndRestore() {
        start();
        assertEquals("Speed: 1.0", text(R.id.tvSpeed));
        // Progress is in tenths: 15 shows as 1.5 and 8 as 0.8, and the reset buttons put a bar
        // back at 10, which is 1.0.
        bar(R.id.sbSpeed).setProgress(15);
        bar(R.id.sbPitch).setProgress(8);
        assertEquals("Speed: 1.5", text(R.id.tvSpeed));
        assertEquals("Pitch: 0.8", text(R.id.tvPitch));

        // Progress must come back in a brand-new activity, so it is kept outside the destroyed
        // instance.
        restart();
        assertEquals(15, bar(R.id.sbSpeed).getProgress());
        assertEquals("Speed: 1.5", text(R.id.tvSpeed));
        assertEquals("Pitch: 0.8", text(R.id.tvPitch));
        click(R.id.ibResetSpeed);
        click(R.id.ibResetPitch);
        assertEquals("Speed: 1.0", text(R.id.tvSpeed));
        assertEquals("Pitch: 1.0", text(R.id.tvPitch));
        assertEquals(10, bar(R.id.sbPitch).getProgress());
    }

    @Test
    public void speakSpeaksStopsAndRejects() {
        start();
        // Index 1 of the English list selects en-US_female_1; the engine is then checked by its
        // full voice name, not the spinner label.
        select(activity.voiceSpinner, 1);
        bar(R.id.sbSpeed).setProgress(15);
        bar(R.id.sbPitch).setProgress(12);
        field().setText("Hello");
        click(R.id.fab);
        DeviceTts engine = DeviceTts.of(activity);
        assertEquals("Hello", engine.getLastSpokenText());
        assertEquals("en", engine.getCurrentLanguage().getLanguage());
        assertEquals("en-us-x-sfg#female_1-local", engine.getCurrentVoice().getName());
        // mParams is the framework TextToSpeech's private Bundle, read by reflection;
        // setSpeechRate and setPitch store the value times 100, so progress 15 and 12 (1.5 and
        // 1.2) appear as 150 and 120.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        assertEquals(150, params.getInt("rate"));
        assertEquals(120, params.getInt("pitch"));

        // a second press while speaking stops
        DeviceTts.speaking = true;
        click(R.id.fab);
        assertTrue(engine.isStopped());
        // The flag lives on the shadow, so it is put back right after the stop check and the
        // following presses see an idle engine.
        DeviceTts.speaking = false;

        // text as long as the engine limit, and an empty field, are not spoken
        int max = TextToSpeech.getMaxSpeechInputLength();
        // new char[max] is all '\0', so the replace yields exactly max copies of 'a'; a text of
        // the full engine length is already rejected.
        field().setText(new String(new char[max]).replace('\0', 'a'));
        click(R.id.fab);
        assertEquals(activity.getString(R.string.too_long_text, max), ShadowToast.getTextOfLatestToast());
        field().setText("");
        click(R.id.fab);
        // Only "Hello" was ever spoken: the stop press, the over-long text and the empty field
        // added nothing to the list.
        assertEquals(1, engine.getSpokenTextList().size());
    }

    @Test
    public void counterShowsCharactersLeft() {
        start();
        field().setText("Hello");
        // The counter is the engine limit minus the field length, so the five characters of
        // "Hello" leave max - 5.
        assertEquals(Integer.toString(TextToSpeech.getMaxSpeechInputLength() - 5), text(R.id.tvMaxText));
    }

    @Test
    public void copyAndPaste() {
        start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        field().setText("Hello");
        click(R.id.btCopy);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());

        // Paste appends the clip to the existing text instead of replacing it, so " world" after
        // "Hello" gives "Hello world".
        clipboard.setPrimaryClip(ClipData.newPlainText("", " world"));
        click(R.id.btPaste);
        assertEquals("Hello world", field().getText().toString());

        // With no primary clip, paste leaves the field as it is and shows a toast instead.
        clipboard.clearPrimaryClip();
        click(R.id.btPaste);
        assertEquals("No text in the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuClearsSavesAndOpensTtsSettings() throws Exception {
        start();
        // Text made only of spaces counts as no text, so the save is refused.
        field().setText("   ");
        menu(R.id.action_save_speech);
        assertTrue(screen().contains("No text to save"));
        field().setText("  Hello  ");
        menu(R.id.action_save_speech);
        // The save is written off the main thread; awaitWrites blocks until it is done before the
        // confirmation is looked for.
        AppTestSupport.awaitWrites();
        assertTrue(screen().contains("Speech saved"));
        menu(R.id.action_clear_text);
        assertEquals("", field().getText().toString());

        // With activity checks off, Robolectric records the started intent whether or not anything
        // resolves it.
        menu(R.id.action_open_tts);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // no settings screen on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity matches the intent; the
        // test expects a toast here rather than a crash.
        menu(R.id.action_open_tts);
        assertEquals("TTS settings cannot be accessed.", ShadowToast.getTextOfLatestToast());

        // only the trimmed text was stored
        navigate(R.id.nav_speeches);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        // visibleTexts writes each text as two spaces, the text and a newline, so "  Hello\n"
        // matches a row reading exactly "Hello", not the padded input.
        assertTrue(screen().contains("  Hello\n"));
    }

    @Test
    public void textSurvivesLeavingHome() {
        start();
        field().setText("Hello");
        // The text is expected to come back after a round trip through another destination in the
        // same activity.
        navigate(R.id.nav_speeches);
        navigate(R.id.nav_home);
        assertEquals("Hello", field().getText().toString());
    }

    @Test
    public void engineChecksOnResume() {
        start();
        AlertDialog noGoogle = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Google TTS engine not found", shadowOf(noGoogle).getTitle().toString());
        // The positive button is expected to open the store's market: link for the Google engine.
        noGoogle.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.google.android.tts", shadowOf(activity).getNextStartedActivity().getDataString());
        // no store app: the web page opens instead
        String web = "http://play.google.com/store/apps/details?id=com.google.android.tts";
        // This browser entry resolves only the web URL, so with checkActivities(true) the market:
        // intent fails and the web page is opened instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Pausing and resuming reruns the engine check, which shows the dialog again for the
        // second press.
        controller.pause().resume();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

        // the voice-data check (13) passes quietly; a failed check shows the toast
        activity.onActivityResult(13, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(13, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals("No TTS installed", ShadowToast.getTextOfLatestToast());

        // Google and one more engine: the several-engines dialog, once
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Google plus one other engine leads to the several-engines dialog instead of the
        // not-found one.
        DeviceTts.installEngines("com.google.android.tts", "com.other.tts");
        restart();
        AlertDialog several = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Several TTS engines", shadowOf(several).getTitle().toString());
        // Neither the resume below nor the final restart may add a dialog: this count must still
        // hold at the end.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        idle();
        several.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK stores PREF_SEVERAL_TTS_ACK in the default preferences; the restart below
        // then shows no dialog.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREF_SEVERAL_TTS_ACK", false));
        restart();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible. Only after that is the shadow
     * told the engine is ready, and idle() runs what that readiness posted.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        DeviceTts.ready(activity);
        idle();
    }

    /**
     * Shuts down in the real order, so stop happens before destroy; start() then builds a new
     * activity and overwrites controller and activity.
     */
    private void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /**
     * Runs everything queued on the paused main looper; without it, posted UI updates would not
     * have happened when an assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Robolectric passes a menu item with this id to the activity's menu handling, as a tap on the
     * options menu would.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private void navigate(int id) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(id);
        idle();
    }

    private EditText field() {
        return activity.findViewById(R.id.etSpeech);
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gathers the text of every shown TextView in the window, so checks can find a message without
     * knowing which view holds it.
     */
    private String screen() {
        StringBuilder texts = new StringBuilder();
        MainActivityStartTest.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }
}
