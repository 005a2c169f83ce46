/*
 * Drives reloads through RecordingManager. A sign-in starts one reload on the io scheduler and
 * then a repeating timer whose period comes from the client config. Sign-out cancels both and
 * clears the manager. Every reload goes through refresh(), which skips the load while
 * disaster-recovery mode is on, so the timer keeps ticking but does nothing until the mode ends.
 */
package app.recording

import app.blur.config.ConfigKeys
import app.config.RefreshPolicyConfig
import app.logging.AppLogger
import com.symerex.client.connect.core.login.LoginController
import com.symerex.client.connect.core.login.LoginListener
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import rx.Completable
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * When the profile's recordings are (re)loaded from the server: on sign-in, then every
 * recordings_refresh_policy_sec of the client config (none when it is 0 or missing); nothing is
 * reloaded while the backend is in disaster-recovery mode. Signing out drops the kept recordings.
 */
class RecordingRefreshPolicyHandler(
    private val recordingManager: RecordingManager,
    private val refreshPolicy: RefreshPolicyConfig,
    private val clientConfig: ClientConfig,
    loginController: LoginController
) : LoginListener {

    /**
     * All writes to this field happen in the synchronized start and stop methods, and start always
     * stops the old timer first, so two timers never run at once.
     */
    private var periodicRefresh: Subscription? = null

    private var loginLoad: Subscription? = null

    init {
        loginController.registerListener(this)
    }

    /** Reload allowed now? */
    fun canRefresh(): Boolean = !refreshPolicy.isDisasterRecoveryModeActive()

    /** Seconds between background reloads; 0 = no periodic reload. */
    fun refreshIntervalSeconds(): Int =
        if (clientConfig.has(ConfigKeys.RECORDINGS_REFRESH_POLICY_SECS)) clientConfig.getInt(ConfigKeys.RECORDINGS_REFRESH_POLICY_SECS) else 0

    /** Reloads recordings and usage unless the policy forbids it (then completes at once). */
    fun refresh(): Completable {
        // defer re-checks canRefresh on every subscription, so each timer tick reads the
        // disaster-recovery state of that moment.
        return Completable.defer {
            if (!canRefresh()) {
                AppLogger.getLog().d(TAG, "disaster recovery active: recordings not refreshed")
                Completable.complete()
            } else {
                // andThen loads the usage summary only after the recordings load completes; a
                // failed recordings load skips it.
                recordingManager.loadRecordings().andThen(recordingManager.loadRecordingUsageSummary())
            }
        }
    }

    override fun onLoggedIn() {
        loginLoad?.unsubscribe()
        // Success and failure both start the timer, so a failed first load is retried on the next
        // tick.
        loginLoad = refresh().subscribeOn(Schedulers.io())
            .subscribe({ startPeriodicRefresh() }, { error ->
                AppLogger.getLog().e(TAG, "recordings not loaded after login: {}", error)
                startPeriodicRefresh()
            })
    }

    override fun onLoggedOut() {
        // Cancelling the login load first stops its completion callback from restarting the timer
        // after it is stopped below.
        loginLoad?.unsubscribe()
        loginLoad = null
        stopPeriodicRefresh()
        recordingManager.clear()
    }

    @Synchronized
    fun startPeriodicRefresh() {
        stopPeriodicRefresh()
        val interval = refreshIntervalSeconds()
        if (interval <= 0) return
        // The first tick comes one interval after start: with 300 it reloads at 300, 600 and so on
        // seconds. concatMap waits for each reload before the next, and onErrorComplete keeps one
        // failure from ending the timer.
        periodicRefresh = Observable.interval(interval.toLong(), interval.toLong(), TimeUnit.SECONDS, Schedulers.io())
            .concatMap { refresh().onErrorComplete().toObservable<Any>() }
            .subscribe()
    }

    @Synchronized
    fun stopPeriodicRefresh() {
        periodicRefresh?.unsubscribe()
        periodicRefresh = null
    }

    private companion object {
        const val TAG = "RecordingRefreshPolicy"
    }
}
