/*
 * Handles alerts and refreshes for the base alert class by doing no work: both hooks return an
 * already completed Completable, so callers continue immediately.
 */
package app.eas.alerts

import app.core.eas.EasAlertBase
import com.symerex.client.connect.core.eas.rest.Alert
import com.symerex.client.connect.core.eas.rest.EAS
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import rx.Completable

class AlertHandler(
        easAPI: EAS,
        ccm: ClientConfig,
        profileManager: ProfileManager) : EasAlertBase(easAPI, ccm, profileManager) {

    /**
     * The alert and fipsCode are ignored and nothing is scheduled.
     */
    override fun onAlertReceived(alert: Alert, fipsCode: String): Completable {
        return Completable.complete()
    }

    override fun onRefresh(): Completable {
        return Completable.complete()
    }
}
