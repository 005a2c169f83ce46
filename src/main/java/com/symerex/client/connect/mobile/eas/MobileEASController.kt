/*
 * Ties EAS alert polling to the app's foreground state, login state and profile selection. The
 * listener from createLifecycleListener calls subscribe when the app comes to the foreground and
 * suspend when it goes to the background. subscribe registers a logout listener and a
 * profile-selection subscription, and starts polling at once if no profile choice is needed. Every
 * start first stops the current AlertHandler, so this class holds at most one handler in
 * easAlertListener. Polling only begins when the profile's "fips_code" extended property is valid.
 */
package com.symerex.client.connect.mobile.eas

import android.content.Context
import app.core.AppServices as AppModels
import app.core.lifecycle.LifecycleListener
import app.eas.alerts.AlertHandler
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.eas.rest.EAS
import com.symerex.client.connect.core.login.LoginListener
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.rest.data.Profile
import rx.Subscription
import rx.functions.Action1


class MobileEASController(private val context: Context) {

    private var activeProfile: Profile? = null

    private var profileSelectionStatusSubscription: Subscription? = null

    /**
     * On logout, polling stops and the cached profile is cleared. The login listener and the
     * selection subscription stay registered until the app is backgrounded.
     */
    private val loginListener = object : LoginListener {
        override fun onLoggedOut() {
            stopAlertListening()
            activeProfile = null
        }
    }

    /**
     * A true status caches the manager's current active profile and restarts polling with a new
     * handler. A false status only stops polling.
     */
    private val profileSelectionStatusAction = object : Action1<Boolean> {
        override fun call(profileSelected: Boolean) {
            if (profileSelected) {
                activeProfile = profileManager.activeProfile
                startAlertListening()
            } else {
                stopAlertListening()
            }
        }
    }

    /**
     * Resolved on first use, which is the first subscribe or a callback it registers.
     */
    private val profileManager: ProfileManager by lazy {
        AppManager.dependencyProvider.provideProfileManager()
    }

    fun createLifecycleListener() = object: LifecycleListener {

        override fun onForeground(isSlate: Boolean, isLegalScreen: Boolean) = subscribe()

        override fun onBackground(isHome: Boolean) = suspend()
    }

    private var easAlertListener: AlertHandler? = null

    private fun subscribe() {
        // Clearing first means repeated foreground calls never register the login listener twice
        // or leave an earlier subscription running.
        unsubscribe()
        AppManager.dependencyProvider.provideLoginController().registerListener(loginListener)
        profileSelectionStatusSubscription = profileManager.profileSelectionStatusObservable
                .subscribe(profileSelectionStatusAction)
        // If a profile must still be chosen, polling waits until the status observable reports
        // true.
        if (!profileManager.isProfileSelectionNeeded) {
            startAlertListening()
        }
    }

    private fun startAlertListening() {
        // Stops any running handler so a restart replaces it instead of running a second one.
        stopAlertListening()
        val eas = AppManager.getModels().shortPollingApiRestConnector.getNewService(context, EAS::class.java)
        easAlertListener = AlertHandler(eas, AppModels.getClientConfig(), profileManager)
        val fipsCode = profileManager.getExtendedProperty("fips_code")
        // With an invalid code the handler is created but never started. It is still stopped and
        // cleared by the next stopAlertListening.
        if (DataUtils.isValid(fipsCode)) {
            easAlertListener?.startListeningForAlerts(fipsCode)
        }
    }

    /**
     * Stops polling before dropping the listeners that could start it again.
     */
    private fun suspend() {
        stopAlertListening()
        unsubscribe()
    }

    private fun stopAlertListening() {
        easAlertListener?.stopListeningForAlerts()
        easAlertListener = null
    }

    private fun unsubscribe() {
        AppManager.dependencyProvider.provideLoginController().unregisterListener(loginListener)
        profileSelectionStatusSubscription?.unsubscribe()
        profileSelectionStatusSubscription = null
    }

}
