/*
 * Retry handler for the fragment's error dialog; calling it runs onResume again on the held
 * fragment.
 */
package app.epg.window;

import rx.functions.Action0;

public final class ResumeAction implements Action0 {
    public final FilteredLiveFragment fragment;

    public ResumeAction(FilteredLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        this.fragment.onResume();
    }
}
