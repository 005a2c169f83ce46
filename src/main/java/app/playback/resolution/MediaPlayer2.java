/*
 * Drives one engine video view through each playback start and fans the engine's callbacks out,
 * first to subclass hooks and then to the registered listeners. startPlayback resets the per-start
 * state, draws a new session id and builds the params, then hands off to the shared start sequence
 * in BasePlayerKt; createPlaybackInstance is the step that resolves the stream URL, attaches the
 * DRM config and calls play on the view. The engine listener keeps playerState, playing, stopped
 * and lastPosition in step with what the engine reports. stopPlaybackSession clears the cached URL
 * and progress task so the next start resolves afresh. release marks the player disposed, so later
 * starts return at once.
 */
package app.playback.resolution;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.TimingLogger;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.blackout.BlackoutOverlayView;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.media.playback.PlaybackHDMIListener;
import com.symerex.client.mediaengine.MediaException;
import com.symerex.client.mediaengine.MobiAudioTrackType;
import com.symerex.client.mediaengine.PlayerState;
import com.symerex.client.mediaengine.PlayerType;
import com.symerex.client.mediaengine.VideoView;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.drm.WidevineKeyRequest;
import app.drm.net.DrmPlayerConfig;
import app.logging.AppLogger;
import app.media.url.CaptionState;
import app.media.url.DashInitParams;
import app.media.url.Playable;
import app.media.url.PlayerEventListener;
import app.playback.resolution.progress.MediaProgressTracker;
import device.screen.AudioTrack;
import playback.metrics.PlaybackMetrics;
import rx.Completable;

/**
 * Base of the live, VOD and recording players. It owns the media engine's video view: builds the
 * playable params of a start, resolves the stream URL (DASH or HLS template), opens the stream on
 * the engine and turns the engine's reports into the player hooks the subclasses override
 * (started, paused, stopped, end of media, errors) and into the playback listeners' callbacks
 * (the media session's adapter, start listeners). Progress and metrics are tracked per start.
 */
public abstract class MediaPlayer2 implements MediaProgressTracker.MediaProgressSource {

    private static final String TAG = "MediaPlayer2";

    /** Engine error codes (0x8006xxxx network) a live player may retry. */
    private static final long NETWORK_ERROR_MASK = 0x80060000L;

    /**
     * Static and volatile, so the value set once at startup is visible to every player on any
     * thread; createDrmConfig reads it into a local once, so a later set cannot change it halfway
     * through building a config.
     */
    private static volatile DashInitParams initParams;

    /** Session, device and DRM values of the app session, set once at startup. */
    public static void setInitParams(DashInitParams params) {
        initParams = params;
    }

    public static DashInitParams getInitParams() {
        return initParams;
    }

    public final WeakReference<Activity> activityRef;
    public final Provider<Context> contextProvider;
    public final MediaConstants.MEDIA_TYPE mediaType;
    public final VideoView videoView;
    /**
     * Bound to the main looper whichever thread builds the player, so posted work always runs on
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LoginController profileManager;
    public final LoginController loginManager;
    public final AuthController authController;
    public final AudioFocusHelper audioFocusHelper;

    public final PlaybackMetrics metrics = new PlaybackMetrics();
    /**
     * The same object as metrics under a second name; both names read and write one set of data.
     */
    public final PlaybackMetrics playbackStats = metrics;
    /**
     * Passes this player as the progress source, so the tracker reads getMediaTime and getMediaLog
     * from here.
     */
    public final MediaProgressTracker progressTracker = new MediaProgressTracker(this);
    /**
     * The same tracker as progressTracker, so cancelling one cancels the other.
     */
    public final MediaProgressTracker sessionInitiator = progressTracker;

    public PlayableParams playableParams;
    /**
     * Null whenever no stream is open; pause, resume, seek, isPlaying, isPaused, getMediaTime and
     * getManifestLivePointSec all check it first and do nothing or fall back when it is null.
     */
    public VideoView playbackInstance;
    /**
     * Cached for one start: createPlaybackInstance resolves it only while it is null, and
     * stopPlaybackSession clears it so the next start asks the URL manager again.
     */
    public String streamUrl;
    public PlayerType playerType = PlayerType.DASH_EXO;
    public PlaybackHDMIListener hdmiListener;
    public Object sessionAcquireHandle;
    /** Id of the current start in the media stats; a new one per start. */
    public int playbackSessionId;
    private final Random sessionIds = new Random();

