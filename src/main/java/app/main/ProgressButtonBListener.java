/*
 * Click handler that sets MainActivity's pitchSeekBar to progress 10; the activity must have
 * assigned that bar before any click.
 */
package app.main;

import android.view.View;

import com.dorrovel.myspeech.MainActivity;

public final class ProgressButtonBListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.pitchSeekBar.setProgress(10);
    }

    public ProgressButtonBListener(MainActivity activity) {
        this.activity = activity;
    }
}
