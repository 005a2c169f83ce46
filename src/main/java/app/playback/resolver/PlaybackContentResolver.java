/*
 * Resolves a requested content item into the concrete item to play, as an RxJava Observable, and
 * rejects anything unplayable with a PlaybackResolverException carrying a numeric code.
 * resolveContentToPlay first runs resolveTarget, which dispatches on the content type and
 * recurses. Channels become their current program, shared references become one chosen asset,
 * series become an episode, and recordings are fetched with their program details and
 * blackout-checked. verifyPlayable then checks availability and, for catchup or EPG start-over,
 * fetches a catchup recording. The small Func1 classes in this package wrap the static validators
 * used along the way.
 */
package app.playback.resolver;

import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.blackout.BlackoutAPI;
import com.symerex.client.connect.core.media.playflow.PlaybackResolverException;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import app.blur.AppUtils;
import app.blur.ContentLoader;
import app.content.source.ContentDataMapper;
import app.content.source.ContentUtils;
import app.epg.Channel;
import app.epg.ProgramRepository;
import app.logging.AppLogger;
import app.media.url.PlaybackEligibility;
import app.offers.ab.PurchaseUtils;
import app.series.PlaybackOptionReducer;
import app.series.SeriesLookup;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

/**
 * Resolves the content to play for a requested item and checks that it can be played.
 */
public class PlaybackContentResolver
{
    private static final String TAG = "p";

    /**
     * Emits false without any network call when the recording's channel is not blacked out;
     * otherwise it asks the blackout service about the recorded range.
     */
    private static Observable<Boolean> hasBlackout(Recording recording)
    {
        Channel channel = AppManager.getModels()
                .getEpgDataLoader()
                .getChannel(recording.channel_id);

        // If channel is not blacked out, return false.
        if (!AppUtils.isChannelBlackedOut(channel))
        {
            return Observable.just(false);
        }

        int postRollTimeSeconds = 0;

        if (DataUtils.isValid(recording.post_roll_duration))
        {
            // The post-roll arrives as a string, so it is parsed here. For example, end_time 1000
            // with post_roll_duration "120" gives a checked range ending at 1120.
            postRollTimeSeconds = Integer.parseInt(recording.post_roll_duration);
        }

        // Add post-roll time to the recording end time.
        long endTime = recording.end_time + postRollTimeSeconds;

        // Return whether the recorded time range has blackouts.
        return new BlackoutAPI().timeRangeHasBlackouts(channel, recording.recording_start_time, endTime).toObservable();
    }

    private static Observable<ContentData> resolveTarget(final ContentData content)
    {
        AppLogger.getLog().d(TAG, "Resolving target content for: " + content);

        switch (content.getType())
        {
            // For a channel, resolve the program currently airing on it.
            case CHANNEL:
                // A current program is resolved again as program content, so it goes through the
                // default branch. With no current program, the channel item itself is passed on.
                return ProgramRepository.getCurrentProgramForChannel(content.getId())
                        .flatMap(currentProgram -> {
                    if (currentProgram != null)
                    {
                        // Look for our currently playing program on the channel.
                        ContentData programContent = ContentDataMapper.fromProgram(currentProgram.getData());
                        return resolveTarget(programContent);
                    }
                    else
                    {
                        return Observable.just(content);
                    }
                });

            // If the content was a shared reference, operate on the referenced shared_ref asset.
            case SHARED_REF:
            case SHARED_REF_SEARCH_HIT:
                // loadSharedRef narrows the reference to exactly one asset, which is then resolved
                // by its own type, so a channel or series asset is expanded further.
                return loadSharedRef(content.getId())
                        .flatMap(new Func1<ContentData, Observable<ContentData>>()
                        {
                            @Override
                            public Observable<ContentData> call(ContentData content)
                            {
                                return resolveTarget(content);
                            }
                        });

            // Recordings are resolved through their program details.
            case INDIVIDUAL_RECORDING:
                return resolveRecordingForProgram(content);

            // If content is a series, retrieve the most appropriate episode to resolve.
            case SERIES:
                return resolveSeriesEpisode(content);

            // If out of home, the recording may be played instead of the original item.
            default:
            {
                // Out of home, content that has out-of-home playable content may be replaced by
                // its recording, which is then fetched and blackout-checked like an individual
                // recording.
                if (AppUtils.isUserOutOfHome() && PlaybackEligibility.hasOutOfHomePlayableContent(content)
                        && (!content.isPastProgramWithCatchup() || !content.isStartoverProgram()))
                {
                    return RecordingUtils.INSTANCE.getResolvedContentForRecording(content)
                            .flatMap(resolvedContent -> {
                                if (PlaybackEligibility.userShouldPlayRecording(resolvedContent))
                                {
                                    AppLogger.getLog().d(TAG, "Playing recording instead of original item.");
                                    return resolveRecordingForProgram(resolvedContent);
                                }
                                return Observable.just(resolvedContent);
                            });
                }

                // Otherwise a blackout on past content fails with code 6. Content that is not
                // playable is emitted as null, which verifyPlayable turns into a code 1 error.
                return ContentUtils.hasBlackoutForPastContent(content)
                        .map(aBoolean -> {
                            if (aBoolean) {
                                throw new PlaybackResolverException(6, content);
                            }
                            return content.isPlayable() ? content : null;
                        }).toObservable();
            }
        }
    }

