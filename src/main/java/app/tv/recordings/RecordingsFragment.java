/*
 * Subclasses name a recordings section id, and createContentSource turns it into a data source
 * request. Item clicks are checked in order. Series recordings and recorded show episodes push a
 * one-series screen, recorded movies push MovieRecordingDetailsFragment, and anything else goes to
 * the base class. The manage-recordings flag only changes the referrer category this screen
 * reports.
 */
package app.tv.recordings;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.recording.RecordingUtils;

import app.modules.DataSourceRequest;
import app.recordings.series.AbstractSeriesRecordingsFragment;
import app.recordings.series.RecordedEpisodesFragment;
import app.recordings.series.ScheduledRecordingsFragment;
import app.sections.datasource.DataSourceMapper;
import app.util.DataUtils;
import app.ui.details3.MovieRecordingDetailsFragment;
import ui.browse.BaseContentFragment2;

/**
 * A grid of the profile's recordings of one kind (the "See More" of a recordings row), loaded from
 * the data source the recordings section id maps to. A show opens its one-series screen (its recorded
 * episodes, or the scheduled ones for a scheduled recordings grid), a movie its recording details.
 */
public abstract class RecordingsFragment extends BaseContentFragment2 {

    /**
     * Defaults to false, so the referrer is FEATURE_PAGE unless setIsFromManageRecordings(true)
     * was called.
     */
    private boolean fromManageRecordings;

    /** The recordings section id, e.g. "recently_recorded_series". */
    protected abstract String getRecordingsSectionId();

    /** True when opened from the manage-recordings screen rather than from a modules page. */
    public void setIsFromManageRecordings(boolean fromManageRecordings) {
        this.fromManageRecordings = fromManageRecordings;
    }

    public boolean isFromManageRecordings() {
        return fromManageRecordings;
    }

    @Override
    public DataSourceRequest createContentSource() {
        String sectionId = getRecordingsSectionId();
        // The second argument is the id with "app:" in front, e.g. "app:recently_recorded_movies".
        // The request is stored in contentSource and also returned.
        return contentSource = new DataSourceMapper().mapToDataSource(sectionId, "app:" + sectionId);
    }

    @Override
    public ContentInfo.ReferrerCategoryType getReferrerCategoryType() {
        return fromManageRecordings ? ContentInfo.ReferrerCategoryType.RECORDINGS
                                    : ContentInfo.ReferrerCategoryType.FEATURE_PAGE;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Both special branches need a ContentData item and a fragmentNavigator. Without a
        // navigator, even a recording click goes to the base class's handling.
        if (item instanceof ContentData && fragmentNavigator != null && isSeriesRecording((ContentData) item)) {
            ContentData data = (ContentData) item;
            onContentSelected(data);
            fragmentNavigator.pushUIFragment(createSeriesRecordingsFragment(data));
        } else if (item instanceof ContentData && fragmentNavigator != null && isMovieRecording((ContentData) item)) {
            ContentData data = (ContentData) item;
            onContentSelected(data);
            MovieRecordingDetailsFragment details = new MovieRecordingDetailsFragment();
            details.setData(data);
            // A change made on the overlay (e.g. the recording deleted) reloads this grid when it shows again.
            details.setOnMovieRecordingOverlayDismissedAction(cachedRows::clear);
            fragmentNavigator.pushUIFragment(details);
        } else {
            super.onItemClicked(itemViewHolder, item, rowViewHolder, row);
        }
    }

    /** A recorded movie: it opens the recorded movie's details overlay. */
    private static boolean isMovieRecording(ContentData data) {
        // All three must hold: an individual recording, of a movie, carrying recording data. A
        // movie recording without recording data is not opened here.
        return data.getType() == ContentData.Type.INDIVIDUAL_RECORDING
                && data.getContentType() == ContentData.ContentType.MOVIE && data.getRecordingData() != null;
    }

    /**
     * The one-series screen of a show: its scheduled episodes when the series recording details link
     * names it scheduled (DeepLinks.getSeriesRecordingTypeSuffix: from a scheduled list, or, outside the
     * recorded list, when nothing of it is recorded or recording), else its recorded episodes.
     */
    public static AbstractSeriesRecordingsFragment createSeriesRecordingsFragment(ContentData data) {
        ContentDataSource.Type source = data.getDataSourceType();
        // Traced: from RECENTLY_RECORDED it is never scheduled, and from SCHEDULED_RECORDINGS it
        // always is. From any other source it is scheduled only when RecordingUtils finds no
        // ongoing or recorded episode for the series id.
        boolean scheduled = source == ContentDataSource.Type.SCHEDULED_RECORDINGS
                || (source != ContentDataSource.Type.RECENTLY_RECORDED && !DataUtils.hasFirstItem(
                        RecordingUtils.INSTANCE.getOngoingOrRecordedEpisodesForSeries(data.getSeriesId())));
        // Both screens are set up the same way with the content; only the type chosen differs.
        AbstractSeriesRecordingsFragment series = scheduled ? new ScheduledRecordingsFragment() : new RecordedEpisodesFragment();
        series.setContentData(data);
        return series;
    }

    /** A series recording, or a recorded episode of a show (as the details links tell them apart). */
    private static boolean isSeriesRecording(ContentData data) {
        // Any SERIES_RECORDING counts. An INDIVIDUAL_RECORDING counts only when it is not a movie
        // and has series data, so no item passes both this and isMovieRecording.
        return data.getType() == ContentData.Type.SERIES_RECORDING
                || (data.getType() == ContentData.Type.INDIVIDUAL_RECORDING
                    && data.getContentType() != ContentData.ContentType.MOVIE && data.getSeriesData() != null);
    }
}
