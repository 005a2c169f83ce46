/*
 * Fetches catch-up programs for a list of channels over a twelve-hour window that ends one hour
 * past the cursor's hour. Each fetch clears the catch-up source this fetcher owns and queries it
 * again while it reports more data. It keeps only programs that start inside the window and are
 * not yet suspended. fetchForChannels defers the work, so the window and current time are worked
 * out for each subscription.
 */
package ui.catchup;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.data.ProgramData;

import app.content.source.ChannelWindowParams;
import app.content.source.ContentDataSourceFactory;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

public class CatchupDataFetcher {

    private static final int CATCHUP_BATCH_SIZE_SECS = 12 * 60 * 60;
    private final ContentDataSource<?> source;

    public CatchupDataFetcher() {
        this.source = ContentDataSourceFactory.createSource(ContentDataSource.Type.CATCHUP);
    }

    private Observable<ContentData> fetchWindow(List<String> channelIds, long cursor) {
        // The same source serves every fetch of this fetcher and is cleared before each window.
        source.clear();

        final List<String> channels = new ArrayList<>(channelIds.size());
        channels.addAll(channelIds);
        if (channels.isEmpty())
            return Observable.empty();

        // Cursor 9000 gives target 10800, the next full hour, and a window starting at 10800 -
        // 43200; a cursor already on the hour, such as 7200, still moves up to 10800.
        final long target = cursor - (cursor % 3600) + 3600;
        final long cursorNext = target - CATCHUP_BATCH_SIZE_SECS;
        final long finalCursor = cursorNext;

        final ChannelWindowParams params = new ChannelWindowParams();
        params.addChannels(channels);
        params.setStartTime(finalCursor);
        params.setTimeslice(CATCHUP_BATCH_SIZE_SECS);

        final long currentTimeSeconds = DateUtils.getCurrentTimeSeconds();

        // repeatWhen subscribes to getData again after each completion for as long as the source
        // has more data.
        return source.getData(params)
                .repeatWhen(this::takeWhileMore)
                .subscribeOn(Schedulers.trampoline())
                .filter(contentData -> {
                    final ProgramData programData = contentData.getProgramData();
                    final long finish = programData.suspension_time;
                    final long start = programData.start_time;

                    // The start must lie in [finalCursor, target); a zero suspension time counts
                    // as never suspended.
                    return (finalCursor <= start && start < target && (finish == 0 || finish >= currentTimeSeconds));
                });
    }

    private Boolean hasMoreData(Void aVoid) {
        return source.hasMoreData();
    }

    private Observable<?> takeWhileMore(Observable<? extends Void> aVoidObservable) {
        return aVoidObservable.takeWhile(this::hasMoreData);
    }

    public Observable<ContentData> fetchForChannel(Context context, long cursor, String channelId) {
        return fetchForChannels(context, cursor, Collections.singletonList(channelId));
    }

    public Observable<ContentData> fetchForChannels(Context context, long cursor, List<String> channelIds) {
        return Observable.defer(() -> fetchWindow(channelIds, cursor));
    }
}
