/*
 * Runs a startup step that sets up DASH media playback and then prefetches thumbnail templates.
 * Init params are built for the live, VOD and recording types and handed to MediaPlayer2. The same
 * params are then passed to DashUrlManager.initialize on the io scheduler. When that completes,
 * template requests start in the background and taskComplete is called without waiting for them.
 * On failure the error is logged and shown in a dialog, and taskError is reported only once the
 * user dismisses it; caption state is initialised separately on the main thread.
 */
package app.startup.thumbnails

import android.content.Context
import android.os.Build
import com.buckeye.tv.platform.R
import app.blur.AppInfo
import app.blur.AppPreferences
import app.core.AppServices
import app.blur.ConfigResolver
import app.analytics.hit.DeviceInfo2
import app.diagnostics.DiagnosticCode
import app.ui.alert.dialog.AuthError.ErrorDialog
import app.logging.AppLogger
import app.media.url.CaptionState
import app.media.url.DashInitParams
import app.media.url.DashUrlManager
import app.playback.resolution.MediaPlayer2
import app.startup.task.StartupTask
import app.ui.alert.dialog.AuthError
import app.util.AppUtil
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.connect.core.media.constants.MediaSessionType
import com.symerex.client.connect.core.media.constants.SupportedMediaType
import com.symerex.client.connect.core.ui.alert.ErrorType
import com.symerex.client.rest.CoreAPI
import com.symerex.client.rest.diagnosticCode
import com.symerex.client.util.NetworkUtil
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Profile, device and app info feed the init params, the preferences store the fetched templates,
 * and the URL manager is what execute waits on.
 */
