package app.speech.dialog;

import android.content.DialogInterface;

public final class SeveralTtsOkClickListener implements DialogInterface.OnClickListener {
    private final SeveralTtsDialogFragment fragment;

    /**
     * Ctor
     *
     * @param fragment The enclosing SeveralTtsDialogFragment whose methods should be called on click
     */
    public SeveralTtsOkClickListener(SeveralTtsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The listener is read at click time, so this uses whatever M assigned. If M never ran, it
        // is null and onOkClicked throws.
        SeveralTtsDialogFragment.SeveralTtsEnginesListener listener = this.fragment.listener;

        listener.onOkClicked();
    }
}
