/*
 * Plays a live channel on top of the shared media player base and adds program-level analytics,
 * recents tracking and a DAI fallback on errors. The current EPG program is loaded once through a
 * cached Single on the IO scheduler and delivered on the main thread. loadProgramInfo,
 * onProgramInfoReady, playbackInitiated, stopPlayback and onEndOfMedia therefore all reuse one
 * lookup result. A session listener swaps the current program when the live program changes,
 * ending the old program's analytics before starting the new one's. A playback error either stops
 * and restarts once without DAI media, or is recorded and reported through PlaybackRetryTask on
 * the handler.
 */
package app.playback.options;

import android.app.Activity;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.media.BlackoutShownEvent;
import com.symerex.client.connect.core.log.event.media.PlaybackStartedEvent;
import com.symerex.client.connect.core.log.event.media.ProgramEndedEvent;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.mediaengine.VideoView;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.vending.VendingManager;

import app.core.AppServices;
import app.core.Recents;
import analytics.events.Analytics;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.playback.resolution.MediaPlayer2;
import app.playback.session2.MediaSessionController;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.Collections;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

public final class LivePlayer extends MediaPlayer2 {
    public static final String TAG = "m";
    /**
     * Cached program lookup: the first subscriber triggers the load, and later subscribers receive
     * the same program or the same error.
     */
    private final Single<EpgProgram> programObservable;
    private final BasePlayerBuilder playbackOptions;
    private final Channel channel;
    /**
     * Taken from the content data or, failing that, from the session model's current program; it
     * is read when building playable parameters.
     */
    private ProgramData initialProgram;
    /**
     * The program most recently logged as started; it is handed to logProgramEnd when the session
     * reports a new live program.
     */
    private ProgramData currentProgram;
    private MediaSessionController playbackSession;
    /**
     * Wall-clock time set in onStarted; while it is zero, isRecentsDue stays false.
     */
    private long liveStartMillis;
    private static final boolean ENABLE_DAI_FALLBACK = true;
    /**
     * Set on the first qualifying DAI error and copied into each rebuilt LiveMediaParams, which
     * turns off any further DAI fallback.
     */
    private boolean daiFallbackActive;
    private String blackoutId;
    /**
     * Start of the current program's timing window; after updateConsumedDuration it holds a
     * consumed duration rather than a timestamp.
     */
    private long playStartMillis = DateUtils.getCurrentTimeMillis();
    /**
     * Pause bookkeeping shared by onPaused and onPlaybackResumed, and subtracted from elapsed time
     * in updateConsumedDuration.
     */
    private long pausedMillis = 0;
    private boolean programUpdatePending = false;

    /**
     * Runs when the session model reports a new live program: it closes the old program's
     * analytics, opens the new one's, then records the new program as current.
     */
    private MediaSessionController.MediaSessionListener sessionListener = new MediaSessionController.MediaSessionListener() {
        @Override
        public void onLiveProgramChanged() {
            final ProgramData liveProgramData = LivePlayer.this.playbackSession.getPlaybackSessionModel()
                    .getCurrentPlayingProgramData();
            // Must run before logProgramStart, because the end resets the timers that the start
            // then sets again.
            logProgramEnd(currentProgram);
            logProgramStart(liveProgramData);
            currentProgram = liveProgramData;
        }
    };

    private void updateConsumedDuration() {
        // Elapsed time minus buffering and pausing. Example: 60000 ms elapsed, 5000 ms buffered
        // and 10000 ms paused leave 45000 ms, which is later logged as 45 seconds.
        long totalDuration = DateUtils.getCurrentTimeMillis() - playStartMillis;
        playStartMillis = totalDuration - (metrics.getTotalProgramBufferDuration() + pausedMillis);
    }

    /**
     * Called after each program end so that the next program's window starts from zero.
     */
    private void resetPlaybackTimers() {
        playStartMillis = 0;
        pausedMillis = 0;
    }

