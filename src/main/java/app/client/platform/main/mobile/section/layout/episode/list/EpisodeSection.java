/*
 * An immutable bundle handed to EpisodeSectionPresenter.bind. The episode list is stored as given,
 * the title decides whether a title line is shown, and the Activity is what the row's adapter is
 * built with. Each episode row is drawn by the stored presenter.
 */
package app.client.platform.main.mobile.section.layout.episode.list;

import android.app.Activity;

import java.util.List;

import app.detail.episode.EpisodeListItemPresenter;
import app.series.ProgramInlineModelFactory;

/**
 * One list of episodes on the tablet details page (playable or upcoming), with its title and the
 * presenter of its rows.
 */
public class EpisodeSection {

    private final List<ProgramInlineModelFactory> episodes;
    private final String title;
    private final EpisodeListItemPresenter episodePresenter;
    private final Activity activity;

    public EpisodeSection(List<ProgramInlineModelFactory> episodes, String title,
                          EpisodeListItemPresenter episodePresenter, Activity activity) {
        this.episodes = episodes;
        this.title = title;
        this.episodePresenter = episodePresenter;
        this.activity = activity;
    }

    public List<ProgramInlineModelFactory> getEpisodes() {
        return episodes;
    }

    public String getTitle() {
        return title;
    }

    public EpisodeListItemPresenter getEpisodePresenter() {
        return episodePresenter;
    }

    public Activity getActivity() {
        return activity;
    }
}
