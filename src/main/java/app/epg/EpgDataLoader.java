/*
 * Loads the guide's channel lineup and answers program lookups for it. getChannels pages through
 * the guide search with loadChannelPage. setChannels then sorts the result and swaps it into
 * volatile fields, which the Sync getters read without locking. Program lookups try the
 * ProgramStore first and fall back to the guide's programs endpoint, storing whatever comes back.
 * A logout clears the lineup, any pending load and the store, including its database tables.
 */
package app.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramResponse;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHitDetails;

import app.blur.AppUtils;
import app.client.sdk.connect.core.location.EpgStore;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

/**
 * The guide's channel list and program lookups. The channel lineup comes from the guide search
 * (ref_types=channel, for the regions the DMA manager prefers) and is kept in memory until logout;
 * programs come from the guide's programs endpoint and are kept in the program store.
 */
public class EpgDataLoader
{
    private static final String TAG = "EpgDataLoader";
    private static final String REQUEST_TAG = "EPG Channels";
    /**
     * Channels asked for per search request; loadChannelPage keeps asking at higher offsets until
     * the reported total is reached.
     */
    private static final int CHANNEL_PAGE_SIZE = 500;
    /** Window (seconds) asked for when looking up the program airing at one moment. */
    private static final long PROGRAM_LOOKUP_TIMESLICE = 60L;
    /**
     * File name of the greenDAO database the ProgramStore persists batches in.
     */
    private static final String CACHE_DB_NAME = "epg_guide.db";

    private final GuideAPI guideApi;
    private final EpgStore epgStore;
    private final EpgDmaManager dmaManager;
    private final ProfileManager profileManager;
    private final ProgramStore programStore;

    /**
     * Only ever replaced whole by setChannels or clear, never edited in place, so readers outside
     * the lock see either the old lineup or the new one.
     */
    private volatile List<Channel> channels = Collections.emptyList();
    private volatile Map<String, Channel> channelsById = Collections.emptyMap();
    /**
     * Regions string the current lineup was loaded for; getChannels compares it with the DMA
     * manager's current value to decide whether the lineup still holds.
     */
    private String loadedRegions;
    /**
     * Shared in-flight load; while set, further getChannels calls get this same cached observable
     * instead of starting another search.
     */
    private Observable<List<Channel>> pendingLoad;

    public EpgDataLoader(GuideAPI guideApi, LoginController loginController, EpgStore epgStore,
                         EpgDmaManager dmaManager, ProfileManager profileManager) {
        this.guideApi = guideApi;
        this.epgStore = epgStore;
        this.dmaManager = dmaManager;
        this.profileManager = profileManager;
        this.programStore = new ProgramStore(DaoMaster.newDevSession(AppManager.getContext(), CACHE_DB_NAME));
        // Without a login controller no listener is registered, and only an explicit clear()
        // empties the lineup and store.
        if (loginController != null) {
            loginController.registerListener(new LoginListener() {
                @Override
                public void onLoggedOut() {
                    clear();
                }
            });
        }
    }

    public ProgramStore getProgramStore() {
        return programStore;
    }

    /**
     * Resets the lineup so the next getChannels fetches again, and wipes the program store,
     * including its tables when it has a session.
     */
    public synchronized void clear() {
        channels = Collections.emptyList();
        channelsById = Collections.emptyMap();
        loadedRegions = null;
        pendingLoad = null;
        programStore.clear();
    }

    /**
     * Emits the lineup once: the cached one while the preferred regions are unchanged, else a
     * fresh one from the guide.
     */
    public synchronized Observable<List<Channel>> getChannels() {
        String regions = dmaManager.getSortedPreferredUserRegions();
        // An empty lineup never counts as cached, so a load that found no channels is retried on
        // the next call; Objects.equals also matches two null region strings.
        if (!channels.isEmpty() && java.util.Objects.equals(regions, loadedRegions)) {
            return Observable.just(channels);
        }
        if (pendingLoad == null) {
            // doOnNext stores the lineup before subscribers see it; cache() replays the one
            // emission, or the error, to every subscriber of this load.
            pendingLoad = loadChannelPage(regions, 0, new ArrayList<>())
                    .doOnNext(list -> setChannels(list, regions))
                    .doOnTerminate(() -> {
                        // The lock is taken again because this callback runs on the thread the
                        // request finishes on, outside getChannels' lock.
                        synchronized (EpgDataLoader.this) {
                            pendingLoad = null;
                        }
                    })
                    .cache();
        }
        return pendingLoad;
    }

