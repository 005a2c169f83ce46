/*
 * Loads the details shown for one series by running five RxJava loads at the same time and storing
 * each result in a field of this object. load() merges them into one Completable, and each load
 * runs on the io scheduler and writes its field from a success callback. The getters therefore
 * return null or false until the matching load has finished. Most loads swallow their own errors
 * and leave their field unset, so only fetching a missing series can fail the merged result.
 * Series and episode lookups come from the SeriesLookup base class, and channel lookups come from
 * a SeriesDependencies instance.
 */
package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import app.content.RecentListCallbackSource;
import app.support.StringHelpers;
import app.recording.options.SeriesDependencies;
import app.epg.Channel;
import app.offers.ab.PurchaseUtils;
import app.logging.AppLogger;
import app.content.source.ContentDataMapper;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Completable;
import rx.Observable;

import rx.schedulers.Schedulers;

public class SeriesLoader extends SeriesLookup implements RecentListCallbackSource {

    private static final String LOG_TAG = "b2";

    /**
     * Stays false until loadRecordableChannels succeeds, and an error while loading channels
     * leaves it unchanged.
     */
    private boolean recordableChannelsAvailable = false;
    /**
     * Set only by updateRecentEpisode, and only to content of type EPISODE; it is not part of
     * equals or hashCode.
     */
    private ContentData recentEpisode;
    private ContentData firstUpcomingProgramOrRecording;
    private ContentData latestAvailableEpisode;

    private String network;
    /**
     * Never null after construction, because a null argument is replaced with a SeriesDependencies
     * built from the app's dependency provider.
     */
    private SeriesDependencies channelSource;


    public SeriesLoader(ContentData series) {
        this(series, null);
    }

    public SeriesLoader(ContentData series, String network) {
        // When no region is given, the user's sorted region from the profile manager is used;
        // every constructor ends in one of the two four-argument ones.
        this(series, network, AppManager.getDependencyProvider().provideProfileManager().getSortedUserRegion());
    }

    public SeriesLoader(ContentData series, String network, String region) {
        this(series, null, network, region);
    }

    public SeriesLoader(ContentData series, SeriesDependencies newChannelSource, String network) {
        this(series, newChannelSource, network, AppManager.getDependencyProvider().provideProfileManager().getSortedUserRegion());
    }

    public SeriesLoader(ContentData series, SeriesDependencies newChannelSource, String network, String region) {
        // The base constructor throws IllegalArgumentException unless the series has type SERIES,
        // and it takes seriesId from that series.
        super(series, region);
        this.network = network;
        this.channelSource = newChannelSource == null ? new SeriesDependencies(AppManager.getDependencyProvider()) : newChannelSource;
    }

    public SeriesLoader(String seriesId) {
        this(seriesId, null);
    }

    public SeriesLoader(String seriesId, String network) {
        this(seriesId, network, AppManager.getDependencyProvider().provideProfileManager().getSortedUserRegion());
    }

    public SeriesLoader(String seriesId, String network, String region) {
        this(seriesId, null, network, region);
    }

    public SeriesLoader(String seriesId, SeriesDependencies newChannelSource, String network, String region) {
        // Leaves series null, so load() will fetch it by id.
        super(seriesId, region);
        this.channelSource = newChannelSource == null ? new SeriesDependencies(AppManager.getDependencyProvider()) : newChannelSource;
        this.network = network;
    }

    public ContentData getSeries() {
        return series;
    }

    public ContentData getRecentEpisode() {
        return recentEpisode;
    }

    /**
     * Returns its argument so the call can be chained, the same as setFirstUpcoming.
     */
    public ContentData setFirstUpcomingProgramOrRecording(ContentData firstUpcomingProgramOrRecording) {
        this.firstUpcomingProgramOrRecording = firstUpcomingProgramOrRecording;
        return firstUpcomingProgramOrRecording;
    }

    public ContentData getFirstUpcomingProgramOrRecording() {
        return firstUpcomingProgramOrRecording;
    }

    public ContentData getLatestAvailableEpisode() {
        return this.latestAvailableEpisode;
    }

    public boolean hasRecordableChannels() {
        return this.recordableChannelsAvailable;
    }

    private void assignSeries(ContentData series) {
        this.series = series;
    }

    private ContentData setFirstUpcoming(ContentData upcoming) {
        this.firstUpcomingProgramOrRecording = upcoming;
        return upcoming;
    }

    private void onLatestAvailableEpisodeLoaded(ContentData latestAvailableEpisode) {
        this.latestAvailableEpisode = latestAvailableEpisode;
        AppLogger.getLog().d(LOG_TAG, "Finished Loading latest available episode.");
    }


