/*
 * Wraps the inflated open-source screen so callers reach its root ScrollView through one field.
 */
package app.core.views.binding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public final class FragmentOpenSourceBinding {

    /**
     * Final and set once in the constructor, so it stays the ScrollView passed in.
     */
    public final ScrollView root;

    /**
     * Only the ScrollView is kept. The button and the seven TextViews are accepted but cannot be
     * reached through this binding.
     */
    public FragmentOpenSourceBinding(ScrollView view, Button btMoreLicenses,
                                     TextView tvCopyRightLic1, TextView tvCopyRightLic2,
                                     TextView tvHeaderLic1, TextView tvHeaderLic2,
                                     TextView tvHeaderLicenses, TextView tvTextLic1,
                                     TextView tvTextLic2) {
        this.root = view;
    }
}
