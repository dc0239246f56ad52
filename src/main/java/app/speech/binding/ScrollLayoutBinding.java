/*
 * Keeps references to a scroll view and two buttons of a scrolling layout. The constructor also
 * takes seven text views but stores only the scroll view and the two buttons, so only those three
 * can be reached through this object.
 */
package app.speech.binding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollLayoutBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final ScrollView scrollView;

    public ScrollLayoutBinding(ScrollView view, Button firstButton, Button secondButton,
                               TextView firstTextView, TextView secondTextView, TextView thirdTextView,
                               TextView fourthTextView, TextView fifthTextView, TextView sixthTextView,
                               TextView seventhTextView) {
        this.scrollView = view;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
