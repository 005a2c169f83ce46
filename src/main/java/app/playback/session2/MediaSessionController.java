/*
 * Drives one playback session from a deep-link Uri to a running player.
 * authorizeAndStartPlaybackForUri parses the Uri into a MediaRequest and stores the options. On
 * TV, a live request with seek position -1 builds a session model straight from EPG data; every
 * other request first fetches the full model off the main thread. startPlaybackFlow then checks
 * the SessionStateManager state: from STOPPED or AUTHORIZING_PLAYBACK it authorizes, creates a
 * player and waits for it to start; from STARTING_PLAYBACK or PLAYING it stops the current player
 * and restarts. Session listeners sit in a concurrent queue, and a dynamic proxy forwards each
 * callback to all of them. Blackout callbacks start playback again through the same entry point
 * with a changed Uri.
 */
package app.playback.session2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.TimingLogger;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.util.UriUtil;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.media.blackout.BlackoutAPI;
import com.symerex.client.connect.core.media.blackout.BlackoutOverlayView;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.media.session.State;
import com.symerex.client.mediaengine.PlayerState;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.deeplink.DeepLinkKeys;
import app.deeplink.DeepLinks;
import device.screen.AudioTrack;
import app.media.stats.MediaStats2;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.media.url.auth.AuthorizationFlow;
import app.blackout.switchmap.BlackoutManager;
import playback.metrics.PlaybackMetrics;
import app.playback.resolution.MediaPlayer2;
import app.playback.resolution.PlaybackEventAdapter;
import app.playback.session.PlaybackSession;
import app.playback.session.PlaybackSessionFactory;
import app.util.DataUtils;
import app.util.DateUtils;
import app.blur.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public final class MediaSessionController {

    /**
     * Also used as the log tag by PlaybackStartListener.
     */
    public static final String TAG = "MediaSession";

    /**
     * Used by DefaultSessionListener to decide when start-over content has expired; may be null,
     * and each use checks for that.
     */
    private final LiveFallbackHandler sessionConfig;

    /**
     * Held weakly so the controller does not keep the activity alive; every entry into the
     * playback flow reads it and stops quietly once it is gone.
     */
    public final WeakReference<Activity> activityRef;
    public final MediaSessionCompat mediaSession;
    public final MediaControllerCompat mediaController;
    public final SessionStateManager stateMachine;
    public final LivePlaybackMonitor autoResumeHandler;

    public BlackoutManager blackoutManager;
    private FrameLayout layout;

    /**
     * Set by startLivePlayback or onSessionModelLoaded. isSameContent compares against it to
     * discard authorization and fetch results that belong to content that has since been replaced.
     */
    public PlaybackSession playbackSessionModel;
    /**
     * Replaced by each authorizeAndStartPlaybackForUri call; stale fetch results are detected by
     * comparing their request with this one through matches.
     */
    public MediaRequest request;
    /**
     * Replaced on every start request; null options become defaults there.
     */
    public PlaybackOptions playerOptions = new PlaybackOptions();
    private final MediaSessionType sessionType;
    private final StreamingUrlModule timeshiftHelper;
    /**
     * The current player; createPlayer replaces it after detaching listeners from the previous
     * one.
     */
    public MediaPlayer2 player;
    /**
     * Captured from the old player by switchToLive before playback moves to the live Uri; read
     * through getPlayerState.
     */
    private PlayerState playerState = PlayerState.PLAY;

    public long lastSeekPosition = -1;

    /**
     * Non-null only while an authorization started by startPlaybackFlow is pending;
     * cancelAuthorization and onAuthorized reset it.
     */
    private Subscription authorizationSubscription;
    /**
     * Only the latest fetch is kept; loadSessionModel unsubscribes the previous one before
     * starting another.
     */
    private Subscription sessionModelSubscription;
    /**
     * Present only while a start-over or catchup request is active; clearSessionListener detaches
     * it.
     */
    private DefaultSessionListener defaultListener;
    /**
     * Set once by release; afterwards start requests return false and fetched models are dropped.
     */
    private boolean released = false;

    /**
     * Added to every player that createPlayer builds, and removed from the old player before a
     * restart stops it.
     */
    public final PlayerEventAdapter playbackListener;

    /**
     * A concurrent queue lets dispatch keep iterating while a listener removes itself during the
     * callback, as DefaultSessionListener does. Its iterator is weakly consistent and never throws
     * ConcurrentModificationException.
     */
    private final Queue<MediaSessionListener> sessionListeners = new ConcurrentLinkedQueue<>();

    /**
     * Every method has an empty default, so a listener overrides only what it needs. The
     * controller raises these events through listenerProxy, so each event reaches every registered
     * listener.
     */
    public interface MediaSessionListener {
        default void onStarted(PlaybackMetrics playbackMetrics) {
        }

        default void onStopped() {
        }

        default void onEndOfMedia() {
        }

        default void onStartOfMedia() {
        }

        default void onPlaybackAuthorized() {
        }

        default void onLiveProgramChanged() {
        }

        default void onLiveProgramChanging() {
        }

        default void onPlaybackPositionUpdate(long position) {
        }

        default void onID3(byte[] frame) {
        }

        default void onMediaStatsChange(MediaStats2 drmStats, PlaybackMetrics playbackMetrics) {
        }

        default void onAudioTracksAvailable(List<AudioTrack> tracks, AudioTrack currentTrack) {
        }

        default void onBlackoutMediaSwitched(Channel blackoutChannel, MediaSessionType sessionType, boolean currentChannelInBlackout) {
        }
    }

    /**
     * Shared error consumer for the Rx chains in this class.
     */
    private final Action1<Throwable> errorHandler = error -> {
        handleError(error);
    };

    /**
     * Detaches itself once start-over or catchup content should no longer be followed.
     */
    private class DefaultSessionListener implements MediaSessionListener {
        /**
         * While the player is playing, the listener detaches itself once the handler's expiry
         * check returns true, so the check stops running on later position updates.
         */
        @Override
        public void onPlaybackPositionUpdate(long position) {
            if (player.isPlaying() && sessionConfig != null
                    && sessionConfig.skipToLiveIfContentIsStartOverAndGotExpired()) {
                clearSessionListener();
            }
        }

        /**
         * Stays attached only when both a program and a recording are present and the program is
         * not catchup-enabled; in every other case it detaches.
         */
        @Override
        public void onStartOfMedia() {
            ProgramData currentPlayingProgramData = playbackSessionModel.getCurrentPlayingProgramData();
            Recording playingRecordingItem = playbackSessionModel.getPlayingRecordingItem();
            if (currentPlayingProgramData == null || playingRecordingItem == null
                    || currentPlayingProgramData.is_catchup_enabled) {
                clearSessionListener();
            }
        }
    }

    // Forwards every listener call to all registered session listeners
    private final MediaSessionListener listenerProxy = (MediaSessionListener) Proxy.newProxyInstance(
            MediaSessionController.class.getClassLoader(),
            new Class[]{MediaSessionListener.class}, this::dispatch);

    /**
     * Options for non-MAIN sessions. Metadata publishing, stream manager, seek, recents, audio
     * track selection, the secure decoder and logging are all switched off. Only the switchgroup
     * override and the preferred decoder are carried over from the current options.
     */
    private PlaybackOptions buildPlayerOptions() {
        String switchgroup = playerOptions.overrideSwitchgroup();

        return new PlaybackOptions()
                .publishMetadata(false)
                .useStreamManager(false)
                .enableSeek(false)
                .addToRecents(false)
                .enableAudioTrack(false)
                .overrideSwitchgroup(switchgroup)
                .preferredDecoder(playerOptions.preferredDecoder())
                .disableSecureDecoder(true)
                .disableLogging(true);
    }

    /**
     * Safe to call repeatedly; it does nothing when no default listener is attached.
     */
    private void clearSessionListener() {
        if (defaultListener != null) {
            removeSessionListener(defaultListener);
            defaultListener = null;
        }
    }

    /**
     * Each blackout change restarts playback through authorizeAndStartPlaybackForUri. MAIN
     * sessions keep the current options, and other sessions use the reduced set from
     * buildPlayerOptions.
     */
    private class BlackoutCallbacks implements BlackoutManager.BlackoutListener {

        /**
         * Records the interruption in the media stats, then builds a live Uri with the alternate
         * media id attached. The Uri uses the current item's channel id, or the request's refId
         * when that id is not valid. The return value reports whether the new start request was
         * accepted.
         */
        @Override
        public boolean blackoutWithMediaId(@NonNull String alternateMediaId) {
            AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.SYSTEM_INTERRUPT, "blackout_restrictions");

            String channelId;
            if (playbackSessionModel.getCurrentPlayingItem() != null) {
                channelId = playbackSessionModel.getCurrentPlayingItem().getChannelId();
            } else {
                channelId = "";
            }

            Uri blackoutUri = DeepLinks.getTVPlaybackUri(MEDIA_TYPE.LIVE,
                    DataUtils.isValid(channelId) ? channelId : request.refId,
                    -1)
                    .buildUpon()
                    .appendQueryParameter(DeepLinkKeys.ALTERNATE_MEDIA_ID,
                            alternateMediaId)
                    .build();

            if (getSessionType() == MediaSessionType.MAIN) {
                return authorizeAndStartPlaybackForUri(blackoutUri, playerOptions);
            }

            return authorizeAndStartPlaybackForUri(blackoutUri, buildPlayerOptions());

        }

        @Override
        public boolean blackoutWithOverlay(@NonNull BlackoutOverlayView overlayView) {
            // The first flag tells the overlay whether it belongs to a secondary session; the
            // second tells it whether the device is a TV.
            overlayView.initView(getSessionType() != MediaSessionType.MAIN, AppManager.isTVDevice());
            player.startBlackout(overlayView);

            // Always reports the overlay as handled.
            return true;
        }

        /**
         * Removes the overlay and restarts the requested content without the alternate media id.
         * Because alternateMediaId then differs, isContentAlreadyInSession will not treat the new
         * request as a duplicate of the blackout substitute.
         */
        @Override
        public boolean cancelBlackout() {
            player.stopBlackout();
            String alternateId = request.uri.getQueryParameter(DeepLinkKeys.ALTERNATE_MEDIA_ID);

            Uri uri = request.uri;
            if (DataUtils.isValid(alternateId)) {
                uri = UriUtil.removeQueryParameter(request.uri, DeepLinkKeys.ALTERNATE_MEDIA_ID);
            }

            if (getSessionType() == MediaSessionType.MAIN) {
                return authorizeAndStartPlaybackForUri(uri, playerOptions);
            }

            return authorizeAndStartPlaybackForUri(uri, buildPlayerOptions());

        }

        @Override
        public void onBlackoutMediaSwitched(@NonNull Channel blackoutChannel, boolean currentChannelInBlackout) {
            // Adds the session type and forwards the event to every session listener.
            listenerProxy.onBlackoutMediaSwitched(blackoutChannel, getSessionType(), currentChannelInBlackout);
        }
    }

    /**
     * Gives the blackout manager read access to the current model; each getter returns null while
     * no model is stored.
     */
    private class PlaybackModelProvider implements BlackoutManager.PlaybackModelSource {

        @Override
        public ProgramData getCurrentPlayingProgram() {

            if (getPlaybackSessionModel() != null) {
                return getPlaybackSessionModel().getCurrentPlayingProgramData();
            }
            return null;
        }

        @Override
        public Recording getCurrentPlayingRecording() {
            if (getPlaybackSessionModel() != null) {
                return getPlaybackSessionModel().getPlayingRecordingItem();
            }
            return null;
        }

        @Override
        public long getLivePointWalltimeSecs() {
            return PlaybackUtils.getLivePointWalltimeSecs(MediaSessionController.this);
        }

    }

    /**
     * Defaults to a MAIN session.
     */
    public MediaSessionController(Activity activity, FrameLayout videoLayout, String tag, LiveFallbackHandler sessionConfig) {
        this(activity, videoLayout, tag, MediaSessionType.MAIN, sessionConfig);
    }

    /**
     * Construction order matters here. The field initializers have already built listenerProxy,
     * which the player and live-resume adapters receive. autoResumeHandler becomes the first
     * session listener. The blackout manager's stop-on-error callback is registered on the
     * controller here and unregistered in release.
     */
    public MediaSessionController(Activity activity, FrameLayout videoLayout, String tag, MediaSessionType sessionType, LiveFallbackHandler sessionConfig) {
        layout = videoLayout;
        this.sessionType = sessionType;
        activityRef = new WeakReference<>(activity);
        Context context = activity.getApplicationContext();
        mediaSession = new MediaSessionCompat(context, tag);

        // No media button receiver is registered for this session.
        mediaSession.setMediaButtonReceiver(null);
        // Transport control callbacks run on the main thread, the same thread the playback flow
        // requires.
        mediaSession.setCallback(new PlaybackMediaSessionCallback(this, sessionConfig),
                new Handler(Looper.getMainLooper()));
        playbackListener = new PlayerEventAdapter(context, this, listenerProxy);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Bound to this controller's own session, so transport controls such as the pause in
        // onPlaybackStarted reach PlaybackMediaSessionCallback.
        mediaController = new MediaControllerCompat(context, mediaSession);
        autoResumeHandler = new LivePlaybackMonitor(context, this, mediaController, listenerProxy);
        stateMachine = new SessionStateManager(this);

        addSessionListener(autoResumeHandler);
        blackoutManager = new BlackoutManager(new PlaybackModelProvider(), new BlackoutCallbacks(), new BlackoutAPI(), context, getSessionType() == MediaSessionType.MAIN);
        timeshiftHelper = new StreamingUrlModule(this);
        mediaController.registerCallback(blackoutManager.getStopOnErrorCallback());
        this.sessionConfig = sessionConfig;
    }

    /**
     * Runs only once. It stops the current player asynchronously; with no player, it cancels any
     * pending authorization instead. Listeners are cleared before the session is released, so
     * later events reach nobody.
     */
    public void release() {
        if (!released) {
            released = true;

            blackoutManager.release();
            mediaController.unregisterCallback(blackoutManager.getStopOnErrorCallback());

            if (player != null) {
                stopPlayer(player).subscribe();
            } else {
                cancelAuthorization();
            }

            clearListeners();

            mediaSession.release();
            mediaSession.setCallback(null);
            layout = null;
        }
    }

    /**
     * Called reflectively for every call on listenerProxy, and invokes the same method on each
     * listener in the order they were added. Returning null is enough because every interface
     * method is void.
     */
    private Object dispatch(Object proxy, Method method, Object[] args) throws Throwable {
        for (MediaSessionListener listener : sessionListeners) {
            method.invoke(listener, args);
        }
        return null;
    }

    /**
     * Stops the current player first and records the error only after the stop finishes, so the
     * state machine ends in the error state rather than being overwritten by the stop. Blackout
     * monitoring stops in both branches.
     */
    private void handleError(Throwable err) {
        AppLogger.getLog().w(TAG, "Got error {} current player {}", err, player);
        if (err != null) {
            err.printStackTrace();
        }

        if (player != null) {
            stopPlayer(player).doOnTerminate(() -> {
                getStateMachine().setError(err);
            }).subscribe();
        } else {
            getStateMachine().setError(err);
        }

        blackoutManager.stop();
    }

    private void showError(Throwable t) {
        getStateMachine().setError(t);
    }

    /**
     * Visual seek loading runs only on TV when seeking is supported, and the session time is
     * refreshed only while PLAYING. Both happen even when the options disable metadata publishing,
     * as buildPlayerOptions does for non-MAIN sessions.
     */
    private void updateMetadata(Bitmap artwork) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (getStateMachine().seekSupported() && AppManager.isTVDevice()) {
            playbackSessionModel.startVisualSeekLoad(activity, mediaSession.getSessionToken());
        }

        if (getStateMachine().getState() == State.PLAYING) {
            getStateMachine().updateAndroidMediaSessionTime();
        }

        if (!playerOptions.isPublishMetadata()) {
            return;
        }

        new SessionModelHelper().publishMetadata(mediaSession, playbackSessionModel, artwork);
    }

    /**
     * TV live fast path. It builds the model from the EPG channel without a network fetch, and
     * looks up the current program only when the channel has a DAI media class. Playback starts at
     * once, and the full model is fetched afterwards as the success callback. Returns false when
     * the activity is gone or the channel is unknown.
     */
    private boolean startLivePlayback(MediaRequest info, TimingLogger timingLogger) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(info.refId);
        if (channel == null) {
            return false;
        }

        PlaybackSession sessionModel = PlaybackSessionFactory.createLivePlaybackSessionModel(channel,
                DataUtils.isValid(channel.getDaiMediaClass())
                        ? AppManager.getModels().getEpgDataLoader().getLiveProgramForChannelFromDB(channel.getId())
                        : null);
        new SessionModelHelper().publishInitialMetadata(mediaSession);
        playbackSessionModel = sessionModel;

        startPlaybackFlow(timingLogger, () -> loadSessionModel(activity, info, null));
        return true;
    }

    public static void dumpTimingLog(TimingLogger timingLogger) {
        if (timingLogger != null) {
            timingLogger.dumpToLog();
        }
    }

    /**
     * Completes once PlaybackStarter's listener sees playback begin. An error or stop during
     * startup also ends in completion rather than an error; nothing is ever emitted, so
     * backpressure does not apply.
     */
    private static Completable startPlaybackCompletable(MediaPlayer2 player, int initialSeekSec, float initialVolume, TimingLogger timingLogger) {

        return Observable.create(new PlaybackStarter(player, timingLogger, initialSeekSec, initialVolume), Emitter.BackpressureMode.NONE)
                .toCompletable();

    }

    /**
     * The listener is registered before stopPlayback is called, so a stop reported during that
     * call is still seen. An onPlaying that arrives while stopping triggers another stop request,
     * and the emitter completes only on a stop or an error.
     */
    private void listenForStop(MediaPlayer2 listenerPlayer, Emitter<Void> emitter) {
        listenerPlayer.addPlaybackListener(new PlaybackEventAdapter() {

            @Override
            public void onMediaInternalError(String errorDescription, long errorCode, String eventMetadata) {
                AppLogger.getLog().d(TAG, "onError in state {}, in listener for player {}, current player {}", stateMachine, listenerPlayer, player);
                emitter.onCompleted();
            }

            @Override
            public void onPlaying() {
                AppLogger.getLog().v(TAG, "onPlaying() in state {}, in listener for player {}, current player {}, calling stopPlayback", stateMachine, listenerPlayer, player);
                listenerPlayer.stopPlayback();
            }

            @Override
            public void onStopped() {
                AppLogger.getLog().v(TAG, "in state {}, in listener for player {}, current player {}, playback stopped", stateMachine, listenerPlayer, player);
                emitter.onCompleted();
            }

        });
        listenerPlayer.stopPlayback();
    }

    private boolean isReleased() {
        return released;
    }

    /**
     * Converts the requested offset to an absolute seek value first. A catchup recording that is
     * not in start-over mode may go to live instead: this happens when the recording is ongoing,
     * the program is live, and the seek is at or past max(live start, timeshift buffer start). For
     * example, with values 1000 and 1200, a seek of 1300 switches. In that case the returned
     * Completable is already complete and no player is created.
     */
    private Completable createPlayer(Activity activity, PlaybackSession session, int requestedInitialPosition) {
        AppLogger.getLog().v(TAG, "creating {} player", session.getMediaType());
        int initialSeekSec = computeStartPosition(session, requestedInitialPosition);
        if (!playerOptions.isStartOver()) {
            if (session.getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING && session.isCatchup()) {
                ContentData upcoming = session.getCurrentPlayingProgram();
                String channelId = upcoming.getProgramData().channel_id;
                Channel ch = AppManager.getModels().getEpgDataLoader().getChannel(channelId);

                if (null == ch) {
                    throw new IllegalArgumentException("Channel id (" + channelId + ") is not valid.");
                }
                Recording recording = session.getPlayingRecordingItem();
                long init = timeshiftHelper.getInitialPlaybackPositionForLiveChannel(ch);
                long absStartTime = timeshiftHelper.getTimeshiftBufferAbsStartTimeSecs(ch);
                // A null recording counts as not ongoing, and the status comparison ignores case.
                boolean isOngoing = recording != null && "ongoing".equalsIgnoreCase(recording.recording_status);
                // If requested position is at or after "Go LIVE Point" or TimeshiftBuffer , switch to it
                if (initialSeekSec >= Math.max(init, absStartTime) && isOngoing && upcoming.representsLiveProgram()) {
                    // The state is forced to STOPPED so that the flow started by switchToLive
                    // authorizes afresh instead of taking the restart branch.
                    stateMachine.setState(State.STOPPED);
                    // Switch to live if possible
                    ProgramData pd = upcoming.getProgramData();
                    AppLogger.getLog().d(TAG, "Switching to live");
                    switchToLive(pd, initialSeekSec);
                    return Completable.complete();
                }
            }
        }
        // Detaches the old player's listeners so its late events cannot reach the session
        // listeners after it is replaced.
        if (player != null) {
            player.clearPlaybackListeners();
        }
        player = PlayerViewFactory.createSessionPlayer(activity, layout, session, playerOptions, sessionType, this);
        player.addPlaybackListener(playbackListener);
        AppLogger.getLog().v(TAG, "created player {}, starting playback", player);
        float initialVolume = playerOptions.getInitialVolume();
        TimingLogger timingLogger = playerOptions.getTimingLogger();

        // Set before startup so that a new request arriving meanwhile takes the restart branch in
        // startPlaybackFlow.
        stateMachine.setState(State.STARTING_PLAYBACK);
        return startPlaybackCompletable(player, initialSeekSec, initialVolume, timingLogger)
                .doOnCompleted(() -> dumpTimingLog(timingLogger));

    }

    /**
     * Turns a requested offset in seconds into the absolute seek value passed to the player. LIVE:
     * a negative request or a missing program gives 0. RECORDING: a negative request becomes 0,
     * then is added to the recording start, or to the program start when there is no recording
     * data. VOD: the value is clamped into 0..duration-1, so with duration 600 a request of 900
     * gives 599 and a request of -5 gives 0. Any other media type throws.
     */
    private static int computeStartPosition(PlaybackSession session, int startPositionSec) {
        int initialSeekSec = 0;
        switch (session.getMediaType()) {
            case LIVE:
                if (startPositionSec >= 0) {
                    ContentData progData = session.getCurrentPlayingProgram();
                    if (progData != null) {
                        ProgramData data = progData.getProgramData();
                        initialSeekSec = liveStartPosition(data, startPositionSec);
                        AppLogger.getLog().v(TAG, "translated live start position to {}", initialSeekSec);
                    }
                }
                break;
            case RECORDING:
                int userPosition = Math.max(0, startPositionSec);
                ContentData data = session.getCurrentPlayingProgram();
                ProgramData pData = data.getProgramData();
                Recording recording = session.getCurrentPlayingRecording().getRecordingData();
                if (recording != null) {
                    initialSeekSec = recordingStartPosition(recording, userPosition);
                } else {
                    initialSeekSec = liveStartPosition(pData, userPosition);
                }
                AppLogger.getLog().v(TAG, "translated recording start position to {}", initialSeekSec);
                break;
            case VOD:
                initialSeekSec = (int) Math.max(0, Math.min(startPositionSec, session.getCurrentPlayingItem().getDuration() - 1));
                break;
            default:
                throw new IllegalArgumentException("Unknown player type");
        }
        return initialSeekSec;
    }

    /**
     * Clamps the offset to the last second of the program and adds the program start. With start
     * 1000 and duration 3600, a request of 4000 gives 1000 + 3599 = 4599.
     */
    private static int liveStartPosition(ProgramData liveProgram, int requestedPosition) {
        long boundedPosition = Math.min(requestedPosition, liveProgram.duration - 1);
        return (int) (liveProgram.start_time + boundedPosition);
    }

    /**
     * Same calculation, using the recording's start time and duration.
     */
    private static int recordingStartPosition(Recording recording, int requestedPosition) {
        long boundedPosition = Math.min(requestedPosition, AppUtils.getRecordingDuration(recording) - 1);
        return (int) (recording.recording_start_time + boundedPosition);
    }

    /**
     * Runs after the old player has stopped. The state is read before being forced to STOPPED, and
     * playback restarts only if it was still RESTARTING_PLAYBACK, so an error or cancel that
     * arrived meanwhile prevents the restart. The new flow then sees STOPPED and authorizes.
     */
    private void restartPlayback(TimingLogger timingLogger, Action0 successfulRestartCallback) {
        State currentState = getStateMachine().getState();
        getStateMachine().setState(State.STOPPED);
        if (currentState == State.RESTARTING_PLAYBACK) {
            startPlaybackFlow(timingLogger, successfulRestartCallback);
        }
    }

    /**
     * Ignores the result when the state has left AUTHORIZING_PLAYBACK, for example after a cancel,
     * or when another request has replaced the model since authorization began. The start position
     * comes from the request's seek position, cast to int.
     */
    private void onAuthorized(PlaybackSession sessionModel, TimingLogger timingLogger, Activity activity, Action0 successfulStartCallback) {
        if (getStateMachine().getState() != State.AUTHORIZING_PLAYBACK) {
            authorizationSubscription = null;
            return;
        }
        if (!isSameContent(sessionModel)) {
            return;
        }
        if (timingLogger != null) {
            timingLogger.addSplit("playback authorized");
        }

        listenerProxy.onPlaybackAuthorized();
        // onPlaybackStarted runs before the caller's success callback. Startup failures, and an
        // IllegalArgumentException thrown while creating the player, go to handleError through
        // errorHandler.
        createPlayer(activity, sessionModel, (int) request.seekPosition)
                .doOnCompleted(() -> onPlaybackStarted(timingLogger))
                .subscribe(successfulStartCallback, errorHandler);

    }

    /**
     * Non-live content resumed from background is paused through the session's own transport
     * controls. For live content, or content that represents a live program, blackout monitoring
     * starts on the channel. Only MAIN sessions that are not playing a recording save it as the
     * last viewed channel.
     */
    private void onPlaybackStarted(TimingLogger timingLogger) {
        if (playbackSessionModel != null &&
                MediaConstants.MEDIA_TYPE.LIVE != playbackSessionModel.getMediaType() &&
                playerOptions.isResumingFromBackground()) {
            mediaController.getTransportControls().pause();
        }

        if (playbackSessionModel != null &&
                (playbackSessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE
                        || playbackSessionModel.getCurrentPlayingItem().representsLiveProgram())) {

            String channelId = playbackSessionModel.getCurrentPlayingItem().getChannelId();

            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);

            if (channel != null) {
                if (sessionType == MediaSessionType.MAIN && playbackSessionModel.getMediaType() != MEDIA_TYPE.RECORDING) {
                    AppUtils.saveLastViewedChannel(channel);
                }
                blackoutManager.start(channel);
            }
        }

        if (timingLogger != null) {
            timingLogger.addSplit("invoke playback start for new playback");
        }
    }

    /**
     * Blackout monitoring stops unless the request carries an alternate media id, which marks a
     * blackout substitute that must keep being monitored. What happens next depends on the state;
     * in any state not listed below, including RESTARTING_PLAYBACK, the request is ignored.
     */
    private void startPlaybackFlow(TimingLogger timingLogger, Action0 successfulStartCallback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (DataUtils.isEmpty(request.uri.getQueryParameter(DeepLinkKeys.ALTERNATE_MEDIA_ID))) {
            blackoutManager.stop();
        }

        // A null callback becomes a no-op so the subscribe calls below need no null check.
        final Action0 successfulStart = successfulStartCallback == null ? Actions.empty() : successfulStartCallback;

        if (playbackSessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
            Channel channel = playbackSessionModel.getCurrentPlayingItem().getChannelData();
            AppLogger.getLog().v(TAG, "in state {}, request to play ref id {} media id {} (Channel {} - {}), current player {}",
                    stateMachine,
                    channel.getId(),
                    channel.getMediaId(),
                    channel.getChannelNumber(),
                    channel.getName(),
                    player);
        }
        switch (stateMachine.getState()) {

            case STOPPED:
            case AUTHORIZING_PLAYBACK:
                // Captured now so that onAuthorized can compare it with the model current at
                // completion time. A second request during AUTHORIZING_PLAYBACK overwrites the
                // subscription, and the earlier result is then dropped by that comparison if the
                // content differs.
                PlaybackSession session = playbackSessionModel;
                getStateMachine().setState(State.AUTHORIZING_PLAYBACK);
                authorizationSubscription =
                        authorizeSession(activity, session)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> onAuthorized(session, timingLogger, activity, successfulStart),
                                        errorHandler);
                break;

            case STARTING_PLAYBACK:
            case PLAYING:
                getStateMachine().setState(State.RESTARTING_PLAYBACK);
                if (timingLogger != null) {
                    timingLogger.addSplit("request stop existing playback");
                }

                // The player listener is detached first so the old player's stop does not reach
                // the session listeners as an end of playback.
                player.removePlaybackListener(playbackListener);
                stopPlayer(player)
                        .doOnCompleted(() -> {
                            if (timingLogger != null) {
                                timingLogger.addSplit("stopped existing playback");
                            }
                        })
                        .subscribe(() -> restartPlayback(timingLogger, successfulStart), errorHandler);
                break;
            default:
                // do nothing
                break;
        }

    }


    /**
     * Acts only while an authorization is pending; it unsubscribes it and returns the state to
     * STOPPED.
     */
    private void cancelAuthorization() {
        if (authorizationSubscription != null) {
            authorizationSubscription.unsubscribe();
            authorizationSubscription = null;
            getStateMachine().setState(State.STOPPED);
        }
    }


    /**
     * Completes immediately when the EAN force-tuner option is active. Otherwise the authorization
     * flow runs, with the last argument true on non-TV devices.
     */
    private Completable authorizeSession(Activity activity, PlaybackSession sessionModel) {
        Completable authorization = Completable.complete();

        if (!playerOptions.isEANForceTunerActivated()) {
            authorization = new AuthorizationFlow().afterPlaybackScreenCompletable(activity,
                    sessionModel,
                    !AppManager.isTVDevice());
        }
        return authorization;
    }

    private SessionStateManager getStateMachine() {
        return stateMachine;
    }

    public MediaSessionType getSessionType() {
        return sessionType;
    }

    public StreamingUrlModule getTimeshiftHelper() {
        return timeshiftHelper;
    }

    /**
     * Duplicates are not checked: a listener added twice receives each event twice, and each
     * remove call takes away one copy.
     */
    public void addSessionListener(MediaSessionListener listener) {
        sessionListeners.add(listener);
    }

    public void removeSessionListener(MediaSessionListener listener) {
        sessionListeners.remove(listener);
    }

    private void clearListeners() {
        sessionListeners.clear();
    }

    /**
     * Identity counts as a match. When the current model is catchup, the candidate must also be
     * catchup and play the same program id; otherwise the media type and refId must both be equal.
     * A null on only one side never matches.
     */
    private boolean isSameContent(PlaybackSession sessionModel) {
        if (playbackSessionModel == sessionModel) {
            return true;
        }
        if (playbackSessionModel == null || sessionModel == null) {
            return false;
        } else if (playbackSessionModel.isCatchup()) {
            ContentData pd = sessionModel.getCurrentPlayingProgram();
            return sessionModel.isCatchup() && playbackSessionModel.getCurrentPlayingProgram().getId().equals(pd.getId());
        }
        return playbackSessionModel.getMediaType() == sessionModel.getMediaType()
                && playbackSessionModel.getRefId().equals(sessionModel.getRefId());
    }

    /**
     * True when the Uri parses to the current request and the state machine is not STOPPED.
     * Parsing the Uri also logs it.
     */
    public boolean isContentAlreadyInSession(Uri path) {
        MediaRequest request = MediaRequest.fromUri(path);
        if (request.matches(this.request) && getStateMachine().getState() != State.STOPPED) {
            AppLogger.getLog().v(TAG, "playback request for ref id {}, already in progress", request.refId);
            return true;
        }
        return false;
    }

    private Single<Pair<PlaybackSession, Bitmap>> fetchSessionModel(Context context,
                                                                    MediaConstants.MEDIA_TYPE mediaType,
                                                                    String refId,
                                                                    boolean isCatchup,
                                                                    Uri uri) {
        // A catchup fetch uses only the refId; the media type and Uri are not used in that case.
        if (isCatchup) {
            return new SessionModelHelper().fetchCatchupSessionModel(context, refId);
        } else {
            return new SessionModelHelper().fetchSessionModel(context, mediaType, refId, uri);
        }
    }

    /**
     * The model current at call time is captured so that onSessionModelLoaded can tell whether
     * another flow replaced it during the fetch. The fetch runs on the io scheduler and delivers
     * its result on the main thread.
     */
    public void loadSessionModel(Context context, MediaRequest request, Action0 successfulFetchCallback) {
        PlaybackSession currentSession = playbackSessionModel;
        if (sessionModelSubscription != null) {
            sessionModelSubscription.unsubscribe();
        }
        sessionModelSubscription =
                fetchSessionModel(context, request.mediaType, request.refId, request.catchup, request.uri)
                        .doOnSubscribe(() -> AppLogger.getLog().v(TAG, "fetching full session model for ref id {}", request.refId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> onSessionModelLoaded(request, currentSession, successfulFetchCallback, pair), errorHandler);
    }


    /**
     * The live Uri's seek value is relative to the program start. With start_time 1000 and
     * liveResumeTime 1300, the Uri carries 300, and computeStartPosition later turns that back
     * into 1300. The old player's state is saved first, and the call must run on the main thread.
     */
    public void switchToLive(ProgramData data, long liveResumeTime) {
        AppLogger.getLog().v(TAG, "Switch to live: seek to absolute timestamp {} (current time is {})", liveResumeTime, DateUtils.getCurrentTimeSeconds());
        Uri liveUri = DeepLinks.getTVPlaybackUri(MEDIA_TYPE.LIVE,
                data.channel_id,
                liveResumeTime - data.start_time);
        if (player != null) {
            setPlayerState(player.getPlayerState());
        }

        authorizeAndStartPlaybackForUri(liveUri, playerOptions);
    }

    /**
     * Drops the result in three cases: the controller has been released, the request changed after
     * the fetch began, or another flow replaced the model captured at fetch time (an empty model
     * does not count). Otherwise it stores the model, updates metadata with the fetched artwork,
     * and runs the callback.
     */
    private void onSessionModelLoaded(MediaRequest request,
                                      PlaybackSession currentSessionModel,
                                      Action0 successfulFetchCallback,
                                      Pair<PlaybackSession, Bitmap> fetchResult) {
        if (isReleased()) {
            AppLogger.getLog().v(TAG, "current session {} is already released. cancel playback flow.", this);
            return;
        }
        PlaybackSession sessionModel = fetchResult.first;
        if (!request.matches(this.request)) {
            AppLogger.getLog().v(TAG, "Current parameters have changed (ref id {})"
                            + " fetched session model ref id {} - not storing fetched session model",
                    request.refId,
                    sessionModel != null && sessionModel.getCurrentPlayingItem() != null ?
                            sessionModel.getCurrentPlayingItem().getId() : null);
            return;
        }

        // If there is not match in request param with the current list's item, then drop the new request.
        if (!isSameContent(currentSessionModel) && playbackSessionModel != null) {
            AppLogger.getLog().v(TAG, "Drop current program for new request: old Ref Id: {}, current Ref Id:{} ",
                    (currentSessionModel != null ? currentSessionModel.getRefId() : "null"),
                    playbackSessionModel.getRefId());
            return;
        }

        playbackSessionModel = sessionModel;
        if (sessionModel != null && sessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
            Channel channel = playbackSessionModel.getCurrentPlayingItem().getChannelData();
            AppLogger.getLog().v(TAG, "Stored playback session model for ref id {} media id {} (Channel {} - {})",
                    channel.getId(),
                    channel.getMediaId(),
                    channel.getChannelNumber(),
                    channel.getName());
        }
        updateMetadata(fetchResult.second);
        if (successfulFetchCallback != null) {
            successfulFetchCallback.call();
        }
    }

    /**
     * Returns an empty string when no request has been made yet.
     */
    public String getAlternateMediaId() {
        return request != null ? request.alternateMediaId : "";
    }

    public List<AudioTrack> getAvailableAudioTracks() {
        if (player != null) {
            return player.getAudioTracks();
        } else {
            return Collections.emptyList();
        }
    }

    @Nullable
    public AudioTrack getCurrentAudioTrack() {
        if (player != null) {
            return player.getCurrentAudioTrack();
        } else {
            return null;
        }
    }

    /**
     * -1 when there is no player or the current content is not live.
     */
    public long getCurrentPlayingLivePointSec() {
        if (player != null && playbackSessionModel != null && playbackSessionModel.getMediaType() == MEDIA_TYPE.LIVE) {
            return player.getManifestLivePointSec();
        } else {
            return -1;
        }
    }

    /**
     * Returns the player's connection records, one per line.
     *
     * @return the formatted records, or "{}" when there are none
     */
    public String getFormattedConnectionRecords() {
        // Each record is preceded by a newline, so ["a", "b"] gives "\na\nb". "{}" is returned
        // both when there is no player and when the records are not valid.
        if (player != null) {
            String[] records = player.queryConnectionRecords();

            if (DataUtils.isValid(records)) {
                StringBuilder sb = new StringBuilder();
                for (String record : records) {
                    sb.append('\n');
                    sb.append(record);
                }
                return sb.toString();
            }
        }

        return "{}";
    }

    @Nullable
    public FilterableManifest getManifest() {
        if (player != null) {
            return player.getManifest();
        } else {
            return null;
        }
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public PlaybackSession getPlaybackSessionModel() {
        return playbackSessionModel;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    public void setAutoResume(boolean autoResumeEnabled) {
        autoResumeHandler.setAutoResumeEnabled(autoResumeEnabled);
    }

    /**
     * Start playback for a uri that carries all playback parameters.
     * If playback was already started on a {@link MediaPlayer2} object then it will be stopped first.
     *
     * @param uri The uri for what to start.
     * @return Whether or not playback was started.
     */
    public boolean authorizeAndStartPlaybackForUri(Uri uri, PlaybackOptions options) {
        // Fields and the state machine are read and written without locking, and the Rx results
        // are delivered on the main thread, so all start requests must come from that thread too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("must call authorizeAndStartPlaybackForUri from main thread");
        }

        AppLogger.getLog().d(TAG, "authorizeAndStartPlaybackForUri: {}", uri);

        Activity activity = activityRef.get();
        if (isReleased() || null == activity) {
            return false;
        }

        // A repeat of the current content is ignored only while the state machine reports a
        // transition. In a steady state such as PLAYING, the same Uri goes through and restarts
        // playback.
        if (isContentAlreadyInSession(uri) && getStateMachine().getState().isTransitionState()) {
            return false;
        }
        // Detached before the new request is parsed so that start-over handling for the previous
        // content does not apply to the new one.
        clearSessionListener();
        request = MediaRequest.fromUri(uri);

        playerOptions = (options != null ? options : new PlaybackOptions());
        final TimingLogger timingLogger = playerOptions.getTimingLogger();

        // Only TV live requests with seek position -1 skip the full model fetch.
        if (AppManager.isTVDevice() && request.mediaType == MEDIA_TYPE.LIVE
                && request.seekPosition == -1) {
            if (timingLogger != null) {
                timingLogger.addSplit("parsed uri");
            }

            return startLivePlayback(request, timingLogger);
        }

        if (playerOptions.isStartOver() || request.catchup) {
            defaultListener = new DefaultSessionListener();
            addSessionListener(defaultListener);
        }

        // Returns true once the fetch is scheduled; the actual start is reported later through the
        // state machine and the listeners.
        loadSessionModel(activity, request, () ->
                startPlaybackFlow(timingLogger, null));

        return true;
    }

    /**
     * Lazy: nothing happens until the Completable is subscribed, and each subscription calls
     * listenForStop and stopPlayback again.
     */
    public Completable stopPlayer(MediaPlayer2 listenerPlayer) {
        return Observable.create((Emitter<Void> emitter) -> listenForStop(listenerPlayer, emitter), Emitter.BackpressureMode.NONE)
                .toCompletable();
    }

    /**
     * Stops the blackout timer.
     */
    public void stopBlackoutTimer() {
        blackoutManager.stop();
    }

    public boolean isProgramBlackedOut() {
        return blackoutManager.isProgramBlackedOut();
    }

    public boolean isCurrentlyInBlackout() {
        return blackoutManager.isBlackoutActive();
    }

    /**
     * The parameters of one start request. matches compares every field except the Uri itself.
     */
    public static class MediaRequest {
        public MEDIA_TYPE mediaType;
        public String refId;
        public boolean catchup;
        public int seekPosition;
        public Uri uri;
        public String alternateMediaId;

        public MediaRequest(MEDIA_TYPE mediaType, String refId, boolean catchup, int seekPosition, Uri uri, String alternateMediaId) {
            this.mediaType = mediaType;
            this.refId = refId;
            this.catchup = catchup;
            this.seekPosition = seekPosition;
            this.uri = uri;
            this.alternateMediaId = alternateMediaId;
        }

        /**
         * A missing media type gives null, and an unrecognised name makes valueOf throw
         * IllegalArgumentException. The seek position is parsed with 0 as the fallback.
         * Boolean.parseBoolean gives false for a missing catchup flag. A missing alternate id
         * becomes an empty string so that matches can compare it with equals.
         */
        public static MediaRequest fromUri(Uri uri) {
            MEDIA_TYPE mediaType = null;
            String mediaTypeString = uri.getQueryParameter(DeepLinkKeys.MEDIA_TYPE);
            if (null != mediaTypeString) {
                mediaType = MEDIA_TYPE.valueOf(mediaTypeString);
            }
            String refId = uri.getQueryParameter(DeepLinkKeys.ID);
            int seekPosition = DataUtils.parseInt(uri.getQueryParameter(DeepLinkKeys.SEEK_POSITION), 0);
            boolean isCatchup = Boolean.parseBoolean(uri.getQueryParameter(DeepLinkKeys.IS_CATCHUP));
            String alternateMediaId = uri.getQueryParameter(DeepLinkKeys.ALTERNATE_MEDIA_ID);
            if (alternateMediaId == null)
                alternateMediaId = "";

            MediaRequest request = new MediaRequest(mediaType, refId, isCatchup, seekPosition, uri, alternateMediaId);
            AppLogger.getLog().v(TAG, "URI parsed: mediaType == {}, ID == {}, starting position == {} is catchup == {}, uri == {}", request.mediaType, request.refId, request.seekPosition, request.catchup, uri);
            return request;
        }

        /**
         * Requires a non-null refId on this side. A difference in seek position alone is enough to
         * make the two requests differ.
         */
        public boolean matches(MediaRequest alternate) {
            return alternate != null
                    && mediaType == alternate.mediaType
                    && refId.equals(alternate.refId)
                    && seekPosition == alternate.seekPosition
                    && catchup == alternate.catchup
                    && alternateMediaId.equals(alternate.alternateMediaId);
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /**
     * Only fetches and stores the session model; it does not start the playback flow.
     */
    public void start(Activity activity, MediaRequest request) {
        loadSessionModel(activity, request, null);
    }
}
