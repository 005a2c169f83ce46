/*
 * Holds "mRefId", the same value as RefIdConstants.REF_ID.
 */
package app.recording.ui

object RefIdKeyConstants {
    const val REF_ID_KEY = "mRefId"
}
