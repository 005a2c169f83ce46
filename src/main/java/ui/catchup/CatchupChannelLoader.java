/*
 * Builds catch-up rows, one per catch-up enabled channel, in batches of 30 channels.
 * createLoadObservable takes the next batch plus any extra batches needed to reach a requested
 * channel. It fetches each batch's programs with a CatchupDataFetcher, keeps those that have
 * ended, and makes a CatchupRowItem with its own CatchupRow loader for each channel. Batches run
 * in parallel on io threads, and their rows are sorted by channel before being appended to the
 * shared rows adapter on the main thread. offset counts channels already taken and batchIndex
 * counts extra batches owed to the next load.
 */
package ui.catchup;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

import app.blur.PagedLoader;
import app.epg.Channel;
import app.epg.ChannelComparator;
import app.logging.AppLogger;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Rows loader which keeps only catch-up enabled channels and loads their programs.
 */
public class CatchupChannelLoader extends PagedLoader {

    private static final String TAG = "b0";
    private static final int BATCH_NUM_CHANNELS = 30;

    private final Context context;

    /**
     * Number of catch-up channels already taken into batches; advanced by nextBatch.
     */
    private int offset;
    /**
     * Keyed by channel id in input order, so key positions match catchupChannelList indices.
     */
    private final Map<String, Channel> catchupChannels;
    /** The catch-up channels in their order, as findChannelIndex looks them up. */
    private final List<Channel> catchupChannelList;
    private final long startTime;
    private final ArrayObjectAdapter rows;
    /**
     * Extra batches the next createLoadObservable loads together with the next one; that call
     * counts it down to zero.
     */
    private int batchIndex;

    private PresenterSelector presenter;
    private Listener listener;

    public interface Listener {
        @MainThread
        void onRowsLoaded();

        @MainThread
        void onEmptyRow();

        @MainThread
        void onNoRowsLoaded();
    }

    public CatchupChannelLoader(Context context, List<Channel> channels, long startTime, ArrayObjectAdapter rows, Channel channelToLoadFirst, PresenterSelector presenter, @NonNull Listener listener) {
        this.offset = 0;

        this.context = context;

        // Only catch-up enabled channels are kept; a repeated id keeps its first position but
        // holds the later channel.
        this.catchupChannels = new LinkedHashMap<>(channels.size());
        for (Channel channel : channels) {
            if (channel.getData().is_catchup_enabled)
                catchupChannels.put(channel.getId(), channel);
        }
        this.catchupChannelList = new ArrayList<>(catchupChannels.values());

        this.startTime = startTime;
        this.rows = rows;
        // Sets how many extra batches the first load takes to reach this channel: a channel at
        // index 65 gives 65 / 30 = 2, so the first load covers three batches.
        this.batchIndex = findChannelIndex(channelToLoadFirst.getChannelNumber(), catchupChannelList) / BATCH_NUM_CHANNELS;

        this.presenter = presenter;
        this.listener = listener;
    }

    private int computeBatchOffset(Channel channel) {
        final int rowsCount = this.rows.size();
        // Rows so far divided by 30 gives the batches already shown, counting full batches. With
        // 60 rows and the channel at index 95, 3 - 2 = 1, so one extra batch is stored in
        // batchIndex for the next load.
        final int batchOffset = rowsCount / BATCH_NUM_CHANNELS;
        final int channelIndex = findChannelIndex(channel.getChannelNumber(), catchupChannelList);
        final int targetBatchIndex = channelIndex / BATCH_NUM_CHANNELS;

        this.batchIndex = targetBatchIndex - batchOffset;
        return batchIndex;
    }

    /**
     * Linear scan that relies on ascending channel numbers. An exact match gives its index, a
     * number in a gap gives the nearest lower one's index (0 if below all), and a number above all
     * gives the last index, or -1 for an empty list. For numbers 1, 3, 5, looking for 4 returns 1.
     */
    private int findChannelIndex(long channelNumber, List<Channel> channels) {
        for (int i = 0; i < channels.size(); i++) {

            final Channel channel = channels.get(i);
            if (channel.getChannelNumber() == channelNumber) {
                return i;
            } else if (channel.getChannelNumber() > channelNumber) {
                return Math.max(0, i - 1);
            }
        }
        return channels.size() - 1;
    }

    private void onBatchLoaded(List<CatchupRowItem> rowItems) {
        // An empty result while channels remain is reported through onEmptyRow; otherwise the
        // rows, possibly none, are appended after the existing ones.
        if (DataUtils.isEmpty(rowItems) && offset < catchupChannels.size()) {
            listener.onEmptyRow();
        } else {
            rows.addAll(rows.size(), rowItems);
            listener.onRowsLoaded();
        }
    }