    /**
     * Unboxes the flag, so a null Boolean fails with NullPointerException rather than passing.
     */
    public static ContentData blackoutGuard(ContentData content, Boolean hasBlackout)
    {
        if (hasBlackout)
        {
            throw new PlaybackResolverException(7, content);
        }

        return content;
    }

    /**
     * Always throws code 1 for the given content, whatever the error was; the return type lets it
     * be used where a value is expected.
     */
    public static ContentData throwResolveError(ContentData content, Throwable error)
    {
        throw new PlaybackResolverException(1, content);
    }

    /**
     * Fails with the originally requested content, so the error refers to what the user asked for.
     * A result missing either recording or program data counts as not found.
     */
    public static ContentData validateRecording(ContentData content, ContentData recordingContent)
    {
        if (recordingContent == null || recordingContent.getRecordingData() == null
                || recordingContent.getProgramData() == null)
        {
            AppLogger.getLog().d(TAG, "Recording is not found");
            throw new PlaybackResolverException(1, content);
        }
        return recordingContent;
    }

    /**
     * A null recording, or one with status "error", fails with code 5. On success the original
     * content is returned, not the recording.
     */
    public static ContentData validateCatchup(ContentData content, Recording recording)
    {
        if (recording == null || "error".equals(recording.recording_status))
        {
            String errorMessage = "Could not acquire valid catchup, recording object returned == {}";
            AppLogger.getLog().d("NET003DEBUG", errorMessage, recording);
            throw new PlaybackResolverException(5, content);
        }
        return content;
    }

    /**
     * Used only when a shared reference reduces to exactly two options. Only the last recording
     * entry and the last program entry in the list are considered.
     */
    private static List<ContentData> pickPlayableOption(List<ContentData> contentDataList)
    {
        ContentData recordingContent = null;
        ContentData programContent = null;
        boolean isRecordingInProgress = false, isBufferingEnd = false;
        for (ContentData content : contentDataList)
        {
            if ("recording".equalsIgnoreCase(content.getRefType()))
            {
                recordingContent = content;
                Recording recording = content.getRecordingData();
                isRecordingInProgress = recording != null && RecordingUtils.INSTANCE.isOngoingRecording(recording);
                int minBufferTime = RecordingUtils.INSTANCE.getRecordingBufferThreshold();
                isBufferingEnd = recording != null && RecordingUtils.INSTANCE.getRecordingTimeSeconds(recording) > minBufferTime;
            }
            else if ("program".equalsIgnoreCase(content.getRefType()))
            {
                // Reset on every program entry, so a non-live program listed after a live one
                // clears the candidate.
                programContent = null;
                if (RecordingUtils.INSTANCE.isLiveProgram(content.getProgramData()))
                {
                    programContent = content;
                }
            }
        }

        // Example: with a threshold of 30 seconds, a recording in progress for 10 seconds
        // alongside a live program yields just the program. At 45 seconds both options stay, and
        // loadSharedRef then fails with code 2.
        if (recordingContent != null && isRecordingInProgress && !isBufferingEnd && programContent != null)
        {
            return new ArrayList<>(Collections.singletonList(programContent));
        }
        return contentDataList;
    }

