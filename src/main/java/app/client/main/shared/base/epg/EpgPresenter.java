/*
 * Loads channels on an io thread, filters and de-duplicates them, builds one ChannelRow per
 * channel and registers a grid of batches under REGION_ID in the shared EpgBatchRegistry.
 * onViewportChanged marks which registered batches overlap the visible channels and time, and then
 * starts the batch loader. Results arrive through onProgramsLoaded and are merged on the main
 * thread into the rows held in rowsById. release only stops the channel load, while pauseLoading
 * and resumeLoading control the batch fetches.
 */
package app.client.main.shared.base.epg;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;

import app.epg.Channel;
import app.epg.ChannelRow;
import app.epg.EpgBatch;
import app.epg.EpgBatchLoader;
import app.epg.EpgBatchRegistry;
import app.epg.EpgConfig;
import app.epg.EpgDataLoader;
import app.epg.EpgGrid;
import app.epg.EpgProgram;
import app.epg.ProgramRepository;
import app.inline.InlineViewInjector;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the guide grid: loads the lineup into rows, and loads program batches (blocks of channels
 * x hours) for what the grid shows through the EPG batch loader, merging them into the rows.
 */
public class EpgPresenter implements EpgBatchLoader.ProgramsLoadedListener
{
    private static final String TAG = "EpgPresenter";
    /**
     * Key under which this grid's batches and hit indexes are kept in the shared registry, and
     * also the prefix of every batch id.
     */
    static final String REGION_ID = "epg";
    /** Loaded programs are refreshed after this long. */
    private static final long BATCH_EXPIRY_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    /**
     * The grid (EpgContentView).
     */
    public interface View extends EpgGrid.ProgramListener
    {
        void adjustProgramTitles(boolean collapsed);

        Viewport getViewport();

        @NonNull
        List<String> getVisibleChannels();

        void hideInlineModule();

        void init(Listener listener, EpgConfig epgConfig);

        void initLayout(LayoutInflater inflater);

        boolean isInlineModuleVisible();

        boolean isViewRefreshRequired();

        void onProgramsUpdated(Map<String, ProgramRepository.Update> updates);

        void refreshView();

        void restoreFocus();

        void scrollPageDown();

        void scrollPageUp();

        void scrollToChannelId(String channelId);

        void scrollToFocusedChannel();

        void scrollToTime(long seconds);

        void scrollToTop();

        void setChannels(List<ChannelRow> channels);

        void setInitialFocusedChannel(String channelId, boolean paging);

        void updateInlineModule();

        void updateProgramBadges();
    }

    /**
     * The screen hosting the grid.
     */
    public interface Listener
    {
        InlineViewInjector getInlineViewInjector();

        void onUserMoveLeft(Channel channel);

        boolean focusIsInsideEpg();

        void scrollToTime(long seconds);

        void scrollByTime(long seconds);

        void onViewportChanged(Viewport viewport);

        void onProgramSelected(EpgProgram program);
    }

    public interface Callback
    {
        void onStartedLoadingChannels();

        void onChannelsLoaded(List<Channel> channels);

        void onChannelsLoadFailed(Throwable error);
    }

    private final View view;
    private final EpgConfig config;
    private final Callback callback;
    private final EpgDataLoader dataLoader;
    private final EpgDmaManager dmaManager;
    private final EpgBatchLoader batchLoader;
    /**
     * Batch results are posted through this handler so rows are changed only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps lineup order, and mergeBatch looks rows up here by channel id.
     */
    private final Map<String, ChannelRow> rowsById = new LinkedHashMap<>();
    /**
     * Only the channel load is tracked here, and release cancels it.
     */
    private Subscription channelSubscription;

    public EpgPresenter(View view, EpgConfig config, Callback callback) {
        this.view = view;
        this.config = config;
        this.callback = callback;
        this.dataLoader = AppManager.getModels().getEpgDataLoader();
        this.dmaManager = AppManager.getDependencyProvider().provideEpgDmaManager();
        // The presenter passes itself as the listener, so loaded batches come back through
        // onProgramsLoaded.
        this.batchLoader = new EpgBatchLoader(dataLoader.getProgramStore(), AppManager.getModels().getGuideAPI(), this);
    }

