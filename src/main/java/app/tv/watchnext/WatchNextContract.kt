package app.tv.watchnext

import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.net.Uri
import app.content.source.ContentUtils
import app.deeplink.DeepLinks
import app.logging.AppLogger
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import f.f.a.c.b.r1.format.MetadataFormatter

object WatchNextContract {
    private const val TAG: String = "WatchNext"

    /**
     * Placeholders in braces are replaced per episode to build the displayed title.
     */
    private const val EPISODE_TITLE_FORMAT: String = "{series_name} {season_and_episode} - {title}"

    private const val MAX_HIDDEN_PROGRAMS: Int = 20

    private const val THUMBNAIL_HEIGHT: Int = 600
    private const val THUMBNAIL_WIDTH: Int = 600

    // Columns queried from the watch next table; the index constants below point into this array
    private val watchNextMapProjection: Array<String> = arrayOf(
        "_id",
        "internal_provider_id",
        "browsable",
        "last_engagement_time_utc_millis",
        "last_playback_position_millis"
    )

    /**
     * Indices follow the projection order, so engagement time is 3 and playback position 4, not
     * the declaration order here.
     */
    private const val COLUMN_WATCH_NEXT_ID_INDEX: Int = 0
    private const val COLUMN_WATCH_NEXT_INTERNAL_PROVIDER_ID_INDEX: Int = 1
    private const val COLUMN_WATCH_NEXT_COLUMN_BROWSABLE_INDEX: Int = 2
    private const val COLUMN_WATCH_NEXT_COLUMN_LAST_PLAYBACK_POSITION_MILLIS_INDEX: Int = 4
    private const val COLUMN_WATCH_NEXT_COLUMN_LAST_ENGAGEMENT_TIME_INDEX: Int = 3

    /**
     * Puts the watched content in the launcher's Watch Next row as a "continue watching" program,
     * keyed by its content id, with where the user left off: an existing program is refreshed, a
     * new one inserted. Content watched to its end is taken out of the row instead, and a program
     * the user removed from the row (no longer browsable) is not put back. Returns the program's
     * uri, or null when nothing was published.
     */
    @JvmStatic
    fun publish(context: Context, content: ContentData, positionMs: Long): Uri? {
        val resolver = context.contentResolver
        val rows = queryPrograms(context)
        val existing = rows.firstOrNull { it.internalProviderId == content.id }
        val durationMs = ContentUtils.getRunTime(content) * 1000
        if (durationMs > 0 && positionMs >= durationMs) {
            existing?.let { resolver.delete(TvContract.buildWatchNextProgramUri(it.id), null, null) }
            return null
        }
        if (existing != null && !existing.browsable) {
            AppLogger.getLog().d(TAG, "Removed from Watch Next by the user, not published again: " + content.id)
            return null
        }
        val values = toContentValues(content, positionMs, durationMs)
        val uri = if (existing != null) {
            TvContract.buildWatchNextProgramUri(existing.id).also { resolver.update(it, values, null, null) }
        } else {
            resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
        }
        trimHiddenPrograms(context, rows)
        return uri
    }

    private fun toContentValues(content: ContentData, positionMs: Long, durationMs: Long): ContentValues {
        val values = ContentValues()
        val isChannel = content.type == ContentData.Type.CHANNEL
        val type = when {
            isChannel -> TvContract.WatchNextPrograms.TYPE_CHANNEL
            content.contentType == ContentData.ContentType.EPISODE -> TvContract.WatchNextPrograms.TYPE_TV_EPISODE
            content.contentType == ContentData.ContentType.MOVIE -> TvContract.WatchNextPrograms.TYPE_MOVIE
            else -> TvContract.WatchNextPrograms.TYPE_CLIP
        }
        val title = if (type == TvContract.WatchNextPrograms.TYPE_TV_EPISODE)
            MetadataFormatter.formatContentData(content, EPISODE_TITLE_FORMAT) else content.title
        values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, type)
        values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title)
        values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, content.id)
        values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, DeepLinks.getTVPlaybackLink(content))
        values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis())
        if (!content.thumbnailId.isNullOrEmpty()) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, AppManager.getModels().restUrl.getThumbnailURL(
                content.thumbnailId, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true, content.thumbnailFormat).toString())
        }
        // A channel is live: it has no position to resume from.
        if (!isChannel && positionMs > 0) {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMs)
        }
        if (!isChannel && durationMs > 0) {
            values.put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, durationMs)
        }
        return values
    }

    private class WatchNextRow(val id: Long, val internalProviderId: String?, val browsable: Boolean,
                               val lastEngagementTime: Long, val lastPlaybackPosition: Long)

    /** The app's programs in the row; none where the device has no TV provider. */
    private fun queryPrograms(context: Context): List<WatchNextRow> {
        val rows = ArrayList<WatchNextRow>()
        context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, watchNextMapProjection,
            null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                rows.add(WatchNextRow(cursor.getLong(COLUMN_WATCH_NEXT_ID_INDEX),
                    cursor.getString(COLUMN_WATCH_NEXT_INTERNAL_PROVIDER_ID_INDEX),
                    cursor.getInt(COLUMN_WATCH_NEXT_COLUMN_BROWSABLE_INDEX) != 0,
                    cursor.getLong(COLUMN_WATCH_NEXT_COLUMN_LAST_ENGAGEMENT_TIME_INDEX),
                    cursor.getLong(COLUMN_WATCH_NEXT_COLUMN_LAST_PLAYBACK_POSITION_MILLIS_INDEX)))
            }
        }
        return rows
    }

    /** Keeps only the MAX_HIDDEN_PROGRAMS most recently watched of the programs the user removed. */
    private fun trimHiddenPrograms(context: Context, rows: List<WatchNextRow>) {
        rows.filter { !it.browsable }
            .sortedByDescending { it.lastEngagementTime }
            .drop(MAX_HIDDEN_PROGRAMS)
            .forEach { context.contentResolver.delete(TvContract.buildWatchNextProgramUri(it.id), null, null) }
    }
}
