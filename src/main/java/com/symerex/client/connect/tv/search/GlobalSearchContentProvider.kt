/*
 * Answers the system's global search suggestion queries for the app's own authority, the package
 * name. query matches the URI against two suggestion paths, takes the search text from the first
 * selection argument, runs a global search through SearchModel and flattens every returned section
 * into rows of a MatrixCursor that uses SearchManager's suggestion columns. getType reuses the
 * same matching to report the suggestion MIME type. insert, delete and update all throw, so
 * clients can only read from the provider.
 */
package com.symerex.client.connect.tv.search

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import app.content.source.ContentUtils
import app.deeplink.DeepLinks
import app.logging.AppLogger
import app.framework.client.common.tv.recent.RecentContentHelper
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.search.SearchModel

class GlobalSearchContentProvider : ContentProvider() {

    /**
     * Assigned in onCreate; as a lateinit, reading it before onCreate has run throws.
     */
    private lateinit var contentResolver: ContentResolver

    /**
     * Updating the Uri Matcher with specific authority for the app with separate entry for
     * the plain suggestion path and Uri with wildcard
     */
    private fun buildUriMatcher(): UriMatcher {
        // Starting from NO_MATCH means any URI not registered below matches as -1 and lands in the
        // throwing else branches of query and getType.
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        val authority = context?.packageName

        // Handle all suggestion queries
        uriMatcher.addURI(
            authority,
            "search/${SearchManager.SUGGEST_URI_PATH_QUERY}",
            SEARCH_SUGGEST
        )
        // Handle suggestion queries with a trailing path segment
        uriMatcher.addURI(
            authority,
            "search/${SearchManager.SUGGEST_URI_PATH_QUERY}/*",
            SEARCH_SUGGEST
        )
        // Both patterns map to SEARCH_SUGGEST, so .../search/search_suggest_query and
        // .../search/search_suggest_query/abc are handled the same way; the "*" matches exactly
        // one extra segment.
        return uriMatcher
    }

    companion object {
        private const val SEARCH_SUGGEST = 1
        /**
         * Together with THUMBNAIL_WIDTH, the size requested for each card image, here 300 by 300.
         */
        private const val THUMBNAIL_HEIGHT = 300
        private const val THUMBNAIL_WIDTH = 300
        private const val TAG = "GlobalSearchContentProvider"

        // Columns
        private const val ID_COLUMN = BaseColumns._ID
        private const val TEXT_1_COLUMN = SearchManager.SUGGEST_COLUMN_TEXT_1
        private const val TEXT_2_COLUMN = SearchManager.SUGGEST_COLUMN_TEXT_2
        private const val CARD_IMAGE_COLUMN = SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE
        private const val CONTENT_TYPE_COLUMN = SearchManager.SUGGEST_COLUMN_CONTENT_TYPE
        private const val IS_LIVE_COLUMN = SearchManager.SUGGEST_COLUMN_IS_LIVE
        private const val VIDEO_WIDTH_COLUMN = SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH
        private const val VIDEO_HEIGHT_COLUMN = SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT
        private const val AUDIO_CHANNEL_CONFIG_COLUMN = SearchManager.SUGGEST_COLUMN_AUDIO_CHANNEL_CONFIG
        private const val PURCHASE_PRICE_COLUMN = SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE
        private const val RENTAL_PRICE_COLUMN = SearchManager.SUGGEST_COLUMN_RENTAL_PRICE
        private const val RATING_STYLE_COLUMN = SearchManager.SUGGEST_COLUMN_RATING_STYLE
        private const val RATING_SCORE_COLUMN = SearchManager.SUGGEST_COLUMN_RATING_SCORE
        private const val PRODUCTION_YEAR_COLUMN = SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
        private const val DURATION_COLUMN = SearchManager.SUGGEST_COLUMN_DURATION
        private const val INTENT_ACTION_COLUMN = SearchManager.SUGGEST_COLUMN_INTENT_ACTION
        private const val INTENT_DATA_COLUMN = SearchManager.SUGGEST_COLUMN_INTENT_DATA
        private const val INTENT_DATA_ID_COLUMN = SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
        private const val INTENT_EXTRA_DATA_COLUMN = SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
        /**
         * Written as the intent action of every row that buildCursor emits.
         */
        private const val GOOGLE_ASSISTANT_SEARCH_INTENT_ACTION = "google_assistent_search_intent_actoin"
        /**
         * The column set of every cursor built here. MatrixCursor's add(column, value) places a
         * value by column name, so columns never set, such as _ID or the prices, stay null in each
         * row.
         */
        val columnArray = arrayOf(
            ID_COLUMN, TEXT_1_COLUMN, TEXT_2_COLUMN, CARD_IMAGE_COLUMN, CONTENT_TYPE_COLUMN,
            IS_LIVE_COLUMN, VIDEO_WIDTH_COLUMN, VIDEO_HEIGHT_COLUMN, AUDIO_CHANNEL_CONFIG_COLUMN,
            PURCHASE_PRICE_COLUMN, RENTAL_PRICE_COLUMN, RATING_STYLE_COLUMN, RATING_SCORE_COLUMN,
            PRODUCTION_YEAR_COLUMN, DURATION_COLUMN, INTENT_ACTION_COLUMN, INTENT_DATA_COLUMN,
            INTENT_DATA_ID_COLUMN, INTENT_EXTRA_DATA_COLUMN
        )
    }

