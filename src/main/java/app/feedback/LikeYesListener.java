/*
 * Handles the positive answer of LikeThisAppDialog. It marks like_question as answered in the
 * editor shared through RatingDialogs, then shows RateAppDialog under the tag likeDialog.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class LikeYesListener implements DialogInterface.OnClickListener {
    public final RatingDialogs.LikeThisAppDialog fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A null prefsEditor skips the write, yet the rating dialog is still shown.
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
        new RatingDialogs.RateAppDialog().show(owner.getFragmentManager(), "likeDialog");
    }

    public LikeYesListener(RatingDialogs.LikeThisAppDialog fragment) {
        this.fragment = fragment;
    }
}
