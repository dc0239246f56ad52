package app.speech.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import b.m.b.l;

import com.dorrovel.myspeech.R;

public class SeveralTtsDialogFragment extends l {

    public SeveralTtsEnginesListener listener;

    public interface SeveralTtsEnginesListener {
        void onOkClicked();
    }

    @Override
    public Dialog J0(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(h());
        builder.setTitle(E(R.string.szSeveralTtsTitle));
        builder.setMessage(E(R.string.szSeveralTtsMessage));
        builder.setPositiveButton(E(R.string.szOk), new SeveralTtsOkClickListener(this));

        return builder.create();
    }

    @Override
    public void M(Context context) {
        super.M(context);
        // The host activity must implement SeveralTtsEnginesListener, because listener is assigned
        // here before any click can use it.
        try {
            this.listener = (SeveralTtsEnginesListener) context;
        } catch (ClassCastException e) {
            // The ClassCastException is rethrown with the context named, so a wrong host shows up
            // as soon as the dialog attaches.
            throw new ClassCastException(context.toString()
                    + "must impl SeveralTtsEnginesListener interface in host activity");
        }
    }
}
