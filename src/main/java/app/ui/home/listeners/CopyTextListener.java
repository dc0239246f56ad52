/*
 * Copies the home screen's input text to the system clipboard on click and confirms with a short
 * toast. Nothing happens when the input is empty.
 */
package app.ui.home.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.home.HomeFragment;

public final class CopyTextListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final ClipboardManager clipboard;

    public CopyTextListener(HomeFragment fragment, ClipboardManager clipboard) {
        this.fragment = fragment;
        this.clipboard = clipboard;
    }

    @Override
    public final void onClick(View view) {
        Editable characters = fragment.binding.input.getText();
        // An empty input leaves the clipboard unchanged and shows no toast.
        if (characters.length() > 0) {
            // The current Editable is wrapped as a plain-text clip, which replaces whatever the
            // primary clip was.
            ClipData myTextForClipboard = ClipData.newPlainText("", characters);
            clipboard.setPrimaryClip(myTextForClipboard);
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
        }
    }
}