    /**
     * Adds the program to its channel's list only when that channel is in the map and the program
     * ended by the given time; the program is returned unchanged either way so the stream goes on.
     */
    public static ContentData collectEndedPrograms(Map<String, List<ContentData>> channelMap, ContentData data, Long currentTimeSeconds) {
        ProgramData programData = data.getProgramData();
        List<ContentData> list = channelMap.get(programData.channel_id);
        if (list != null && programData.end_time <= currentTimeSeconds) {
            list.add(data);
        }
        return data;
    }

    private CatchupRowItem createChannelRow(CatchupDataFetcher fetcher, Map.Entry<String, List<ContentData>> entry) {
        // The adapter starts with the programs from the batch fetch; a channel that got none
        // starts its own load at once on an io thread, with errors only logged.
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(presenter);
        rowAdapter.addAll(0, entry.getValue());

        final Channel channel = catchupChannels.get(entry.getKey());
        CatchupRow loader = new CatchupRow(context, channel.getId(), rowAdapter, fetcher, startTime);

        // Rows that got no programs from the batch start loading on their own
        if (rowAdapter.size() == 0)
            loader.createLoadObservable()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> {
                            },
                            throwable -> AppLogger.getLog().e(TAG, "Failed to load batch with error: " + throwable));


        // The row id is the channel number narrowed to int.
        return new CatchupRowItem(channel, (int) channel.getChannelNumber(), loader);
    }

    private Observable<List<CatchupRowItem>> nextBatch() {
        if (offset >= catchupChannels.size()) {
            return Observable.empty();
        }

        // Load next channels batch
        int start = offset;
        int end = Math.min(start + BATCH_NUM_CHANNELS, catchupChannels.size());
        // The key set is copied to a list on every call to slice it; offset advances when this
        // method is called, not on subscription, so successive calls in createLoadObservable take
        // successive slices.
        final List<String> channelBatch = new ArrayList<>(this.catchupChannels.keySet()).subList(start, end);
        offset += channelBatch.size();

        return loadBatch(channelBatch);
    }

    private Observable<List<CatchupRowItem>> loadBatch(List<String> channelBatch) {
        //Map with ordered channelIds
        final Map<String, List<ContentData>> resultsMap = new LinkedHashMap<>(channelBatch.size());
        // Each channel of the batch gets an empty list up front, in batch order, so a channel with
        // no ended programs still gets a row.
        for (String channelId : channelBatch)
            resultsMap.put(channelId, new LinkedList<>());

        CatchupDataFetcher fetcher = new CatchupDataFetcher();
        // Each program is paired with the current time read at subscription, and ProgramMapper
        // fills resultsMap as a side effect; only after the fetch completes are the map entries
        // turned into rows and gathered into one list.
        return fetcher.fetchForChannels(context, startTime, channelBatch)
                // 1.Fetch the programs for the next batch
                // 2.Collect the programs that have already ended per channel
                .withLatestFrom(Observable.defer(() -> Observable.just(DateUtils.getCurrentTimeSeconds())), new ProgramMapper(resultsMap))
                .toCompletable()
                // Create rows
                .andThen(Observable.from(resultsMap.entrySet()))
                .map(entry -> createChannelRow(fetcher, entry))
                .toList();
    }

    @Override
    public int getTotalCount() {
        return rows.size();
    }

    @Override
    public Completable createLoadObservable() {
        // No catchup channels at all
        if (catchupChannels.isEmpty()) {
            // Reported on every call while there are no catch-up channels.
            listener.onNoRowsLoaded();
            return Completable.complete();
        }

        // No more data
        if (offset >= catchupChannels.size()) {
            return Completable.complete();
        }


        // Take the next batch, plus the batches up to the one holding the requested channel
        Observable<List<CatchupRowItem>> batch = nextBatch().subscribeOn(Schedulers.io());
        // Each turn merges one more batch to run in parallel and pays off one owed batch; with
        // batchIndex 2 this call covers 90 channels.
        while (batchIndex > 0) {
            batch = batch.mergeWith(nextBatch().subscribeOn(Schedulers.io()));
            batchIndex -= 1;
        }

        final ChannelComparator channelComparator = new ChannelComparator();
        // The sorted list is emitted once, so onBatchLoaded receives every row of this load
        // together.
        return batch
                // NOTE: Build the complete list of rows in order to sort them first since they are loaded in parallel.
                .flatMap(Observable::from)
                .toSortedList((o1, o2) -> channelComparator.compare(o1.getChannel(), o2.getChannel()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onBatchLoaded)
                .toCompletable();
    }

    /**
     * True when the channel's batch index is below the number of full batches already in rows; as
     * a side effect it also stores that difference in batchIndex for the next load.
     */
    public boolean isBeforeBatch(Channel channel) {
        return computeBatchOffset(channel) < 0;
    }
}