    /**
     *  Runs all loaders of this series.
     *
     * @return  {@link Completable} loader statuses
     */
    @Override
    public Completable load() {
        // merge subscribes to all five at once and completes once all of them have completed; the
        // listed order does not order the work. Only loadSeriesIfMissing lacks onErrorComplete, so
        // its failure is the one error that can reach the subscriber.
        return Completable.merge(loadSeriesIfMissing(),
                                   loadEpisodeToResume(),
                                   loadRecordableChannels(),
                                   loadLatestAvailableEpisode(),
                                   loadEarliestUpcomingEpisode());
    }

    /**
     *  Defers loading the upcoming episodes
     *  of a scheduled series recording.
     *
     * @return Observable {@link ContentData} of the first upcoming episode
     */
    private Observable<ContentData> fetchUpcomingProgramOrRecording() {
        // defer postpones the RecordingUtils calls until subscription, so they run on the io
        // scheduler set in loadEarliestUpcomingEpisode and read recording state as of that moment
        // rather than when load() was called.
        return Observable.defer(this::fetchUpcomingSeriesRecordings);
    }

    /**
     *  Returns first {@link Recording}
     *  as {@link ContentData} for a
     *  Series must be scheduled
     *  individually.
     *
     * @return  {@link Observable} Recording as ContentData
     */
    private Observable<ContentData> fetchIndividuallyScheduledRecordings() {
        List<Recording> individualRecordings = RecordingUtils.INSTANCE.getListOfIndividuallyScheduledEpisodeRecordingsForSeries(seriesId);
        if (DataUtils.hasFirstItem(individualRecordings)) {
            AppLogger.getLog().d(LOG_TAG, "Series has Individually Scheduled Recordings. Finding first upcoming recording");
            // Sorts the returned list in place by ascending start_time. For example, recordings
            // starting at 300 and 100 yield the one at 100. This method does not compare with the
            // current time.
            Collections.sort(individualRecordings, (first, second) -> Long.compare(first.start_time, second.start_time));
            return Observable.just(ContentDataMapper.fromIndividualRecording(individualRecordings.get(0)));
        } else {
            // With no individual recordings, the stream is empty and the reduce in
            // loadEarliestUpcomingEpisode sees only the series-recording candidate.
            return Observable.empty();
        }
    }

    private Observable<ContentData> fetchUpcomingSeriesRecordings() {
        RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
        if (recordingUtils.isSeriesRecordingSet(seriesId)) {
            AppLogger.getLog().d(LOG_TAG, "Series Recording Set. Loading upcoming programs scheduled for recording.");
            // Asks for upcoming episodes on the channels the series recording uses and keeps only
            // the first one starting after the current time; if none match, the result is an empty
            // stream.
            return recordingUtils.fetchUpcomingEpisodesForSeriesRecording(seriesId,
                    recordingUtils.getChannelIdListCSV(seriesId),
                    10).takeFirst(upcomingEpisode -> upcomingEpisode.getProgramStartTime() > DateUtils.getCurrentTimeSeconds());
        } else {
            return Observable.empty();
        }
    }

    /**
     *  Checks whether the series has
     *  purchased channels to record on.
     *
     * @return loader statuses
     */
    private Completable loadRecordableChannels() {
        // Only purchased channels pass the filter. When none pass, toList gives an empty list
        // rather than an error, so checkRecordableChannels still runs and recomputes the flag from
        // that list. Errors are logged and swallowed.
        return channelSource.loadActiveChannelsForSeries(seriesId).subscribeOn(Schedulers.io()).filter(channel -> PurchaseUtils.isPurchased(ContentDataMapper.fromChannel(channel))).toList().toSingle()
                    .doOnSuccess(this::checkRecordableChannels)
                    .doOnError(error -> AppLogger.getLog().d(LOG_TAG, "Error while loading channels for series"))
                    .toCompletable()
                    .onErrorComplete();
    }

