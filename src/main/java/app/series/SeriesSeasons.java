/*
 * Reduces an episode list to one SeasonItem per season number, each marked playable when any of
 * its episodes is playable. The plain constructor accepts a ready-made list.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.content.source.ContentUtils;
import app.home.section.SeasonItem;
import app.media.url.PlaybackEligibility;
import app.util.DataUtils;

/**
 * The seasons of a series for its season selector, in season order; a season counts as playable
 * when one of its episodes can be played now.
 */
public class SeriesSeasons {

    private final List<SeasonItem> seasons;

    public SeriesSeasons(List<SeasonItem> seasons) {
        this.seasons = seasons;
    }

    /** The seasons the episodes belong to; episodes without a season number are in none. */
    public static SeriesSeasons fromEpisodes(List<ContentData> episodes) {
        // TreeMap keeps the season numbers ascending, so the items come out in season order
        // whatever order the episodes arrive in.
        Map<Integer, Boolean> playableBySeason = new TreeMap<>();
        for (ContentData episode : episodes) {
            // A missing or unparsable season number parses to 0 and is skipped, as negative
            // numbers are.
            int season = DataUtils.parseInt(ContentUtils.getSeasonNumber(episode), 0);
            if (season > 0) {
                boolean playable = PlaybackEligibility.hasPlayableContent(episode);
                // logicalOr marks a season playable once any of its episodes is. For example, S2
                // not playable, S1 playable and S2 playable give [1 true, 2 true].
                playableBySeason.merge(season, playable, Boolean::logicalOr);
            }
        }
        List<SeasonItem> seasons = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> season : playableBySeason.entrySet()) {
            seasons.add(new SeasonItem(String.valueOf(season.getKey()), season.getValue()));
        }
        return new SeriesSeasons(seasons);
    }

    public List<SeasonItem> getSeasons() {
        return seasons;
    }
}
