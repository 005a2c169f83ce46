/*
 * Immutable holder of one options item's two flags and seven non-null strings, with no logic of
 * its own.
 */
package app.content.options

/**
 * As a data class, its equals, hashCode and copy cover all nine constructor properties.
 */
data class OptionsItemMetadata(
    val isOOHPlayable: Boolean,
    val isPurchased: Boolean,
    val titleText: String,
    val secondaryText: String,
    val qualityText: String,
    val channelName: String,
    val discontinuityText: String,
    val rating: String,
    val automationContentIds: String
)
