/*
 * Turns one aggregator tile list into a section of ContentData. The constructor maps each tile and
 * drops expired programs and content the current user may not play, and load() later replaces
 * shared_ref entries that lack assets with their fetched details. Filtering runs once, at
 * construction, using the clock and user state of that moment, so the list can already be empty
 * before load() is called. Section id and template id start as null and are set only through their
 * setters.
 */
package app.content.loadable;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.support.StringHelpers;
import app.content.source.SharedRefRequest;
import app.content.source.ContentDataMapper;
import app.content.source.ContentDataSourceFactory;
import app.blur.AppUtils;
import app.media.url.PlaybackEligibility;
import app.util.DateUtils;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class AggregatorSection implements Loadable {

    private final AggregatorTileListResponse.Tiles tiles;
    private String sectionId;
    private String templateId;
    /**
     * Holds the filtered list after construction and the expanded list after a successful load().
     */
    private List<ContentData> contentDataList = new ArrayList<>();

    public AggregatorSection(AggregatorTileListResponse.Tiles tiles) {
        this.tiles = tiles;
        this.contentDataList = buildContentDataList(tiles);
    }

    /**
     * True only for a program tile whose end time has been reached and which has no catch-up.
     * Times are compared in seconds, so with end_time 1000 a current time of 1000 already counts
     * as expired.
     */
    private boolean isExpiredProgram(Tile tile, long currentTime) {
        return "program".equalsIgnoreCase(tile.ref_type)
                && currentTime >= tile.end_time
                && !tile.is_catchup_enabled;
    }

    private void setContentDataList(List<ContentData> contentDataList) {
        this.contentDataList = contentDataList;
    }

    private List<ContentData> buildContentDataList(AggregatorTileListResponse.Tiles tileList) {
        final List<Tile> tiles = tileList.tile_items;

        // Convert Tiles to ContentData, skipping expired programs and content that may not be played here
        final List<ContentData> results = new ArrayList<>();
        final long currentTime = DateUtils.getCurrentTimeSeconds();

        for (Tile tile : tiles) {
            if (isExpiredProgram(tile, currentTime)) {
                continue;
            }

            final ContentData contentData = ContentDataMapper.fromTile(tile);
            final boolean isUserOutOfHome = AppUtils.isUserOutOfHome();

            // Because && binds tighter than ||, a tile is skipped in two cases: the user is out of
            // home and it is a catch-up recording, or a VOD while out-of-home VOD playback is off;
            // or the profile is a bulk account and it is a catch-up recording or any VOD.
            if ((isUserOutOfHome && (contentData.isCatchupRecording() || (contentData.isVod()
                            && !PlaybackEligibility.isVodPlaybackInOOHEnabled())))
                    || AppManager.getDependencyProvider().provideProfileManager().isBulkAccount() && (contentData.isCatchupRecording()
                    || contentData.isVod())) {
                continue;
            }

            results.add(contentData);
        }

        return results;
    }

    public List<ContentData> getContentDataList() {
        return contentDataList;
    }

    public String getId() {
        return sectionId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTileId() {
        return tiles.id;
    }

    /**
     * Replaces shared_ref items that have no assets with their fetched details
     * and stores the resulting list as the section's content.
     */
    @Override
    public Completable load() {
        // concatMap handles items one after another, so order is kept. Whatever the details source
        // emits for an entry takes its place, and the collected list replaces contentDataList only
        // after every item has finished.
        if (DataUtils.hasFirstItem(contentDataList)) {
            return Observable.from(contentDataList).concatMap(contentData -> {
                // shared_ref items without assets need their details fetched
                if ("shared_ref".equals(contentData.getRefType())
                        && DataUtils.isEmpty(contentData.getSharedRefSearchHitsAssets())
                        && DataUtils.isEmpty(contentData.getSharedRefAssets())) {

                    return ContentDataSourceFactory.createSource(ContentDataSource.Type.SHARED_REF_DETAILS)
                            .getData(new SharedRefRequest(contentData.getId(),
                                    AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions()));
                } else {
                    return Observable.just(contentData);
                }
            }).toList().doOnNext(this::setContentDataList).toCompletable();
        } else {
            // An empty list, including one emptied by filtering, makes the load fail, and
            // SectionLoader then leaves this section out of its output.
            return Completable.error(new RuntimeException("Aggregator section has no items. Possibly due to filtering"));
        }
    }

    public void setId(String id) {
        this.sectionId = id;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        return StringHelpers.startBuilder("Aggregator Section = ")
                .append(tiles.tile_name)
                .toString();
    }
}
