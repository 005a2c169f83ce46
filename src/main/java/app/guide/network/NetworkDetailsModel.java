/*
 * Extends AggregatorTileSource for one network. loadTiles asks the aggregator for a screen's
 * paginated tile list filtered by provider_networks, and loadNetworkDetails fetches the network
 * record through the networks data provider and maps it to ContentData. Both use the id and screen
 * fixed in the constructor.
 */
package app.guide.network;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.aggregator.Aggregator;
import app.content.source.ContentDataMapper;
import app.content.source.QueryParams;
import app.sections.loader.AggregatorTileSource;
import rx.Observable;
import rx.Single;

/**
 * The network page: its featured sections (the network screen's tiles, filtered to the network)
 * and the network's own details for the header.
 */
public class NetworkDetailsModel extends AggregatorTileSource {
    /** Screen used when the network tile names no screen_configuration of its own. */
    public static final String DEFAULT_NETWORK_SCREEN = "featured-network-screen";

    private final String networkId;
    private final String screenConfig;

    public NetworkDetailsModel(Aggregator aggregatorModel, Context context, String networkId, String screenConfig) {
        super(aggregatorModel, context);
        // Nulls become empty strings, so the query parameter and the isEmpty check in loadTiles
        // never see null.
        this.networkId = networkId == null ? "" : networkId;
        this.screenConfig = screenConfig == null ? "" : screenConfig;
    }

    public String getNetworkId() {
        return networkId;
    }

    @Override
    public Observable<AggregatorTileListResponse.Tiles> loadTiles(Context context, Aggregator aggregatorModel) {
        QueryParams params = new QueryParams();
        params.addQueryParam("provider_networks", networkId);
        // An empty screenConfig, including one passed as null, selects DEFAULT_NETWORK_SCREEN.
        String screen = screenConfig.isEmpty() ? DEFAULT_NETWORK_SCREEN : screenConfig;
        return aggregatorModel.paginateTileListV2(screen, params);
    }

    /**
     * The network's details (name, logos) as a ContentData; fails when the network is unknown.
     */
    public Single<ContentData> loadNetworkDetails() {
        // A null network becomes a DATA_ERROR SimpleException that names the id, so subscribers
        // get onError rather than a null value.
        return AppManager.getDependencyProvider().provideNetworksDataProvider()
                .requestNetworkData(networkId)
                .flatMap(network -> network == null
                        ? Single.<ContentData>error(new SimpleException(ErrorType.DATA_ERROR, "Unknown network " + networkId))
                        : Single.just(ContentDataMapper.fromNetwork(network)));
    }
}
