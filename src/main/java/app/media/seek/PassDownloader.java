/*
 * Downloads one pass of seek thumbnails: it works out the pass's times, marks the pass's start as
 * pending, and hands the times to a ThumbnailFetcher. When the fetch finishes, success or failure,
 * the start is removed from pendingRequests and the result goes to the callback. cancelCallback
 * drops the callback and flags the fetcher, so nothing more is reported.
 */
package app.media.seek;

import com.facebook.datasource.DataSource;
import com.symerex.visualseek.MobiVisualSeek;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the thumbnails of a visual seek model one pass at a time: a pass is the times from a
 * start to an end, a thumbnail every pass size (seconds, or every segment for VOD). Each finished
 * pass is reported with the times it fetched.
 */
public class PassDownloader {

    public interface Callback {
        void onPassDownloadCompleted(List<Integer> times);

        void onPassDownloadFailed(String errorMessage, int responseCode);
    }

    /** Passes asked for and not finished yet, by their start. */
    public final Set<Integer> pendingRequests = ConcurrentHashMap.newKeySet();

    private final MobiVisualSeek owner;
    private final ThumbnailFetcher fetcher;
    /**
     * Volatile because cancelCallback can clear it while a fetch is finishing on another thread;
     * each result reads it once into a local.
     */
    private volatile Callback callback;

    public PassDownloader(String template, MobiVisualSeek owner, Callback callback,
                          Map<String, DataSource<Void>> dataSources) {
        this.owner = owner;
        this.callback = callback;
        this.fetcher = new ThumbnailFetcher(template, owner, dataSources);
    }

    /**
     * VOD passes run over times (seconds); live, catchup and recording passes over positions in
     * the model's thumbnail list, from start to end in either direction.
     *
     * @param passSize step between thumbnails; 0 or less means one segment (one position)
     */
    public void download(final int start, int end, int passSize) {
        // Every media class other than VOD counts in positions within the model's thumbnail list.
        boolean positions = !MobiVisualSeek.VOD.equals(owner.getMediaClass());
        // For example, a VOD pass with passSize 0 and a segment length of 10 steps every 10
        // seconds, while a live pass with passSize 0 steps through every position.
        int step = passSize > 0 ? passSize : positions ? 1 : owner.getSegmentLength();
        // Ordering start and end makes the direction irrelevant: download(120, 60, 30) on VOD
        // gives 60, 90, 120.
        List<Integer> times = ThumbnailFetcher.times(Math.min(start, end), Math.max(start, end), step);
        if (positions) {
            // Positions become the times stored at those places in the list, and positions outside
            // the list are dropped.
            times = ThumbnailFetcher.timesAt(owner.getThumbnails(), times);
        }
        // Keyed by the start as given, not by the lower bound; two passes with the same start
        // share one entry, and the first to finish removes it.
        pendingRequests.add(start);
        fetcher.fetch(times, new ThumbnailFetcher.Result() {
            @Override
            public void onFetched(List<Integer> fetched) {
                pendingRequests.remove(start);
                Callback cb = callback;
                if (cb != null) {
                    cb.onPassDownloadCompleted(fetched);
                }
            }

            @Override
            public void onFailed(String message, int status) {
                pendingRequests.remove(start);
                Callback cb = callback;
                if (cb != null) {
                    cb.onPassDownloadFailed(message, status);
                }
            }
        });
    }

    public void cancelCallback() {
        callback = null;
        // The fetcher's flag stops it from reporting a fetch that is still in flight.
        fetcher.cancelled = true;
    }
}
