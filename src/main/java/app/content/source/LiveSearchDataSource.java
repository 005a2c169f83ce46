/*
 * Builds paged searches for programs airing now and emits them as content data. createRequestData
 * seeds a request with a start time rounded down to a five-minute step, a one-hour timeslice, DRM
 * rights and the current user regions. createObservable then adds the program type, channel-number
 * order, the current page window and any blocked adult genres, and runs the guide search on the io
 * scheduler. Each response moves the shared offset forward and sets the more-data flag in
 * accumulateHits. Hits with no channel take it from the EPG cache, and only live programs that
 * have a channel are mapped.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHitDetails;

import app.blur.FilterManager;
import app.epg.Channel;
import app.util.DataUtils;
import app.util.DateUtils;

import rx.Observable;

import rx.schedulers.Schedulers;

public class LiveSearchDataSource extends ContentDataSource<SearchRequest>  {

    /**
     * Step for rounding the search start time down, so a current time of 10:07 becomes 10:05.
     */
    private int roundingMinutes = 5;
    private int pageSize = 60;
    /**
     * Start of the next page, moved forward by every response and set back to zero only in clear.
     */
    private int offset = 0;

    public LiveSearchDataSource() {
        super(Type.LIVE, SearchRequest.class);
    }

    public LiveSearchDataSource(Type type) {
        super(type, SearchRequest.class);
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void clear() {
        super.clear();
        // Resetting the offset makes the next search start again from the first page.
        offset = 0;
    }

    @Override
    public SearchRequest createRequestData() {
        return new SearchRequest()
                .addQuery("start_time", DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), roundingMinutes))
                .addQuery("timeslice", 3600L)
                .addQuery("drm_rights", AppManager.getDRMRightsQueryValue())
                .addQuery("regions", AppManager.getDependencyProvider().provideEpgDmaManager().getSortedMostUpToDateCurrentUserRegions());
    }

    @Override
    public Observable<ContentData> createObservable(SearchRequest request) {

        request.applySubscriptionFilterIfRequired();

        request.addQuery("ref_types", "program");
        request.sortBy("linked_channel_number", "asc");
        // Uses the offset left by earlier responses, so repeated calls walk the results in pages
        // of up to 60.
        request.inRange(offset, pageSize);

        String excludeGenres = FilterManager.getSortedBlockedAdultGenresIfEnabled();
        if (DataUtils.isValid(excludeGenres))
            request.addQuery("exclude_genre", excludeGenres);

        return AppManager.getModels().getGuideAPI()
                .searchDetails(request.getCacheExpireTime(), request.getQueryParamsMap())
                .subscribeOn(Schedulers.io())
                .flatMap(this::accumulateHits)
                .doOnNext(hit -> {  // replace null channel metadata with EPG cached metadata
                    // Fills in only what the search left empty; if the EPG cache has no such
                    // channel, the channel stays null and the filter below drops the hit.
                    if (hit.result.channel == null && hit.result.program != null) {
                        Channel cached = AppManager.getModels().getEpgDataLoader().getChannel(hit.result.program.channel_id);
                        hit.result.channel = cached != null ? cached.getData() : null;
                    }
                })
                .filter(this::isLiveProgramDetails)
                .map(hit -> ContentDataMapper.fromProgram(hit.result.program));
    }

    private Observable<SearchHitDetails> accumulateHits(SearchDetailsResponse response) {
        // For example, offset 60 plus 60 new hits with a total of 150 gives offset 120 and more
        // data; an empty page stops paging even when the total is higher.
        offset = offset + response.hits.size();
        setHasMoreData(response.hits.size() > 0 && response.total > offset);
        return Observable.from(response.hits);
    }

    private boolean isLiveProgramDetails(SearchHitDetails hit) {
        ProgramData program = hit.result.program;
        // A hit passes only with a program, a live check on that program and a channel, which may
        // have come from the cache step.
        return program != null && RecordingUtils.INSTANCE.isLiveProgram(program) && hasChannel(hit);
    }

    private boolean hasChannel(SearchHitDetails hit) {
        return hit.result.channel != null;
    }

}
