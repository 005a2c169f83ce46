/*
 * Click handler that opens the fragment's recording options screen for the model's series, passing
 * the fragment's recordingStateListener. Both the series and the listener are read at click time,
 * not when this handler is built.
 */
package app.recordings.series;

import android.view.View;

public final class ShowRecordingOptionsClickListener implements View.OnClickListener {
    public final AbstractSeriesRecordingsFragment fragment;

    public ShowRecordingOptionsClickListener(AbstractSeriesRecordingsFragment abstractSeriesRecordingsFragment) {
        this.fragment = abstractSeriesRecordingsFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.recordingOptionsScreen.showRecordingOptions(fragment.recordingsModel.getSeries(), fragment.recordingStateListener);
    }
}
