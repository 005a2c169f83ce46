/*
 * Shows the Do Not Sell page in a web view by giving the base web fragment a single URL from the
 * client dictionary. It holds no state, and its UI refresh does nothing.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.mobile.webview.BaseWebFragment

class DnsWebFragment : BaseWebFragment() {

    override fun getScreenName() = "Do Not Sell"
    override fun refreshUI(action: String?) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getWebArguments(): Bundle {
        return Bundle().apply {
            putString("webViewUrl",
                            AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.dns_learn_more_link))
        }
    }
}