    private void scheduleDaiRestart(String mediaId, long errorCode, String errorDetails) {
        // Stops playback first and restarts on the main thread only once the stop completes; if
        // stopping fails, the original error is reported instead.
        stopPlaybackCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> restartAfterDaiFailure(mediaId, errorCode),
                        new ErrorFallbackAction(this, mediaId, errorCode, errorDetails));
    }

    /**
     * Keeps, in their original order, the channel's SKU IDs that start with LIVESERVICE; when none
     * match, the result is an empty list.
     */
    private static List<String> getLiveServiceSkus(Channel channel) {
        return Observable.from(channel.getSKUIds())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String input) {
                        return input.startsWith("LIVESERVICE");
                    }
                })
                .toList()
                .toBlocking()
                .singleOrDefault(null);
    }

    private void restartAfterDaiFailure(String mediaId, long errorCode) {
        recordError(mediaId, errorCode);
        AppLogger.getLog().w(TAG, "Restarting playback due to dai failure.");
        // Restarts from the seek position held in the current parameters, at normal rate 1.0.
        startPlayback(playableParams.getSeekPosition(), 1.0f);
    }

    private void handleFallbackError(String mediaId, long errorCode, String errorDetails, Throwable e) {
        reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    private void scheduleProgramUpdate(EpgProgram program) {
        // After disposal no program update is scheduled; otherwise the update runs on the
        // computation scheduler, so the main-thread callback returns at once.
        if (disposed) {
            return;
        }
        Completable.fromAction(() -> applyProgramUpdate(program))
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

    private void handlePlaybackError(String mediaId, long errorCode, String errorDetails) {
        recordError(mediaId, errorCode);
        reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    private void scheduleFallbackOnError(Throwable throwable) {
        // Used when the program lookup failed: unless the player is disposed, the program is ended
        // with no data, off the main thread.
        if (disposed) {
            return;
        }
        Completable.fromAction(this::endProgramWithoutData)
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

    private void applyProgramUpdate(EpgProgram program) {
        // The end is logged only while an update is pending, and the flag is cleared so it is
        // logged once; the base class handles program info in either case.
        if (programUpdatePending) {
            logProgramEnd(program.getData());
            programUpdatePending = false;
        }

        super.onProgramInfoReady();
    }

    private void endProgramWithoutData() {
        logProgramEnd(null);
        super.onProgramInfoReady();
    }

    private void addLiveRecent(EpgProgram program) {
        // Adds a live recent only while not stopped and once playback has passed the configured
        // minimum; the time played is the media time less the program start.
        if (!stopped && isRecentsDue()) {
            long timePlayed = getMediaTime() - program.getStartTime();
            Recents.addRecentsEventForLive(program, timePlayed);
        }
    }

    private void logProgramEnd(ProgramData program) {
        // Consumed time must be computed before the stats below read playStartMillis; a null
        // program is logged with no content data.
        updateConsumedDuration();
        Analytics.fillOfferInfoBySkuId(getSkuIds());
        EpgProgram mPrev = program != null ? new EpgProgram(program) : null;
        Analytics.fillContentInfo(channel, mPrev);
        Analytics.updatePlayEndedTimestamp();
        Analytics.logProgramEnd(channel.getName());
        AppLogger.getLog().getMediaStats().updatePlayEndedTimestamp();
        // At this point playStartMillis holds consumed milliseconds, so dividing by 1000 gives
        // seconds.
        AppLogger.getLog().getMediaStats().setMediaConsumedDurationSeconds(playStartMillis / 1000);
        AppLogger.getLog().getContentInfo().update(channel, program);
        AppLogger.getLog().getMediaStats().update(metrics);
        AppLogger.getLog().getProgramBufferingInfo()
                .update(metrics.getTotalProgramBufferDuration(),
                        metrics.getProgramBufferCount());
        // Reset after the stats are copied, so buffering is counted per program.
        metrics.resetProgramBufferDuration();
        AppLogger.getLog().handleEvent(new ProgramEndedEvent());
        resetPlaybackTimers();
    }

    private void logProgramStart(ProgramData program) {
        // Opens a new timing window; a null program logs the start without content info, and a
        // valid blackout ID also emits a blackout-shown event.
        playStartMillis = DateUtils.getCurrentTimeMillis();
        Analytics.updatePlayStartedTimestamp();
        Analytics.fillOfferInfoBySkuId(getSkuIds());
        EpgProgram mInfo = program != null ? new EpgProgram(program) : null;
        Analytics.fillContentInfo(channel, mInfo);
        Analytics.logProgramStart(channel.getName());
        AppLogger.getLog().getMediaStats().updatePlayStartedTimestamp();
        AppLogger.getLog().getContentInfo().update(channel, program);
        AppLogger.getLog().getMediaStats().updatePlaybackSessionID(playbackSessionId);
        if (DataUtils.isValid(blackoutId)) {
            AppLogger.getLog().handleEvent(new BlackoutShownEvent(false));
        }
    }

    private void logVideoStart(EpgProgram program) {
        AppLogger.getLog().v(TAG, "log video start with program {}", program);
        Analytics.fillOfferInfoBySkuId(getSkuIds());
        Analytics.fillContentInfo(channel, program);
        Analytics.logVideoStart(channel.getName());
        AppLogger.getLog().getContentInfo().update(channel,
                program != null ? program.getData() : null);
        AppLogger.getLog().getMediaStats().update(metrics);
        AppLogger.getLog().handleEvent(new PlaybackStartedEvent());
    }

    private boolean isRecentsDue() {
        // True only while playing and after onStarted. The elapsed time is compared with the
        // configured minimum in seconds; for example, a threshold of 30 needs at least 30000 ms.
        if (playing && liveStartMillis != 0) {
            int threshold = AppServices.getClientConfig().getInt("min_live_recents_duration_secs");
            long timeInPlayback = System.currentTimeMillis() - liveStartMillis;
            return timeInPlayback >= threshold * 1000;
        } else {
            return false;
        }
    }

    public LivePlayer(ContentData contentData, BasePlayerBuilder options,
                      Activity parentActivity, VideoView videoView,
                      MediaSessionController playbackSession, String blackoutId) {
        super(parentActivity, videoView, MediaConstants.MEDIA_TYPE.LIVE);
        channel = contentData.getChannelData();
        playbackOptions = options;
        this.blackoutId = blackoutId;
        // Looks up the channel's program at the current time; the result is cached, so every later
        // subscriber shares this one request.
        programObservable = AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(channel.getId(), DateUtils.getCurrentTimeSeconds())
                .flatMap((data) -> Single.just(new EpgProgram(data)))
                .doOnError(e -> AppLogger.getLog().e(TAG, new StringBuilder()
                        .append("Failed to load the Program from Channel: ")
                        .append(e.toString())
                        .toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache();
        this.playbackSession = playbackSession;
        // Falls back to the session model's program when the content data carries none.
        this.initialProgram = contentData.getProgramData() != null
                ? contentData.getProgramData()
                : this.playbackSession.getPlaybackSessionModel()
                .getCurrentPlayingProgramData();
        // Registered here and removed in release.
        this.playbackSession.addSessionListener(sessionListener);
    }

    public void handleErrorWithCause(String mediaId, long errorCode, String errorDetails, Throwable e) {
        reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    public void handleDaiPlaybackError(String mediaId, long errorCode, String errorDetails) {
        recordError(mediaId, errorCode);
        reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    @Override
    public void loadProgramInfo() {
        // Logs video and program start from the loaded program; on lookup failure both are logged
        // without program data, and currentProgram is left unchanged.
        programObservable.subscribe(
                (p) -> {
                    logVideoStart(p);
                    logProgramStart(p.getData());
                    currentProgram = p.getData();
                },
                (e) -> {
                    logVideoStart(null);
                    logProgramStart(null);
                }
        );
    }

    @Override
    public void release() {
        super.release();
        // Unregisters the listener so that program changes no longer reach this player after
        // release.
        this.playbackSession.removeSessionListener(this.sessionListener);
    }

    @Override
    public void onProgramInfoReady() {
        // Defers the base class's handling until the program lookup settles; both the success path
        // and the failure path end in super.onProgramInfoReady on the computation scheduler.
        programObservable
                .subscribe((p) -> {
                    scheduleProgramUpdate(p);
                }, (e) -> {
                    scheduleFallbackOnError(e);
                });
    }

    @Override
    public String getPlayingItemId() {
        return channel != null ? channel.getId() : null;
    }

    @Override
    public PlayableParams buildPlayableParams(long startPosition) {
        // The blackout ID goes in as the media ID override. The SKU is the purchased one among the
        // channel's LIVESERVICE SKUs.
        LiveMediaParams liveMediaParams = new LiveMediaParams.Builder(
                this.contextProvider.get().getApplicationContext(),
                channel,
                initialProgram,
                blackoutId)
                .copyOptions(playbackOptions)
                .seekPosition(startPosition)
                .skuID(VendingManager.getInstance().getPurchasedSkuId(getLiveServiceSkus(channel)))
                .build();

        liveMediaParams.setAdZoneId(
                AppManager.getDependencyProvider()
                        .provideProfileManager()
                        .getExtendedProperty("ad_zone"));
        // Carries the fallback state into the parameters, so shouldUseDaiMedia is false after a
        // DAI failure.
        liveMediaParams.setDaiErrorEncountered(daiFallbackActive);

        return liveMediaParams;
    }


    @Override
    public long getInitialPositionMillis() {
        return 0L;
    }

    @Override
    public String getContentTitle() {
        return channel.getName();
    }

    @Override
    public void onEndOfMedia() {
        super.onEndOfMedia();

        // only add if recents is due by reference to the onStarted timestamp
        programObservable.doOnSuccess(liveProgram -> {
            if (isRecentsDue()) {
                // Records the whole program duration as time played; a lookup error is swallowed
                // by onErrorComplete.
                Recents.addRecentsEventForLive(liveProgram, liveProgram.getDuration());
            }
        }).toCompletable()
                .onErrorComplete()
                .subscribe();
    }

    @Override
    public void onPaused() {
        // keeps the pause start relative to the time already spent paused
        pausedMillis = (DateUtils.getCurrentTimeMillis() - pausedMillis);
        super.onPaused();
    }

    @Override
    public List<String> getSkuIds() {
        // Never returns null: a missing channel or SKU list yields an empty list.
        if (this.channel != null) {
            return this.channel.getSKUIds() != null
                    ? channel.getSKUIds()
                    : Collections.emptyList();
        }
        return Collections.emptyList();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Starts the clock that isRecentsDue measures against.
        liveStartMillis = System.currentTimeMillis();

        // After disposal, no analytics are filled and no session is initiated.
        if (!disposed) {
            Analytics.fillOfferInfoBySkuId(getSkuIds());
            sessionInitiator.initiate(MediaConstants.MEDIA_TYPE.LIVE, 0L, -1L, getSkuIds());
        }
    }


    @Override
    public void onPlaybackError(String mediaId, long errorCode, String errorDetails) {
        // Recoverable errors only log a warning with the code in hex and leave playback running.
        if (isRecoverableError(errorCode)) {
            AppLogger.getLog().w(TAG, "warning: recoverable exception happened: ", mediaId, Long.toHexString(errorCode));
            return;
        }

        LiveMediaParams liveParams = (LiveMediaParams) this.playableParams;
        // DAI channels retry once without DAI media, except for this error code
        boolean isFallbackDue = errorCode != 0x80020007L && liveParams.shouldUseDaiMedia();

        // Example: a DAI channel with no prior DAI error and any other code sets the fallback flag
        // and a pending restart. The rebuilt parameters then disable DAI, so a second failure
        // takes the reporting path.
        if (isFallbackDue) {
            daiFallbackActive = true;
            restartPending = true;
        }

        // The session is stopped in both branches, before restarting or reporting.
        stopPlaybackSession();

        if (isFallbackDue) {
            scheduleDaiRestart(mediaId, errorCode, errorDetails);
        } else {
            // Errors without a fallback are recorded and reported on the handler through
            // PlaybackRetryTask.
            handler.post(new PlaybackRetryTask(this, mediaId, errorCode, errorDetails));
        }
    }

    @Override
    public void playbackInitiated(boolean startImmediately) {
        super.playbackInitiated(startImmediately);
        // Video play is logged only for immediate starts and only while not disposed; a failed
        // lookup logs play with no program.
        if (startImmediately) {
            if (!disposed) {
                Analytics.fillOfferInfoBySkuId(getSkuIds());
                programObservable
                        .subscribe(
                                (p) -> {
                                    Analytics.fillContentInfo(channel, p);
                                    Analytics.logVideoPlay(channel.getName());
                                    AppLogger.getLog().getContentInfo().update(channel, p.getData());
                                },
                                (e) -> {
                                    Analytics.fillContentInfo(channel, null);
                                    Analytics.logVideoPlay(channel.getName());
                                    AppLogger.getLog().getContentInfo().update(channel, null);
                                }
                        );
            }
        }
    }

    @Override
    public void onPlaybackResumed() {
        // Guarded so that a resume with no recorded pause leaves pausedMillis at zero.
        if (this.pausedMillis > 0) {
            this.pausedMillis = DateUtils.getCurrentTimeMillis() - this.pausedMillis;
        }
        super.onPlaybackResumed();
        resumed = true;
    }

    @Override
    public void stopPlayback() {
        // Only with a video view and a logged-in user does stopping try to add a live recent;
        // lookup errors are swallowed.
        if (this.videoView != null && this.loginManager.getLoginStatus() == LoginStatus.LoggedIn) {
            programObservable
                    .doOnSuccess(mLiveProgram -> addLiveRecent(mLiveProgram))
                    .toCompletable()
                    .onErrorComplete()
                    .subscribe();
        }
        super.stopPlayback();
    }
}
