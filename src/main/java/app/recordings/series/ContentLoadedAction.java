/*
 * Rx callback that ignores its argument and sets the fragment's needsReload flag, so
 * RecordedEpisodesFragment runs a full load on its next onResume.
 */
package app.recordings.series;

import rx.functions.Action1;

public final class ContentLoadedAction implements Action1 {
    public final AbstractSeriesRecordingsFragment fragment;

    public ContentLoadedAction(AbstractSeriesRecordingsFragment abstractSeriesRecordingsFragment) {
        this.fragment = abstractSeriesRecordingsFragment;
    }

    @Override
    public final void call(Object obj) {
        fragment.needsReload = true;
    }
}