    public void loadChannels() {
        // A load still running is cancelled first, so only the newest lineup reaches showChannels.
        release();
        callback.onStartedLoadingChannels();
        channelSubscription = dataLoader.getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChannels, error -> {
                    // Failures are logged and passed to the callback, and the rows already shown
                    // stay as they were.
                    AppLogger.getLog().e(TAG, "Failed to load channels: " + error);
                    callback.onChannelsLoadFailed(error);
                });
    }

    /**
     * The lineup shown: while travelling only the channels of the chosen lineup's regions.
     */
    List<Channel> filterLineup(List<Channel> channels) {
        // Without DMA filtering the whole list is copied, so the caller may change the result
        // freely.
        if (!dmaManager.shouldFilterChannelsForDma()) {
            return new ArrayList<>(channels);
        }
        List<String> regions = dmaManager.getUserTravellingDmaList();
        List<Channel> lineup = new ArrayList<>();
        for (Channel channel : channels) {
            // A channel is kept when it has no region data or shares at least one region with the
            // travelling list. For example, regions [A, B] against travelling [B] keep it, while
            // [C] against [B] drops it.
            if (!DataUtils.isValid(channel.getRegions()) || !Collections.disjoint(channel.getRegions(), regions)) {
                lineup.add(channel);
            }
        }
        return lineup;
    }

    void showChannels(List<Channel> channels) {
        List<Channel> lineup = filterLineup(channels);
        // The config is reset to the current time before rows are built, because each row's scope
        // and the batch grid are both taken from it.
        config.resetToNow();
        rowsById.clear();
        List<ChannelRow> rows = new ArrayList<>(lineup.size());
        for (java.util.Iterator<Channel> it = lineup.iterator(); it.hasNext(); ) {
            Channel channel = it.next();
            // rowsById also serves as the set of ids already seen. The duplicate is removed from
            // lineup too, so the batches and the callback see one entry per channel.
            if (rowsById.containsKey(channel.getId())) {
                // A channel listed twice gets one row.
                it.remove();
                continue;
            }
            ChannelRow row = new ChannelRow(channel, config.getScopeStartTime(), config.getScopeEndTime(), config.getBatchDuration());
            rowsById.put(channel.getId(), row);
            rows.add(row);
        }
        // Batches are built from the de-duplicated lineup and replace the registry's list before
        // the view gets its rows.
        EpgBatchRegistry.getInstance().setEpgBatchList(REGION_ID, createBatches(lineup));
        view.setChannels(rows);
        // The callback receives the filtered, de-duplicated lineup, not the raw list.
        callback.onChannelsLoaded(lineup);
    }

    private List<EpgBatch> createBatches(List<Channel> lineup) {
        List<EpgBatch> batches = new ArrayList<>();
        int batchChannels = config.getChannelsPerBatch();
        long batchSeconds = config.getBatchDuration();
        // Blocks start on whole multiples of the batch length, so a block keeps its id (and its
        // cached programs) while the guide's start moves on.
        long firstStart = config.getScopeStartTime() - config.getScopeStartTime() % batchSeconds;
        // Channels are cut into consecutive groups of getChannelsPerBatch, and the last group may
        // be smaller: 25 channels in groups of 10 give groups of 10, 10 and 5.
        for (int first = 0; first < lineup.size(); first += batchChannels) {
            List<String> channelIds = new ArrayList<>();
            StringBuilder numbers = new StringBuilder();
            for (Channel channel : lineup.subList(first, Math.min(lineup.size(), first + batchChannels))) {
                channelIds.add(channel.getId());
                numbers.append(channel.getChannelNumber()).append(' ');
            }
            // The key is the hex form of the id list's hash, so the same channels in the same
            // order give the same batch ids on every reload.
            String channelsKey = Integer.toHexString(channelIds.hashCode());
            // Each group gets one batch per batch length from the aligned start until a start
            // reaches the scope end, so the last batch may extend past the scope end.
            for (long start = firstStart; start < config.getScopeEndTime(); start += batchSeconds) {
                // The id joins region, channel key and start, for example epg_<key>_7200.
                EpgBatch batch = new EpgBatch(REGION_ID + "_" + channelsKey + "_" + start, channelIds, start, batchSeconds);
                batch.expiredIn = BATCH_EXPIRY_SECONDS;
                // A batch already in the program store keeps its last load time and is marked as
                // coming from the database.
                EpgBatch stored = dataLoader.getProgramStore().getStoredBatch(batch.batchId);
                if (stored != null) {
                    batch.lastLoadedTime = stored.lastLoadedTime;
                    batch.markAsFromDB();
                }
                // Channel numbers are joined with spaces, for example "4 5 7".
                batch.setChannelNumbers(numbers.toString().trim());
                batches.add(batch);
            }
        }
        return batches;
    }

    /**
     * Loads the batches covering what the grid shows (the visible channels over the window and
     * the next block), first.
     */
    public void onViewportChanged(Viewport viewport) {
        List<EpgBatch> batches = EpgBatchRegistry.getInstance().getEpgBatchList(REGION_ID);
        // With no batches registered yet, or no viewport, nothing is loaded.
        if (batches.isEmpty() || viewport == null) {
            return;
        }
        long from = viewport.getStartTime();
        // The range covers the window plus one more batch length ahead, so the next block starts
        // loading before it is scrolled into. For example, start 7200, window 5400 and batch 3600
        // give a range from 7200 to 16200.
        long to = from + config.getWindowDuration() + config.getBatchDuration();
        List<Integer> hits = new ArrayList<>();
        for (int i = 0; i < batches.size(); i++) {
            EpgBatch batch = batches.get(i);
            // Half-open overlap test, so a batch that only touches the range at an edge is not a
            // hit.
            boolean timeHit = batch.startTime < to && from < batch.startTime + batch.duration;
            // A hit also needs at least one of the batch's channels to be visible.
            if (timeHit && !Collections.disjoint(batch.channelIds, viewport.getChannelIds())) {
                // A batch already merged but no longer valid is reset before it is counted as a
                // hit.
                if (batch.isUsed() && !batch.isValidBatch()) {
                    batch.reset();
                }
                hits.add(i);
            }
        }
        // The registry gets the new hit indexes, replacing the previous ones, before the loader
        // runs for the region.
        EpgBatchRegistry.getInstance().setHitBatchIndexes(REGION_ID, hits);
        batchLoader.loadDataForBatches(Collections.singletonList(REGION_ID));
    }

    @Override
    public void onProgramsLoaded(List<List<EpgProgram>> programs, EpgBatch batch) {
        // Posting to the main looper keeps rowsById and the view on the main thread, whichever
        // thread delivers the result.
        mainHandler.post(() -> mergeBatch(programs, batch));
    }

    void mergeBatch(List<List<EpgProgram>> programs, EpgBatch batch) {
        Map<String, ProgramRepository.Update> updates = new HashMap<>();
        // programs is indexed like batch.channelIds, and the loop stops at the shorter of the two,
        // so channels without a list are left untouched.
        for (int i = 0; i < batch.channelIds.size() && i < programs.size(); i++) {
            ChannelRow row = rowsById.get(batch.channelIds.get(i));
            // Channels of the batch that no longer have a row, such as after a new lineup, are
            // skipped.
            if (row != null) {
                // Each row merges only within the batch's time span, and only non-null updates are
                // passed on.
                ProgramRepository.Update update = row.mergePrograms(programs.get(i), batch.startTime, batch.startTime + batch.duration);
                if (update != null) {
                    updates.put(row.getId(), update);
                }
            }
        }
        // The batch is marked used and the config flagged as having programs even when no row
        // changed.
        batch.markAsUsed();
        config.setHasPrograms(true);
        // The view hears of changes only when at least one row changed, in one call for the whole
        // batch.
        if (!updates.isEmpty()) {
            view.onProgramsUpdated(updates);
        }
    }

    public ChannelRow getRow(String channelId) {
        return rowsById.get(channelId);
    }

    public void release() {
        // Cancelling means neither showChannels nor the failure callback runs for that load, and
        // batch loading is not affected.
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
    }

    /**
     * Pausing and resuming go straight to the batch loader.
     */
    public void pauseLoading() {
        batchLoader.pause();
    }

    public void resumeLoading() {
        batchLoader.resume();
    }
}
