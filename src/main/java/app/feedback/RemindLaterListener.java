/*
 * Neutral button of RateAppDialog, reused through INSTANCE. It zeroes first_launch_timestamp and
 * launch_counter in RatingDialogs.prefsEditor, leaving never_ask and like_question as they are.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterListener implements DialogInterface.OnClickListener {
    public static final RemindLaterListener INSTANCE = new RemindLaterListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor);
            // Both puts go out in the single apply below, so they are committed together; a null
            // editor skips all three calls.
            editor.putLong("first_launch_timestamp", 0L);
            SharedPreferences.Editor editor2 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            editor2.putLong("launch_counter", 0L);
            SharedPreferences.Editor editor3 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor3);
            editor3.apply();
        }
    }
}
