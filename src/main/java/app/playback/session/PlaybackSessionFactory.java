/*
 * Builds a PlaybackSession observable for a content id according to the builder's media type. LIVE
 * pairs a channel with its current program, VOD loads the asset and, for episodes or segments, its
 * series, and RECORDING loads a recording with its program. Callers configure a
 * PlaybackSessionBuilder, call build(), then getPlaybackSessionModel(); the builder's fields are
 * the only state the instance methods read. Live loading records TimingLogger splits along the
 * chain and, when catch-up fetching is on, attaches a catch-up recording to the session. Static
 * helpers create catch-up and live sessions directly and also serve as callbacks for the timing
 * and recording steps.
 */
package app.playback.session;

import android.net.Uri;
import android.util.TimingLogger;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentData.ContentType;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.NonNull;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.blur.ContentLoader;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.util.DataUtils;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import rx.functions.Func2;

public class PlaybackSessionFactory {

    private static final String TAG_FACTORY = "PlaybackSessionModelFactory";
    private static final String TAG_LIVE_FETCH = "LiveSessionModelFetch";

    /**
     * Collects the inputs the factory reads: mediaType and contentId come from the constructor,
     * the rest from chained setters that return this. build() hands this same builder object to
     * the factory, so setter calls made after build() still affect that factory.
     */
    public static class PlaybackSessionBuilder {

        private ContentData channelData;
        private String contentId;
        private ContentData programData;
        private Uri contentUri;
        private MEDIA_TYPE mediaType;
        /**
         * Defaults to true, so live sessions try to attach a catch-up recording unless
         * fetchCatchup(false) is called.
         */
        private boolean fetchCatchupEnabled = true;
        /**
         * When true, live loading treats contentId as a program id and derives the channel from
         * that program; when false (the default), contentId is used as a channel id.
         */
        private boolean useProgramLookup;

        public PlaybackSessionBuilder(MEDIA_TYPE mediaType, String contentId) {
            this.contentId = contentId;
            this.mediaType = mediaType;
        }

        public PlaybackSessionBuilder(MEDIA_TYPE mediaType, String contentId, boolean useProgramLookup) {
            this(mediaType, contentId);
            this.useProgramLookup = useProgramLookup;
        }

        public PlaybackSessionBuilder channel(ContentData channelData) {
            this.channelData = channelData;
            return this;
        }

        public PlaybackSessionBuilder fetchCatchup(boolean fetchCatchup) {
            this.fetchCatchupEnabled = fetchCatchup;
            return this;
        }

        /**
         * A program supplied here is reused by live loading only while the current live-point time
         * falls inside its start and end times.
         */
        public PlaybackSessionBuilder program(ContentData programData) {
            this.programData = programData;
            return this;
        }

        public PlaybackSessionBuilder uri(Uri uri) {
            this.contentUri = uri;
            return this;
        }

        public PlaybackSessionFactory build() {
            return new PlaybackSessionFactory(this);
        }
    }

    private PlaybackSessionBuilder builder;

    private PlaybackSessionFactory(PlaybackSessionBuilder builder) {
        this.builder = builder;
    }

    /**
     * An empty contentId fails at once with a DATA_ERROR before any loading starts. Otherwise the
     * media type picks the loader, and any other type yields an error observable rather than
     * throwing.
     */
    public Observable<PlaybackSession> getPlaybackSessionModel() {
        if (DataUtils.isEmpty(builder.contentId)) {
            return Observable.error(new SimpleException(ErrorType.DATA_ERROR));
        }
        Observable<PlaybackSession> result;
        switch (builder.mediaType) {
            case LIVE:
                result = fetchLiveSessionModel();
                break;

            case VOD:
                result = loadVodSession();
                break;

            case RECORDING:
                result = loadRecordingSession(builder.contentId);
                break;

            default:
                result = Observable.error(new IllegalArgumentException("Unknown media type " + builder.mediaType));
        }
        return result;
    }

