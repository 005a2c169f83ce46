package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.MobiRestConnector;

import androidx.annotation.WorkerThread;

import app.support.StringHelpers;
import app.cache.paging.ContentSearchService;
import app.sorting.EpisodeComparator;
import app.content.source.SharedRefRequest;
import app.offers.ab.PurchaseUtils;
import app.blur.SearchQueryParams;
import app.logging.AppLogger;
import personalization.recents.RecentsEvent;
import app.util.DateUtils;
import app.util.DataUtils;
import app.content.source.ContentDataSourceFactory;
import app.content.source.ContentDataUtils;
import app.epg.EpgConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

/**
 * Resolves and loads the content related to a series.
 */
public class SeriesLookup {

    /**
     * Base class that resolves a series' episodes through static helpers, keyed by seriesId and
     * region.
     */
    private static final String LOG_TAG = "c2";

    public final String region;
    public final String seriesId;

    public ContentData series;

    public SeriesLookup(String seriesId) {
        this(seriesId, AppManager.getDependencyProvider().provideProfileManager().getSortedUserRegion());
    }

    public SeriesLookup(ContentData series) {
        this(series, AppManager.getDependencyProvider().provideProfileManager().getSortedUserRegion());
    }

    /**
     * Rejects any content whose type is not SERIES. The id is taken from the series, so seriesId
     * always matches it here.
     */
    public SeriesLookup(ContentData series, String region) {
        if (ContentData.Type.SERIES != series.getType()) {
            throw new IllegalArgumentException("Must be initialized with a valid series!");
        }
        this.series = series;
        this.seriesId = series.getId();
        this.region = region;
    }

    /**
     * Leaves series null; callers must load it.
     */
    public SeriesLookup(String seriesId, String region) {
        this.seriesId = seriesId;
        this.region = region;
    }

    /**
     * Returns the first available episode scheduled to air on or after the current time.
     *
     * @return The first Episode {@link Observable} scheduled for air on or after the current time
     */
    public Observable<ContentData> fetchEarliestUpcomingEpisode() {
        return resolveEarliestUpcomingEpisode(seriesId, region);
    }

    /**
     *  Returns most recently watched episode in this series.
     *  </br>
     *  If the most-recently watched episode in this series has been completed, then it will find the next episode in this series that is not a future program.
     *
     * @return Single of the episode to resume, which may be null; errors if no recent history is found
     */
    public Single<ContentData> fetchEpisodeToResumeForSeries() {
        return resolveEpisodeToResume(seriesId, region);
    }

    /**
     *  Returns the latest available episode: episodes that started within the last full EPG duration,
     *  merged with the ongoing or recorded episodes of this series.
     *  After sorting, the first episode the user has purchased is returned, otherwise the first episode.
     *  Errors if no episodes are found.
     * @return Observable single {@link ContentData} item of latest available episode
     */
    public Single<ContentData> fetchLatestAvailableEpisode() {
        return resolveLatestAvailableEpisode(seriesId, region);
    }


    /**
     *  From this series, resolve the series ContentData
     *  to be loaded and returned.
     *
     * @param seriesId  Series Asset ID
     *
     * @return  Observable Single {@link ContentData} of series
     */
    @WorkerThread
    public static Single<ContentData> loadSeries(String seriesId) {
        return loadSeries(seriesId, AppManager.getDependencyProvider().provideOnDemand());
    }

    /**
     *  From this series, resolve and fetches
     *  the series content data Object.
     *
     * @param seriesId      Series ID
     * @param searchService Content Search Service
     *
     * @return Observable single {@link ContentData} of series
     */
    @WorkerThread
    public static Single<ContentData> loadSeries(String seriesId, ContentSearchService searchService) {
        // If the first search returns no items, it retries with the vidless series lookup. It
        // errors only when neither lookup has a first item.
        return searchService.getSeries(seriesId)
                .flatMap(result -> {
                    if (DataUtils.isEmpty(result.getItems())) {
                        return searchService.getSeriesVidless(seriesId);
                    }
                    return Observable.just(result);
                })
                .map(result -> {
                    if (DataUtils.hasFirstItem(result.getItems())) {
                        return result.getItems().get(0);
                    } else {
                        throw new IllegalStateException(StringHelpers.concatTwo("No Series available for series id: ", seriesId));
                    }
                }).toSingle();
    }

