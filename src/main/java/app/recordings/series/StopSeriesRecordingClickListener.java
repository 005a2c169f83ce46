/*
 * Click handler that ignores the clicked view and calls the fragment's stopSeriesRecording.
 */
package app.recordings.series;

import android.view.View;

public final class StopSeriesRecordingClickListener implements View.OnClickListener {
    public final AbstractSeriesRecordingsFragment fragment;

    public StopSeriesRecordingClickListener(AbstractSeriesRecordingsFragment abstractSeriesRecordingsFragment) {
        this.fragment = abstractSeriesRecordingsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stopSeriesRecording();
    }
}
