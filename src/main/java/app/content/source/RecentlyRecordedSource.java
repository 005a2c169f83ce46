/*
 * Supplies recently recorded content from the recording manager's at-least-partially-recorded
 * cursors. Each load takes the next page from a paged cursor wrapped around a filter that keeps
 * only the first recording of each series, and then adds episode and series data to that page. The
 * cursor is created on the first load and reused while it stays set, so each later call moves on
 * to the next page.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.Recording;

import app.recording.cursor.FilteringCursor;
import app.recording.cursor.PagedRecordingCursor;
import app.recording.cursor.RecordingCursor;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;

import rx.Observable;

/**
 * Recently recorded content
 */

public class RecentlyRecordedSource extends RecordingDataSource {

    public RecentlyRecordedSource() {
        super(ContentDataSource.Type.RECENTLY_RECORDED);
    }

    @Override
    @NonNull
    public RecordingCursor<Recording> createRecordingCursor() {
        return RecordingManager.INSTANCE.getAtLeastPartiallyRecordedIndividualsCursor(maxResults);
    }

    @Override
    @NonNull
    public RecordingCursor<Recording> createEpisodeCursor() {
        // Asks for twice maxResults TV recordings; for example, maxResults 10 requests 20.
        return RecordingManager.INSTANCE.getAtLeastPartiallyRecordedOfCategoryCursor("tv", maxResults * 2);
    }

    @Override
    @NonNull
    public RecordingCursor<Recording> createIndividualCursor() {
        return RecordingManager.INSTANCE.getAtLeastPartiallyRecordedOfCategoryCursor("movies", maxResults);
    }

    @Override
    public Observable<ContentData> loadAllRecordings() {
        if (getRecordingCursor() == null) {
            // Page size and the dedup limit both copy maxResults at creation, so a later change to
            // maxResults does not resize this cursor.
            RecordingCursor cursor = new PagedRecordingCursor<>(new SeriesDedupCursor(maxResults), maxResults);
            setRecordingCursor(cursor);
        }

        // fromCallable waits for subscription before reading the page, so an exception from next()
        // reaches the subscriber as onError.
        return Observable
                .fromCallable(() -> nextPage())
                .flatMap((recordings) -> fetchEpisodesWithSeries(recordings));
    }

    private Observable<ContentData> fetchEpisodesWithSeries(List<Recording> recordings) {
        // hasMore is read after next() has consumed the current page, so it tells whether a
        // further page remains.
        setHasMoreData(getRecordingCursor().hasMore());
        return RecordingManager.INSTANCE.fetchEpisodeRecordingsWithSeriesData(recordings);
    }

    private List<Recording> nextPage() throws Exception {
        return getRecordingCursor().next();
    }

    /** Series recordings cursor that removes duplicate series */
    public class SeriesDedupCursor extends FilteringCursor<Recording> {

        /**
         * This state lasts for the whole life of the cursor, so a series seen on one page is also
         * excluded from every later page.
         */
        private HashSet<String> seenSeriesIds = new HashSet<>();

        public SeriesDedupCursor(int maxResults) {
            super(RecordingManager.INSTANCE.getAtLeastPartiallyRecordedOfCategoryCursor("tv", maxResults * 2), maxResults);
        }

        @Override
        public boolean filter(Recording next) {
            // HashSet.add returns false when the id is already present, so only the first
            // recording of each series passes. A null series id also passes only once.
            return seenSeriesIds.add(next.series_id);
        }

    }
}