    /**
     * Fetches one page and chains the next; every page appends to the same loaded list, which is
     * emitted once at the end. Example with total 1200: offsets 0, 500 and 1000 are requested,
     * received reaches 1200 and the list is emitted.
     */
    private Observable<List<Channel>> loadChannelPage(String regions, int offset, List<Channel> loaded) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("ref_types", "channel");
        query.put("sort_by", "channel_number");
        query.put("sort_order", "asc");
        query.put("offset", String.valueOf(offset));
        query.put("length", String.valueOf(CHANNEL_PAGE_SIZE));
        // Without valid regions the search is not narrowed by region.
        if (DataUtils.isValid(regions)) {
            query.put("regions", regions);
        }
        return guideApi.searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, query)
                .flatMap(response -> {
                    addChannels(response, loaded);
                    int received = offset + (response.hits != null ? response.hits.size() : 0);
                    // An empty page also stops the paging, so a total larger than what the guide
                    // returns does not keep requesting.
                    if (response.hits != null && !response.hits.isEmpty() && received < response.total) {
                        return loadChannelPage(regions, received, loaded);
                    }
                    return Observable.just(loaded);
                });
    }

    /**
     * Hits without a channel result are skipped, so fewer channels may be added than the hit count
     * used for the next offset.
     */
    private static void addChannels(SearchDetailsResponse response, List<Channel> loaded) {
        if (response == null || response.hits == null) {
            return;
        }
        for (SearchHitDetails hit : response.hits) {
            if (hit.result != null && hit.result.channel != null) {
                loaded.add(new Channel(hit.result.channel));
            }
        }
    }

    /**
     * Sorts by channel number and indexes by id; with a duplicate id the later channel in sorted
     * order wins in the map while both stay in the list.
     */
    synchronized void setChannels(List<Channel> list, String regions) {
        List<Channel> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(a.getChannelNumber(), b.getChannelNumber()));
        Map<String, Channel> byId = new HashMap<>();
        for (Channel channel : sorted) {
            byId.put(channel.getId(), channel);
        }
        // Wrapped unmodifiable because getChannelsSync hands this list out directly.
        channels = Collections.unmodifiableList(sorted);
        channelsById = byId;
        loadedRegions = regions;
        AppLogger.getLog().d(TAG, "Loaded {} channels for regions {}", sorted.size(), regions);
    }

    public List<Channel> getChannelsSync() {
        return channels;
    }

    /**
     * The channels of the lineup the user has rights to play.
     */
    public List<Channel> getSubscribedChannelsSync() {
        // A new list is built on each call from the current lineup snapshot.
        List<Channel> subscribed = new ArrayList<>();
        for (Channel channel : channels) {
            if (AppUtils.isChannelWeHaveRightsFor(channel)) {
                subscribed.add(channel);
            }
        }
        return subscribed;
    }

    public Channel getChannel(String channelId) {
        return channelId == null ? null : channelsById.get(channelId);
    }

    /**
     * The channel with the given number (as typed, e.g. "007" or "7"), or null.
     */
    public Channel getChannelByChannelNumber(String channelNumber) {
        // Leading zeros parse away, so "007" and "7" both find channel 7; a null or non-numeric
        // string gives null.
        try {
            return getChannelByChannelNumber(Long.parseLong(channelNumber.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public Channel getChannelByChannelNumber(long number) {
        for (Channel channel : channels) {
            if (channel.getChannelNumber() == number) {
                return channel;
            }
        }
        return null;
    }

    /**
     * How many digits the highest channel number has (the most a viewer types on the remote).
     */
    public int getMaxChannelCharLimit() {
        // An empty lineup leaves max at 0, which still gives a limit of 1; a highest channel of
        // 1250 gives 4.
        long max = 0;
        for (Channel channel : channels) {
            max = Math.max(max, channel.getChannelNumber());
        }
        return String.valueOf(max).length();
    }

    public ProgramData findProgramData(String programId) {
        return programStore.getProgram(programId);
    }

    public ProgramData getLiveProgramForChannelFromDB(String channelId) {
        return programStore.getProgramAt(channelId, app.util.DateUtils.getCurrentTimeSeconds());
    }

    /**
     * Emits the program with the given id, or an error when the guide has none.
     */
    public Single<ProgramData> getProgramData(String programId) {
        ProgramData stored = programStore.getProgram(programId);
        // A minified program from the store is not enough here; the full record is fetched and
        // replaces it in the store.
        if (stored != null && !stored.is_minified) {
            return Single.just(stored);
        }
        return guideApi.getProgramByIds(programId)
                .map(response -> {
                    // Only the program with the matching id is returned and stored; throwing
                    // inside map turns into an error of the Single.
                    for (ProgramData program : response.programs) {
                        if (programId.equals(program.id)) {
                            programStore.put(program);
                            return program;
                        }
                    }
                    throw new IllegalStateException("Program not found: " + programId);
                })
                .toSingle();
    }

    /**
     * Emits the program airing on the channel at the given time (seconds); a placeholder program
     * when the guide has nothing for that time.
     */
    public Single<ProgramData> getProgramDataFromChannelId(String channelId, long timeSeconds) {
        ProgramData stored = programStore.getProgramAt(channelId, timeSeconds);
        if (stored != null) {
            return Single.just(stored);
        }
        return fetchProgramsAt(Collections.singletonList(channelId), timeSeconds)
                .map(programs -> programs.isEmpty()
                        ? ProgramRepository.createTbaProgramData(channelId, null, timeSeconds, timeSeconds + PROGRAM_LOOKUP_TIMESLICE)
                        : programs.get(0));
    }

    /**
     * Emits the programs airing at the given time on the given channels (channels without one are
     * left out).
     */
    public Single<List<ProgramData>> getProgramDataForMultipleChannels(List<String> channelIds, long timeSeconds) {
        return fetchProgramsAt(channelIds, timeSeconds);
    }

    private Single<List<ProgramData>> fetchProgramsAt(List<String> channelIds, long timeSeconds) {
        // All channels go in one request, their ids joined into one comma separated list, over a
        // window of PROGRAM_LOOKUP_TIMESLICE seconds from timeSeconds.
        return guideApi.getPrograms(REQUEST_TAG, DataUtils.listToCSV(channelIds), timeSeconds, PROGRAM_LOOKUP_TIMESLICE)
                .map(response -> airingAt(response, timeSeconds))
                .toSingle();
    }

    private List<ProgramData> airingAt(ProgramResponse response, long timeSeconds) {
        List<ProgramData> airing = new ArrayList<>();
        if (response != null && response.programs != null) {
            for (ProgramData program : response.programs) {
                // Every returned program is stored, even those not airing at the asked time, so
                // later store lookups can find them.
                programStore.put(program);
                // The span is half-open: a program from 1000 to 1060 airs at 1059 but not at 1060,
                // where the next one begins.
                if (program.start_time <= timeSeconds && timeSeconds < program.end_time) {
                    airing.add(program);
                }
            }
        }
        return airing;
    }
}
