/*
 * Each test starts with a fresh database, offered voices and the Google engine installed. launch()
 * then builds the activity, marks the engine ready and keeps its NavController. Speeches are
 * seeded through the activity's view model, and awaitWrites blocks until each background write
 * finishes. Screens are opened by navigating and reading the shown fragment's RecyclerView. Rows
 * are compared as "number text" strings taken from bound view holders, with the main looper idled
 * first so list updates have reached the adapter.
 */
package com.dorrovel.myspeech;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovel.myspeech.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.speech.dao.SpeechDao;
import app.speech.model.Speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Saved and Favourites lists as MainActivity hosts them (rows, play, star, the long-press
 * row menu, the Settings switch), speeches kept across a restart, and the database's answers for
 * an unknown row and an empty table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTts.class)
public class SpeechListsTest {
    /**
     * These are replaced by launch(); after a relaunch, older references point at the destroyed
     * activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    NavController nav;

    @Before
    public void start() {
        AppTestSupport.freshDatabase();
        DeviceTts.offerVoices();
        DeviceTts.installEngines("com.google.android.tts");
        launch();
    }

    @Test
    public void savedShowsNonFavouritesOrFavouritesBySetting() throws Exception {
        seed("one", false);
        seed("two", true);
        seed("three", false);
        // The number shown is the row id, not the position: the favourite "two" has id 2 and is
        // left out, so "three" shows 3.
        assertEquals(List.of("1 one", "3 three"), rows(open(R.id.nav_speeches)));

        // The Settings switch, tapped on its row, is read when Saved opens next.
        nav.navigate(R.id.nav_settings);
        idle();
        ((RecyclerView) current().getView().findViewById(androidx.preference.R.id.recycler_view)).getChildAt(0).performClick();
        idle();
        // The first row of the preference list is the switch; tapping it must turn
        // KEY_PREF_SHOW_FAV_IN_SAVED on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("KEY_PREF_SHOW_FAV_IN_SAVED", false));
        // With the switch on, Saved lists only favourites, the reverse of before.
        assertEquals(List.of("2 two"), rows(open(R.id.nav_speeches)));
    }

    @Test
    public void playAndStarMoveRowsBetweenLists() throws Exception {
        seed("one", false);
        seed("two", true);
        RecyclerView saved = open(R.id.nav_speeches);
        row(saved, 0).findViewById(R.id.ibPlay).performClick();
        assertEquals("one", DeviceTts.of(activity).getLastSpokenText());
        // Starring writes in the background; after awaitWrites the row has left Saved, even though
        // this list was opened before the change.
        row(saved, 0).findViewById(R.id.ivFav).performClick();
        AppTestSupport.awaitWrites();
        assertEquals(List.of(), rows(saved));

        RecyclerView favourites = open(R.id.nav_favourites);
        // Favourites are ordered by id as well, so "one" (id 1) comes before "two" after being
        // starred.
        assertEquals(List.of("1 one", "2 two"), rows(favourites));
        row(favourites, 1).findViewById(R.id.ibPlay).performClick();
        assertEquals("two", DeviceTts.of(activity).getLastSpokenText());
        // Unstarring moves "one" back, and Saved picks it up again in the last check.
        row(favourites, 0).findViewById(R.id.ivFav).performClick();
        AppTestSupport.awaitWrites();
        assertEquals(List.of("2 two"), rows(favourites));
        assertEquals(List.of("1 one"), rows(open(R.id.nav_speeches)));
    }

    @Test
    public void savedRowMenu() throws Exception {
        rowMenu(R.id.nav_speeches, false);
    }

    /** The same actions from contextmenu_favourites; the copy shows here, so it is a favourite. */
    @Test
    public void favouritesRowMenu() throws Exception {
        rowMenu(R.id.nav_favourites, true);
    }

