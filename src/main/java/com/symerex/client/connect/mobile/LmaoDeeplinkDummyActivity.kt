/*
 * Passes an incoming deep link Uri to LmaoDeeplinkHandler, along with a clear-auth flag read from
 * the intent extras that defaults to false; an intent without a data Uri is ignored.
 */
package com.symerex.client.connect.mobile

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.lmao.LmaoDeeplinkHandler

class LmaoDeeplinkDummyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val incomingIntent = intent
        val data: Uri? = incomingIntent.data

        if (data != null) {
            val clearAuthString = getString(R.string.key_clear_auth)
            val clearAuth = getIntent().getBooleanExtra(clearAuthString, false)
            val deeplinkHandler = LmaoDeeplinkHandler()
            deeplinkHandler.handleDeeplink(this, data, clearAuth)
            // After handling, getIntent returns null, so the deep link data is not left on this
            // activity.
            setIntent(null)
        }
    }
}
