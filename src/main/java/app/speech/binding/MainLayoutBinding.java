/*
 * Groups the main screen's root layout, two image buttons, the text input, the floating action
 * button and the status text as final public fields. The constructor sets them once and nothing
 * reassigns them, so callers reach each view through this object.
 */
package app.speech.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainLayoutBinding {

    /**
     * Top container of the layout; the other fields are the views handed to the constructor
     * alongside it.
     */
    public final ConstraintLayout rootView;
    public final ImageButton playButton;
    public final ImageButton menuButton;

    public final EditText input;

    public final FloatingActionButton floatingButton;

    public final TextView statusText;

    // the third image button is accepted but not kept
    public MainLayoutBinding(ConstraintLayout view,
                              ImageButton b1,
                              ImageButton b2,
                              ImageButton b3,
                              EditText t1,
                              FloatingActionButton button,
                              TextView t2
    ) {
        rootView = view;
        playButton = b1;
        menuButton = b2;
        input = t1;
        floatingButton = button;
        statusText = t2;
    }
}
