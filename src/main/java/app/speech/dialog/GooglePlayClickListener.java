/*
 * Opens the store listing for a given package when the dialog's button is clicked. It tries the
 * store app's market scheme first and, if no app handles it, falls back to the store's web page.
 */
package app.speech.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import java.util.Objects;

public final class GooglePlayClickListener implements DialogInterface.OnClickListener {
    private final NoGoogleTtsDialogFragment host;
    private final String packageName;

    public GooglePlayClickListener(NoGoogleTtsDialogFragment fragment, String packageName) {
        this.host = fragment;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String packageName = this.packageName;
        // Fails fast with a NullPointerException if the listener was built without a host
        // fragment.
        Objects.requireNonNull(host);

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT starts it in its own task instead of the caller's.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            host.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // no store app available, fall back to the web page
            host.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }
}
