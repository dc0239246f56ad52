/*
 * Stateless handler reused through INSTANCE for RateAppDialog's No thanks button. It sets
 * never_ask to true via RatingDialogs.prefsEditor and applies it; with a null editor the click
 * changes nothing.
 */
package app.feedback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class NoThanksListener implements DialogInterface.OnClickListener {
    public static final NoThanksListener INSTANCE = new NoThanksListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (RatingDialogs.prefsEditor != null) {
            SharedPreferences.Editor editor = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor);
            editor.putBoolean("never_ask", true);
            SharedPreferences.Editor editor2 = RatingDialogs.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            editor2.apply();
        }
    }
}