    /**
     * Returns the first available episode scheduled to air on or after the current time.
     *
     * @param seriesId Series asset id
     * @param region   User region
     *
     * @return The first Episode {@link Observable} scheduled for air on or after the current time, or
     *         {@link Observable#empty()} if no future episodes are available
     */
    private static Observable<ContentData> resolveEarliestUpcomingEpisode(final String seriesId, final String region) {
        return Observable.defer(() -> {
            AppLogger.getLog().d(LOG_TAG, "Fetching Earliest Upcoming Episode");

            ContentDataSource<?> dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.EPISODE);

            // Results are sorted by start_time ascending, so the first item after now is the
            // earliest upcoming one. Shared episodes are excluded.
            SearchQueryParams queryParams = new SearchRequest().ofType(SearchRequest.RefType.PROGRAM).sortBy("start_time", "asc").applyCacheExpireTime(MobiRestConnector.CACHE_TIME_DEFAULT).allowSharedEpisodes(false).withRegions(region);
            queryParams.addQueryParam("series_id", seriesId);
            return dataSource.getData(queryParams).takeFirst(upcomingEpisode -> upcomingEpisode.getProgramStartTime() > DateUtils.getCurrentTimeSeconds());
        });
    }


    /**
     *  Completed Series Rule: If the most-recently watched episode in this series has been completed,
     *  then it will find the next episode in this series that is not a future program.
     *
     * @param seriesId      series ID of this Series {@link ContentData}
     * @param region        region of user
     *
     * @return {@link Single} containing ContentData, errors if there is no recent history for the episodes.
     */
    private static Single<ContentData> resolveEpisodeToResume(String seriesId, String region) {
        return loadEpisodesForSeries(seriesId, region)
                .flatMap(SeriesLookup::matchEpisodeToRecentHistory)
                .flatMap(SeriesLookup::resolveSharedRefAssets);
    }

    private static Single<ContentData> resolveLatestAvailableEpisode(String seriesId, String region) {
        // Now is rounded down to 5 minutes, and the window reaches back one full EPG duration. For
        // example, now 10:07 with a 24h duration gives a start of 10:05 the day before.
        long nowSeconds = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 5);
        long timesliceSeconds = EpgConfig.getInstance().getFullEpgDuration();
        long startSeconds = nowSeconds - timesliceSeconds;
        ContentDataSource<?> dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.EPISODE);

        return Observable.merge(dataSource
                .getData(((SearchRequest) dataSource
                        .createRequestData())
                .allowSharedEpisodes(false)
                .addQuery("series_id", seriesId)
                .addQuery("start_time", Long.toString(startSeconds))
                .withRegions(region).addQuery("timeslice", Long.toString(timesliceSeconds)))
                .onErrorResumeNext(throwable -> Observable.empty()),
                RecordingManager.INSTANCE.fetchIndividualRecordingsWithAllowedPrograms(RecordingUtils.INSTANCE.getOngoingOrRecordedEpisodesForSeries(seriesId),
                        true).subscribeOn(Schedulers.io()))
                .toList().distinct()
                .toSingle()
                .map(episodes -> {
                    if (DataUtils.isEmpty(episodes)) {
                        throw new IllegalStateException(StringHelpers.concatTwo("No episodes available for series: ", seriesId));
                    }
                    // Sorted with EpisodeComparator. The first purchased episode wins; if none is
                    // purchased, the first in sorted order is returned.
                    Collections.sort(episodes, new EpisodeComparator());
                    for (ContentData episode : episodes) {
                        if (PurchaseUtils.isPurchased(episode)) {
                            return episode;
                        }
                    }
                    return episodes.get(0);
                });
    }

    private static Single<ContentData> matchEpisodeToRecentHistory(SeriesEpisodes episodes) {

        final List<ContentData> playableEpisodes = episodes.getPlayableEpisodes();

        // Newest air date first, so a lower index means a later episode.
        Collections.sort(playableEpisodes, airDateComparator);

        return fetchRecentsEvents(playableEpisodes).map(recentsEpisodeEvents -> {
            // With no recents event for any playable episode, the Single errors; callers treat
            // that as no resume.
            if (!DataUtils.isValid(recentsEpisodeEvents)) {
                throw new IllegalStateException("Unable to match recent history with episodes.");
            }

            ContentData episodeToResume = playableEpisodes.get(0);
            for (ContentData episode : playableEpisodes) {
                // Only the most recent event, by creation time, is matched.
                if (episode.getId().equals(recentsEpisodeEvents.get(0).getData().ref_id)) {
                    if (recentsEpisodeEvents.get(0).getData().completed) {
                        // A completed episode moves to the nearest newer episode that has already
                        // aired. Index -1 means the completed episode was the newest, so null is
                        // emitted.
                        int index = playableEpisodes.indexOf(episode) - 1;
                        for (int i = index; i >= 0; i--) {
                            if (!playableEpisodes.get(i).isFutureProgram()) {
                                index = i;
                                break;
                            }
                        }

                        if (index == -1) return null; // Note: Do not remove, can give Null
                        // When every newer episode is a future program, index stays one above the
                        // match, and the completed episode itself is returned.
                        if (!playableEpisodes.get(Math.max(index, 0)).isFutureProgram()) {
                            return playableEpisodes.get(Math.max(index, 0));
                        }
                    }
                    episodeToResume = episode;
                    break;
                }
            }
            return episodeToResume;
        });
    }

    /**
     * Falls back to the start of availability when the original air date is Long.MIN_VALUE.
     * Arguments are reversed to sort in descending order.
     */
    private static Comparator<ContentData> airDateComparator = (lhs, rhs) -> {
        long rhsDate = ContentDataUtils.getOriginalAirDate(rhs);
        long lhsDate = ContentDataUtils.getOriginalAirDate(lhs);

        rhsDate = rhsDate == Long.MIN_VALUE ? rhs.getStartOfAvailability() : rhsDate;
        lhsDate = lhsDate == Long.MIN_VALUE ? lhs.getStartOfAvailability() : lhsDate;
        return Long.compare(rhsDate, lhsDate);
    };

    /**
     * Episodes without a stored recents event are skipped, so the result may be empty.
     */
    private static Single<List<RecentsEvent>> fetchRecentsEvents(List<ContentData> dataList) {
        final PrefsDataModel prefDataModel = AppManager.getModels().getPrefDataModel();
        List<RecentsEvent> recentsEpisodeEvents = new ArrayList<>();
        for (ContentData episode : dataList) {
            RecentsEvent event = prefDataModel.getRecentsEvent(episode.getId());

            if (null != event) {
                recentsEpisodeEvents.add(event);
            }
        }

        // Sort by Creation Time desc
        Collections.sort(recentsEpisodeEvents, (lhs, rhs) -> rhs.getData().creation_time.compareTo(lhs.getData().creation_time));
        return Single.just(recentsEpisodeEvents);
    }

    private static Single<ContentData> resolveSharedRefAssets(ContentData episode) {
        // Only shared_ref episodes that have no assets attached trigger a detail fetch; everything
        // else passes through unchanged.
        if ("shared_ref".equals(episode.getRefType()) && DataUtils.isEmpty(episode.getSharedRefAssets())) {
            final ContentDataSource dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.SHARED_REF_DETAILS);
            SharedRefRequest refRequest = new SharedRefRequest(episode.getId());
            return dataSource.getData(refRequest).toSingle();
        }
        return Single.just(episode);
    }

    private static Single<SeriesEpisodes> loadEpisodesForSeries(String seriesId, String region) {
        return new SeriesEpisodesLoader(seriesId, region).loadAllEpisodes();
    }

}
