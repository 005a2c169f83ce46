/*
 * Fetches the single thumbnail at the segment that contains the seek time, and reports it only if
 * no newer request or cancelRequest has replaced it since. Failures are never reported.
 */
package app.media.seek;

import com.facebook.datasource.DataSource;
import com.symerex.visualseek.MobiVisualSeek;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the thumbnail for the time the user is seeking to, ahead of the model's passes, and
 * hands the fetched time to the model; a newer request replaces an older one.
 */
public class SeekController {

    public interface Callback {
        void onSeekDataDownloaded(List<Integer> times);
    }

    private final MobiVisualSeek owner;
    private final ThumbnailFetcher fetcher;
    private volatile Callback callback;
    /**
     * -1 stands for no pending request; a result is delivered only while this still equals that
     * request's snapped time.
     */
    private volatile int requestedTime = -1;

    public SeekController(String template, MobiVisualSeek owner, Callback callback,
                          Map<String, DataSource<Void>> dataSources) {
        this.owner = owner;
        this.callback = callback;
        this.fetcher = new ThumbnailFetcher(template, owner, dataSources);
    }

    /** @param time seconds (absolute for live, catchup and recordings) */
    public void requestTime(int time) {
        int segment = Math.max(1, owner.getSegmentLength());
        // Snaps down to a segment boundary: 125 with a segment of 10 becomes 120.
        final int snapped = (time / segment) * segment;
        // This is set before fetching, so a result still arriving for an older time no longer
        // matches and is dropped.
        requestedTime = snapped;
        fetcher.fetch(Collections.singletonList(snapped), new ThumbnailFetcher.Result() {
            @Override
            public void onFetched(List<Integer> times) {
                Callback cb = callback;
                if (cb != null && requestedTime == snapped) {
                    cb.onSeekDataDownloaded(times);
                }
            }

            // A failed seek fetch is ignored, and the callback is not told.
            @Override
            public void onFailed(String message, int status) {
            }
        });
    }

    public void cancelRequest() {
        // Cancels delivery only; the fetch itself still runs.
        requestedTime = -1;
    }

    public void cancelCallback() {
        callback = null;
        // This also stops the fetcher from reporting fetches that are already in flight.
        fetcher.cancelled = true;
    }
}