    /**
     * Loads the asset as "vod" content and wraps it in a session whose playing item and program
     * are the same object. Only EPISODE and SEGMENT items trigger a second load by series id,
     * whose result goes to a SessionContentSetter built with the session. Other types pass the
     * session through unchanged.
     */
    private Observable<PlaybackSession> loadVodSession() {
        return ContentLoader.loadContent(builder.contentId, "vod")
            .map(this::buildVodSessionModel)
            .flatMap(vodSession -> {
                ContentData cd = vodSession.getCurrentPlayingItem();
                ContentType contentType = cd.getContentType();
                if (ContentType.EPISODE == contentType || ContentType.SEGMENT == contentType) {
                    return ContentLoader.loadContent(cd.getSeriesId(), "series")
                        .map(new SessionContentSetter(vodSession));
                } else {
                    return Single.just(vodSession);
                }
            }).toObservable();
    }

    /**
     * Passes the builder's channelData to ContentLoader, which decides whether that preloaded
     * channel is used instead of a load.
     */
    private Observable<ContentData> loadChannelContent(String contentId) {
        return ContentLoader.loadContentIfRequired(contentId, "channel", builder.channelData)
            .toObservable();
    }

    /**
     * Picks the program-first or the channel-first path, optionally appends the catch-up step, and
     * finally dumps the collected timings for each emitted session.
     */
    private Observable<PlaybackSession> fetchLiveSessionModel() {
        TimingLogger log = new TimingLogger(TAG_LIVE_FETCH, "get live playback session model");
        Observable<PlaybackSession> obsPlaybackSessionModel = null;

        if (builder.useProgramLookup) {
            obsPlaybackSessionModel = fetchProgramAndChannel().doOnNext(new ProgramIdSplitAction(log));
        } else {
            obsPlaybackSessionModel = zipChannelAndProgram(log);
        }
        if (builder.fetchCatchupEnabled) {
            obsPlaybackSessionModel = obsPlaybackSessionModel
                .flatMap(psm -> {
                        ContentData p = psm.getCurrentPlayingProgram();
                        if (p.getProgramData().is_catchup_enabled || p.getProgramData().is_startover_enabled) {
                            return RecordingUtils.INSTANCE.fetchCatchupRecording(p.getId())
                                .toObservable()
                                .doOnNext(new CatchupRecordingSplitAction(log))
                                .onErrorResumeNext(Observable.just(null));
                        }
                        return Observable.just(null);
                    }, new SessionRecordingAttacher(log)
                );
        }
        return obsPlaybackSessionModel.doOnNext(new TimingDumpAction(log));
    }

    /**
     * Reuses builder.programData only when the live-point time lies strictly between its start and
     * end. Example: start 1000, end 4600; now 2000 reuses it, while now 1000 or 4600 loads the
     * program by id from the EPG loader. The empty-id check runs only after this reuse check.
     */
    private Observable<ContentData> loadProgramById(String contentId) {
        // reuse the given program while it is still on air
        ContentData p = builder.programData;
        if (p != null) {
            long currentTimeSec = PlaybackUtils.getLivePointWalltimeSecs(null);
            boolean validProgram = p.getProgramData().start_time < currentTimeSec
                && currentTimeSec < p.getProgramData().end_time;
            if (validProgram) {
                return Observable.just(p);
            }
        }
        if (DataUtils.isEmpty(contentId)) {
            return Observable.error(new SimpleException(ErrorType.DATA_ERROR));
        }
        return AppManager.getModels().getEpgDataLoader().getProgramData(contentId)
            .map(ContentDataMapper::fromProgram)
            .toObservable();
    }