    /**
     * Program and recording items are both mapped to a program id. The program details are fetched
     * with the individual recording and checked by ContentMergeFunc. The recorded time range is
     * then blackout-checked by hasBlackout and BlackoutCheckFunc, which fails with code 7.
     */
    private static Observable<ContentData> resolveRecordingForProgram(final ContentData content)
    {
        String programId;
        if (ContentData.Type.PROGRAM == content.getType())
        {
            programId = content.getProgramData().id;
        }
        else if (ContentData.Type.INDIVIDUAL_RECORDING == content.getType())
        {
            programId = content.getRecordingData().program_id;
        }
        else
        {
            Observable.error(new PlaybackResolverException(1, content));
            programId = "";
        }

        return RecordingManager.INSTANCE
                .fetchProgramDetailsWithIndividualRecording(programId).toObservable()
                .map(new ContentMergeFunc(content))
                .flatMap(new Func1<ContentData, Observable<ContentData>>() {
                    @Override
                    public Observable<ContentData> call(final ContentData recordingContent)
                    {
                        return hasBlackout(recordingContent.getRecordingData())
                                .map(new BlackoutCheckFunc(recordingContent));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Entry point. Errors from any stage, including exceptions thrown inside map and flatMap,
     * reach the subscriber as onError.
     */
    public static Observable<ContentData> resolveContentToPlay(ContentData content, boolean isFromEPG)
    {
        return resolveTarget(content).flatMap(contentData -> verifyPlayable(contentData, isFromEPG));
    }

    private static Observable<ContentData> resolveSeriesEpisode(final ContentData content)
    {
        final SeriesLookup seriesLookup = new SeriesLookup(content.getId());

        // Tries the episode to resume from user history first. Any error there is logged and
        // replaced by the latest available episode, and if that also fails, ResolveErrorFunc ends
        // the stream with code 1.
        return seriesLookup.fetchEpisodeToResumeForSeries().toObservable()
                .doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable error)
            {
                AppLogger.getLog().d(TAG, "Failed to acquire next episode based on user history.");
            }
        })
        .onErrorResumeNext(Observable.defer(new Func0<Observable<ContentData>>()
        {
            @Override
            public Observable<ContentData> call()
            {
                AppLogger.getLog().d(TAG, "Fetching latest available episode.");
                return seriesLookup.fetchLatestAvailableEpisode().toObservable().onErrorReturn(new ResolveErrorFunc(content));
            }
        }))
        .flatMap(new Func1<ContentData, Observable<ContentData>>()
        {
            @Override
            public Observable<ContentData> call(ContentData seriesData)
            {
                // Through various means, we have resolved to another series item.
                // Finish with an error so we don't get an infinite loop.
                if ("series".equalsIgnoreCase(seriesData.getRefType()))
                {
                    return Observable.error(new IllegalStateException("Series should resolve to"
                            + "an episode, not another series. Preventing infinite recursion."));
                }
                // Resolve the episode like any other content.
                return resolveTarget(seriesData);
            }
        })
        .subscribeOn(Schedulers.io());
    }

    private static Observable<ContentData> loadSharedRef(String id)
    {
        // The loading and the selection below both run on the IO scheduler.
        return ContentLoader.loadContent(id, "shared_ref").toObservable()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ContentData, ContentData>()
                {
                    @Override
                    public ContentData call(ContentData sharedRef)
                    {

                        List<ContentData> playableOptions = PlaybackEligibility.
                                getPlayableAssetListForShared(sharedRef);
                        // When nothing is playable out of home on a non-TV device, the in-home
                        // asset list is used instead.
                        if (DataUtils.isEmpty(playableOptions) && AppUtils.isUserOutOfHome()
                                && !AppManager.isTVDevice()) {
                            playableOptions = PlaybackEligibility
                                    .getInHomePlayableAssetListForShared(sharedRef);
                        }
                        // No option at all fails with code 1. If unsubscribed content is hidden
                        // and nothing purchased remains, the error is code 9.
                        if (playableOptions.isEmpty())
                        {
                            throw new PlaybackResolverException(1,
                                    sharedRef);
                        }
                        if (!AppUtils.showUnSubscribedContent()) {
                            playableOptions = CollectionsKt.filter(playableOptions,
                                    contentData -> PurchaseUtils.isPurchased(contentData));
                            if (playableOptions.isEmpty()) {
                                throw new PlaybackResolverException(
                                        9,
                                        sharedRef);
                            }
                        }
                        // After reduction exactly one option must remain, and pickPlayableOption
                        // gets one chance to narrow a pair; any other count fails with code 2.
                        List<ContentData> list = PlaybackOptionReducer.getReducedPlaybackOptions(playableOptions);
                        if (list.size() == 2)
                        {
                            list = pickPlayableOption(list);
                        }
                        if (list.size() != 1)
                        {
                            throw new PlaybackResolverException(2,
                                    sharedRef);
                        }
                        return list.get(0);
                    }
                });
    }