    /*
     * Load the first episode with the earliest playable start_time on or after the current real time.
     */
    private Completable loadEarliestUpcomingEpisode() {
        // Each of the two sources emits at most one item, so reduce compares at most one pair and
        // passes a single item through unchanged. It keeps the earlier positive start time, keeps
        // the first on a tie, and takes the second when the first has no positive start time. For
        // example, 2000 and 1500 give the second, and 0 and 1500 also give the second.
        return Observable.concat(fetchUpcomingProgramOrRecording(), fetchIndividuallyScheduledEpisode()).reduce((firstEpisode, secondEpisode) -> {
            ContentData earliestUpcomingEpisode;
            if (firstEpisode != null && firstEpisode.getProgramStartTime() > 0) {
                if (secondEpisode != null && secondEpisode.getProgramStartTime() > 0 && firstEpisode.getProgramStartTime() > secondEpisode.getProgramStartTime()) {
                    earliestUpcomingEpisode = secondEpisode;
                } else {
                    earliestUpcomingEpisode = firstEpisode;
                }
            } else {
                earliestUpcomingEpisode = secondEpisode;
            }
            return earliestUpcomingEpisode;
        }).onErrorResumeNext(Observable.<ContentData>empty())
         .switchIfEmpty(fetchEarliestUpcomingEpisode())
         .take(1)
         .map(this::setFirstUpcoming)
         .toCompletable()
         .onErrorComplete()
         .subscribeOn(Schedulers.io());
    }

    private Observable<ContentData> fetchIndividuallyScheduledEpisode() {
        return Observable.defer(this::fetchIndividuallyScheduledRecordings);
    }

    private Completable loadLatestAvailableEpisode() {
        // On error, for example when the series has no episodes at all, the error is logged and
        // latestAvailableEpisode keeps its previous value.
        return fetchLatestAvailableEpisode().subscribeOn(Schedulers.io()).doOnSubscribe(() -> AppLogger.getLog().d(LOG_TAG, "Loading latest available episode."))
                .doOnSuccess(this::onLatestAvailableEpisodeLoaded)
                .doOnError(error -> AppLogger.getLog().e(LOG_TAG, "Error while loading latest available episode"))
                .toCompletable()
                .onErrorComplete();
    }

    /**
     * Fetch the series ContentData from the server, if needed.
     */
    private Completable loadSeriesIfMissing() {
        // Skipped when series is already set by a ContentData constructor or setSeries. This fetch
        // has no onErrorComplete, so a failed lookup fails the whole of load().
        if (series == null) {
            return loadSeries(seriesId).subscribeOn(Schedulers.io())
                    .doOnSuccess(new SeriesContentSetter(this))
                    .toCompletable();
        }
        return Completable.complete();
    }

    /**
     * Load the episode to resume, or null if none is available.
     * Errors and Empty sequences are both represented as null values.
     */
    private Completable loadEpisodeToResume() {
        // The episode to resume comes from matching recent-history events against the series'
        // playable episodes. Any error, including having no recent history, completes without
        // setting recentEpisode.
        return fetchEpisodeToResumeForSeries().doOnSubscribe(() -> AppLogger.getLog().d(LOG_TAG, "Loading Episode to resume."))
                .doOnSuccess(this::updateRecentEpisode)
                .subscribeOn(Schedulers.io())
                .toCompletable()
                .onErrorComplete()
                .doOnCompleted(this::logResumeEpisode);
    }

    private void updateRecentEpisode(ContentData contentData) {
        // Content of any other type leaves recentEpisode as it was.
        if (ContentData.ContentType.EPISODE == contentData.getContentType()) {
            recentEpisode = contentData;
        }
    }

    private void logResumeEpisode() {
        AppLogger.getLog().d(LOG_TAG, StringHelpers.startBuilder("Finished Loading Episode to resume: ").append(recentEpisode).toString());
    }

    private void checkRecordableChannels(List<Channel> recordableChannels) {
        this.recordableChannelsAvailable = DataUtils.isValid(recordableChannels);
        AppLogger.getLog().d(LOG_TAG, "Finished validating channels availability for series recording");
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getNetwork() {
        return network;
    }

    public String getTitle() {
        // Needs series to be set, which for a loader built from an id means loadSeriesIfMissing
        // has succeeded or setSeries was called.
        return series.getTitle();
    }

    @Override
    public boolean isInlinePlayable() {
        return false;
    }

    public void setSeries(ContentData series) {
        this.series = series;
    }

    @Override
    public ContentData getContent() {
        return getSeries();
    }

    @Override
    public int getHashCode() {
        // Delegates to hashCode, so it depends on the same fields and changes as the loads
        // complete.
        return this.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SeriesLoader that = (SeriesLoader) o;
        // Compares only series, the first upcoming episode and the latest available episode;
        // recentEpisode, the channel flag, network and seriesId are ignored. As a result, two
        // unloaded loaders built from different ids, with all three fields null, compare equal.
        return Objects.equals(series, that.series)
                && Objects.equals(firstUpcomingProgramOrRecording, that.firstUpcomingProgramOrRecording)
                && Objects.equals(latestAvailableEpisode, that.latestAvailableEpisode);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which load() fills in, so the value can differ
        // before and after loading.
        return Objects.hash(series, firstUpcomingProgramOrRecording, latestAvailableEpisode);
    }
}
