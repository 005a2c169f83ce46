/*
 * Fills in the RecordingsFragment hooks for movies: the section id that picks the data source, the
 * dictionary's movies string as the See All title, and a fixed screen name.
 */
package app.tv.recordings;

import app.core.AppResources;
import app.dictionary.ClientDictionary;

/**
 * The grid of the profile's recorded movies.
 */
public class RecordedMoviesFragment extends RecordingsFragment {

    @Override
    protected String getRecordingsSectionId() {
        return "recently_recorded_movies";
    }

    @Override
    public String getSeeAllTitle() {
        return ClientDictionary.getInstance().getString(AppResources.StringIds.movies);
    }

    @Override
    public String getScreenName() {
        return "Recordings/Movies";
    }
}
