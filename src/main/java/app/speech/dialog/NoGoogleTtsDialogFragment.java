/*
 * Builds an alert telling the user that the Google text-to-speech engine is missing and offering
 * to install it.
 */
package app.speech.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dorrovel.myspeech.R;

public class NoGoogleTtsDialogFragment extends DialogFragment {

    public final static int requestCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.szNoGoogleTts));
        builder.setMessage(getString(R.string.szSuggestGoogleTtsInstall));
        // The positive button opens the store listing for the com.google.android.tts package; the
        // negative button only cancels, through the shared DismissClickListener.
        builder.setPositiveButton(getString(R.string.szShowMe), new GooglePlayClickListener(this, "com.google.android.tts"));
        builder.setNegativeButton(getString(R.string.szCancel), DismissClickListener.INSTANCE);

        return builder.create();
    }
}
