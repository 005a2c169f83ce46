package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramResponse;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;

import app.blur.AppUtils;
import app.cache.paging.ContentResult;
import app.cache.paging.IdsQuery;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackEligibility;
import app.playback.session.PlaybackSession;
import app.util.DataUtils;
import app.util.DateUtils;

import personalization.recents.RecentsEvent;
import personalization.recents.RecentsQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

/**
 * Recently Watched. Only returns channels, programs, recordings and VODs that are
 * currently viewable by the user. Can optionally apply filtering on
 * viewable content if requested.
 */
public class RecentlyWatchedSource extends ContentDataSource {
    /**
     * Log tag used for the exclusion messages in buildRecentIds.
     */
    public static final String TAG = "v2";

    /** If results should include out of home content */
    private boolean outOfHome = false;

    /** If results should validate that the items are viewable (optional) */
    private boolean validateContent;

    /**
     * Set from a RecentsQuery; when true the currently playing item is kept in the results.
     */
    private boolean includeCurrent = false;

    public RecentlyWatchedSource() {
        super(Type.RECENTLY_WATCHED);
    }

    /** Include out of home content management */
    public RecentlyWatchedSource(boolean outOfHome) {
        super(Type.RECENTLY_WATCHED);
        this.outOfHome = outOfHome;
    }

    private RecentIds buildRecentIds(List<RecentsEvent> recents) {
        // Both ids are read once per build, so every recent item is checked against the same
        // playback state.
        String currentPlayingMediaId = PlaybackEligibility.getCurrentPlayingContentId();
        String currentPlayingLiveChannelId = getLiveChannelId();

        RecentIds recentIds = new RecentIds();
        for (RecentsEvent recent : recents) {
            RecentsListItem recentData = recent.getData();
            // includeCurrent skips both exclusion checks below.
            if (includeCurrent) {
                recentIds.addIdForType(recentData.ref_id, recentData.ref_type);
            } else if ("channel".equalsIgnoreCase(recentData.ref_type) &&
                    currentPlayingLiveChannelId != null && currentPlayingLiveChannelId.equalsIgnoreCase(recentData.ref_id)) {
                // Skip currently playing media
                AppLogger.getLog().d(TAG, "Excluding currently playing live mode channel ID: " + currentPlayingLiveChannelId);
            } else if (currentPlayingMediaId != null && currentPlayingMediaId.equalsIgnoreCase(recentData.ref_id)) {
                // Excluding currently playing media ID
                AppLogger.getLog().d(TAG, "Excluding currently playing content ID: " + currentPlayingMediaId);
            } else {
                // Items are grouped by ref_type so each type can be fetched with its own request.
                recentIds.addIdForType(recentData.ref_id, recentData.ref_type);
            }
        }
        return recentIds;
    }


    private Observable<ContentData> fetchProgramsByIds(List<String> programIds) {
        // All program ids go into one comma separated request.
        return AppManager.getModels().getGuideAPI().getProgramByIds(DataUtils.listToCSV(programIds))
                .flatMap((ProgramResponse progResponse) -> Observable.from(progResponse.programs))
                .filter(progData -> {
                    // Filter playable and restricted Program data
                    // Also filter live instances
                    return isProgramPlayable(progData);
                })
                .map(ContentDataMapper::fromProgram);
    }

    private Observable<ContentData> fetchChannelsByIds(List<String> channelIds) {
        List<ContentData> channels = new ArrayList<>();
        for (String channelId : channelIds) {
            Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
            // Channels come from the local EPG loader, so no network call is made; unknown
            // channels and channels without play rights are dropped.
            if (channel != null &&
                    AppUtils.isContentAvailableOnDevice("play", channel.getDrmRights())) {
                channels.add(ContentDataMapper.fromChannel(channel));
            }
        }
        return Observable.from(channels);
    }

    private Observable<ContentData> fetchRecordingsByList(List<Recording> recordings) {
        if (validateContent) {
            // When validation is on, only recordings whose programs are allowed are returned.
            return RecordingManager.INSTANCE.fetchIndividualRecordingsWithAllowedPrograms(recordings, true);
        }
        else {
            return RecordingManager.INSTANCE.fetchIndividualRecordingsWithPrograms(recordings);
        }
    }

