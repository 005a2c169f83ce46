package app.recordings.series;

import p.q.b;

/**
 * Marks the series recordings fragment for reload when called; the argument is ignored.
 */
public final class ContentLoadedAction implements b {
    public final AbstractSeriesRecordingsFragment fragment;

    public ContentLoadedAction(AbstractSeriesRecordingsFragment abstractSeriesRecordingsFragment) {
        this.fragment = abstractSeriesRecordingsFragment;
    }

    @Override
    public final void call(Object obj) {
        fragment.needsReload = true;
    }
}
