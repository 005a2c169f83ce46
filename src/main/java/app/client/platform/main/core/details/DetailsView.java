/*
 * Implemented by the screen. The presenter's loading chains call it on the main thread.
 * showSeasons receives the first season's episode lists together with the seasons, and
 * showEpisodes is then called with that same object.
 */
package app.client.platform.main.core.details;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.client.platform.main.core.model.EpisodeLists;
import app.series.ProgramInlineModelFactory;
import app.series.SeriesLoader;
import app.series.SeriesSeasons;

/**
 * The series/episode details screen as {@link DetailsPresenter} drives it.
 */
public interface DetailsView {

    void showSeries(SeriesLoader seriesDescription);

    void showEpisodeInfo(ProgramInlineModelFactory episode);

    void showSeasons(SeriesSeasons seasons, EpisodeLists episodeLists);

    void showEpisodes(EpisodeLists episodeLists);

    void showRelatedContent(List<ContentData> relatedItems);

    void showFatalError(Throwable error);

    void showInfoPopUp(ContentData content);

    void launchPlayer(ContentData episode);

    Object getContent();
}
