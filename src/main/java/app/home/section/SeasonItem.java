/*
 * Holds a season's name and playability, fixed at construction, plus a validSeason flag that
 * starts true and is cleared to mark an all-episodes entry.
 */
package app.home.section;

/**
 * One entry of a series' season selector: the season's name, whether any of its episodes can be
 * played now, and whether it is a real season (an invalid entry stands for "all episodes").
 * SeasonSelectorPresenter names the same thing SeasonEntry and SeriesEpisodeDetailsActivity names
 * it SeasonSection; their lists are handed to SeasonSelectorAdapter, so they must be this class.
 */
public class SeasonItem {
    private final String name;
    private final boolean hasPlayableEpisodes;
    private boolean validSeason = true;

    public SeasonItem(String name, boolean hasPlayableEpisodes) {
        this.name = name;
        this.hasPlayableEpisodes = hasPlayableEpisodes;
    }

    public String getName() {
        return name;
    }

    public boolean getHasPlayableEpisodes() {
        return hasPlayableEpisodes;
    }

    public boolean isValidSeason() {
        return validSeason;
    }

    public void setValidSeason(boolean validSeason) {
        this.validSeason = validSeason;
    }

    @Override
    public String toString() {
        return name;
    }
}
