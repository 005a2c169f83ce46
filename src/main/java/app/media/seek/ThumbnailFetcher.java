/*
 * Fetches a set of seek thumbnails into Fresco's disk cache. Each time is first entered in the
 * model's sorted thumbnail list, then one prefetch per URL is started, and the last prefetch to
 * finish reports once. The report is a success with the sorted times that loaded, or a failure if
 * none loaded. The optional dataSources map receives each prefetch by URL, and the cancelled flag
 * silences the final report.
 */
package app.media.seek;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.symerex.visualseek.MobiVisualSeek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches the thumbnails of a set of times into the image cache (Fresco's disk cache) for a
 * visual seek model, records each as a {@link ThumbnailInfo} of the model and reports the times
 * fetched. Without an image pipeline (nothing to fetch into) the times count as fetched.
 */
class ThumbnailFetcher {

    interface Result {
        void onFetched(List<Integer> times);

        void onFailed(String message, int status);
    }

    private final String template;
    private final MobiVisualSeek owner;
    private final Map<String, DataSource<Void>> dataSources;
    /**
     * Set by the owners' cancelCallback from any thread; it is read only when the last prefetch
     * finishes.
     */
    volatile boolean cancelled;

    ThumbnailFetcher(String template, MobiVisualSeek owner, Map<String, DataSource<Void>> dataSources) {
        this.template = template;
        this.owner = owner;
        this.dataSources = dataSources;
    }

    void fetch(final List<Integer> times, final Result result) {
        // An empty list completes at once as an empty success, never as a failure.
        if (times.isEmpty()) {
            result.onFetched(Collections.emptyList());
            return;
        }
        // Times are added to the model before fetching, so they stay in its list even when their
        // download fails.
        for (int time : times) {
            addThumbnail(time);
        }
        // With no initialised pipeline, every time is reported as fetched, in the order given.
        if (!Fresco.hasBeenInitialized()) {
            result.onFetched(new ArrayList<>(times));
            return;
        }
        // Prefetch callbacks run on whichever thread delivers the result, so the shared
        // collections must be thread-safe.
        final List<Integer> fetched = Collections.synchronizedList(new ArrayList<>());
        final AtomicInteger remaining = new AtomicInteger(times.size());
        // Stays 0 unless some prefetch fails; any failure records 404, whatever the real cause
        // was.
        final AtomicInteger lastStatus = new AtomicInteger(0);
        for (final int time : times) {
            final String url = urlForTime(time);
            DataSource<Void> source = Fresco.getImagePipeline()
                    .prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null);
            if (dataSources != null) {
                // The map is keyed by URL, so a later prefetch of the same URL replaces the
                // earlier entry.
                dataSources.put(url, source);
            }
            source.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> dataSource) {
                    fetched.add(time);
                    done();
                }

                @Override
                protected void onFailureImpl(DataSource<Void> dataSource) {
                    lastStatus.set(404);
                    done();
                }

                private void done() {
                    // Only the call that brings the count to zero reports, so each fetch reports
                    // at most once, and not at all once cancelled.
                    if (remaining.decrementAndGet() == 0 && !cancelled) {
                        // A partial success counts as success: if 3 of 5 load, those 3 times are
                        // reported and the 2 failures are not mentioned.
                        if (fetched.isEmpty()) {
                            result.onFailed("No thumbnails fetched from " + template, lastStatus.get());
                        } else {
                            // Completion order is arbitrary, so the times are sorted ascending
                            // before they are reported.
                            List<Integer> sorted = new ArrayList<>(fetched);
                            Collections.sort(sorted);
                            result.onFetched(sorted);
                        }
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    String urlForTime(int time) {
        // The model supplies a URL for the time; any {FILENAME} left in it is then filled with the
        // time's file name.
        String base = owner.getUrlForTime(time);
        return base.replace(UrlBuilder.FILENAME, UrlBuilder.filenameForTime(time));
    }

    /**
     * Keeps the model's list sorted by time and free of duplicates, scanning linearly: with times
     * [0, 20], adding 10 inserts at index 1 and adding 20 does nothing.
     */
    private void addThumbnail(int time) {
        List<ThumbnailInfo> thumbnails = owner.getThumbnails();
        // Locks the list itself, the same lock that timesAt uses, so both see a consistent list.
        synchronized (thumbnails) {
            for (ThumbnailInfo info : thumbnails) {
                if (info.getTime() == time) {
                    return;
                }
            }
            int index = 0;
            while (index < thumbnails.size() && thumbnails.get(index).getTime() < time) {
                index++;
            }
            thumbnails.add(index, new ThumbnailInfo(time, UrlBuilder.filenameForTime(time)));
        }
    }

    /** The times of the thumbnails at the given positions of the list (positions outside it are skipped). */
    static List<Integer> timesAt(List<ThumbnailInfo> thumbnails, List<Integer> positions) {
        List<Integer> times = new ArrayList<>();
        synchronized (thumbnails) {
            for (int i : positions) {
                if (i >= 0 && i < thumbnails.size()) {
                    times.add(thumbnails.get(i).getTime());
                }
            }
        }
        return times;
    }

    /** Times from start to end (inclusive) every step seconds. */
    static List<Integer> times(int start, int end, int step) {
        List<Integer> times = new ArrayList<>();
        // The step is clamped to at least 1, so the loop always advances: times(0, 30, 10) gives
        // 0, 10, 20, 30, and a start past the end gives an empty list.
        int s = Math.max(1, step);
        for (int t = start; t <= end; t += s) {
            times.add(t);
        }
        return times;
    }
}
