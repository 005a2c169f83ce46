package app.tv.recordings;

import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import app.modules.DataSourceRequest;
import app.sections.datasource.DataSourceMapper;
import ui.browse.BaseContentFragment2;

/**
 * A grid of the profile's recordings of one kind (the "See More" of a recordings row), loaded from
 * the data source the recordings section id maps to.
 */
public abstract class RecordingsFragment extends BaseContentFragment2 {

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
        return contentSource = new DataSourceMapper().mapToDataSource(sectionId, "app:" + sectionId);
    }

    @Override
    public ContentInfo.ReferrerCategoryType getReferrerCategoryType() {
        return fromManageRecordings ? ContentInfo.ReferrerCategoryType.RECORDINGS
                                    : ContentInfo.ReferrerCategoryType.FEATURE_PAGE;
    }
}