    public boolean recentsEnabled = true;
    public boolean loggingDisabled;
    public boolean playing;
    /**
     * Starts as true so that stopping a player that never started sends no onStopped to the
     * listeners.
     */
    public boolean stopped = true;
    public boolean disposed;
    public boolean resumed;
    public boolean restartPending;
    public boolean playbackResumed;
    public boolean endOfMediaReached;
    public long savedMediaTime;
    public long lastPosition;

    private MediaSessionType mediaSessionType = MediaSessionType.MAIN;
    private TimingLogger timingLogger;
    private PlayerState playerState = PlayerState.CLOSED;
    private BlackoutOverlayView blackoutOverlay;
    /**
     * Stays -1 until the engine reports prepared and is kept in ms, while positions are kept in
     * seconds.
     */
    private long mediaDurationMs = -1;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a callback; each loop below
     * walks a snapshot taken when it began.
     */
    private final List<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Only ever appended to during the player's life and read back by queryConnectionRecords.
     */
    private final List<String> errorRecords = new ArrayList<>();

    private final VideoView.Listener engineListener = new VideoView.Listener() {
        @Override
        public void onPrepared(long durationMs) {
            mediaDurationMs = durationMs;
            for (PlayerEventListener l : listeners) {
                // Narrowed to int for the listener; durations up to Integer.MAX_VALUE ms (about 24
                // days) fit.
                l.onMediaDuration((int) durationMs);
                // Prepared media buffers until it starts (PlaybackStartListener waits for this).
                l.onBufferingStart();
            }
            // The track list is built once and shared by all listeners, while the current track is
            // read again for each listener.
            List<AudioTrack> tracks = getAudioTracks();
            for (PlayerEventListener l : listeners) {
                l.onAudioTracksAvailable(tracks, getCurrentAudioTrack());
            }
        }

        @Override
        public void onStarted() {
            playing = true;
            stopped = false;
            playerState = PlayerState.PLAY;
            if (timingLogger != null) {
                timingLogger.addSplit("engine started");
            }
            // The hooks run in this order, playbackInitiated(true), then onStarted, then
            // onPlaybackStarted, and all of them run before any listener hears onStarted, so
            // subclass state is already updated when listeners react.
            playbackInitiated(true);
            MediaPlayer2.this.onStarted();
            onPlaybackStarted();
            for (PlayerEventListener l : listeners) {
                l.onStarted(metrics);
                // Ends the buffering that onPrepared began for each listener.
                l.onBufferingEnd();
                l.onPlaying();
            }
        }

        @Override
        public void onPaused() {
            playerState = PlayerState.PAUSED;
            MediaPlayer2.this.onPaused();
            for (PlayerEventListener l : listeners) {
                l.onPaused();
            }
        }

        @Override
        public void onResumed() {
            playerState = PlayerState.PLAY;
            // Stays true until onPlaybackReset clears it at the next start.
            playbackResumed = true;
            onPlaybackResumed();
            for (PlayerEventListener l : listeners) {
                l.onPlaying();
            }
        }

        // Stop handling runs in stopPlaybackSession instead, which calls the onStopped hook and
        // the listeners itself.
        @Override
        public void onStopped() {
        }

        @Override
        public void onCompletion() {
            // The flag is set before the hook and the listeners run, so they can already read it;
            // onPlaybackReset clears it at the next start.
            endOfMediaReached = true;
            onEndOfMedia();
            for (PlayerEventListener l : listeners) {
                l.onEndOfMedia();
            }
        }

        @Override
        public void onPositionUpdate(long positionMs) {
            // The engine reports ms; the players and listeners work in seconds.
            lastPosition = positionMs / 1000;
            for (PlayerEventListener l : listeners) {
                l.onPlaybackPositionUpdate(lastPosition);
            }
        }

        @Override
        public void onError(long errorCode, String message) {
            // The media id is null when an error arrives before any params were built.
            String mediaId = playableParams != null ? playableParams.getMediaID() : null;
            onPlaybackError(mediaId, errorCode, message);
        }
    };

