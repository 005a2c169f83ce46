package com.symerex.client.connect.core.trickery

import android.view.View
import android.view.ViewGroup

/**
 * The release build's stand-in for [DebugOverlay]: no debug panel is shown, and its container
 * stays out of the layout.
 */
class ReleaseOverlay private constructor() {

    companion object {
        fun injectInto(container: ViewGroup?) {
            container?.visibility = View.GONE
        }
    }
}
