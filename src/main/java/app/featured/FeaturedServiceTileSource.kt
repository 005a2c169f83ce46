/*
 * Supplies featured-service tiles by requesting a paginated aggregator tile list filtered by
 * provider network and offer ids. The loadTiles override takes its inputs from the constructor
 * values: it picks the screen name and builds the query parameters, and the rest of tile loading
 * lives in AggregatorTileSource.
 */
package app.featured

import android.content.Context
import app.aggregator.Aggregator
import app.blur.AppUtils
import app.content.source.QueryParams
import app.blur.OfferUtils as VendingUtil
import app.sections.loader.AggregatorTileSource
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse
import rx.Observable as e

/**
 * Loads the featured-service tiles for the given offer ids and provider network.
 */
internal class FeaturedServiceTileSource(
    aggregatorModel: Aggregator,
    context: Context,
    private val offerIds: String,
    private val serviceRefId: String,
    private val screenConfig: String
) : AggregatorTileSource(aggregatorModel, context) {

    override fun loadTiles(
        context: Context,
        aggregatorModel: Aggregator
    ): e<AggregatorTileListResponse.Tiles> =
        if (offerIds.isEmpty()) {
            // With no offer ids no request is made, and the observable completes without emitting
            // any tiles.
            e.empty<AggregatorTileListResponse.Tiles>()
        } else {
            aggregatorModel.paginateTileListV2(
                screenConfig.ifEmpty {
                    // A non-empty screenConfig is used as given; otherwise the recommendation flag
                    // chooses between the v2 and the original screen name.
                    if (AppUtils.isEnhancedRecommendationApiEnabled())
                        "featured-service-screen-v2"
                    else
                        "featured-service-screen"
                },
                QueryParams().apply {
                    addQueryParam("provider_networks", serviceRefId)
                    // When unsubscribed content is shown, every requested id is sent unchanged.
                    addQueryParam("offer_ids", if (AppUtils.showUnSubscribedContent()) {
                        offerIds
                    } else {
                        // Keeps only ids the user has purchased or is trialling, e.g. "a,b,c" with
                        // {b,d} sends "b"; with no overlap an empty string is sent.
                        offerIds.split(",")
                            .intersect(VendingUtil.getPurchasedOrInTrialOfferIds())
                            .joinToString(",")
                    })
                }
            )
        }
}
