/*
 * Inflates the help-manual layout, checks that each of its nine expected views exists, and wraps
 * them in a ScrollLayoutBinding whose root ScrollView becomes the fragment's view. Two buttons get
 * listeners built from this fragment, OpenTtsSettingsListener and OpenTtsMarketListener; if any
 * view is absent, creation stops with an exception naming it.
 */
package com.dorrovel.myspeech.ui.help.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.speech.binding.ScrollLayoutBinding;
import app.ui.help.tts.OpenTtsMarketListener;
import app.ui.help.tts.OpenTtsSettingsListener;

import androidx.fragment.app.Fragment;

import com.dorrovel.myspeech.R;

public class HelpManualFragment extends Fragment {

    /**
     * Set only after every lookup in onCreateView succeeds, so it stays null until then and is
     * replaced each time a new view is created.
     */
    public ScrollLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the root's layout parameters resolve.
        View view = inflater.inflate(R.layout.fragment_help_manual, container, false);

        // Look up every view of the layout; the id of the first missing one is reported
        int missingId = R.id.btTts;
        // missingId is updated just before each lookup, so when a lookup returns null it still
        // holds that view's id; if tvFaq_Q1 is absent, missingId is R.id.tvFaq_Q1 and control
        // falls through to the throw.
        Button ttsButton = (Button) view.findViewById(R.id.btTts);
        if (ttsButton != null) {
            missingId = R.id.btTtsAppStore;
            Button ttsAppStoreButton = (Button) view.findViewById(R.id.btTtsAppStore);
            if (ttsAppStoreButton != null) {
                missingId = R.id.tvFaq_A1;
                TextView faqAnswer1 = (TextView) view.findViewById(R.id.tvFaq_A1);
                if (faqAnswer1 != null) {
                    missingId = R.id.tvFaq_A2;
                    TextView faqAnswer2 = (TextView) view.findViewById(R.id.tvFaq_A2);
                    if (faqAnswer2 != null) {
                        missingId = R.id.tvFaq_Q1;
                        TextView faqQuestion1 = (TextView) view.findViewById(R.id.tvFaq_Q1);
                        if (faqQuestion1 != null) {
                            missingId = R.id.tvFaq_Q2;
                            TextView faqQuestion2 = (TextView) view.findViewById(R.id.tvFaq_Q2);
                            if (faqQuestion2 != null) {
                                missingId = R.id.tvFaqTitle;
                                TextView faqTitle = (TextView) view.findViewById(R.id.tvFaqTitle);
                                if (faqTitle != null) {
                                    missingId = R.id.tvHelp1;
                                    TextView help1 = (TextView) view.findViewById(R.id.tvHelp1);
                                    if (help1 != null) {
                                        missingId = R.id.tvHelp2;
                                        TextView help2 = (TextView) view.findViewById(R.id.tvHelp2);
                                        if (help2 != null) {
                                            // The root is cast to ScrollView, so the layout's
                                            // top-level element must be a ScrollView or this
                                            // throws ClassCastException.
                                            binding = new ScrollLayoutBinding((ScrollView) view, ttsButton, ttsAppStoreButton,
                                                    faqAnswer1, faqAnswer2, faqQuestion1, faqQuestion2, faqTitle, help1, help2);

                                            // The settings listener goes on the local button and
                                            // the market listener on binding.secondButton; both
                                            // keep a reference to this fragment.
                                            ttsButton.setOnClickListener(new OpenTtsSettingsListener(HelpManualFragment.this));
                                            binding.secondButton.setOnClickListener(new OpenTtsMarketListener(HelpManualFragment.this));

                                            return binding.scrollView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