    private Observable<ContentData> fetchVodsByIds(List<String> vodIds) {
        IdsQuery idsQuery = new IdsQuery(vodIds);
        return AppManager.getModels().getOnDemand().getInventories(idsQuery)
                .flatMap(this::filterInventory);
    }

    private Single<List<RecentsEvent>> loadRecentsSingle(final Object requestData) {
        // Deferred so the preferences are read, and validateContent and includeCurrent are set,
        // only on subscribe, before any fetch uses them.
        return Single.defer(() -> getLocalRecentsSingle(requestData));
    }

    /**
     * Take the local recents list items, and assemble it into a distinct list of content data items.
     * Filter based on geo fencing
     *
     * @param recentItems the local recent items
     * @return The distinct list of ContentData items from the Local Recents List.
     */
    private Observable toRecentContent(List<RecentsEvent> recentItems) {
        // No recents means an empty stream, and hasMoreData is left unchanged in that case.
        if (DataUtils.isEmpty(recentItems)) {
            return Observable.empty();
        }

        // Current logic does not infinitely page
        setHasMoreData(false);

        // Build array of content ID to fetch
        RecentIds recentIds = buildRecentIds(recentItems);

        // Merge all recent content in the proper order based on their position
        // Return all results in a list
        Map<String, ContentData> recentsMap = new HashMap<>();
        // Recordings are deduplicated by program id and other items by their own id, so the same
        // program watched as a recording and as a program shows up once; the map keeps the last
        // item kept for each id.
        return fetchContentByType(recentIds)
                .distinct(item -> item.getRecordingData() != null ? item.getRecordingData().program_id : item.getId())
                .doOnNext(data -> recentsMap.put(data.getId(), data))
                .toList()
                .flatMap((distinctRecents) -> matchRecentContent(recentItems, recentsMap, distinctRecents));
    }

    /**
     * Determines whether or not the specified program represented by the specified {@link ProgramData} should be
     * playable to the current user.
     *
     * @param programData The {@link ProgramData} corresponding to the program to examine.
     *
     * @return Whether or not the specified program should be playable to the current user.
     */
    private Boolean isProgramPlayable(ProgramData programData) {
        // Retrieve the content data to represent the given program data.
        ContentData contentData = ContentDataMapper.fromProgram(programData);

        // Verify that the given program is available on the current device.
        String drmMethod = contentData.isCatchupRecording() ? "catchup" : "play";
        // Catchup programs are checked against the catchup rights, others against play rights.
        boolean isContentAvailableOnDevice = AppUtils.isContentAvailableOnDevice(drmMethod, programData.drm_rights);

        // Check to verify that the given program supports playing as a catchup and that it is still within the catchup
        // window.
        boolean isInCatchupWindow = programData.is_catchup_enabled && programData.suspension_time >= DateUtils.getCurrentTimeSeconds();

        // Verify that the given program is playable and that it is valid.
        return (isInCatchupWindow && (!validateContent || isContentAvailableOnDevice) && !contentData.representsLiveProgram());
    }

    private Observable filterInventory(ContentResult items) {
        List<ContentData> vods = new ArrayList<>();
        // An empty or missing list gives an empty stream.
        if (DataUtils.hasFirstItem(items.getItems())) {
            for (ContentData data : items.getItems()) {
                boolean canPlay = false;
                // Only movies and episodes are returned; the continue skips other types before
                // validation.
                switch (data.getContentType()) {
                    case MOVIE:
                    case EPISODE:
                        canPlay = (data.getVodData() != null &&
                                AppUtils.isContentAvailableOnDevice("play", data.getVodData().drm_rights));
                        break;
                    default:
                        // Other content types are skipped
                        continue;
                }

                // canPlay only matters when validation was requested; otherwise every movie and
                // episode is kept.
                if (validateContent) {
                    if (canPlay) {
                        vods.add(data);
                    }
                } else {
                    vods.add(data);
                }
            }
        }
        return Observable.from(vods);
    }

    /**
     * Get Single of Recent Content Items from Local Recents
     *
     * @param requestData optional request data
     * @return A single that emits a list of recent items
     * @throws Exception on failure
     */
    private Single getLocalRecentsSingle(final Object requestData) throws Exception {
        PrefsDataModel localModel = AppManager.getModels().getPrefDataModel();
        // A RecentsQuery also sets the validation and include current flags for this load; any
        // other request data leaves them as they were before.
        if (requestData instanceof RecentsQuery) {
            RecentsQuery query = (RecentsQuery) requestData;
            this.validateContent = query.mShouldPerformValidation;
            this.includeCurrent = query.mIncludeCurrent;
            return localModel.getLocalRecents(query);
        } else {
            return localModel.getLocalRecents();
        }
    }

