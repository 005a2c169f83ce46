/*
 * Exposes a companion TAG string, the simple class name of ManageRecordingsContainerFragment.
 */
package app.recordings.ui.manage

import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsContainerFragment

class ManageRecordingsLogTags {
    companion object {
        val TAG: String = ManageRecordingsContainerFragment::class.java.simpleName
    }
}
