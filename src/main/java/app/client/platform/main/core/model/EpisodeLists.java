/*
 * Splits one season's episodes into two lists in the constructor and never changes them
 * afterwards; the getters return those lists themselves. An episode goes to the playable list if
 * PlaybackEligibility says it has playable content, otherwise to the upcoming list if it is a
 * future program, otherwise nowhere. Both lists are sorted in the same order.
 */
package app.client.platform.main.core.model;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.content.source.ContentUtils;
import app.media.url.PlaybackEligibility;
import app.util.DataUtils;

/**
 * The episodes a details page lists: those playable now and those still to come, each in season
 * and episode order. An episode that is neither (aired, not kept) is not listed.
 */
public class EpisodeLists {

    /**
     * A season or episode number that DataUtils.parseInt can't read counts as 0 and sorts first,
     * and ties fall back to start time. Example: S2E1 comes before S2E3, and two episodes without
     * numbers are ordered by when they air.
     */
    private static final Comparator<ContentData> EPISODE_ORDER = (left, right) -> {
        int bySeason = Integer.compare(DataUtils.parseInt(ContentUtils.getSeasonNumber(left), 0),
                DataUtils.parseInt(ContentUtils.getSeasonNumber(right), 0));
        if (bySeason != 0) {
            return bySeason;
        }
        int byEpisode = Integer.compare(DataUtils.parseInt(ContentUtils.getEpisodeNumber(left), 0),
                DataUtils.parseInt(ContentUtils.getEpisodeNumber(right), 0));
        return byEpisode != 0 ? byEpisode : Long.compare(left.getProgramStartTime(), right.getProgramStartTime());
    };

    private final List<ContentData> playableEpisodes = new ArrayList<>();
    private final List<ContentData> upcomingEpisodes = new ArrayList<>();

    /** Sorts the episodes of the given season (all of them for a null or empty season name). */
    public EpisodeLists(List<ContentData> episodes, String seasonName) {
        for (ContentData episode : episodes) {
            // The season is matched as a string against getSeasonNumber, so a name of "1" does not
            // match an episode whose season is "01".
            if (DataUtils.isValid(seasonName) && !seasonName.equals(ContentUtils.getSeasonNumber(episode))) {
                continue;
            }
            if (PlaybackEligibility.hasPlayableContent(episode)) {
                playableEpisodes.add(episode);
            } else if (episode.isFutureProgram()) {
                upcomingEpisodes.add(episode);
            }
        }
        Collections.sort(playableEpisodes, EPISODE_ORDER);
        Collections.sort(upcomingEpisodes, EPISODE_ORDER);
    }

    public List<ContentData> getPlayableEpisodes() {
        return playableEpisodes;
    }

    public List<ContentData> getUpcomingEpisodes() {
        return upcomingEpisodes;
    }

    public boolean isEmpty() {
        return playableEpisodes.isEmpty() && upcomingEpisodes.isEmpty();
    }
}
