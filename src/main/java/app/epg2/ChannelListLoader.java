/*
 * Builds the live channel list: one entry per current program, paired with its channel. load picks
 * a region-filtered list or the plain one. The plain path either returns the cached programs
 * field, or loads the channel lineup and pages through a program search with ProgramBatchFetcher.
 * It then maps each hit to a ChannelProgram, keeps live programs on channels with rights, and adds
 * placeholder entries for playable subscribed channels the search missed, caching the result. When
 * dynamic location detection is on, the constructor subscribes to location changes, and each
 * change notifies the registered update listener on the main thread.
 */
package app.epg2;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.SearchDetailsResponse;

import app.blur.AppUtils;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.epg.ChannelSourceContract;
import app.epg.ProgramRepository;
import app.client.sdk.connect.core.location.EpgStore;
import app.logging.AppLogger;
import app.sections.loader.ModuleContainer;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/*
 * loader class responsible for getting Channels
 */
public class ChannelListLoader implements ModuleContainer<List<ChannelProgram>>, ChannelSourceContract.ChannelSource {

    private static final String TAG = "s";
    /**
     * Page size of each search request. It is also how far the offset advances when a page comes
     * back full.
     */
    private static final int BATCH_SIZE = 100;
    /**
     * Rounding step, in minutes, applied to the current time before it is sent as the search
     * start_time.
     */
    private static final int START_TIME_OFFSET_MINS = 5;
    private EpgDmaManager dmaManager;
    private ChannelSourceContract.ChannelUpdateListener channelsUpdateListener;
    private Subscription locationSubscription = null;
    /**
     * Cached result set by refreshChannels. loadLivePrograms reuses it while the region mode is
     * not travelling and no region update is flagged.
     */
    private List<ChannelProgram> programs;

    public ChannelListLoader(EpgDmaManager dmaManager, EpgStore epgStore) {
        this.dmaManager = dmaManager;
        subscribeLocationChanges(epgStore);
    }

    /*
     * Add any drm rights channels to list of programs
     */
    private List<ChannelProgram> addSubscribedChannels(List<ChannelProgram> programs) {
        // Channel ids already present are collected in a set, so a subscribed channel that the
        // search returned is not added twice.
        Set<String> programsChannelIds = new HashSet<>();
        for (ChannelProgram channelProgram : programs) {
            programsChannelIds.add(channelProgram.getChannel().getId());
        }

        // A synchronous call that blocks whichever thread runs this step of the Rx chain.
        List<Channel> subscribedChannels = AppManager.getModels().getEpgDataLoader().getSubscribedChannelsSync();
        for (Channel channel : subscribedChannels) {
            // A channel is added only if its DRM rights allow play on this device and it has no
            // entry yet.
            if (AppUtils.isContentAvailableOnDevice("play", channel.getDrmRights())
                    && !programsChannelIds.contains(channel.getId())) {

                // A placeholder program is built for the channel, so the channel still appears
                // even without search results for it.
                ProgramData tbaProgramData = ProgramRepository.createLiveTbaProgramData(channel.getId());
                ContentData contentData = ContentDataMapper.fromProgram(tbaProgramData);
                // Entries are appended to the list passed in, and that same list is returned.
                programs.add(new ChannelProgram(channel, contentData));
            }
        }
        return programs;
    }

    private List<ChannelProgram> refreshChannels(List<ChannelProgram> channelsList) {
        programs = addSubscribedChannels(channelsList);
        return programs;
    }

    private Single<List<ChannelProgram>> loadLivePrograms() {
        // Example: a valid cached list, no travelling mode and no pending region update returns
        // the cache without any network call; any one of these failing triggers a full reload.
        if (DataUtils.isValid(programs) && !dmaManager.isTravellingDmaMode() && !dmaManager.isDmaUpdated()) {
            return Single.just(programs);
        } else {
            // The lineup of the preferred regions is loaded first: the programs' channels are looked up in it.
            return AppManager.getModels().getEpgDataLoader().getChannels()
                    .flatMap(lineup -> new ProgramBatchFetcher().batchObservable())
                    .flatMap(searchDetailsResponse -> Observable.from(searchDetailsResponse.hits))
                    .map(searchHitDetails -> {
                        // The channel lookup can return null for a program whose channel is not in
                        // the loaded lineup; the filter below drops such entries.
                        ContentData contentData = ContentDataMapper.fromProgram(searchHitDetails.result.program);
                        Channel channel = AppManager.getModels().getEpgDataLoader()
                                .getChannel(contentData.getProgramData().channel_id);
                        return new ChannelProgram(channel, contentData);
                    })
                    .filter(programData -> programData.getChannel() != null && programData.getProgram().representsLiveProgram()
                            && AppUtils.isChannelWeHaveRightsFor(programData.getChannel()))
                    .toList()
                    .map(this::refreshChannels)
                    .toSingle();
        }
    }

