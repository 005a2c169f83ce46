/*
 * Click handler that ignores the clicked view and calls the fragment's showSeriesRecordingOptions;
 * it does no refreshing of its own.
 */
package app.recordings.series;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final AbstractSeriesRecordingsFragment fragment;

    public RefreshClickListener(AbstractSeriesRecordingsFragment abstractSeriesRecordingsFragment) {
        this.fragment = abstractSeriesRecordingsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showSeriesRecordingOptions();
    }
}
