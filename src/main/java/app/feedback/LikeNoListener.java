/*
 * Handles the negative answer of LikeThisAppDialog. It marks like_question as answered in the
 * editor shared through RatingDialogs, then shows FeedbackDialog under the tag feedbackDialog
 * instead of the rating prompt.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class LikeNoListener implements DialogInterface.OnClickListener {
    public final RatingDialogs.LikeThisAppDialog fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // When prefsEditor is null the answer is not saved, but the feedback dialog still opens.
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor);
            editor.putBoolean("like_question", true);
            SharedPreferences.Editor editor2 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            editor2.apply();
        }
        // The owner fragment's manager hosts the new dialog, so the owner must still be attached
        // at click time.
        new RatingDialogs.FeedbackDialog().show(owner.getFragmentManager(), "feedbackDialog");
    }

    public LikeNoListener(RatingDialogs.LikeThisAppDialog fragment) {
        this.fragment = fragment;
    }
}
