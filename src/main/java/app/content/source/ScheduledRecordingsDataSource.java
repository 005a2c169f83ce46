/*
 * Feeds scheduled recordings to the rows. The plain, episode and individual cursors all come from
 * the scheduled-individuals query, the episode cursor with double the page size.
 * loadAllRecordings() uses the series recordings cursor instead, which it creates once and then
 * reuses.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.Recording;

import app.recording.cursor.RecordingCursor;

import androidx.annotation.NonNull;

import rx.Observable;

/**
 * Recordings scheduled for later, soonest first; the series type lists the series recordings.
 */
public class ScheduledRecordingsDataSource extends RecordingDataSource {

    public ScheduledRecordingsDataSource() {
        super(ContentDataSource.Type.SCHEDULED_RECORDINGS);
    }

    @Override
    @NonNull
    public RecordingCursor<Recording> createRecordingCursor() {
        // The page size is the inherited maxResults; createIndividualCursor() builds the same
        // query.
        return RecordingManager.INSTANCE.getScheduledIndividualsCursor(maxResults);
    }

    /**
     * Example: with maxResults 20, the episode cursor asks for 40 scheduled individuals.
     */
    @Override
    @NonNull
    public RecordingCursor<Recording> createEpisodeCursor() {
        // Several episodes of one series can share a page, so twice maxResults are fetched.
        return RecordingManager.INSTANCE.getScheduledIndividualsCursor(maxResults * 2);
    }

    @Override
    @NonNull
    public RecordingCursor<Recording> createIndividualCursor() {
        return RecordingManager.INSTANCE.getScheduledIndividualsCursor(maxResults);
    }

    @Override
    public Observable<ContentData> loadAllRecordings() {
        // Created only on the first call and then kept, so later calls reuse the same cursor
        // instead of creating a new one.
        if (getSeriesRecordingCursor() == null) {
            setSeriesRecordingCursor(RecordingManager.INSTANCE.getSeriesRecordingsCursor(maxResults));
        }
        return loadSeriesRecordings();
    }
}
