/*
 * Keeps a private log tag, the simple class name of SeriesRecordingsListActivity.
 */
package app.recording.ui

import com.symerex.client.connect.mobile.recordings.SeriesRecordingsListActivity

object SeriesRecordingsLogTags {
    private val TAG = SeriesRecordingsListActivity::class.java.simpleName
}
