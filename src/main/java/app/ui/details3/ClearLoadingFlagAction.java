/*
 * An Rx callback that ignores the value it receives and clears the refresh flag on the movie
 * recording details fragment it holds.
 */
package app.ui.details3;

import rx.functions.Action1;

public final class ClearLoadingFlagAction implements Action1 {
    public final MovieRecordingDetailsFragment details;

    public ClearLoadingFlagAction(MovieRecordingDetailsFragment details) {
        this.details = details;
    }

    @Override
    public final void call(Object obj) {
        details.mNeedsRefresh = false;
    }
}
