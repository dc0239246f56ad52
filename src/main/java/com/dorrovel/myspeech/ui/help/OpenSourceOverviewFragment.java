/*
 * Shows a scrolling page of licence text with a button that opens the Play services open-source
 * licence list. onCreateView inflates the layout and looks up each required view in a fixed order.
 * Only when all are found does it build the binding, wire the button and return the root. If any
 * lookup returns null, it throws with the resource name of the first missing id.
 */
package com.dorrovel.myspeech.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.views.binding.FragmentOpenSourceBinding;

import androidx.fragment.app.Fragment;

import com.dorrovel.myspeech.R;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

/**
 Display details about the open source licenses.
 Provide the option to display the licenses of the individual libraries and components by using the official license displayer provided via play services library.
 */
@SuppressWarnings("ConstantConditions")
public final class OpenSourceOverviewFragment extends Fragment {

    /**
     * Assigned only on the success path of onCreateView; if a view is missing it stays at its
     * earlier value.
     */
    public FragmentOpenSourceBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentLayout = inflater.inflate(R.layout.fragment_open_source, container, false);

        // Bind every required view of the layout; the id of the first missing one is reported
        int missingId = R.id.btMoreLicenses;
        // missingId is set just before each lookup, so at any failure it names that view. For
        // example, if tvHeaderLic1 is absent, the chain stops after setting R.id.tvHeaderLic1, and
        // that is what the error reports.
        Button btMoreLicenses = fragmentLayout.findViewById(R.id.btMoreLicenses);
        if (btMoreLicenses != null) {
            missingId = R.id.tvCopyRightLic1;
            TextView tvCopyRightLic1 = fragmentLayout.findViewById(R.id.tvCopyRightLic1);
            if (tvCopyRightLic1 != null) {
                missingId = R.id.tvCopyRightLic2;
                TextView tvCopyRightLic2 = fragmentLayout.findViewById(R.id.tvCopyRightLic2);
                if (tvCopyRightLic2 != null) {
                    missingId = R.id.tvHeaderLic1;
                    TextView tvHeaderLic1 = fragmentLayout.findViewById(R.id.tvHeaderLic1);
                    if (tvHeaderLic1 != null) {
                        missingId = R.id.tvHeaderLic2;
                        TextView tvHeaderLic2 = fragmentLayout.findViewById(R.id.tvHeaderLic2);
                        if (tvHeaderLic2 != null) {
                            missingId = R.id.tvHeaderLicenses;
                            TextView tvHeaderLicenses = fragmentLayout.findViewById(R.id.tvHeaderLicenses);
                            if (tvHeaderLicenses != null) {
                                missingId = R.id.tvTextLic1;
                                TextView tvTextLic1 = fragmentLayout.findViewById(R.id.tvTextLic1);
                                if (tvTextLic1 != null) {
                                    missingId = R.id.tvTextLic2;
                                    TextView tvTextLic2 = fragmentLayout.findViewById(R.id.tvTextLic2);
                                    if (tvTextLic2 != null) {
                                        // The layout root is cast to ScrollView, so changing the
                                        // root element of the layout would raise
                                        // ClassCastException here.
                                        this.binding = new FragmentOpenSourceBinding((ScrollView) fragmentLayout,
                                                btMoreLicenses, tvCopyRightLic1, tvCopyRightLic2, tvHeaderLic1,
                                                tvHeaderLic2, tvHeaderLicenses, tvTextLic1, tvTextLic2);

                                        /*
                                         Set up the link to the more licenses button.
                                         */
                                        btMoreLicenses.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View v) {
                                                // getContext is non-null while the fragment is
                                                // attached, which holds when a click on its own
                                                // button arrives.
                                                Intent intent = new Intent(OpenSourceOverviewFragment.this.getContext(), OssLicensesMenuActivity.class);
                                                OpenSourceOverviewFragment.this.startActivity(intent);
                                            }
                                        });
                                        // The returned root is the inflated layout itself, stored
                                        // in the binding as a ScrollView.
                                        return binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, which makes the error message
        // point at the exact layout id.
        String resourceName = fragmentLayout.getResources().getResourceName(missingId);
        // The exception is thrown out of onCreateView, so a missing view fails fragment creation
        // instead of producing a half-wired screen.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