    @Test
    public void speechesPersistAcrossRestart() throws Exception {
        // The save goes straight through the fragment's options handler with a RoboMenuItem
        // instead of a toolbar tap.
        HomeFragment home = (HomeFragment) current();
        home.speechEditText.setText("kept");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_speech));
        AppTestSupport.awaitWrites();

        // A new process: the activity gone, the database instance closed and forgotten.
        controller.pause().stop().destroy();
        AppTestSupport.freshDatabase();
        launch();
        // Speech.db must exist on disk, and the row comes back after the database instance was
        // dropped.
        assertTrue(activity.getDatabasePath("Speech.db").exists());
        assertEquals(List.of("1 kept"), rows(open(R.id.nav_speeches)));
    }

    @Test
    public void unknownRowAndEmptyTable() throws Exception {
        SpeechDao dao = activity.viewModel.dao;
        // The adapters take the lists as they come: an empty table gives empty lists, not null.
        assertEquals(List.of(), observed(dao.getNonFavorites()));
        assertEquals(List.of(), observed(dao.getFavorites()));

        seed("one", false);
        // Id 2 does not exist: getById gives null, and toggling or deleting it is expected to
        // leave row 1 untouched.
        assertNull(dao.getById(2));
        dao.toggleFavorite(2);
        dao.deleteById(2);
        List<Speech> left = observed(dao.getNonFavorites());
        assertEquals(1, left.size());
        assertEquals("one", left.get(0).speech);
        assertEquals(List.of(), observed(dao.getFavorites()));
    }

    /** Duplicate, edit (OK, then Cancel), delete and copy to Home on one list's rows. */
    void rowMenu(int screen, boolean favourite) throws Exception {
        seed("hello", favourite);
        RecyclerView list = open(screen);
        // Copypaste adds a duplicate with the next id, 2, to the same list, keeping its favourite
        // state.
        pick(list, 0, R.id.context_menu_copypaste);
        AppTestSupport.awaitWrites();
        assertEquals(List.of("1 hello", "2 hello"), rows(list));

        // Edit opens a dialog whose field is filled with the row's current text.
        pick(list, 1, R.id.context_menu_edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.etNewSpeech);
        assertEquals("hello", field.getText().toString());
        field.setText("edited");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.awaitWrites();
        assertEquals(List.of("1 hello", "2 edited"), rows(list));

        pick(list, 1, R.id.context_menu_edit);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etNewSpeech)).setText("dropped");
        // Cancel throws away the typed "dropped"; the row keeps "edited".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.awaitWrites();
        assertEquals(List.of("1 hello", "2 edited"), rows(list));

        // Deleting position 0 removes id 1, leaving "2 edited" as the first row.
        pick(list, 0, R.id.context_menu_delete);
        AppTestSupport.awaitWrites();
        assertEquals(List.of("2 edited"), rows(list));

        pick(list, 0, R.id.context_menu_copy_home);
        // Copy to Home switches the destination, and the field is expected to hold two newlines
        // followed by the row's text.
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertEquals("\n\nedited", ((EditText) activity.findViewById(R.id.etSpeech)).getText().toString());
        // Leaving the app and coming back keeps the passed text once.
        controller.pause().resume().pause().resume();
        assertEquals("\n\nedited", ((EditText) activity.findViewById(R.id.etSpeech)).getText().toString());
    }

    /**
     * idle() runs the work posted once the engine is ready, before the NavController is fetched
     * from nav_host_fragment.
     */
    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        DeviceTts.ready(activity);
        idle();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** Stores a speech as the app does; one at a time, so row ids follow the order. */
    void seed(String text, boolean favourite) throws Exception {
        activity.viewModel.insertAsync(new Speech(text, favourite));
        AppTestSupport.awaitWrites();
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the destination
     * currently on screen.
     */
    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    RecyclerView open(int screen) {
        nav.navigate(screen);
        idle();
        return current().getView().findViewById(R.id.list);
    }

    /** Long-presses a row and taps the entry with the given id in the popup it shows. */
    void pick(RecyclerView list, int position, int itemId) {
        // The long press is expected to show a popup whose list entries are the row menu's
        // MenuItems.
        row(list, position).performLongClick();
        idle();
        ListView popup = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getCount(); i++) {
            // Every entry is checked; performItemClick with a null view passes i as both position
            // and id.
            if (((MenuItem) popup.getItemAtPosition(i)).getItemId() == itemId) popup.performItemClick(null, i, i);
        }
        idle();
    }

    /**
     * A row's view holder is found only once it has been laid out, hence the idle first.
     */
    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows as shown: number and text. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.item_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.content)).getText());
        }
        return rows;
    }

    /**
     * observeForever delivers the current value once one is set, and idling lets later values
     * arrive; the last value received is returned.
     */
    static <T> T observed(LiveData<T> live) {
        List<T> values = new ArrayList<>();
        live.observeForever(values::add);
        idle();
        return values.get(values.size() - 1);
    }

    /**
     * The same as HomeScreenTest.idle, static so the static row helpers can call it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
