/*
 * Schedules at most one delayed accessibility announcement at a time. Every call first cancels any
 * pending timer. If voice-over is on, it then starts a 500 ms main-thread timer, which reads the
 * current playback session's title when it fires and announces it on the holder's view.
 */
package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.concurrent.TimeUnit;

import app.media.url.MediaSessionManager;
import app.playback.session.PlaybackSession;
import app.support.StringHelpers;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * With voice-over on, reads out the title of what is playing when the playback overlay opens and
 * when the playing item changes. The announcement waits a moment so it follows the focus change
 * that opened the overlay; unSubscriber() drops a pending one.
 */
public class AccessibilityAnnouncer {

    private static final long ANNOUNCE_DELAY_MS = 500;

    /**
     * The pending timer. It is null after unSubscriber, but it stays set after the timer fires
     * until the next call.
     */
    private Subscription subscription;

    public void announceAccessibilityInfo(AccessibilityHolder holder) {
        // Cancelling first means that a quick run of calls produces only the last announcement.
        unSubscriber();
        if (holder == null || !StringHelpers.isVoiceOverEnabled()) {
            return;
        }
        subscription = Observable.timer(ANNOUNCE_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The title is looked up when the timer fires, not when it is scheduled, so an
                    // item change during the delay is announced with the new title.
                    String title = playingTitle();
                    if (title != null) {
                        holder.view.announceForAccessibility(title);
                    }
                }, error -> { });
    }

    /** The playing item changed: its title is read out. */
    public void bind(AccessibilityHolder holder) {
        announceAccessibilityInfo(holder);
    }

    public void unSubscriber() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Returns null when there is no session or the session has no current program or content; in
     * that case nothing is announced.
     */
    private static String playingTitle() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        ContentData content = session != null ? session.getCurrentPlayingProgramOrContent() : null;
        return content != null ? content.getTitle() : null;
    }
}
