/*
 * Handles Rate now in RateAppDialog. It sets never_ask to true in the editor shared through
 * RatingDialogs and applies it. It then passes the fragment's context and the app's own package
 * name to FeedbackUtils.rateApp.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.util.FeedbackUtils;

public final class RateNowListener implements DialogInterface.OnClickListener {
    public final RatingDialogs.RateAppDialog fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The preference write is skipped when the editor is null, but rateApp is still called.
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor);
            editor.putBoolean("never_ask", true);
            SharedPreferences.Editor editor2 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            editor2.apply();
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        FeedbackUtils.rateApp(owner.requireContext(), owner.requireContext().getPackageName());
    }

    public RateNowListener(RatingDialogs.RateAppDialog fragment) {
        this.fragment = fragment;
    }
}
