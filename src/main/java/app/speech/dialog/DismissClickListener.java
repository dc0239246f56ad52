/*
 * Shared stateless button handler that cancels whichever dialog was clicked, so one instance can
 * serve every dialog.
 */
package app.speech.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
