/*
 * Shows the active profile's recordings as two poster rows. The rows come from a FeaturedModel
 * that maps each section id to a data source, reads every item from that source and wraps the
 * items in a Section. A reload request for the recording modules, or a request with no ids,
 * reloads both rows. A request with other ids loads just those ids.
 */
package app.main.client.connect.tv.settings.manage;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Arrays;
import java.util.List;

import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.home.section.Section;
import app.modules.DataSourceRequest;
import app.sections.datasource.DataSourceMapper;
import app.sections.loader.FeaturedModel;
import app.ui.details2.model.ModulesModel;
import app.ui.rows.MainUiFragment;
import app.ui.rows.ModulesFragment;
import rx.Observable;

/**
 * The TV profile (DVR) screen the dvr tab opens: rows of the active profile's recorded series and
 * recorded movies. Each row's "See More" opens the full recordings screen (ModulesFragment).
 */
public class ProfileFragment extends ModulesFragment {

    /**
     * Section ids; each one also forms its tile query as "app:" plus the id.
     */
    static final String RECORDED_SERIES = "recently_recorded_series";
    static final String RECORDED_MOVIES = "recently_recorded_movies";
    private static final String ROW_TEMPLATE = "poster_horizontal";

    @Override
    public ModulesModel createModel() {
        // The screen title comes from the dictionary's DVR menu string.
        String title = ClientDictionary.getInstance().getString(AppResources.StringIds.dvr_menu);
        return new ModulesModel(new RecordingsModel(), "Profile", title);
    }

    /** The recordings rows, each loaded from the data source its section id maps to. */
    static class RecordingsModel implements FeaturedModel {

        /**
         * For example, with no ids or with MainUiFragment.RECORDING_MODULES, this loads
         * RECORDED_SERIES and then RECORDED_MOVIES. Any other ids are loaded exactly as given.
         */
        @Override
        public Observable<Section> loadSections(String... selectedTileIds) {
            // A recording change (MainUiFragment.RECORDING_MODULES) reloads both rows.
            String[] ids = (selectedTileIds == null || selectedTileIds.length == 0
                    || Arrays.equals(selectedTileIds, MainUiFragment.RECORDING_MODULES))
                    ? new String[]{RECORDED_SERIES, RECORDED_MOVIES} : selectedTileIds;
            // concatMap subscribes to each row only after the previous one completes, so rows
            // arrive in the order of the ids.
            return Observable.from(ids).concatMap(this::loadSection);
        }

        private Observable<Section> loadSection(String sectionId) {
            // The mapper gets the section id and its "app:" query. A null result means no source,
            // and the row is skipped rather than reported as an error.
            DataSourceRequest request = new DataSourceMapper().mapToDataSource(sectionId, "app:" + sectionId);
            if (request == null) {
                return Observable.empty();
            }
            // toList waits for the source to complete, so a row is emitted once with all of its
            // items, or with an empty list.
            return request.getDataSource().getData(request.getRequestData())
                    .toList()
                    .map(items -> createSection(sectionId, items));
        }

        private Section createSection(String sectionId, List<ContentData> items) {
            // Only RECORDED_MOVIES is named with the movies string; every other id, including the
            // series row, gets the shows string.
            String name = ClientDictionary.getInstance().getString(RECORDED_MOVIES.equals(sectionId)
                    ? AppResources.StringIds.movies : AppResources.StringIds.shows);
            return new Section(name, sectionId, "app:" + sectionId, items, ROW_TEMPLATE);
        }
    }
}
