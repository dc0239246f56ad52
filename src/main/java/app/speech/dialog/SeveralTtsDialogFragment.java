/*
 * Shows an alert about several text-to-speech engines being present, with a single OK button. That
 * button calls back into the host activity through SeveralTtsEnginesListener.
 */
package app.speech.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dorrovel.myspeech.R;

public class SeveralTtsDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, which runs before onCreateDialog, so the OK button's handler finds it
     * filled in.
     */
    public SeveralTtsEnginesListener listener;

    public interface SeveralTtsEnginesListener {
        void onOkClicked();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.szSeveralTtsTitle));
        builder.setMessage(getString(R.string.szSeveralTtsMessage));
        builder.setPositiveButton(getString(R.string.szOk), new SeveralTtsOkClickListener(this));

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement SeveralTtsEnginesListener; otherwise attaching fails
            // with a ClassCastException that names the context.
            this.listener = (SeveralTtsEnginesListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must impl SeveralTtsEnginesListener interface in host activity");
        }
    }
}
