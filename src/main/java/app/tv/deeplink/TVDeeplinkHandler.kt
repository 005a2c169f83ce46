/*
 * Turns an incoming deep-link Uri into a FlowAction and passes it to a dispatcher that wraps a
 * TVDeeplinkActionHandler. That handler is built once from the constructor's activity, UI fragment
 * interface, EPG loader, login controller and client config. handleActionDeeplink first filters
 * the Uri through isTvDeeplink. While an Alert2 alert is showing it shows a toast instead of
 * acting. Only an action the dispatcher accepts is returned; every other path yields null.
 */
package app.tv.deeplink

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.media.tv.TvContract
import android.net.Uri
import com.buckeye.tv.platform.R
import app.core.deeplink.DeeplinkHandler
import app.core.deeplink.FlowActionDispatcher
import app.logging.AppLogger
import app.ui.alert.dialog.Alert2
import app.dictionary.ClientDictionary
import app.tv.controller.EpgDataLoader
import app.tv.menu.UiFragmentInterface
import com.symerex.client.connect.core.flow.FlowAction
import com.symerex.client.connect.core.login.LoginController
import com.symerex.client.connect.core.ui.ToastHelper
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import com.symerex.client.connect.tv.deeplink.TVDeeplinkActionHandler

/**
 * Handles resolution of deep-links into the content.
 *
 *
 * Delegates handling to [TVDeeplinkActionHandler] through [FlowActionDispatcher]
 */

class TVDeeplinkHandler(activity: Activity, val mUIFragmentInterface: UiFragmentInterface, uiActionHandler: EpgDataLoader,
                        loginController: LoginController, clientConfig: ClientConfig) : DeeplinkHandler() {
    private val TAG: String = TVDeeplinkHandler::class.java.simpleName
    val activity: Activity = activity
    val uiActionHandler: EpgDataLoader = uiActionHandler
    /**
     * The dispatcher is created once at construction, so every deep-link goes through the same
     * action handler and the objects passed to the constructor.
     */
    private val flowActionAdapter: FlowActionDispatcher = FlowActionDispatcher(TVDeeplinkActionHandler(activity, mUIFragmentInterface,
            uiActionHandler, loginController, clientConfig))

    /**
     * Returns null when the Uri is null, is not a TV deep-link, is blocked by a visible alert, or
     * is refused by the dispatcher, so callers can use null to tell that nothing was done.
     */
    fun handleActionDeeplink(deeplinkUri: Uri?, context: Context): FlowAction? {
        var flowAction: FlowAction? = null
        if (deeplinkUri != null && isTvDeeplink(deeplinkUri, context)) {
            // While an alert is up, the link is dropped rather than kept for later, and the user
            // only sees a toast.
            if (Alert2.isAlertVisible()) {
                showAlertToast(context)
            } else {
                val action = FlowAction(deeplinkUri)
                val flowActionDispatched = flowActionAdapter.dispatchFlowAction(action)
                // A false result from dispatch is only logged, and the method still returns null.
                if (!flowActionDispatched) {
                    AppLogger.getLog().e(TAG, "Deep-link Uri: " + deeplinkUri + " was not handled")
                } else {
                    flowAction = action
                }
            }
        }

        return flowAction
    }

    /**
     * Matches content-scheme Uris whose authority is the TvContract provider, such as a channel or
     * program Uri from the system TV provider.
     */
    private fun isTvContentUri(uri: Uri): Boolean {
        return (ContentResolver.SCHEME_CONTENT == uri.scheme
                && TvContract.AUTHORITY == uri.host)
    }

    private fun isTvDeeplink(uri: Uri, context: Context): Boolean {
        val path = uri.path
        // Because && binds tighter than ||, this reads as (path contains the action segment) or
        // (TV provider content Uri), so a TvContract content Uri passes even when its path lacks
        // the action string.
        return path != null && path.contains(context.getString(R.string.path_action)) || isTvContentUri(uri)
    }

    private fun showAlertToast(context: Context) {
        // The toast text is looked up in ClientDictionary by the string resource id.
        ToastHelper.show(context, ClientDictionary.getInstance().getString(R.string.alexa_dismiss_alert))
    }
}
