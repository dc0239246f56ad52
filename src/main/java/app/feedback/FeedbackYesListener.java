/*
 * Handles the Yes button of FeedbackDialog. It records gave_feedback in the preferences editor
 * shared through RatingDialogs, then zeroes the launch timestamp and launch counter. Finally it
 * calls FeedbackUtils.sendFeedback with the hosting activity and RatingDialogs.tag. If the editor
 * is still null, nothing is written, but feedback is sent anyway.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.util.FeedbackUtils;

public final class FeedbackYesListener implements DialogInterface.OnClickListener {
    public final RatingDialogs.FeedbackDialog fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment owner = this.fragment;
        // The fragment must be non-null; a null one throws here before any preference is written.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor);
            editor.putBoolean("gave_feedback", true);
            SharedPreferences.Editor editor2 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            // apply commits only the flag here; the counter reset below is a separate batch with
            // its own apply.
            editor2.apply();
        }
        // Restart the rating reminder cycle
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor3 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor3);
            // These are the same zero values RemindLaterListener writes, so both buttons leave the
            // reminder bookkeeping in the same state.
            editor3.putLong("first_launch_timestamp", 0L);
            SharedPreferences.Editor editor4 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor4);
            editor4.putLong("launch_counter", 0L);
            SharedPreferences.Editor editor5 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor5);
            editor5.apply();
        }
        FeedbackUtils.sendFeedback(owner.getActivity(), RatingDialogs.tag);
    }

    public FeedbackYesListener(RatingDialogs.FeedbackDialog fragment) {
        this.fragment = fragment;
    }
}
