/*
 * Downloads the thumbnails of one range, spaced so that roughly idealCount of them cover it, with
 * the spacing always a whole number of segments and at least one segment. The range's times go to
 * a ThumbnailFetcher, and the outcome is reported through the callback unless cancelCallback has
 * cleared it.
 */
package app.media.seek;

import com.facebook.datasource.DataSource;
import com.symerex.visualseek.MobiVisualSeek;

import java.util.List;
import java.util.Map;

/**
 * Downloads the thumbnails of one time range of a visual seek model, about idealCount of them
 * spread evenly over the range (one a segment at most).
 */
public class RangeDownloader {

    public interface Callback {
        void onSpecificRangeDownloadCompleted(List<Integer> times);

        void onSpecificRangeDownloadFailed(String errorMessage, int responseCode);
    }

    private final MobiVisualSeek owner;
    private final ThumbnailFetcher fetcher;
    private volatile Callback callback;

    public RangeDownloader(String template, MobiVisualSeek owner, Callback callback,
                           Map<String, DataSource<Void>> dataSources) {
        this.owner = owner;
        this.callback = callback;
        this.fetcher = new ThumbnailFetcher(template, owner, dataSources);
    }

    /**
     * @param idealCount wanted thumbnails; 0 or less means one a segment
     */
    public void download(int startTime, int endTime, int idealCount) {
        int end = Math.max(startTime, endTime);
        // Clamped to at least 1, so the modulo and the division below never divide by zero.
        int segment = Math.max(1, owner.getSegmentLength());
        // The start is rounded down to a segment boundary: 125 with a segment of 10 becomes 120.
        int start = startTime - startTime % segment;
        // For example, start 0, end 600, idealCount 5 and segment 10 give 600/5 = 120, then
        // 120/10*10 = 120, so the times are 0, 120, …, 600. That is six times, because the end is
        // included.
        int step = idealCount > 0 ? Math.max(segment, (end - start) / idealCount / segment * segment) : segment;
        // An empty range list is reported as completed with no times.
        fetcher.fetch(ThumbnailFetcher.times(start, end, step), new ThumbnailFetcher.Result() {
            @Override
            public void onFetched(List<Integer> times) {
                Callback cb = callback;
                if (cb != null) {
                    cb.onSpecificRangeDownloadCompleted(times);
                }
            }

            @Override
            public void onFailed(String message, int status) {
                Callback cb = callback;
                if (cb != null) {
                    cb.onSpecificRangeDownloadFailed(message, status);
                }
            }
        });
    }

    public void cancelCallback() {
        callback = null;
        fetcher.cancelled = true;
    }
}
