/*
 * Click handler that sets MainActivity's speedSeekBar to progress 10; the activity must have
 * assigned that bar before any click.
 */
package app.main;

import android.view.View;

import com.dorrovel.myspeech.MainActivity;

public final class ProgressButtonAListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.speedSeekBar.setProgress(10);
    }

    public ProgressButtonAListener(MainActivity activity) {
        this.activity = activity;
    }
}
