/*
 * Builds search queries by chaining calls, each of which changes and returns the same instance
 * through apply. Query values live as string params in the inherited map. Ref types and facets are
 * comma-joined sets built by appendValueToQuery, and the getters read values back from the same
 * map. Two flags are kept as fields instead of params, and the enums supply lowercase query values
 * through toString.
 */
package com.symerex.client.connect.core.ondemand

import app.cache.paging.SearchRequestBuilder
import app.blur.FilterManager
import app.blur.SearchQueryParams
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager

class SearchRequest constructor() : SearchRequestBuilder() {

    // --- Constructors ---
    constructor(queryParams: SearchQueryParams) : this() {
        // Kotlin runs the init block during the this() call before this body, so the copied params
        // are laid over a new request that already has its defaults.
        queryParamsMap.putAll(queryParams.queryParamsMap)
    }

    init {
        offset = 0
        maxResults = 100
    }

    /**
     * Adds the sorted preferred user regions while in travelling DMA mode.
     */
    fun addPreferredUserRegionsIfRequired(): SearchRequest {
        return this.apply {
            // The manager is looked up on every call; outside travelling DMA mode the request is
            // left unchanged.
            val epgDmaManager = AppManager.getDependencyProvider().provideEpgDmaManager()

            if (epgDmaManager.isTravellingDmaMode()) {
                addQueryParam("regions", epgDmaManager.getSortedPreferredUserRegions())
            }
        }
    }

    fun addQueries(queryMap: HashMap<String, *>): SearchRequest {
        return this.apply {
            addQueryParams(queryMap)
        }
    }

    fun addQuery(field: String, value: String?): SearchRequest {
        return this.apply {
            addQueryParam(field, value)
        }
    }

    fun allowSharedEpisodes(): Boolean = sharedEpisodesAllowed

    /**
     * Treats the param as a comma-separated set. For example, "vod,series" plus "vod" still holds
     * two values, and plus "program" gives three. The set does not keep the original order.
     */
    fun appendValueToQuery(key: String, valueToAppend: String?): SearchRequest {
        var qVal = getQueryParam(key)

        return this.apply {
            // Because apply is inline, these returns leave the whole function, so null or empty
            // input leaves the query untouched.
            valueToAppend ?: return this
            if (valueToAppend.isEmpty()) {
                return this
            }

            if (qVal != null && qVal.isNotEmpty()) {
                val valSet = HashSet(qVal.split(","))
                valSet.add(valueToAppend)
                qVal = DataUtils.collectionToCSV(valSet)
                addQuery(key, qVal)
            } else {
                addQuery(key, valueToAppend)
            }
        }
    }

    /**
     * A null input keeps the current expiry, whereas applyProfileId assigns null as well.
     */
    fun applyCacheExpireTime(cacheExpireTimeInput: String?): SearchRequest {
        return this.apply {
            if (cacheExpireTimeInput != null) {
                this.cacheExpireTime = cacheExpireTimeInput
            }
        }
    }

    fun applyProfileId(profileId: String?): SearchRequest {
        return this.apply {
            this.profileID = profileId
        }
    }

    fun applySubscriptionFilterIfRequired(): SearchRequest {
        return this.apply {
            addQueryParam("offer_ids", FilterManager.getOfferIdIfSubscriptionFilterRequired())
        }
    }

    fun getFacets(): String? = getQueryParam("facets")

    fun getLength(): Int? {
        // A missing length gives null; a value that is present but not numeric makes toInt throw
        // NumberFormatException.
        val length = getQueryParam("length") ?: return null
        return length.toInt()
    }

    fun getRecommendationTypes(): String? = getQueryParam("recommendation_type")

    fun getRefId(): String? = getQueryParam("ref_id")

    fun getRefTypes(): String? = getQueryParam("ref_types")
    /**
     * Each CSV entry is uppercased to match a constant, so "series" becomes SERIES; an unknown
     * name makes valueOf throw IllegalArgumentException.
     */
    fun getRefTypesList(): Set<SearchRequest.RefType> {
        return DataUtils.csvToList(getRefTypes())
            .map { SearchRequest.RefType.valueOf(it.uppercase()) }
            .toHashSet()
    }

    fun getRegions(): String? = getQueryParam("regions")

    fun getSearchString(): String? = getQueryParam("q")

    /**
     * Writes offset and length as string params, which getLength later parses back.
     */
    fun inRange(inputOffset: Int, maxResult: Int): SearchRequest {
        return this.apply {
            addQuery("offset", inputOffset.toString())
            addQuery("length", maxResult.toString())
        }
    }

    /**
     * Appends instead of replacing, so repeated calls add up.
     */
    fun ofRefType(type: String?): SearchRequest {
        return appendValueToQuery("ref_types", type)
    }

    fun ofType(type: RefType): SearchRequest {
        return ofRefType(type.toString())
    }

    fun refId(refId: String?): SearchRequest {
        return addQuery("ref_id", refId)
    }

    fun returnSharedRefDetails(): SearchRequest {
        return this.apply {
            returnSharedRefDetails = true
        }
    }

    fun sortBy(sortByInput: String, direction: String): SearchRequest {
        return this.apply {
            addQuery("sort_by", sortByInput)
            addQuery("sort_direction", direction)
        }
    }

    /**
     * The query gets the facet's value, so GENRE_LIST is stored as "genre_list".
     */
    fun withFacet(facet: Facet): SearchRequest {
        return appendValueToQuery("facets", facet.toString())
    }

    /**
     * Replaces any regions value, unlike ofRefType and withFacet, which append.
     */
    fun withRegions(region: String): SearchRequest {
        return addQuery("regions", region)
    }

    fun withSearchString(queryString: String): SearchRequest {
        return addQuery("q", queryString)
    }

    var returnSharedRefDetails = false
        private set
    private var sharedEpisodesAllowed: Boolean = false

    /**
     * Stores the number as its decimal string, so 42L becomes "42".
     */
    fun addQuery(field: String, l: Long): SearchRequest {
        return this.apply {
            addQuery(field, l.toString())
        }
    }

    fun allowSharedEpisodes(allowSharedEpisodes: Boolean): SearchRequest {
        return this.apply {
            sharedEpisodesAllowed = allowSharedEpisodes
        }
    }

    /**
     * toString gives the lowercase query value, and getRefTypesList relies on this to map stored
     * values back to constants.
     */
    enum class RefType(val value: String) {
        VOD("vod"), SERIES("series"), CHANNEL("channel"), PROGRAM("program");

        override fun toString() = value
    }

    enum class RecommendationType(val value: String) {
        SERIES("series"), MOVIE("movie"), CLIP("clip");

        override fun toString() = value
    }

    enum class Facet(val value: String) {
        GENRE_LIST("genre_list"),
        NETWORK("network"),
        PROVIDER_NETWORKS("provider_networks"),
        CATEGORY("category");

        override fun toString() = value
    }
}
