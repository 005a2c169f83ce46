package app.blackout.switchmap;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.media.blackout.Blackout;
import com.symerex.client.connect.core.media.blackout.BlackoutAPI;
import com.symerex.client.connect.core.media.blackout.BlackoutOverlayView;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import java.util.concurrent.TimeUnit;

import app.core.AppResources;
import app.epg.Channel;
import app.logging.AppLogger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Watches the blackout policies of the live channel a session plays. Started per channel, it asks
 * the blackout service at the live point and then every {@link #POLL_INTERVAL_SECS}; a policy that
 * names alternate media switches playback to it, an image/text policy covers the video with an
 * overlay, and the end of a blackout returns to the channel. Playback errors stop the watch.
 */
public class BlackoutManager {

    private static final String TAG = "BlackoutManager";
    static final long POLL_INTERVAL_SECS = 60;

    public interface BlackoutListener {
        boolean blackoutWithMediaId(@NonNull String alternateMediaId);

        boolean blackoutWithOverlay(@NonNull BlackoutOverlayView overlayView);

        boolean cancelBlackout();

        void onBlackoutMediaSwitched(@NonNull Channel blackoutChannel, boolean currentChannelInBlackout);
    }

    public interface PlaybackModelSource {
        ProgramData getCurrentPlayingProgram();

        Recording getCurrentPlayingRecording();

        long getLivePointWalltimeSecs();
    }

    private final PlaybackModelSource modelSource;
    private final BlackoutListener listener;
    private final BlackoutAPI blackoutAPI;
    private final Context context;
    private final boolean mainSession;

    private Channel channel;
    private Subscription subscription;
    private Blackout activeBlackout;

    private final MediaControllerCompat.Callback stopOnErrorCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (state != null && state.getState() == PlaybackStateCompat.STATE_ERROR) {
                stop();
            }
        }
    };

    public BlackoutManager(PlaybackModelSource modelSource, BlackoutListener listener,
                           BlackoutAPI blackoutAPI, Context context, boolean mainSession) {
        this.modelSource = modelSource;
        this.listener = listener;
        this.blackoutAPI = blackoutAPI;
        this.context = context;
        this.mainSession = mainSession;
    }

    public MediaControllerCompat.Callback getStopOnErrorCallback() {
        return stopOnErrorCallback;
    }

    /**
     * Starts watching this channel, replacing any earlier watch. A watch already running for the
     * same channel (e.g. while its alternate media plays) is kept.
     */
    public void start(@NonNull Channel newChannel) {
        if (subscription != null && !subscription.isUnsubscribed() && channel != null
                && channel.getId().equals(newChannel.getId())) {
            return;
        }
        stop();
        channel = newChannel;
        subscription = Observable.interval(0, POLL_INTERVAL_SECS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(tick -> blackoutAPI.getBlackouts(newChannel, modelSource.getLivePointWalltimeSecs() * 1000L)
                        .onErrorReturn(Blackout::new)
                        .defaultIfEmpty(null)
                        .last())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlackout,
                        error -> AppLogger.getLog().e(TAG, "blackout check failed: " + error));
    }

    void onBlackout(Blackout blackout) {
        Channel current = channel;
        if (current == null) {
            return;
        }
        boolean active = blackout != null && blackout.isActive() && blackout.getType() != Blackout.Type.ERROR;
        if (!active) {
            if (activeBlackout != null) {
                activeBlackout = null;
                listener.cancelBlackout();
                listener.onBlackoutMediaSwitched(current, false);
            }
            return;
        }
        if (blackout.equals(activeBlackout)) {
            return;
        }
        activeBlackout = blackout;
        AppLogger.getLog().d(TAG, "blackout on " + BlackoutFormatter.toBlackoutString(current) + ": " + blackout);
        if (blackout.getType() == Blackout.Type.MEDIA) {
            listener.blackoutWithMediaId(blackout.getMediaId());
        } else {
            String imageUrl = blackout.getType() == Blackout.Type.IMAGE ? blackout.getImageUrl() : null;
            String message = context.getString(AppResources.StringIds.alert_blackout_message);
            listener.blackoutWithOverlay(new BlackoutOverlayView(context, imageUrl, message));
        }
        listener.onBlackoutMediaSwitched(current, true);
    }

    /** Stops watching; an overlay or alternate media already shown stays until playback changes. */
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        activeBlackout = null;
        channel = null;
    }

    /**
     * Checks the channel being watched again at once, e.g. after a seek moved the position. The
     * blackout already shown is kept, so the new result lifts it or leaves it as it is.
     */
    public void restartForSameChannel() {
        Channel current = channel;
        if (current == null) {
            return;
        }
        Blackout shown = activeBlackout;
        stop();
        start(current);
        activeBlackout = shown;
    }

    public void release() {
        stop();
    }

    public boolean isBlackoutActive() {
        return activeBlackout != null;
    }

    /**
     * @return true while the live program now playing is blacked out (not for recordings)
     */
    public boolean isProgramBlackedOut() {
        return isBlackoutActive() && modelSource.getCurrentPlayingRecording() == null;
    }

    public boolean isMainSession() {
        return mainSession;
    }
}
