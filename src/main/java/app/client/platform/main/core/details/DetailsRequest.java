/*
 * Holds a details page's ids and the data loaded for it. Its load methods return Rx types that
 * store their results when they complete: loadSeriesInfo sets seriesInfoModel, and loadEpisodes
 * sets episodes and seasons together. The getters read those fields, so until the matching load
 * completes they return the initial values: a null model, no episodes and no seasons. Threading is
 * left to the caller.
 */
package app.client.platform.main.core.details;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Collections;
import java.util.List;

import app.blur.ContentLoader;
import app.client.platform.main.core.model.EpisodeLists;
import app.series.SeriesLoader;
import app.series.SeriesSeasons;
import app.content.source.ContentDataSourceFactory;
import app.epg.EpgConfig;
import app.util.DateUtils;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * What a series/episode details page shows: the content named by its ref id and type, the series
 * it belongs to, and that series' episodes and seasons once loaded.
 */
public class DetailsRequest {

    private final String refId;
    private final String refType;
    private final String sharedId;
    private final String network;
    private final String region;

    private SeriesLoader seriesInfoModel;
    private List<ContentData> episodes = Collections.emptyList();
    private SeriesSeasons seasons = new SeriesSeasons(new java.util.ArrayList<>());

    public DetailsRequest(String refId, String refType, String sharedId, String network, String region) {
        this.refId = refId;
        this.refType = refType;
        this.sharedId = sharedId;
        this.network = network;
        // A null region is stored as an empty string, so SeriesLoader and withRegions always
        // receive a non-null value.
        this.region = region == null ? "" : region;
    }

    /** The series or episode the page is for. */
    public Single<ContentData> loadContent() {
        return ContentLoader.loadSharedOrFallbackToContentIfRequired(refId, refType, sharedId, null);
    }

    public boolean isSeries(ContentData content) {
        return "series".equalsIgnoreCase(content.getRefType());
    }

    /** Loads the series' details (latest and upcoming episodes, recordable channels). */
    public Completable loadSeriesInfo(ContentData series) {
        SeriesLoader loader = new SeriesLoader(series, network, region);
        // The model is replaced only when the loader completes, so a failed load leaves the
        // previous model, null at first, in place.
        return loader.load().doOnCompleted(() -> seriesInfoModel = loader);
    }

    /** Loads the series of an episode, by its id. */
    public Completable loadSeriesInfo(String seriesId) {
        SeriesLoader loader = new SeriesLoader(seriesId, network, region);
        return loader.load().doOnCompleted(() -> seriesInfoModel = loader);
    }

    /** Loads every episode of the series and the seasons they make up. */
    public Completable loadEpisodes(String seriesId) {
        // Merges the guide and on-demand episodes with the recordings of the series. Guide errors
        // become an empty stream, but errors from the recording side are not caught here and fail
        // the whole load. The distinct key keeps an item with the same ref type and id only once,
        // the first to arrive; equal ids with different ref types are both kept.
        return Observable.merge(guideEpisodes(seriesId),
                        RecordingManager.INSTANCE.fetchIndividualRecordingsWithAllowedPrograms(
                                RecordingUtils.INSTANCE.getOngoingOrRecordedEpisodesForSeries(seriesId), true))
                .distinct(episode -> episode.getRefType() + ":" + episode.getId())
                .toList()
                .doOnNext(all -> {
                    seasons = SeriesSeasons.fromEpisodes(all);
                    episodes = all;
                })
                .toCompletable();
    }

    /**
     * The series' airings in the guide's whole window and its on-demand episodes. Shared search
     * hits are left out: their playability can't be told (PlaybackEligibility).
     */
    @SuppressWarnings("unchecked")
    private Observable<ContentData> guideEpisodes(String seriesId) {
        long timeslice = EpgConfig.getInstance().getFullEpgDuration();
        // Example, if the guide duration is 24 hours in seconds: at 10:07 the start is rounded
        // down to 10:05 and moved a day back, and the timeslice spans 48 hours, so the search
        // covers a day before and a day after 10:05.
        long start = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 5) - timeslice;
        ContentDataSource<Object> dataSource = (ContentDataSource<Object>) ContentDataSourceFactory.createSource(ContentDataSource.Type.EPISODE);
        SearchRequest search = ((SearchRequest) dataSource.createRequestData())
                .allowSharedEpisodes(false)
                .addQuery("series_id", seriesId)
                .addQuery("start_time", Long.toString(start))
                .withRegions(region)
                .addQuery("timeslice", Long.toString(2 * timeslice));
        // Errors from the guide search are turned into an empty stream, so the recordings alone
        // can still fill the list.
        return dataSource.getData(search).onErrorResumeNext(Observable.empty());
    }

    public SeriesLoader getSeriesInfoModel() {
        return seriesInfoModel;
    }

    public SeriesSeasons getSeasons() {
        return seasons;
    }

    /** The episodes of one season; all episodes when the series has no seasons. */
    public EpisodeLists getEpisodeLists(String seasonName) {
        return new EpisodeLists(episodes, seasonName);
    }

    /** The episodes of the season the selector starts on (its first). */
    public EpisodeLists getFirstSeasonEpisodeLists() {
        // Seasons come in the order that SeriesSeasons.fromEpisodes gives them; with no seasons a
        // null name is passed, so no season is picked.
        return getEpisodeLists(seasons.getSeasons().isEmpty() ? null : seasons.getSeasons().get(0).getName());
    }
}
