/*
 * Holds the "mRefId" key string, the same value as RefIdKeyConstants.REF_ID_KEY.
 */
package app.recording.ui

object RefIdConstants {
    const val REF_ID = "mRefId"
}
