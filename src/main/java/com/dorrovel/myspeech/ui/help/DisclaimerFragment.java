/*
 * A fragment whose whole job is inflating one static layout.
 */
package com.dorrovel.myspeech.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorrovel.myspeech.R;

/**
 * Shows the disclaimer text; opened from the help screen.
 */
public final class DisclaimerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }
}
