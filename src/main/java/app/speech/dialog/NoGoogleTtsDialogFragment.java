package app.speech.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import b.m.b.l;

import com.dorrovel.myspeech.R;

public class NoGoogleTtsDialogFragment extends l {

    public final static int requestCode = 0;

    @Override
    public Dialog J0(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(h());
        builder.setTitle(E(R.string.szNoGoogleTts));
        builder.setMessage(E(R.string.szSuggestGoogleTtsInstall));
        // The TTS package name is handed on so the store page opened is the one for that engine.
        builder.setPositiveButton(E(R.string.szShowMe), new GooglePlayClickListener(this, "com.google.android.tts"));
        // The negative button uses the shared listener, which only cancels the dialog.
        builder.setNegativeButton(E(R.string.szCancel), DismissClickListener.INSTANCE);

        return builder.create();
    }
}