    /**
     * Uses the same on-air reuse rule as loadProgramById. The fallback asks the EPG loader for the
     * program airing on the channel at the same timestamp used for the reuse check, so both
     * decisions refer to one instant. Only a null id is rejected here.
     */
    private Observable<ContentData> loadProgramForChannel(String contentId) {
        long currentTimeSec = PlaybackUtils.getLivePointWalltimeSecs(null);

        // reuse the given program while it is still on air
        ContentData p = builder.programData;
        if (p != null) {
            boolean validProgram = p.getProgramData().start_time < currentTimeSec
                && currentTimeSec < p.getProgramData().end_time;
            if (validProgram) {
                return Observable.just(p);
            }
        }

        if (contentId == null) {
            return Observable.error(new SimpleException(ErrorType.DATA_ERROR));
        }

        AppLogger.getLog().d("GreenDaoLookup", "PlaylistProvider get program data for channel id {}", contentId);
        return AppManager.getModels().getEpgDataLoader()
            .getProgramDataFromChannelId(contentId, currentTimeSec)
            .map(ContentDataMapper::fromProgram)
            .toObservable();
    }

    /**
     * Adds one timing split before and one after building a live session, with the channel as
     * playing item and the program as current program.
     */
    private PlaybackSession buildLiveSessionModel(TimingLogger log, ContentData channel, ContentData program) {
        log.addSplit("get channel and program details");
        PlaybackSession psm = new PlaybackSession();
        psm.setMediaType(builder.mediaType);
        psm.setCurrentPlayingItem(channel);
        psm.setCurrentPlayingProgram(program);
        log.addSplit("create session model object");
        return psm;
    }

    private PlaybackSession buildVodSessionModel(ContentData contentData) {
        PlaybackSession psm = new PlaybackSession();
        psm.setMediaType(builder.mediaType);
        psm.setCurrentPlayingItem(contentData);
        psm.setCurrentPlayingProgram(contentData);
        return psm;
    }

    /**
     * Fails the stream when the loaded content is null or lacks recording or program data.
     * Otherwise the same content object serves as both playing item and playing recording, while
     * the current program is rebuilt from its program data.
     */
    private Observable<PlaybackSession> loadRecordingSession(String recordingId) {
        // get the program and recording
        return ContentLoader.loadContent(recordingId, "recording")
            .toObservable()
            .flatMap(cd -> {
                if (cd == null || cd.getRecordingData() == null || cd.getProgramData() == null) {
                    return Observable.error(new IllegalStateException("No recording or program"
                        + "found!"));
                }
                PlaybackSession psm = new PlaybackSession();
                psm.setMediaType(MEDIA_TYPE.RECORDING);
                psm.setCurrentPlayingItem(cd);
                psm.setCurrentPlayingProgram(ContentDataMapper.fromProgram(cd.getProgramData()));
                psm.setCurrentPlayingRecording(cd);
                return Observable.just(psm);
            });
    }

    /**
     * zip emits a session only after both the channel load and the program load have emitted, and
     * an error in either ends the stream with that error. Both lookups use contentId as the
     * channel id.
     */
    private Observable<PlaybackSession> zipChannelAndProgram(TimingLogger log) {

        return Observable.zip(loadChannelContent(builder.contentId), loadProgramForChannel(builder.contentId), new Func2<ContentData, ContentData, PlaybackSession>() {
            @Override
            public PlaybackSession call(ContentData channel, ContentData program) {
                return buildLiveSessionModel(log, channel, program);
            }
        });
    }

    /**
     * Program-first path: the program is loaded by id, and its channel_id drives the channel load.
     * The result selector receives the program and the channel in that order to build the session.
     */
    private Observable<PlaybackSession> fetchProgramAndChannel() {

        return loadProgramById(builder.contentId)
                .flatMap(new Func1<ContentData, Observable<ContentData>>() {
                    @Override
                    public Observable<ContentData> call(ContentData program) {
                        return loadChannelOfProgram(program);
                    }
                }, new Func2<ContentData, ContentData, PlaybackSession>() {
                    @Override
                    public PlaybackSession call(ContentData program, ContentData channel) {
                        return combineSessionModel(program, channel);
                    }
                });
    }