    /**
     * Take the recent items and match them up with the fetched content items.
     *
     * @param recentItems the local recent items, in order
     * @param recentsMap fetched content keyed by id
     * @param distinctRecents the distinct fetched content
     * @return the fetched content in the order of the recent items
     */
    private Observable matchRecentContent(List<RecentsEvent> recentItems, Map<String, ContentData> recentsMap, List<ContentData> distinctRecents) {
        List<ContentData> orderedContent = new ArrayList<>();
        for (RecentsEvent item : recentItems) {
            RecentsListItem recentsItem = item.getData();

            // Find the associated content item, and then try to add.
            ContentData content = recentsMap.get(recentsItem.ref_id);
            if (content != null) {
                // Out of home users only see content enabled for out of home playback, unless this
                // source was created to include out of home content.
                if (outOfHome || !AppUtils.isUserOutOfHome() || PlaybackEligibility.isOutOfHomePlaybackEnabledContent(content)) {
                    orderedContent.add(content);
                }
            }
        }

        return Observable.from(orderedContent);
    }

    /** @return Observable of ContentData list for the requested IDs */
    private Observable<ContentData> fetchContentByType(RecentIds recentIds) {
        Observable<ContentData> entitledRecentContent = Observable.empty();

        // Assemble VODs

        if (outOfHome || !AppUtils.isUserOutOfHome() || PlaybackEligibility.isVodPlaybackInOOHEnabled()) {
            if (recentIds.hasVodIds()) {
                List<String> vodIds = recentIds.getVodIds();
                // A maxResults of -1 means no cap; otherwise only the first maxResults VOD ids are
                // requested, for example 12 ids with a limit of 10 keep the first 10.
                if (maxResults != -1 && vodIds.size() > maxResults) {
                    vodIds = vodIds.subList(0, maxResults);
                }
                // Network fetches run in parallel on io threads through merge, so the order of the
                // merged items is not fixed; matchRecentContent restores the recents order.
                entitledRecentContent = entitledRecentContent.mergeWith(fetchVodsByIds(vodIds).subscribeOn(Schedulers.io()));
            }
        }

        // Assemble recordings
        if (recentIds.hasRecordings() && PlaybackEligibility.isRecordingPlaybackEnabled()) {
            List<Recording> playableRecordings = PlaybackEligibility.getPlayableRecordingsForRecordingIds(recentIds.getRecordingIds());
            if (DataUtils.hasFirstItem(playableRecordings)){
                // Fetch the recordings (with their associated program data).
                entitledRecentContent = entitledRecentContent.mergeWith(fetchRecordingsByList(playableRecordings).subscribeOn(Schedulers.io()));
            }
        }

        // Assemble programs
        if (recentIds.hasPrograms()) {
            entitledRecentContent = entitledRecentContent.mergeWith(fetchProgramsByIds(recentIds.getProgramIds()).subscribeOn(Schedulers.io()));
        }

        // Assemble channels
        if (recentIds.hasChannels()) {
            // Runs on the subscribing thread, since channel lookup is local.
            entitledRecentContent = entitledRecentContent.mergeWith(fetchChannelsByIds(recentIds.getChannelIds()));
        }

        return entitledRecentContent;
    }

    private String getLiveChannelId() {
        String channelId = null;

        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        UserExperienceModel userExperienceModel = MediaSessionManager.getInstance().getUserExperienceModel();

        // A channel id counts only in live mode; in other modes the live channel is not excluded.
        if (playbackSession != null && userExperienceModel != null && userExperienceModel.getCurrentMode() == UserExperienceModel.Mode.LIVE_MODE) {
            channelId = playbackSession.getChannelId();
        }

        return channelId;
    }

    /**
     * @param requestData can be null or {@link RecentsQuery}
     * @return Observable of Recent Items
     */
    @Override
    public Observable<ContentData> createObservable(Object requestData) {
        return loadRecentsSingle(requestData)
                .toObservable()
                .flatMap((recentItems) -> toRecentContent(recentItems))
                .filter(contentData -> ContentUtils.isContentPurchasedAndNotExpired((ContentData) contentData));
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }
}
