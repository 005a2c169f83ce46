/*
 * Chooses, once at construction, which Aggregator serves tile requests, and forwards every
 * Aggregator call to that choice. The constructor reads the Promotizr override flag and model
 * value from ConfigOverrides. When the override value is empty, it falls back to a string resource
 * for the model. It always builds a PromotizrAggregator with that model, but makes it active only
 * when the flag is true; otherwise a ChildModuleDataStore serves the calls. usePromotizrAggregator
 * can later move delegation to the Promotizr instance, and isAggregatorModel reports which one is
 * active.
 */
package app.aggregator;

import android.content.Context;

import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse.Tiles;
import com.symerex.client.connect.core.aggregator.rest.Tile;

import androidx.annotation.NonNull;

import app.core.AppResources;
import app.content.source.QueryParams;
import app.core.config.ConfigOverrides;
import app.util.DataUtils;

import java.util.List;

import rx.Observable;

public class AggregatorSwitch implements Aggregator {

    private final PromotizrAggregator promotizrAggregator;
    /**
     * Target of every delegated call; only the constructor and usePromotizrAggregator assign it.
     */
    private Aggregator activeAggregator;

    public AggregatorSwitch(Context context, AggregatorAPI aggregatorAPI) {
        // Boolean.TRUE.equals treats a null result from enabled() as false, so a missing flag
        // keeps the default store.
        boolean promotizrAggregatorEnabled = Boolean.TRUE.equals(ConfigOverrides.promotizrOverride.enabled());

        String promotizrAggregatorModelOverride = ConfigOverrides.promotizrOverride.getValue();
        String promotizrAggregatorModel = DataUtils.isEmpty(promotizrAggregatorModelOverride)
                                          ? context.getString(AppResources.string.pref_promotizr_default)
                                          : promotizrAggregatorModelOverride;

        // Built even when disabled, so usePromotizrAggregator can switch to it later without
        // needing the context or config again.
        promotizrAggregator = new PromotizrAggregator(aggregatorAPI, promotizrAggregatorModel);
        if (promotizrAggregatorEnabled){
            activeAggregator = promotizrAggregator;
        } else {
            // By default, the aggregator model is used
            activeAggregator = new ChildModuleDataStore(aggregatorAPI);
        }
    }

    @Override
    public Observable<List<Tile>> getAvailableOffers() {
        return activeAggregator.getAvailableOffers();
    }

    @Override
    public Observable<List<Tile>> getChannelListing() {
        return activeAggregator.getChannelListing();
    }


    @Override
    public Observable<Tiles> getPromotedItems(String tilePrefix) {
        return activeAggregator.getPromotedItems(tilePrefix);
    }

    @Override
    public Observable<Tiles> getTile(String tilePrefix) {
        return activeAggregator.getTile(tilePrefix);
    }

    @Override
    public Observable<Tiles> getTileListV2(String tileId) {
        return activeAggregator.getTileListV2(tileId);
    }

    public boolean isAggregatorModel() {
        // Reference comparison: true while the ChildModuleDataStore is active, false once the
        // Promotizr instance is active, whether from construction or usePromotizrAggregator.
        return promotizrAggregator != activeAggregator;
    }

    @NonNull
    @Override
    public Observable<Tiles> paginateTileListV2(@NonNull String tileId) {
        return activeAggregator.paginateTileListV2(tileId);
    }

    /**
     * One-way switch; no method here switches back, so every later call goes to the Promotizr
     * instance.
     */
    public void usePromotizrAggregator() {
        activeAggregator = promotizrAggregator;
    }

    @NonNull
    @Override
    public Observable<Tiles> getTileListV2(@NonNull String tileId, @NonNull QueryParams queryParams) {
        return activeAggregator.getTileListV2(tileId, queryParams);
    }

    @NonNull
    @Override
    public Observable<Tiles> paginateTileListV2(@NonNull String tileId, @NonNull QueryParams queryParams) {
        return activeAggregator.paginateTileListV2(tileId, queryParams);
    }
}
