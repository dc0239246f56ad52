/*
 * Appends the clipboard's first item, as text, to the home screen's input on click. When the
 * clipboard holds no clip, it shows a short toast instead.
 */
package app.ui.home.listeners;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.dorrovel.myspeech.R;
import com.dorrovel.myspeech.ui.home.HomeFragment;

import java.util.Objects;

public final class PasteClipboardListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final ClipboardManager clipboard;

    public PasteClipboardListener(HomeFragment fragment, ClipboardManager clipboard) {
        this.fragment = fragment;
        this.clipboard = clipboard;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        try {
            // getPrimaryClip returns null when the clipboard is empty, and the
            // NullPointerException is caught below; coerceToText turns non-text items such as URIs
            // or intents into text.
            String text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(fragment.requireContext()).toString();
            // append adds the text at the end, so existing input is kept rather than replaced.
            fragment.binding.input.append(text);
        } catch (NullPointerException e) {
            // the clipboard holds no clip
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.no_text_clipboard), Toast.LENGTH_SHORT).show();
        }
    }
}
