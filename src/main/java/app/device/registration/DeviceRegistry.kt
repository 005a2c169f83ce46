/*
 * Registers and deregisters this device with the backend through CoreAPI, and keeps the last
 * registered Device in memory. init must supply the dependencies before anything else is used.
 * register builds a Device from the id and type providers and stores it on success; deregister
 * sends that stored device's id and clears it on success. Both calls share error wrapping: 401 and
 * 403 errors are re-emitted, and any other error completes normally. The skip methods let callers
 * decide beforehand whether a call should be made.
 */
package app.device.registration

import app.core.config.ConfigOverrides
import app.logging.AppLogger
import app.util.AppUtil
import app.util.DataUtils
import com.symerex.client.auth.AuthController
import com.symerex.client.connect.core.Constants
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.rest.CoreAPI
import com.symerex.client.rest.MobiErrorException
import com.symerex.client.rest.data.device.Device
import rx.Completable
import rx.functions.Action0
import rx.functions.Func1
import java.net.HttpURLConnection

private const val TAG = "DeviceModel"

object DeviceRegistry {

    //===============================================
    // Device Registration
    //===============================================

    lateinit var coreAPI: CoreAPI

    lateinit var authController: AuthController

    lateinit var profileManager: ProfileManager

    /**
     * Stored as functions, so the current value is read on every call rather than captured once at
     * init.
     */
    lateinit var isDisabled: () -> Boolean

    lateinit var deviceId: () -> String

    lateinit var deviceType: () -> String

    /**
     * Must run before register, deregister or either skip check; reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    fun init(coreAPI: CoreAPI,
             authController: AuthController,
             profileManager: ProfileManager,
             isDisabled: () -> Boolean,
             deviceId: () -> String,
             deviceType: () -> String) {
        this.coreAPI = coreAPI
        this.authController = authController
        this.profileManager = profileManager
        this.isDisabled = isDisabled
        this.deviceId = deviceId
        this.deviceType = deviceType
    }

    /**
     * True only between a register call that completes and a deregister call that completes; the
     * state lives in memory only.
     */
    fun isDeviceRegistered(): Boolean = registeredDevice != null

    fun register(): Completable {
        val device = Device(
                deviceId(),
                Constants.DEVICE_NAME,
                deviceType())
        // doOnCompleted sits before the error wrapping, so a failure that is then swallowed still
        // leaves registeredDevice unchanged.
        return coreAPI.registerDevice(authController.accessTokenBearer, device, profileManager.activeProfileId)
                .doOnCompleted(RegisterCompleteAction(device))
                .wrapWithErrorHandling("Device Register")
    }

    /**
     * Uses the admin profile id, not the active one, and a null device id when nothing is
     * registered; skipDeregistration tests both cases.
     */
    fun deregister(): Completable =
            coreAPI.deregisterDevice(
                    authController.accessTokenBearer,
                    profileManager.adminProfile?.profile_id,
                    registeredDevice?.native_device_id)
                    .doOnCompleted(DeregisterCompleteAction)
                    .wrapWithErrorHandling("Device Deregister")

    //===============================================
    // Error Handling
    //===============================================

    // Auth failures are propagated; any other error completes normally (fail open)
    private fun Completable.wrapWithErrorHandling(taskName: String): Completable {
        // The translation step runs first, so FailOpenErrorHandler receives whatever that
        // translation produces.
        return onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
                .onErrorResumeNext(FailOpenErrorHandler(taskName))
    }

    /**
     * For example, a MobiErrorException with code 403 gives true, while code 500 or any other
     * exception type gives false.
     */
    private fun isAuthFailure(e: Throwable): Boolean {
        if (e is MobiErrorException) {
            val exception = e as MobiErrorException
            if (exception.httpErrorCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
                    exception.httpErrorCode == HttpURLConnection.HTTP_FORBIDDEN) {
                return true
            }
        }
        return false
    }

    internal class FailOpenErrorHandler(private val taskName: String) : Func1<Throwable, Completable> {
        /**
         * Apart from the log level, a swallowed failure looks like success to the subscriber, so
         * isDeviceRegistered is the only way to tell them apart.
         */
        override fun call(e: Throwable): Completable {
            return if(isAuthFailure(e)) {
                AppLogger.log.e(TAG, "$taskName Error: ${AppUtil.stackTrace(e)}")
                Completable.error(e)
            } else {
                AppLogger.log.i(TAG, "$taskName Fail Open for Error: ${AppUtil.stackTrace(e)}")
                Completable.complete()
            }
        }
    }

    //===============================================
    // Device Deregistration
    //===============================================
    fun skipDeregistration(): Boolean {
        return ConfigOverrides.ignoreDeviceRegistration() == true ||
                isDisabled() ||
                !isDeviceRegistered() ||
                DataUtils.isEmpty(profileManager.adminProfile?.profile_id) ||
                profileManager.isBulkAccount
    }

    //===============================================
    // Device Registration
    //===============================================
    fun skipRegistration(): Boolean {
        // Unlike skipDeregistration, this does not test isDeviceRegistered, so register may run
        // again while a device is stored.
        return ConfigOverrides.ignoreDeviceRegistration() == true ||
                isDisabled() ||
                DataUtils.isEmpty(profileManager.activeProfileId) ||
                profileManager.isBulkAccount
    }

    private var registeredDevice: Device? = null

    internal class RegisterCompleteAction(private val device: Device): Action0 {
        override fun call() {
            // Stores the Device built in that register call, replacing any earlier one.
            registeredDevice = device
        }

    }

    private object DeregisterCompleteAction: Action0 {
        override fun call() {
            registeredDevice = null
        }
    }

}
