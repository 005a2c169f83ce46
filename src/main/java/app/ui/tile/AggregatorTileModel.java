/*
 * Loads the content items of one aggregator tile by its ID, then fills in details for VOD episodes
 * that arrive without a series name. The aggregator stream is collected into a list. The IDs of
 * those episodes are joined into a comma-separated request to the VOD source, and each returned
 * item replaces the entry with the same ID while the original order is kept. If the detail request
 * fails, ErrorFallbackFunc logs the error and the unenriched list is returned, so the tile still
 * loads.
 */
package app.ui.tile;

import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.content.source.ContentDataSourceFactory;
import app.logging.AppLogger;
import app.sections.loader.ModuleContainer;
import app.support.StringHelpers;
import app.util.DataUtils;
import rx.Observable;
import rx.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AggregatorTileModel implements ModuleContainer<List<ContentData>> {
    private final String tileId;

    public AggregatorTileModel(String tileId) {
        this.tileId = tileId;
    }

    @Override
    public Single<List<ContentData>> load() {
        // flatMap yields exactly one list, the enriched or the original one, which is what lets
        // toSingle() succeed.
        return ContentDataSourceFactory.createSource(ContentDataSource.Type.AGGREGATOR_LIST).getData(new AggregatorRequest(Constants.AggregatorRequestType.TILE_BY_ID, this.tileId)).toList().flatMap(list -> resolveEpisodeDetails(list)).toSingle();
    }

    @Deprecated
    private Observable<ContentData> fetchVodDetails(String csv) {
        return ContentDataSourceFactory.createSource(ContentDataSource.Type.VOD).getData(csv);
    }

    private Observable fetchEpisodeDetails(List list) {
        return resolveEpisodeDetails(list);
    }

    /**
     * Also the error handler behind ErrorFallbackFunc: it logs and returns the input list
     * unchanged.
     */
    public static List onDetailsError(List list, Throwable th) {
        AppLogger.getLog().e("AggregatorTileModel", StringHelpers.appendErrorMessage(th, StringHelpers.startBuilder("Error fetching details! Error:")));
        return list;
    }

    @Deprecated
    private Observable<List<ContentData>> resolveEpisodeDetails(List<ContentData> list) {
        if (DataUtils.isEmpty((List) list)) {
            return Observable.just(list);
        }
        // LinkedHashMap keeps the first-seen order of the IDs for the request. Duplicate IDs
        // collapse to one key, so a repeated episode is requested only once.
        Map<String, ContentData> episodesWithoutSeriesName = new LinkedHashMap<>();
        for (ContentData contentData : list) {
            // An item qualifies only if it is a VOD episode with an empty series name. Movies and
            // episodes that already have a series name are left out of the request.
            if ("vod".equalsIgnoreCase(contentData.getRefType()) && contentData.getContentType() == ContentData.ContentType.EPISODE && DataUtils.isEmpty(contentData.getSeriesName())) {
                episodesWithoutSeriesName.put(contentData.getId(), contentData);
            }
        }
        List<String> episodeIds = new ArrayList<>();
        episodeIds.addAll(episodesWithoutSeriesName.keySet());
        if (DataUtils.isValid(episodeIds)) {
            // For example, items [A (episode, no series), B (movie), C (episode, no series)] give
            // the request "A,C". The fetched A' and C' then overwrite their map entries, and the
            // merge yields [A', B, C'].
            return fetchVodDetails(DataUtils.listToString(episodeIds, ","))
                    .filter(details -> episodesWithoutSeriesName.containsKey(details.getId()))
                    .doOnNext(details -> {
                        episodesWithoutSeriesName.put(details.getId(), details);
                    }).toList().map(details -> mergeDetails(list, episodesWithoutSeriesName)).onErrorReturn(new ErrorFallbackFunc(list));
        }
        return Observable.just(list);
    }

    /**
     * Rebuilds the list in its original order and length, swapping in the map entry for each item
     * whose ID matches. Every item with a duplicated ID gets the same replacement.
     */
    private static List<ContentData> mergeDetails(List<ContentData> list, Map<String, ContentData> details) {
        List<ContentData> merged = new ArrayList<>(list.size());
        for (ContentData contentData : list) {
            ContentData updated = details.get(contentData.getId());
            merged.add(updated != null ? updated : contentData);
        }
        return merged;
    }
}