    /**
     * Holds the activity only weakly; contextProvider returns it while it is alive and the
     * application context afterwards, so work that outlives the screen does not keep the activity.
     */
    public MediaPlayer2(Activity activity, ViewGroup container, MediaConstants.MEDIA_TYPE mediaType) {
        this.activityRef = new WeakReference<>(activity);
        final Context appContext = activity.getApplicationContext();
        this.contextProvider = () -> {
            Activity current = activityRef.get();
            return current != null ? current : appContext;
        };
        this.mediaType = mediaType;
        // A container that already is a VideoView is used as it is; otherwise a new view is made
        // and, if a container is given, added to fill it; with a null container the view is
        // attached to nothing.
        if (container instanceof VideoView) {
            this.videoView = (VideoView) container;
        } else {
            this.videoView = new VideoView(activity);
            if (container != null) {
                container.addView(videoView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        this.profileManager = AppManager.getDependencyProvider().provideLoginController();
        // Both login fields point to one controller.
        this.loginManager = profileManager;
        this.authController = AppManager.getDependencyProvider().provideAuthController();
        // Built on the application context, so audio focus is held independently of the activity's
        // lifetime.
        this.audioFocusHelper = new AudioFocusHelper(appContext);
    }

    // ---- what a subclass tells about its content ----

    public abstract String getPlayingItemId();

    public List<String> getSkuIds() {
        // By default a player reports no SKU ids.
        return Collections.emptyList();
    }

    public String getItemName() {
        return getPlayingItemId();
    }

    public String getContentTitle() {
        // Without params the title is empty, not null.
        return playableParams != null ? playableParams.getTitle() : "";
    }

    public long getPlaybackPosition() {
        // The seek position in seconds from the current params, or 0 before any params exist.
        return playableParams != null ? playableParams.getSeekPosition() : 0;
    }

    public long getInitialPositionMillis() {
        return getPlaybackPosition();
    }

    /** The params of one start at the given position; players of one kind of content build them. */
    public PlayableParams buildPlayable(long seekPosition) {
        // A player that does not override this fails on its first start, because startPlayback
        // reaches it through buildPlayableParams.
        throw new IllegalStateException(getClass().getSimpleName() + " builds no playable params");
    }

    public PlayableParams buildPlayableParams(long startPosition) {
        return buildPlayable(startPosition);
    }

    public void loadProgramInfo() {
        // By default there is nothing to load, so the ready hook runs at once on the calling
        // thread.
        onProgramInfoReady();
    }

    // ---- hooks, overridden by the players ----

    public void onProgramInfoReady() {
    }

    public void playbackInitiated(boolean success) {
    }

    public void onStarted() {
    }

    public void onPlaybackStarted() {
    }

    public void onPlaybackResumed() {
    }

    public void onPaused() {
    }

    public void onStopped() {
        // An override must call super, or playing and stopped keep their old values;
        // stopPlaybackSession reads stopped before calling this hook.
        playing = false;
        stopped = true;
    }

    public void onEndOfMedia() {
        // stopped stays false here, so a later stopPlaybackSession still tells the listeners
        // onStopped.
        playing = false;
    }

    public void onPlaybackReset() {
        // Runs at the beginning of every startPlayback so that state from the previous start does
        // not leak into the new one.
        endOfMediaReached = false;
        playbackResumed = false;
        savedMediaTime = 0;
    }

    /**
     * An engine error: recorded, then reported to the listeners (the session shows its alert).
     */
    public void onPlaybackError(String mediaId, long errorCode, String errorDetails) {
        // The error is recorded before it is reported, so a listener that calls
        // queryConnectionRecords in its callback already finds it.
        recordError(mediaId, errorCode);
        reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    // ---- control ----

    /**
     * Starts (or restarts) playback at the position with the volume: builds the params, then the
     * stream session and engine start run through the shared start sequence (BasePlayer).
     */
    public void startPlayback(long position, float initialVolume) {
        // Once release has run, starts are ignored for good; nothing clears disposed.
        if (disposed) {
            return;
        }
        onPlaybackReset();
        restartPending = false;
        // A non-negative random int below Integer.MAX_VALUE; a new id per start, but the draw does
        // not rule out repeats.
        playbackSessionId = sessionIds.nextInt(Integer.MAX_VALUE);
        playableParams = buildPlayableParams(position);
        // Null params are still handed on; createPlaybackInstance returns null for them.
        if (playableParams != null) {
            playableParams.setMediaSessionType(mediaSessionType);
        }
        BasePlayerKt.startPlayback(contextProvider.get(), this, initialVolume, false);
    }

    /**
     * Opens the params' stream on the engine; null when no URL can be made for them.
     */
    public VideoView createPlaybackInstance(PlayableParams params, float initialVolume) {
        if (params == null) {
            return null;
        }
        try {
            // The URL is resolved at most once per start; a retry within the same start reuses it.
            if (streamUrl == null) {
                streamUrl = resolveUrl(playerType, params);
            }
        } catch (MediaException e) {
            // A failed lookup is logged and reported as null, like a missing URL, and is not
            // rethrown.
            AppLogger.getLog().e(TAG, "No stream URL: " + e.getMessage());
            return null;
        }
        // An empty string counts as no URL.
        if (streamUrl == null || streamUrl.isEmpty()) {
            return null;
        }
        // The listener is attached before play, so the engine's first callbacks already reach it.
        videoView.setListener(engineListener);
        videoView.setVolume(initialVolume);
        videoView.setClosedCaptionsEnabled(CaptionState.INSTANCE.isClosedCaptionEnabled());
        videoView.setDrmConfig(createDrmConfig(params));
        // Params hold seconds, the engine ms; live has no end (its positions are wall-clock), and a
        // recording's positions are absolute times from the recording's start on.
        long duration = mediaType != MediaConstants.MEDIA_TYPE.LIVE && params.getDuration() > 0 ? params.getDuration() * 1000L : -1;
        // Example: a recording start time of 1000 s gives 1000000 ms; params that are not Playable
        // start at 0.
        long mediaStart = params instanceof Playable ? ((Playable) params).getRecordingStartTime() * 1000L : 0;
        // Seconds are turned into ms: a seek position of 120 s becomes 120000.
        videoView.play(streamUrl, params.getSeekPosition() * 1000L, mediaStart, duration);
        return videoView;
    }

    /**
     * The Widevine licence request of a start, from the session's DRM values (null when the
     * session plays without DRM). The licence server is asked through the secure REST client with
     * the access token.
     */
    public DrmPlayerConfig createDrmConfig(PlayableParams params) {
        DashInitParams init = initParams;
        // DRM is off unless the init params exist, enable it and name a licence server.
        if (init == null || !init.isDrmEnabled() || init.getDrmLicenseServerUrl() == null) {
            return null;
        }
        Context context = contextProvider.get();
        // The key request gets only the licence server's origin (see origin), not its full URL.
        WidevineKeyRequest keyRequest = new WidevineKeyRequest(context, init.getCarrier(), init.getProduct(),
                init.getAppVersion(), init.getProfileID(), mediaType.name(), params.getMediaID(), init.getSID(),
                null, init.getDeviceId(), init.getDeviceType(), origin(init.getDrmLicenseServerUrl()));
        // The bearer is read once; every licence request made through this client carries that
        // same token, and with a null bearer requests go out unchanged.
        String bearer = authController.getAccessTokenBearer();
        // newBuilder derives a new client that shares the base client's connection pool and
        // dispatcher, and adds the token interceptor to it.
        OkHttpClient client = AppManager.getModels().getSecureRestConnectorWithNoRetries().getHttpClient(context)
                .newBuilder()
                .addInterceptor(chain -> chain.proceed(bearer == null ? chain.request()
                        : chain.request().newBuilder().header("Authorization", bearer).build()))
                .build();
        return new DrmPlayerConfig(keyRequest, DRM_LOGGER, client);
    }

    /** The scheme, host and port of the licence server: the key request's proxy. */
    private static String origin(String url) {
        try {
            URL u = new URL(url);
            return u.getProtocol() + "://" + u.getAuthority();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Forwards each level of the DRM module's logging to the app log without changing it.
     */
    private static final DrmPlayerConfig.DrmLogger DRM_LOGGER = new DrmPlayerConfig.DrmLogger() {
        @Override
        public void e(String tag, String message) {
            AppLogger.getLog().e(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            AppLogger.getLog().i(tag, message);
        }

        @Override
        public void v(String tag, String message) {
            AppLogger.getLog().v(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            AppLogger.getLog().d(tag, message);
        }
    };

    /**
     * The stream URL of the params from the transport's URL templates (HLS for HLS players, DASH
     * otherwise).
     */
    public String resolveUrl(PlayerType type, PlayableParams params) throws MediaException {
        // Only HLS_EXO takes the HLS manager; every other player type, including the default
        // DASH_EXO, takes the DASH manager.
        if (type == PlayerType.HLS_EXO) {
            return AppManager.getDependencyProvider().provideHlsUrlManager().getUrlForParams(contextProvider.get(), params);
        }
        return AppManager.getDependencyProvider().provideDashUrlManager().getUrlForParams(contextProvider.get(), params);
    }

    public void pausePlayback() {
        if (playbackInstance != null) {
            playbackInstance.pause();
        }
    }

    public void resumePlayback() {
        if (playbackInstance != null) {
            playbackInstance.resume();
        }
    }

    /** @param position target in seconds, like getMediaTime() */
    public void seek(long position) {
        if (playbackInstance != null) {
            // Seconds in, ms to the engine: 30 becomes 30000.
            playbackInstance.seekTo(position * 1000L);
        }
    }

    public boolean isPlaying() {
        return playbackInstance != null && playbackInstance.isPlaying();
    }

    public boolean isPaused() {
        // True only for a prepared stream that is not playing; with no instance it is false.
        return playbackInstance != null && playbackInstance.isPrepared() && !playbackInstance.isPlaying();
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /** Why the engine buffers, sent with a buffering media-session state: first load or a re-buffer. */
    public String getBufferingCause() {
        // playing becomes true at the first start and false only on stop or end of media, so every
        // buffering after the first start counts as a re-buffer.
        return playing ? "REBUFFER" : "INITIAL_LOAD";
    }

    /** Media position in seconds; the last known one once playback stopped. */
    @Override
    public long getMediaTime() {
        // Example: 95999 ms gives 95 s.
        return playbackInstance != null ? playbackInstance.getCurrentPosition() / 1000 : lastPosition;
    }

    @Override
    public PlaybackMetrics getMediaLog() {
        return metrics;
    }

    public long getMediaDuration() {
        // In ms, and -1 until the engine has reported prepared.
        return mediaDurationMs;
    }

    public void stopPlayback() {
        stopPlaybackSession();
    }

    /** Stops the engine and tells the listeners; the player can start again afterwards. */
    public void stopPlaybackSession() {
        if (playbackInstance != null) {
            // The position is saved in seconds before the engine stops, so getMediaTime keeps
            // answering after the instance is dropped.
            lastPosition = playbackInstance.getCurrentPosition() / 1000;
            playbackInstance.stop();
            playbackInstance = null;
        }
        streamUrl = null;
        // The progress task is cancelled with the stream, so it does not read positions of a
        // closed player.
        progressTracker.cancelTask();
        // Read before the onStopped hook sets stopped to true; listeners hear onStopped only if
        // the player was running, so a second stop tells them nothing.
        boolean wasStopped = stopped;
        playerState = PlayerState.CLOSED;
        onStopped();
        if (!wasStopped) {
            for (PlayerEventListener l : listeners) {
                l.onStopped();
            }
        }
    }

    public Completable stopPlaybackCompletable() {
        // Lazy: nothing stops until the Completable is subscribed to, and every subscription stops
        // again.
        return Completable.fromAction(this::stopPlayback);
    }

    /** Stops at once and for good (e.g. an external display was connected). */
    public void terminate() {
        // Stops before releasing, so listeners still hear onStopped and the last position is saved
        // before the player becomes unusable.
        stopPlayback();
        release();
    }

    public void release() {
        // Does not stop the engine or clear listeners; terminate does the stop first.
        disposed = true;
        audioFocusHelper.abandon();
        if (hdmiListener != null) {
            hdmiListener.unregister();
            hdmiListener = null;
        }
    }

    // ---- errors ----

    public void recordError(String mediaId, long errorCode) {
        // Example: media "m1" and code 0x80060012 give "m1:80060012"; a null media id gives
        // "null:80060012"; negative codes print as 16 hex digits.
        errorRecords.add(mediaId + ":" + Long.toHexString(errorCode));
    }

    public boolean isRecoverableError(long errorCode) {
        // Only the upper 16 bits are compared: 0x80060012 & 0xFFFF0000 gives 0x80060000, so it
        // counts; 0x80070012 does not.
        return (errorCode & 0xFFFF0000L) == NETWORK_ERROR_MASK;
    }

    public void reportPlaybackError(String mediaId, long errorCode, String errorDetails) {
        for (PlayerEventListener l : listeners) {
            // The code goes out as a decimal string (0x80060012 becomes "2147876882") together
            // with the media time at the moment of reporting.
            l.onMediaInternalError(Long.toString(errorCode), getMediaTime(), errorDetails);
        }
    }

    /** A failure before the engine could start (e.g. no stream session); code is the server's. */
    public void reportError(String message, long errorCode, String diagnosticCode) {
        AppLogger.getLog().e(TAG, "Playback error " + errorCode + ": " + message);
        String mediaId = playableParams != null ? playableParams.getMediaID() : null;
        // When a diagnostic code is given it becomes the detail in place of the message; the
        // message is still logged.
        onPlaybackError(mediaId, errorCode, diagnosticCode != null ? diagnosticCode : message);
    }

    /** The errors this player met, "mediaId:code", oldest first. */
    public String[] queryConnectionRecords() {
        // A copy, so callers cannot change the record list through it.
        return errorRecords.toArray(new String[0]);
    }

    // ---- listeners and options ----

    public void addPlaybackListener(PlayerEventListener listener) {
        // contains uses equals, so the same listener is never called twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlaybackListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void clearPlaybackListeners() {
        listeners.clear();
    }

    public void setRecentsLogging(boolean enabled) {
        recentsEnabled = enabled;
    }

    public void disableLogging(boolean disable) {
        loggingDisabled = disable;
    }

    public void setMediaSessionType(MediaSessionType type) {
        mediaSessionType = type;
        // The new type also goes to the params already built; startPlayback applies the field to
        // every params it builds later.
        if (playableParams != null) {
            playableParams.setMediaSessionType(type);
        }
    }

    public MediaSessionType getMediaSessionType() {
        return mediaSessionType;
    }

    public void setTimingLogger(TimingLogger logger) {
        timingLogger = logger;
    }

    public void setAudioMuteState(boolean mute) {
        // This mutes the view directly; a blackout also mutes it and stopBlackout unmutes it, so a
        // mute set during a blackout ends with the blackout.
        videoView.setMute(mute);
    }

    public void updateCCSettings() {
        // Reapplies the global caption setting to the view; createPlaybackInstance only reads it
        // once per start.
        videoView.setClosedCaptionsEnabled(CaptionState.INSTANCE.isClosedCaptionEnabled());
    }

    // ---- audio tracks ----

    public List<AudioTrack> getAudioTracks() {
        // One track per language the view reports, and all of them are typed as stereo.
        List<AudioTrack> tracks = new ArrayList<>();
        for (String language : videoView.getAudioLanguages()) {
            tracks.add(new AudioTrack(language, MobiAudioTrackType.STEREO));
        }
        return tracks;
    }

    public AudioTrack getCurrentAudioTrack() {
        return new AudioTrack(videoView.getAudioLanguage(), MobiAudioTrackType.STEREO);
    }

    public void selectAudioTrack(AudioTrack track) {
        // A null track is ignored and the current language stays.
        if (track != null) {
            videoView.selectAudioLanguage(track.getLanguage());
        }
    }

    // ---- live ----

    /** No manifest is exposed by the engine stand-in. */
    public FilterableManifest getManifest() {
        return null;
    }

    /**
     * Live point of the stream in wall-clock seconds, -1 when unknown (not live or not started).
     */
    public long getManifestLivePointSec() {
        // Only live players with an open stream know a live point.
        if (mediaType != MediaConstants.MEDIA_TYPE.LIVE || playbackInstance == null) {
            return -1;
        }
        // Truncating division: a live point of 5000500 ms gives 5000 s.
        return playbackInstance.getLivePointMs() / 1000;
    }

    // ---- blackout ----

    public void startBlackout(BlackoutOverlayView overlay) {
        // The previous overlay is removed first, so at most one overlay covers the view.
        stopBlackout();
        blackoutOverlay = overlay;
        videoView.setMute(true);
        videoView.addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void stopBlackout() {
        // Unmutes only when an overlay was actually up, so calling this without a blackout leaves
        // the mute state as it is.
        if (blackoutOverlay != null) {
            videoView.removeView(blackoutOverlay);
            blackoutOverlay = null;
            videoView.setMute(false);
        }
    }

    /**
     * Audio focus of the main player: asked when playback starts unmuted, given back on release.
     */
    public static class AudioFocusHelper {
        private final AudioManager audioManager;
        /**
         * Focus changes are ignored; the same instance is needed so that abandon matches the
         * earlier request.
         */
        private final AudioManager.OnAudioFocusChangeListener focusListener = change -> { };

        AudioFocusHelper(Context context) {
            // The lookup can yield null, and both methods then do nothing.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @SuppressWarnings("deprecation")
        public void registerAndRequestUnmuteFocus() {
            if (audioManager != null) {
                // Asks for lasting focus on the music stream.
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }

        @SuppressWarnings("deprecation")
        public void abandon() {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }
}
