/*
 * Rx error handler that ends playback on the held fragment each time it is invoked, whatever error
 * it receives.
 */
package app.mobile.playback;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import rx.functions.Action1;

/** Finishes playback when an error is received. */
public final class FinishPlaybackAction implements Action1 {

    /** the playback fragment */
    public final MobilePlaybackFragment fragment;

    public FinishPlaybackAction(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object param) {
        // The argument must be a Throwable, or this cast throws ClassCastException before playback
        // is finished.
        Throwable  error = (Throwable) param;

        fragment.finishPlayback();
    }
}