    /**
     * Checks run in order and the first failing one throws. An errored recording gives code 5, an
     * individual recording below the buffer threshold and not completed gives code 4, and a past
     * program without catchup gives code 3.
     */
    private static void checkAssetAvailable(ContentData resolvedContent) {
        AppLogger.getPlaybackSequenceLogger().log("Asset available check");

        if(resolvedContent.isRecording() && resolvedContent.getRecordingData().recording_status.equals("error")){
            AppLogger.getLog().d("NET003DEBUG", "recording_status is RECORDING_ERROR: {}", new Gson().toJson(resolvedContent.getRecordingData()));
            throw new PlaybackResolverException(5, resolvedContent);
        }
        if (ContentData.Type.INDIVIDUAL_RECORDING == resolvedContent.getType())
        {
            int minBufferTime = RecordingUtils.INSTANCE.getRecordingBufferThreshold();
            // Example: with a threshold of 30 seconds, a recording with 12 seconds recorded and a
            // status other than "completed" fails, while the same recording marked "completed"
            // passes.
            if (RecordingUtils.INSTANCE.getRecordingTimeSeconds(resolvedContent.getRecordingData()) < minBufferTime && !resolvedContent.getRecordingData()
                    .recording_status.equals("completed"))
            {
                throw new PlaybackResolverException(4,
                        resolvedContent);
            }
        }
        if (resolvedContent.isPastProgramWithoutCatchup())
        {
            AppLogger.getLog().d(TAG, "PROGRAM_NO_LONGER_AIRING = " + resolvedContent);
            AppLogger.getLog().d("NET003DEBUG", "PlaybackContentResolver, past program without catchup");
            throw new PlaybackResolverException(3,
                    resolvedContent);
        }
    }

    private static Observable<ContentData> verifyPlayable(ContentData resolvedContent, boolean isFromEPG)
    {
        AppLogger.getLog().d(TAG, "Verifying if desired content is playable: " + resolvedContent);
        // Null content and future programs both fail with code 1; null comes from the default
        // branch of resolveTarget for unplayable content.
        if (resolvedContent == null || resolvedContent.isFutureProgram())
        {
            AppLogger.getLog().d(TAG, "No playable content for content = " + resolvedContent);
            throw new PlaybackResolverException(1, resolvedContent);
        }

        checkAssetAvailable(resolvedContent);

        // Past programs with catchup always need a catchup recording, while start-over programs
        // need one only when the request came from the EPG.
        if (resolvedContent.isPastProgramWithCatchup()
                || (resolvedContent.isStartoverProgram() && isFromEPG == true))
        {
            return resolveCatchup(resolvedContent);
        }
        else
        {
            return Observable.just(resolvedContent);
        }
    }

    private static Observable<ContentData> resolveCatchup(final ContentData content)
    {
        // Throws synchronously with code 8. Since this runs inside verifyPlayable's flatMap, the
        // exception reaches the subscriber as an error.
        if (AppUtils.isDisasterRecoveryModeActive())
        {
            String errorMessage = "Could not acquire valid catchup, disaster recovery is active!";
            AppLogger.getLog().d("NET003DEBUG", errorMessage);
            throw new PlaybackResolverException(8, content);
        }
        // The catchup recording is only validated; the stream still emits the original content.
        return RecordingUtils.INSTANCE.fetchCatchupRecording(content.getId()).toObservable()
                .subscribeOn(Schedulers.io()).map(new RecordingCatchupFunc(content));
    }
}
