/*
 * Fills in the RecordingsFragment hooks for series: the section id that picks the data source, the
 * dictionary's shows string as the See All title, and a fixed screen name.
 */
package app.tv.recordings;

import app.core.AppResources;
import app.dictionary.ClientDictionary;

/**
 * The grid of the profile's recorded series.
 */
public class RecordedSeriesFragment extends RecordingsFragment {

    @Override
    protected String getRecordingsSectionId() {
        return "recently_recorded_series";
    }

    @Override
    public String getSeeAllTitle() {
        return ClientDictionary.getInstance().getString(AppResources.StringIds.shows);
    }

    @Override
    public String getScreenName() {
        return "Recordings/Series";
    }
}
