/*
 * Launches MainActivity the way the launcher would, with the package's launch intent, marks the
 * DeviceTts engine ready and idles the main looper. It then prints the toolbar title, both
 * spinners and every visible text before asserting the parts of the Home screen. The static
 * helpers items and visibleTexts also serve HomeScreenTest for reading spinners and window text.
 */
package com.dorrovel.myspeech;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, as the README's start command runs it: MainActivity launched through the
 * manifest's launcher intent, the engine reported ready, and what the screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTts.class)
public class MainActivityStartTest {

    @Before
    public void device() {
        DeviceTts.offerVoices();
        DeviceTts.installEngines("com.google.android.tts");
    }

    @Test
    public void startsOnHomeScreen() {
        // The intent comes from the manifest's MAIN/LAUNCHER entry, so the activity starts with
        // the same intent a launcher tap would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        DeviceTts.ready(activity);
        ShadowLooper.idleMainLooper();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The printed lines are for reading the start in the test output; the asserts below do the
        // checking.
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Languages: " + items(activity.languageSpinner));
        System.out.println("Voices: " + items(activity.voiceSpinner));
        StringBuilder texts = new StringBuilder();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.print("Visible texts:\n" + texts);

        assertEquals("Home", toolbar.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.etSpeech));
        assertTrue(activity.findViewById(R.id.fab).isShown());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(5, drawer.size());
        assertEquals("Settings", drawer.findItem(R.id.nav_settings).getTitle().toString());
        assertNotNull(activity.findViewById(R.id.adView));
    }

    static String items(Spinner spinner) {
        StringBuilder list = new StringBuilder();
        // The adapter is checked on every pass, so a spinner with no adapter gives "[]" instead of
        // throwing.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            list.append(i == 0 ? "" : ", ").append(spinner.getAdapter().getItem(i));
        }
        // isShown is false when the spinner or any parent is not visible, so a single hidden entry
        // prints as "[x] (hidden)".
        return "[" + list + "]" + (spinner.isShown() ? "" : " (hidden)");
    }

    static void visibleTexts(View view, StringBuilder texts) {
        // A view that is not shown is skipped with its whole subtree, since none of its children
        // can be shown either.
        if (!view.isShown()) return;
        // Empty texts are left out; the rest are appended depth-first, each as two spaces, the
        // text and a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
