/*
 * Robolectric tests that launch MainActivity through the launcher intent, move between Help
 * destinations with the NavController, click preferences, buttons and dialog buttons, then check
 * started intents, toasts and the rating preferences. The main looper is idled after every launch,
 * click and press, so navigation, dialogs and posted writes settle before asserting. Rating state
 * is written directly: due() primes the next launch and prefs() reads back what the dialogs
 * stored. getNextStartedActivity removes each intent it returns, so every click's intent is read
 * before the next click.
 */
package com.dorrovel.myspeech;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.feedback.RatingDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Help screen with its entries, links, manual and licence screens, and the rating prompt
 * that MainActivity shows from the 5th launch and 5 days after the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTts.class)
public class HelpAndRatingTest {
    /**
     * Set in device() before each test; preference and package-manager changes all go through it.
     */
    private Application app;

    @Before
    public void device() {
        // Must precede any launch, because it resets the database and view model factory the
        // activity will use.
        AppTestSupport.freshDatabase();
        // The engine package that the manual's store button is expected to name.
        DeviceTts.installEngines("com.google.android.tts");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void helpShowsEntriesAndOpensItsScreens() {
        MainActivity activity = launch();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        nav.navigate(R.id.nav_help);
        idle();
        StringBuilder texts = new StringBuilder();
        MainActivityStartTest.visibleTexts(activity.getWindow().getDecorView(), texts);
        // Printed to the test output only; no assertion depends on it.
        System.out.print("Help:\n" + texts);
        assertTrue(texts.toString().contains("User manual"));
        assertEquals("1.7.1", help(activity).findPreference("HELP_PREF_APP_VERSION").getSummary());

        click(activity, "HELP_PREF_MANUAL");
        assertEquals(R.id.nav_help_manual, nav.getCurrentDestination().getId());
        // Back to Help, so help() finds the preference fragment again for the next click.
        nav.popBackStack();
        idle();
        click(activity, "HELP_PREF_DISCLAIMER");
        assertEquals(R.id.disclaimerFragment, nav.getCurrentDestination().getId());
        nav.popBackStack();
        idle();
        click(activity, "HELP_PREF_OPEN_SOURCE");
        assertEquals(R.id.openSourceFragment, nav.getCurrentDestination().getId());

        // the button opens the licence list, which shows the notices the app ships
        activity.findViewById(R.id.btMoreLicenses).performClick();
        Intent licences = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        // Built from the captured intent, so the list shows what a real start would.
        Activity list = Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get();
        StringBuilder notices = new StringBuilder();
        MainActivityStartTest.visibleTexts(list.getWindow().getDecorView(), notices);
        assertTrue(notices.toString().contains("Material Components for Android"));
        assertTrue(notices.toString().contains("Google Mobile Ads SDK"));
    }

    @Test
    public void helpLinksOpenPagesStoreAndShare() {
        MainActivity activity = launch();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_help);
        idle();

        // share offers the app through the chooser; send feedback opens an e-mail
        Intent chooser = click(activity, "HELP_PREF_SHARE_APP");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("My Speech App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        Intent mail = click(activity, "HELP_PREF_SEND_FEEDBACK");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("My Speech App", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // from here on an intent that no app answers fails as on a device
        shadowOf(app).checkActivities(true);
        String privacy = "https://developer.example/privacy.html", site = "https://developer.example/index.html";
        // With no viewer registered the start throws, click returns null and the toast reports the
        // failure.
        assertNull(click(activity, "HELP_PREF_PRIVACY_POLICY"));
        assertEquals("The page cannot be opened.", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check cannot pass on the previous toast.
        ShadowToast.reset();
        assertNull(click(activity, "HELP_PREF_BSS_WEBSITE"));
        assertEquals("The website cannot be opened.", ShadowToast.getTextOfLatestToast());
        // answer matches the exact address, so afterwards these starts succeed and click returns
        // their intents.
        answer(privacy);
        answer(site);
        assertEquals(Uri.parse(privacy), click(activity, "HELP_PREF_PRIVACY_POLICY").getData());
        assertEquals(Uri.parse(site), click(activity, "HELP_PREF_BSS_WEBSITE").getData());

        // no store app: the web page; with a store app: the market: address
        String[][] store = {
                {"HELP_PREF_VISIT_IN_PLAY_STORE", "http://play.google.com/store/apps/details?id=com.example.myspeech",
                        "market://details?id=com.example.myspeech"},
                {"HELP_PREF_MORE_APPS", "https://play.google.com/store/apps/dev?id=DEVELOPER_ID",
                        "market://apps/dev?id=DEVELOPER_ID"}};
        for (String[] entry : store) {
            // At first only the web address resolves, so the market start fails and click returns
            // the web fallback; once the market address resolves too, the first attempt succeeds.
            answer(entry[1]);
            assertEquals(Uri.parse(entry[1]), click(activity, entry[0]).getData());
            answer(entry[2]);
            Intent market = click(activity, entry[0]);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse(entry[2]), market.getData());
        }
    }

    @Test
    public void manualOpensTtsSettingsAndEngineStore() {
        MainActivity activity = launch();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_help_manual);
        idle();

        // Before checkActivities(true), Robolectric records every start, resolved or not.
        activity.findViewById(R.id.btTts).performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btTtsAppStore).performClick();
        assertEquals(Uri.parse("market://details?id=com.google.android.tts"),
                shadowOf(activity).getNextStartedActivity().getData());

