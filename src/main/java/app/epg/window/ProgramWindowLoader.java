/*
 * Implements BatchLoader for the filtered live guide. Each loadNextBatch fetches one window
 * starting at nextWindowStart, maps it through ProgramRowMapper and moves nextWindowStart to the
 * window's end. Only one request runs at a time, guarded by the loading flag, and loading stops
 * after maxWindows successful windows. Windows and errors reach subscribers of getObservable, and
 * LoadingListener brackets each request. The inner WindowLoader builds the search query from the
 * lineup regions and the active content filter, then turns the response into an EpgWindow.
 */
package app.epg.window;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.epg.LiveFilter;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHitDetails;

import app.content.source.ContentDataMapper;
import app.epg.ContentFilter;
import app.epg.EpgConfig;
import app.util.DataUtils;
import app.util.DateUtils;

import f.f.a.c.b.r1.batch.BatchLoader;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Loads the filtered live guide one time window (half an hour) at a time: the programs of the
 * active content filter's category/genre/rating that air in the window, for the lineup's regions.
 * Each batch emits one EpgWindow (empty windows are skipped) through getObservable().
 */
public class ProgramWindowLoader implements BatchLoader
{
    public interface LoadingListener
    {
        void onLoadingStarted();

        void onLoadingFinished();
    }

    /**
     * Window length in seconds (1800). It is also the timeslice sent with each request and the
     * divisor for maxWindows.
     */
    static final int WINDOW_SECONDS = 30 * 60;
    /**
     * Number of hits asked for per window; every request starts at offset 0, so one page of up to
     * this many is requested.
     */
    private static final int PAGE_SIZE = 200;

    private final ContentFilter contentFilter;
    private final LoadingListener listener;
    private final EpgDmaManager dmaManager;
    private final WindowLoader windowLoader = new WindowLoader();
    /**
     * Full guide duration divided by the window length, with any remainder dropped by the integer
     * division; a duration of 86400 gives 48 windows.
     */
    private final int maxWindows;

    /**
     * Not final, because an error replaces it with a fresh subject.
     */
    private PublishSubject<EpgWindow> windows = PublishSubject.create();
    /**
     * Epoch-second start of the next window. The constructor rounds the current time down to 30
     * minutes through DateUtils, and each successful result moves it to that window's end.
     */
    private long nextWindowStart;
    private int loadedWindows;
    /**
     * volatile because it is set on the calling thread and cleared in the subscribe callbacks,
     * which need not run on that thread.
     */
    private volatile boolean loading;

    public ProgramWindowLoader(ContentFilter contentFilter, LoadingListener listener, EpgDmaManager dmaManager) {
        this.contentFilter = contentFilter;
        this.listener = listener;
        this.dmaManager = dmaManager;
        this.nextWindowStart = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 30);
        this.maxWindows = (int) (EpgConfig.getInstance().getFullEpgDuration() / WINDOW_SECONDS);
    }

    public Observable<EpgWindow> getObservable() {
        return windows.asObservable();
    }

    @Override
    public boolean isReadyForNextBatch() {
        // False while a request is in flight, or once maxWindows windows have succeeded; failed
        // windows are not counted.
        return !loading && loadedWindows < maxWindows;
    }

    @Override
    public void loadNextBatch() {
        if (!isReadyForNextBatch()) {
            return;
        }
        loading = true;
        // The start and the subject are captured before the request, so this batch's callbacks use
        // these values even if the fields are replaced meanwhile.
        final long windowStart = nextWindowStart;
        final PublishSubject<EpgWindow> target = windows;
        listener.onLoadingStarted();
        windowLoader.load(windowStart)
                .map(new ProgramRowMapper(windowLoader))
                .subscribe(obj -> {
                    EpgWindow window = (EpgWindow) obj;
                    // The next window starts where this one ends, so windows follow each other
                    // without gaps.
                    nextWindowStart = window.getEndTime();
                    loadedWindows++;
                    loading = false;
                    // An empty window still counts towards maxWindows and still advances the
                    // start; it is just not emitted.
                    if (!window.isEmpty()) {
                        target.onNext(window);
                    }
                    listener.onLoadingFinished();
                }, error -> {
                    // nextWindowStart and loadedWindows are left unchanged here.
                    loading = false;
                    // A failed stream cannot emit again, so later subscribers get a fresh one; the
                    // same window is asked for again on the next batch.
                    windows = PublishSubject.create();
                    listener.onLoadingFinished();
                    // onLoadingFinished runs before the error reaches the old subject's
                    // subscribers.
                    target.onError((Throwable) error);
                });
    }

    /**
     * Fetches and completes one window.
     */
    public class WindowLoader
    {
        Observable<EpgWindow> load(long windowStart) {
            // LinkedHashMap keeps the parameters in insertion order: program hits for the
            // WINDOW_SECONDS timeslice from windowStart, sorted by linked channel number
            // ascending, first page only.
            Map<String, String> query = new LinkedHashMap<>();
            query.put("ref_types", "program");
            query.put("start_time", String.valueOf(windowStart));
            query.put("timeslice", String.valueOf(WINDOW_SECONDS));
            query.put("sort_by", "linked_channel_number");
            query.put("sort_order", "asc");
            query.put("offset", "0");
            query.put("length", String.valueOf(PAGE_SIZE));
            String regions = dmaManager.getSortedPreferredUserRegions();
            if (DataUtils.isValid(regions)) {
                query.put("regions", regions);
            }
            // Each filter field is sent only when DataUtils.isValid accepts it, so an unset field
            // leaves that dimension out of the query.
            LiveFilter filter = contentFilter.getActiveFilter();
            putIfValid(query, "category", filter.category);
            putIfValid(query, "genre_list", filter.genre_list);
            putIfValid(query, "child_protection_rating", filter.child_protection_rating);

            // The mapping to a window is chained on the same Observable, so it runs as part of the
            // subscription made in loadNextBatch.
            return AppManager.getModels().getGuideAPI()
                    .searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, query)
                    .map(response -> toWindow(windowStart, response));
        }

        private EpgWindow toWindow(long windowStart, SearchDetailsResponse response) {
            EpgWindow window = new EpgWindow(windowStart, WINDOW_SECONDS);
            // A null response or hit list yields an empty window. Hits without a result or program
            // are skipped, and so are programs that do not overlap the window.
            if (response != null && response.hits != null) {
                for (SearchHitDetails hit : response.hits) {
                    if (hit.result != null && hit.result.program != null
                            && window.overlapsRange(hit.result.program.start_time, hit.result.program.end_time)) {
                        ContentData content = ContentDataMapper.fromProgram(hit.result.program);
                        window.addContent(content);
                    }
                }
            }
            return window;
        }

        /**
         * Orders the window's programs by channel and titles it with its time span.
         */
        public void finishWindow(EpgWindow window) {
            window.sortByChannelNumber();
            // Window times are in seconds and are multiplied by 1000 because the formatter takes
            // milliseconds.
            window.setTitle(DateUtils.getStartEndTimeInFormatHMM(window.getStartTime() * 1000L, window.getEndTime() * 1000L));
        }
    }

    private static void putIfValid(Map<String, String> query, String key, String value) {
        if (DataUtils.isValid(value)) {
            query.put(key, value);
        }
    }
}