    override fun onCreate(): Boolean {
        // Initialize content provider on startup.
        val c  = context
        // Throwing here instead of returning false makes provider creation fail outright when no
        // context is attached.
        contentResolver = c?.contentResolver ?: throw IllegalStateException("context/content resolver is null?!?")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        AppLogger.getLog().d(TAG, "query :$uri")
        // The matcher is rebuilt on every call rather than cached.
        val uriMatcher = buildUriMatcher()
        val searchQuery = when (uriMatcher.match(uri)) {
            // The trailing path segment is never read; the search text comes only from
            // selectionArgs[0], and an empty or missing array searches with "".
            SEARCH_SUGGEST -> if (selectionArgs != null && selectionArgs.isNotEmpty()) selectionArgs[0] else ""
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }

        // A new SearchModel is built per query, given the profile manager from the app's
        // dependency provider.
        val searchModel = SearchModel(AppManager.getDependencyProvider().provideProfileManager())
        val searchSectionList = searchModel.performGlobalSearch(searchQuery)
        // A null section list from the search makes query return null instead of a cursor.
        return searchSectionList?.let { buildCursor(it) }
    }

    private fun buildCursor(searchSectionList: List<SearchModel.SearchSection>): Cursor? {
        // Created lazily on the first qualifying item, so when nothing qualifies the method
        // returns null rather than an empty cursor.
        var cursor: MatrixCursor? = null
        for (searchSection in searchSectionList) {
            for (item in searchSection.data) {
                val name = item.title
                val description = RecentContentHelper().getContentTextBasedOnCategory(item)
                val posterUrl = AppManager.getModels().restUrl.getThumbnailURL(item.thumbnailId,
                    THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true, item.thumbnailFormat).toString()
                val runTime = ContentUtils.getRunTime(item)
                val year = item.year
                val contentUrl = DeepLinks.getTVPlaybackLink(item)
                AppLogger.getLog().d(TAG, "getCursor - name :"+name+", duration: "+runTime+
                        ", year: "+year+", deeplink Url :"+contentUrl+" ")
                // Items lacking a title, poster URL or playback deep link are skipped without
                // logging, so they never reach the suggestions.
                if (name != null && posterUrl != null && contentUrl != null) {
                    if(cursor == null) {
                        cursor = MatrixCursor(columnArray)
                    }
                    // cursor was set just above whenever it was null. The duration column holds
                    // runTime multiplied by 1000, so a runTime of 90 is stored as 90000, and the
                    // live flag becomes 1 or 0.
                    cursor!!.newRow()
                        .add(TEXT_1_COLUMN, name)
                        .add(TEXT_2_COLUMN, description)
                        .add(CARD_IMAGE_COLUMN, posterUrl)
                        .add(INTENT_DATA_COLUMN, contentUrl)
                        .add(IS_LIVE_COLUMN, if (item.representsOrHasLiveProgram()) 1 else 0)
                        .add(DURATION_COLUMN,  runTime * 1000)
                        .add(PRODUCTION_YEAR_COLUMN, year)
                        .add(INTENT_ACTION_COLUMN, GOOGLE_ASSISTANT_SEARCH_INTENT_ACTION)
                }
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? {
        val uriMatcher = buildUriMatcher()
        // Uses the same matching as query, so only the two suggestion paths get a type and
        // anything else throws.
        return when (uriMatcher.match(uri)) {
            SEARCH_SUGGEST -> SearchManager.SUGGEST_MIME_TYPE
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Writes are not supported; insert, delete and update all reject every call.
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException()
    }
}