    private PlaybackSession combineSessionModel(ContentData program, ContentData channel) {
        PlaybackSession psm = new PlaybackSession();
        psm.setMediaType(builder.mediaType);
        psm.setCurrentPlayingItem(channel);
        psm.setCurrentPlayingProgram(program);
        return psm;
    }

    /**
     * Uses the program's channel_id, not the builder's contentId, as the channel id.
     */
    private Observable loadChannelOfProgram(ContentData program) {
        return loadChannelContent(program.getProgramData().channel_id);
    }

    /**
     * Sets the series on the given session and returns that same instance, so it can be used
     * inside a map step.
     */
    public static PlaybackSession withContent(PlaybackSession psm, ContentData contentData) {
        psm.setCurrentPlayingSeries(contentData);
        return psm;
    }

    /**
     * A null recording from fetchCatchupRecording becomes an error. Otherwise the program with the
     * same id is loaded from the EPG loader to complete the session.
     */
    public static Single<PlaybackSession> getCatchupPlaybackSessionModel(final String recordId) {
        return RecordingUtils.INSTANCE.fetchCatchupRecording(recordId).flatMap(r -> {
            if (r == null) {
                return Single.error(new SimpleException("Could not fetch catchup details"));
            } else return createCatchupSessionModel(recordId, r);
        });
    }

    /**
     * The recording id is passed to getProgramData as the program id. One ContentData built from
     * the recording and the program is used as both playing item and playing recording, and the
     * session is marked as catch-up.
     */
    private static Single<PlaybackSession> createCatchupSessionModel(final String recordId, final Recording recording) {
        return AppManager.getModels().getEpgDataLoader()
            .getProgramData(recordId)
            .map(program -> {
                PlaybackSession psm = new PlaybackSession();
                psm.setMediaType(MediaConstants.MEDIA_TYPE.RECORDING);
                ContentData cd = ContentDataMapper.fromCatchupRecording(recording, program);
                psm.setCurrentPlayingItem(cd);
                psm.setCurrentPlayingProgram(ContentDataMapper.fromProgram(program));
                psm.setCurrentPlayingRecording(cd);
                psm.setCatchup(true);
                return psm;
        });
    }

    /**
     * Only adds a timing split; the session argument is not read.
     */
    public static void logProgramIdLookup(TimingLogger log, PlaybackSession psm) {
        log.addSplit("get session model via program id");
    }

    public static void logFetchCatchup(TimingLogger log, Recording recording) {
        log.addSplit("fetch catchup recording");
    }

    /**
     * A null recording leaves the session untouched, which happens when the catch-up step emitted
     * null. Otherwise the recording is mapped using the session's current program data.
     */
    public static PlaybackSession attachRecording(TimingLogger log, PlaybackSession psm, Recording recording) {
        if (recording != null) {
            ProgramData program = psm.getCurrentPlayingProgramData();
            ContentData cd= ContentDataMapper.fromCatchupRecording(recording, program);
            psm.setCurrentPlayingRecording(cd);
            log.addSplit("set recording on session model");
        }
        return psm;
    }

    /**
     * Writes all splits collected so far. As the last doOnNext in the live chain, it runs once per
     * emitted session.
     */
    public static void dumpTimings(TimingLogger log, PlaybackSession psm) {
        log.dumpToLog();
    }

    /**
     * Unlike the other builders, this one sets only the playing item, built from channel and
     * program together; no current program is set here.
     */
    public static PlaybackSession createLivePlaybackSessionModel(@NonNull Channel channel, ProgramData program) {
        PlaybackSession psm = new PlaybackSession();
        psm.setMediaType(MediaConstants.MEDIA_TYPE.LIVE);
        psm.setCurrentPlayingItem(ContentDataMapper.fromChannel(channel, program));
        return psm;
    }
}