        // no settings screen: the toast; no store app: the engine's web page
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btTts).performClick();
        assertEquals("TTS settings cannot be accessed.", ShadowToast.getTextOfLatestToast());
        String web = "http://play.google.com/store/apps/details?id=com.google.android.tts";
        answer(web);
        activity.findViewById(R.id.btTtsAppStore).performClick();
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateDialogButtons() {
        due();
        MainActivity activity = launch();
        press(activity, RatingDialogs.RateAppDialog.class, DialogInterface.BUTTON_POSITIVE);
        // Positive stores never_ask and opens the store's market address for this package.
        assertTrue(prefs().getBoolean("never_ask", false));
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // due() again, since the previous press stored never_ask.
        due();
        press(launch(), RatingDialogs.RateAppDialog.class, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("never_ask", false));
        // never_ask: the next launch is not counted and shows nothing
        assertNull(dialog(launch(), RatingDialogs.RateAppDialog.class));
        // due() left 4; the prompting launch made it 5, and the never_ask launch after it left it
        // at 5.
        assertEquals(5L, prefs().getLong("launch_counter", 0));

        due();
        press(launch(), RatingDialogs.RateAppDialog.class, DialogInterface.BUTTON_NEUTRAL);
        // Neutral zeroes the counter and first-launch time without declining, so counting starts
        // over.
        assertEquals(0L, prefs().getLong("launch_counter", -1));
        assertEquals(0L, prefs().getLong("first_launch_timestamp", -1));
        assertFalse(prefs().getBoolean("never_ask", false));
    }

    @Test
    public void likeDialogLeadsToRatingOrFeedback() {
        due();
        // like_question makes the like dialog come first in place of the rate dialog.
        prefs().edit().putBoolean("like_question", true).commit();
        MainActivity activity = launch();
        assertNull(dialog(activity, RatingDialogs.RateAppDialog.class));
        press(activity, RatingDialogs.LikeThisAppDialog.class, DialogInterface.BUTTON_POSITIVE);
        // Positive on the like dialog opens the rate dialog in the same activity.
        assertNotNull(dialog(activity, RatingDialogs.RateAppDialog.class));

        due();
        activity = launch();
        press(activity, RatingDialogs.LikeThisAppDialog.class, DialogInterface.BUTTON_NEGATIVE);
        // Negative on like leads to the feedback dialog; positive there stores gave_feedback,
        // restarts counting and opens a mail intent.
        press(activity, RatingDialogs.FeedbackDialog.class, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("gave_feedback", false));
        assertEquals(0L, prefs().getLong("launch_counter", -1));
        assertEquals(0L, prefs().getLong("first_launch_timestamp", -1));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("My Speech App", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        due();
        activity = launch();
        press(activity, RatingDialogs.LikeThisAppDialog.class, DialogInterface.BUTTON_NEGATIVE);
        press(activity, RatingDialogs.FeedbackDialog.class, DialogInterface.BUTTON_NEGATIVE);
        // Declining both dialogs stores never_ask.
        assertTrue(prefs().getBoolean("never_ask", false));
    }

    @Test
    public void promptWaitsForFiveLaunchesAndFiveDays() {
        // The first launch stores its time and a count of 1.
        assertNull(dialog(launch(), RatingDialogs.RateAppDialog.class));
        long first = prefs().getLong("first_launch_timestamp", 0);
        assertTrue(first > 0);
        assertEquals(1L, prefs().getLong("launch_counter", 0));

        // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
        long fiveDays = 5L * 24 * 60 * 60 * 1000;
        // 4th launch, 5 days past: nothing
        prefs().edit().putLong("launch_counter", 3).putLong("first_launch_timestamp", first - fiveDays).commit();
        assertNull(dialog(launch(), RatingDialogs.RateAppDialog.class));
        // 5th launch, not yet 5 days: nothing, and the first-launch time is kept
        prefs().edit().putLong("launch_counter", 4).putLong("first_launch_timestamp", first - fiveDays + 60000).commit();
        assertNull(dialog(launch(), RatingDialogs.RateAppDialog.class));
        assertEquals(first - fiveDays + 60000, prefs().getLong("first_launch_timestamp", 0));
        // 5th launch, 5 days past: the rate dialog
        prefs().edit().putLong("launch_counter", 4).putLong("first_launch_timestamp", first - fiveDays).commit();
        assertNotNull(dialog(launch(), RatingDialogs.RateAppDialog.class));
    }

    private MainActivity launch() {
        // The launcher intent comes from the manifest, so MainActivity must be its launcher
        // activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() creates, starts, resumes and shows the activity; idle() then runs what it
        // posted, such as showing dialogs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name is the package name plus .apprating.
        return app.getSharedPreferences(app.getPackageName() + ".apprating", 0);
    }

    /** The 5th launch comes next, long after the first, and the prompt is not declined. */
    private void due() {
        // Time 1 ms after the epoch; commit() writes synchronously so the next launch reads these
        // values.
        prefs().edit().putLong("launch_counter", 4).putLong("first_launch_timestamp", 1).putBoolean("never_ask", false).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceFragmentCompat help(MainActivity activity) {
        // The nav host's primary navigation fragment is the current destination; the cast fails
        // unless a preference screen is showing.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks a Help entry; returns the activity it started, if any. */
    private static Intent click(MainActivity activity, String key) {
        // findPreference returns null for an unknown key, and the click then throws.
        help(activity).findPreference(key).performClick();
        idle();
        // Null when the click started nothing, for example when it showed a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets an app on the device answer the VIEW intent for the address. */
    private static void answer(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer." + Uri.parse(address).getScheme();
        info.activityInfo.name = info.activityInfo.packageName + ".View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    /** The showing rating dialog of the given kind, or null. */
    private static AlertDialog dialog(MainActivity activity, Class<? extends DialogFragment> kind) {
        // Only fragments of the activity's own manager are searched, so the rating dialogs must be
        // added there.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A dismissed dialog that is still listed does not count.
            if (kind.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (AlertDialog) ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    private static void press(MainActivity activity, Class<? extends DialogFragment> kind, int button) {
        // With no matching dialog, dialog() returns null and the test fails here with a
        // NullPointerException.
        dialog(activity, kind).getButton(button).performClick();
        idle();
    }
}