class ThumbnailStartupTask(
        context: Context, private val profileManager: ProfileManager,
        private val sharedPrefsManager: AppPreferences,
        private val dashUrlManager: DashUrlManager,
        private val deviceInfo: DeviceInfo2,
        private val appInfo: AppInfo)
    : StartupTask(context) {

    companion object {
        /**
         * Sent as the request type to getTemplate; equality with this value also sets the list
         * flag when the template is stored.
         */
        private const val THUMBNAIL_LIST_REQUEST_TYPE = "thumbnail-list"
        private const val THUMBNAIL_REQUEST_TYPE = "thumbnails"
    }

    /**
     * Collects session, carrier, product, version, profile and device values into one
     * DashInitParams, with the network side set to "in" or "out" from isUserInHome and both DRM
     * server URLs turned into strings by toExternalForm.
     */
    private fun createInitParams(supportedMediaTypes: List<SupportedMediaType>): DashInitParams {
        val restUrl = AppManager.getModels().restUrl
        val secureRestUrl = AppManager.getModels().secureRestUrl
        val restConnector = AppManager.getModels().restConnectorWithRetries

        return DashInitParams(AppManager.getSessionId(),
                AppManager.getDeviceTypeAsStringForMedia(),
                ConfigResolver.getCarrier(),
                ConfigResolver.getProduct(),
                ConfigResolver.getVersion(),
                supportedMediaTypes,
                restConnector.getCoreServices(context),
                "cellcap",
                profileManager.activeProfileId,
                context.getString(R.string.applicationid),
                profileManager.getExtendedProperty("access_network_type"),
                if (profileManager.isUserInHome) {
                    "in"
                } else {
                    "out"
                },
                true,
                secureRestUrl.drmLMServerURL31.toExternalForm(),
                restUrl.drmRMServerURL.toExternalForm(),
                true,
                ConfigResolver.getSecureHost(),
                AppUtil.getDeviceId(context),
                AppManager.APP_NAME,
                deviceInfo.userAgent,
                deviceInfo.manufacturer,
                deviceInfo.model,
                "timeline",
                appInfo.appVersion,
                NetworkUtil.getNetworkInfo(context).gaNetworkType.value,
                MediaSessionType.MAIN.toString())
    }

    /**
     * Fetches one template and stores its body under the given media type; onErrorComplete turns
     * any failure into plain completion, so one failing request does not end the merged stream in
     * prefetchTemplates.
     */
    private fun requestTemplate(requestType: String, coreAPI: CoreAPI, type: SupportedMediaType,
                                deviceType: String?, appVersion: String, locale: String, deviceName: String?,
                                firmware: String?, platform: String): Completable {
        return coreAPI.getTemplate(type.toString(), requestType, deviceType, appVersion, null, locale, deviceName, firmware, platform, false.toString(),
                "launch_sequence")
                .doOnSuccess { response -> sharedPrefsManager.setThumbnailsTemplateForType(requestType == THUMBNAIL_LIST_REQUEST_TYPE, response.template, type) }
                .toCompletable().onErrorComplete()
    }

    /**
     * prefetch templates for supported types
     */
    private fun prefetchTemplates(context: Context, supportedMediaTypes: List<SupportedMediaType>) {
        val models = AppManager.getModels()
        val coreAPI = models.restConnectorWithRetries.getCoreServices(context)
        val deviceType = AppManager.getDeviceTypeAsString()
        val appVersion = ConfigResolver.getVersion()
        val locale = appInfo.langCountry
        val firmware = Build.VERSION.RELEASE
        val deviceName = Build.MODEL

        // Starts empty so the merge below still works when the client config turns list fetching
        // off.
        var listTemplatesFetched = Observable.empty<SupportedMediaType>()
        //Fetching the thumbnail list is controlled by client config
        if (AppServices.getClientConfig().getBoolean("use_thumbnail_list")) {
            // flatMapCompletable subscribes to every type's request at once and completes after
            // all of them have finished.
            listTemplatesFetched = Observable.from(supportedMediaTypes).flatMapCompletable { type ->
                requestTemplate(THUMBNAIL_LIST_REQUEST_TYPE, coreAPI, type, deviceType, appVersion,
                        locale, deviceName, firmware, "android")
            }
        }

        val thumbnailTemplatesFetched = Observable.from(supportedMediaTypes).flatMapCompletable { type ->
            requestTemplate(THUMBNAIL_REQUEST_TYPE, coreAPI, type, deviceType, appVersion,
                    locale, deviceName, firmware, "android")
        }

        // Both streams are merged and run on io; since requestTemplate already swallows errors,
        // the handler-less subscribe only ever sees completion.
        Observable.merge(listTemplatesFetched, thumbnailTemplatesFetched)
                .subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Returns a fresh mutable list of three types; the same list is used for both the init params
     * and the template prefetch.
     */
    private fun defaultMediaTypes() = mutableListOf(SupportedMediaType.LIVE,
            SupportedMediaType.VOD,
            SupportedMediaType.RECORDING)

    override fun execute() {
        // Init Caption state
        Completable.fromAction({
            CaptionState.init(context)
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe()

        // For now we assume all out-of-the-box media types are supported.
        val supportedTypes = defaultMediaTypes()

        val params = createInitParams(supportedTypes)
        // MediaPlayer2 gets the params before URL setup starts, using the same object that
        // DashUrlManager receives.
        MediaPlayer2.setInitParams(params)

        dashUrlManager.initialize(params)
                .subscribeOn(Schedulers.io())
                .doOnCompleted {
                    // Runs just before taskComplete; prefetchTemplates only subscribes and
                    // returns, so the task finishes while templates are still loading.
                    prefetchTemplates(context, supportedTypes)
                }
                .subscribe({ taskComplete() }, { errorThrowable ->
                    AppLogger.getLog().e("Startup Sequence", "Error while fetching url templates ${errorThrowable.message}")

                    // If the throwable carries a diagnostic code it becomes the aux code of a NET
                    // diagnostic; otherwise null is passed to the dialog.
                    val diagnosticBuilder = errorThrowable.diagnosticCode()?.let {
                        DiagnosticCode("NET").withAuxCode(it.toInt()).withError(errorThrowable).build()
                    }

                    ErrorDialog(errorThrowable)
                            .diagnosticCode(diagnosticBuilder)
                            .onErrorDismissed(object : AuthError.ErrorCallback {
                                override fun onUserDismissedError(it: ErrorType) {
                                    // Reporting the error waits for the user to dismiss the
                                    // dialog, so the startup sequence stays blocked until then.
                                    taskError(Exception("Exception while fetching url template"))
                                }
                            })
                            .show()
                })
    }

    override fun isCompleted(): Boolean {
        // Always returns false.
        return false
    }
}
