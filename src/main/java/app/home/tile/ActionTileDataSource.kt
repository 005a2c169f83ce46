/*
 * Turns an action button tile's query URL into a data source request and supplies the page title,
 * template, referrer and screen name for the page the tile opens. getDataSourceContainer picks the
 * source by which endpoint name the tile query contains, checking popular.json first, and parses
 * only the part from '?' onward; unmatched queries yield null.
 */
package app.home.tile

import app.blur.QueryAdapter
import app.blur.SearchQueryParams
import app.blur.TemplateFormatter
import app.content.source.CompositeRequest
import app.content.source.ContentDataSourceFactory
import app.content.source.QueryParams
import app.content.source.SearchQueryRequest
import app.core.cards.ActionButtonFactory
import app.modules.DataSourceRequest
import com.symerex.client.connect.core.datasources.ContentDataSource.Type
import com.symerex.client.connect.core.log.event.payload.ContentInfo.ReferrerCategoryType
import com.symerex.client.connect.core.ondemand.SearchRequest

class ActionTileDataSource(private val actionButtonTile: ActionButtonFactory) {
  fun getDataSourceContainer(): DataSourceRequest? {
    when {
      // Popular tiles get a popularity source with fallback: the parsed query is the
      // personalization request, and a search request built from the same parameters, plus the
      // tile's ref_types, is the fallback.
      actionButtonTile.tileQuery.contains("popular.json") -> {
        val query = QueryParams()
        query.addAllFromEncodedQuery(queryFromTile(actionButtonTile), true)
        query.allowDefaults = false
        query.resolvePlaceholders()

        val legacyRequest = QueryAdapter().adaptToSearchQueryParams(query)
          .apply {
            addQueryParam("ref_types", actionButtonTile.searchRefTypes)
          }

        val searchRequest = SearchRequest(legacyRequest)
          .allowSharedEpisodes(true)
          .apply {
            allowDefaults = false
            resolvePlaceholders()
          }

        return DataSourceRequest(
          ContentDataSourceFactory.createSource(Type.POPULARITY_RECOMMENDATION_WITH_FALLBACK),
          CompositeRequest(
            personalizationRequest = query,
            fallbackRequest = searchRequest
          )
        )
      }
      // Sharing of episodes is enabled when the word shared appears anywhere in the tile query, so
      // a shared.json query always turns it on.
      actionButtonTile.tileQuery.contains("details.json") ||
        actionButtonTile.tileQuery.contains("search.json") ||
        actionButtonTile.tileQuery.contains("shared.json") -> {

          val request = SearchQueryRequest()
            .allowSharedEpisodes(actionButtonTile.tileQuery.contains(SHARED_KEYWORD))
            .query(queryFromTile(actionButtonTile), true)
            .allowDefaults(false)

        return DataSourceRequest(
          ContentDataSourceFactory.createSource(Type.FULL_SEARCH_QUERY),
          request.resolvePlaceholders()
        )
      }
      else -> return null
    }
  }

  val pageTitle: String
    get() = actionButtonTile.name

  val referrerCategory: ReferrerCategoryType
    get() = ReferrerCategoryType.SUB_NAV_CHILD_PAGE

  val resolvedTemplate: String
    get() {
      val template = actionButtonTile.template
      // Landscape grid only when the template mentions landscape but not poster, ignoring case:
      // Landscape_Wide gives landscape_grid, while poster_landscape and anything else give
      // poster_grid.
      if (!template.contains(POSTER, ignoreCase = true) && template.contains(LANDSCAPE, ignoreCase = true)) {
        return "landscape_grid"
      }
      return "poster_grid"
    }

  /**
   * For a tile named Movies this is Home/Sub-Navigation Buttons/Movies.
   */
  val screenName: String
    get() = "Home/Sub-Navigation Buttons/" + actionButtonTile.name

  // Query string part of the tile query, starting at '?'
  private fun queryFromTile(buttonTile: ActionButtonFactory): String = with(buttonTile.tileQuery) {
    substring(indexOf('?'))
  }

  companion object {
    private const val POSTER = "poster"
    private const val LANDSCAPE = "landscape"
    private const val POPULAR_API = "popular.json"
    private const val DETAILS_API = "details.json"
    private const val SEARCH_API = "search.json"
    private const val SHARED_SEARCH_API = "shared.json"
    private const val SHARED_KEYWORD = "shared"

    /**
     * Formats templates in the receiver's query parameter map in place and returns the same object
     * so it can be chained.
     */
    fun SearchQueryParams.resolvePlaceholders(): SearchQueryParams {
      val templateFormatter = TemplateFormatter()
      templateFormatter.formatTemplatesInMap(queryParamsMap)
      return this
    }
  }

}
