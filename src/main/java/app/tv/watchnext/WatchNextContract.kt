package app.tv.watchnext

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
}