    /**
     * The travelling region list is read once, when this method is called. A channel is kept only
     * if its region is in that list; an empty or invalid list keeps every channel.
     */
    private Single<List<ChannelProgram>> loadDmaFilteredPrograms() {
        List<String> userTravellingDmaList = dmaManager.getUserTravellingDmaList();
        return loadLivePrograms().toObservable()
                .flatMap(Observable::from)
                .filter(channelProgram -> {
                    if (DataUtils.isValid(userTravellingDmaList)) {
                        return userTravellingDmaList.contains(channelProgram.getChannel().mRegion);
                    }
                    return Boolean.TRUE;
                }).toList()
                .toSingle();
    }

    /**
     * Any earlier subscription is cancelled first, so at most one location subscription is active.
     */
    private void subscribeLocationChanges(EpgStore epgStore) {
        cancelDmaSubscription();
        if (epgStore.isDynamicLocationDetectionEnabled()) {
            // The emitted region is ignored. The listener only learns that channels changed, and
            // it is called on the main thread.
            locationSubscription = epgStore.getLocationChangePublisher()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(region -> {
                        if (channelsUpdateListener != null) {
                            channelsUpdateListener.onChannelsUpdated();
                        }
                    });
        }
    }

    /**
     * The field is nulled after unsubscribing, so repeated calls do nothing.
     */
    public void cancelDmaSubscription() {
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    @Override
    public Single<List<ChannelProgram>> load() {
        // Region filtering wraps the plain load, so both paths share the cache and the batch
        // fetch.
        return dmaManager.shouldFilterChannelsForDma() ? loadDmaFilteredPrograms() : loadLivePrograms();
    }

    /*
     * Registers ChannelUpdateCallback
     */
    @Override
    public void subscribeForChannelUpdate(ChannelSourceContract.ChannelUpdateListener channelsUpdateListener) {
        // Only one listener is held; registering another replaces it.
        this.channelsUpdateListener = channelsUpdateListener;
    }

    /*
     * Unregister ChannelUpdateCallback
     */
    @Override
    public void unsubscribeFromChannelsUpdate() {
        channelsUpdateListener = null;
    }

    /*
     * Recursively fetches programs in small batches.
     */
    public class ProgramBatchFetcher {
        /**
         * Each page response is pushed into this subject, and the load chain consumes it through
         * flatMap.
         */
        private final PublishSubject<SearchDetailsResponse> batchSubject = PublishSubject.create();
        /**
         * Number of hits received so far. It is used as the start of the next page.
         */
        private int offset = 0;
        private boolean hasMore = true;

        private ProgramBatchFetcher() {
        }

        /**
         * A new fetcher is created for each reload. Loading starts only when something subscribes,
         * through doOnSubscribe.
         */
        private Observable<SearchDetailsResponse> batchObservable() {
            return batchSubject.doOnSubscribe(this::logLoadAll);
        }

        private void logLoadAll() {
            AppLogger.getLog().d(TAG, "Loading All Live Programs.");
            loadNextBatch();
        }

        /**
         * The next request is issued from the success callback of the previous one, so pages are
         * fetched one after another on an io thread, never in parallel.
         */
        private void loadNextBatch() {
            AppLogger.getLog().d(TAG, "Loading next program batch.");
            searchBatch(offset).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<SearchDetailsResponse>() {
                @Override
                public void onSuccess(SearchDetailsResponse searchDetailsResponse) {
                    batchSubject.onNext(searchDetailsResponse);
                    // The offset grows by hits actually received. With total 250: 100, 200, 250,
                    // then complete. A page with no hits ends loading even if the total is still
                    // higher.
                    offset += searchDetailsResponse.hits.size();
                    hasMore = !searchDetailsResponse.hits.isEmpty() && searchDetailsResponse.total > offset;
                    AppLogger.getLog().d(TAG, StringHelpers.startBuilder("Program Batch loaded. Loaded ")
                            .append(offset).append(" / ").append(searchDetailsResponse.total).toString());

                    // The subject completes only after the last page, which lets toList further
                    // down emit the whole list.
                    if (hasMore) {
                        loadNextBatch();
                    } else {
                        batchSubject.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    AppLogger.getLog().e(TAG, StringHelpers.concatThrowable("Failed to load program batch: ", t));
                    // A failure on any page errors the subject, so the whole load fails and pages
                    // already received are not delivered.
                    batchSubject.onError(t);
                    t.printStackTrace();
                }
            });
        }

        private Single<SearchDetailsResponse> searchBatch(int offset) {
            SearchRequest searchRequest = new SearchRequest();
            // The query asks for programs sorted by ascending channel number, in the window
            // starting at offset, at the rounded start time, over a 3600-second timeslice, for the
            // travelling regions as a sorted CSV.
            searchRequest.addQuery("ref_types", "program")
                    .sortBy("linked_channel_number", "asc")
                    .inRange(offset, BATCH_SIZE)
                    .addQuery("start_time", DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), START_TIME_OFFSET_MINS))
                    // timeslice of 3600 seconds (1 hour)
                    .addQuery("timeslice", 3600L)
                    .addQuery("regions",
                            DataUtils.listToSortedCSV(dmaManager.getUserTravellingDmaList()));
            // The request is made with the connector's default cache time.
            return AppManager.getModels().getGuideAPI().searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT,
                    searchRequest.getQueryParamsMap()).toSingle();
        }
    }
}
