/*
 * Dialog for editing one speech: onCreateDialog fills an EditText from the arguments bundle and
 * hands OK and Cancel to listener objects built with this fragment, the OK one also receiving the
 * id. The host activity must implement EditSpeechListener, which onAttach checks before the dialog
 * exists.
 */
package app.speech.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dorrovel.myspeech.R;

public class EditSpeechFragment extends DialogFragment {

    /**
     * Set in onAttach to the host activity.
     */
    public EditSpeechListener listener;
    public InputMethodManager inputMethodManager;

    public interface EditSpeechListener {
        void onSpeechSaved(DialogFragment dialog, String speech, int id);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Callers must set arguments with id and speech; a null bundle throws here, and a missing
        // id reads as 0.
        int id = getArguments().getInt("id");
        // Null parent, because AlertDialog places the view itself through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_speech, null);
        EditText editText = view.findViewById(R.id.etNewSpeech);
        editText.setText(getArguments().getString("speech"));
        // The keyboard opens with the dialog; both buttons toggle it off again.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.szEditSpeech));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.szOk), new AddSpeechClickListener(this, id));
        builder.setNegativeButton(getString(R.string.szCancel), new CancelClickListener(this));

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (EditSpeechListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the context's name so the failing host can be identified.
            throw new ClassCastException(context.toString()
                    + " must impl EditSpeechListener interface in host activity");
        }
    }
}
