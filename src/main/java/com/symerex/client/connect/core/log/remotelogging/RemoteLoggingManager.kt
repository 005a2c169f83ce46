package com.symerex.client.connect.core.log.remotelogging

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.blur.AppPreferences
import app.blur.AppUtils
import app.core.AppServices
import app.logging.AndroidLogConfigurator
import app.logging.AppLogger
import app.util.AppUtil
import app.util.DataUtils
import app.vid.VidManager
import com.google.gson.GsonBuilder
import com.symerex.client.connect.core.AppManager
import com.symerex.client.rest.CoreAPI
import com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData
import rx.Completable
import rx.schedulers.Schedulers
import java.math.BigInteger
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Turns the remote logger appender on or off. The remote logging config is loaded from a server and
 * saved in [AppPreferences], so it is available again the next time the app is opened. Whether remote
 * logging is enabled depends on the config's partner id, the current partner id and the distribution
 * percentage from the client config.
 */
object RemoteLoggingManager {
  const val TAG = "RemoteLogging"

  private val configLoadLock = ReentrantLock()

  /**
   * A config saved on an earlier run is used until a server load replaces it.
   */
  private var config = AppPreferences.getInstance().lastLoadedRemoteLoggingConfig?.also {
    Log.d(TAG, "loaded remote log config from shared prefs")
  }

  private val baseProperties = mutableMapOf<String, Any>(
      "device_model" to AppUtils.getDeviceHardware(),
      "platform" to "android",
      "android_version_code" to Build.VERSION.SDK_INT.toString(),
      "os_version" to Build.VERSION.RELEASE)

  /**
   * Returns a read-only copy, so callers never see later changes made by configure.
   */
  val currentLoggingProperties : Map<String, Any>
  get() { return Collections.unmodifiableMap<String, Any>(HashMap(baseProperties)) }

  private val defaultPartnerIdReader: (Context) -> String? = { context: Context ->
    AppManager.getDependencyProvider().provideAuthController().billingId
  }

  var partnerIdReader: (Context) -> String? = defaultPartnerIdReader

  private fun getLogLevel() =
    config?.log_level ?: RemoteLoggingConfigData.LogLevel.info

  private fun configToJson(config: RemoteLoggingConfigData.RemoteLoggingConfig) =
    GsonBuilder().setPrettyPrinting().create().toJson(config)

  private fun resolvePartnerId(context: Context): String? {
    // A null from the reader falls back to the last saved id, and the result is written back, so a
    // known partner id survives a later null from the reader.
    val partnerId = partnerIdReader(context) ?: AppPreferences.getInstance().partnerIdForLogging
    AppPreferences.getInstance().partnerIdForLogging = partnerId
    return partnerId
  }

  private fun disableRemoteLogging() {
    AppLogger.getLog().d(TAG, "Disabling remote logging")
    val configurator = AndroidLogConfigurator()
    // The appender is removed only when it is present, so disabling twice does nothing extra.
    if (configurator.haveLogglyAppender()) {
      configurator.removeRemoteLoggerAppender()
    }
    AppPreferences.getInstance().setRemoteLoggingEnabled(false)
  }

  private fun enableRemoteLogging(context: Context) {
    AppLogger.getLog().d(TAG, "Enabling remote logging")
    AndroidLogConfigurator().configureRemoteLoggerAppender(context)
    AppPreferences.getInstance().setRemoteLoggingEnabled(true)
  }

  fun clearConfig() {
    configLoadLock.withLock {
      config = null
    }
  }

  @JvmOverloads
  fun configure(
    context: Context,
    deviceType: String,
    forceOn: Boolean = false
  ) {
    val deviceId = AppUtil.getDeviceId(context)
    val partnerId = resolvePartnerId(context)

    baseProperties["device_type"] = deviceType

    // With no package manager, configure returns here and does not enable or disable logging.
    try {
      (context.packageManager ?: return).getPackageInfo(context.packageName, 0).also { packageInfo ->
        val versionCode = packageInfo.versionCode.toString()
        baseProperties["appversion_name"] = packageInfo.versionName ?: ""
        baseProperties["appversion_code"] = versionCode
      }
    }
    catch (e: PackageManager.NameNotFoundException) {
      AppLogger.getLog().e(TAG, "Could not get package info: {}", e)
    }

    // When there is no partner id, a stale partner_id from an earlier configure call is removed
    // from the shared properties.
    partnerId ?.let {
      baseProperties["partner_id"] = it
    }
    ?: baseProperties.remove("partner_id")

    VidManager.getInstance().run {
      baseProperties["vid"] = carrier + "-" + product + "-" + version
    }

    baseProperties["device_id"] = AppUtil.getDeviceId(context)
    baseProperties["user"] = AppPreferences.getInstance().lastLoggedUsername

    AppLogger.getLog().d(TAG, "partner id = $partnerId")

    // Before the client config is initialized, the percentage is 0, so remote logging is off
    // unless forced or whitelisted.
    val distPct = AppServices.getClientConfig().run {
      if (isInitialized) getDouble("remote_logging_distribution_pct") else 0.0
    }

    when {
      forceOn -> enableRemoteLogging(context)
      // evaluate reads config as loaded from prefs or the server. With no config, only the
      // distribution percentage decides.
      evaluate(config, distPct, deviceId, partnerId) -> enableRemoteLogging(context)
      else -> disableRemoteLogging()
    }
  }

  fun evaluate(
    config: RemoteLoggingConfigData.RemoteLoggingConfig?,
    distPct: Double,
    deviceId: String,
    partnerId: String?
  ): Boolean {
    // If partner id is found to be a whitelisted partner, enable remote logging for the current user, regardless of device
    if (partnerId != null && DataUtils.isValid(config?.partner_id) && config?.partner_id == partnerId) {
      AppLogger.getLog().d(TAG, "Device/User is whitelisted for remote logging")
      return true
    }

    // Map the device id into the remote logging distribution range. The same device id will always be within the range or always be outside of it.
    // A device id that is not a hex number is caught below.
    try {
      // The device id is read as a base-16 number and its hash folded into 0..9999, so distPct
      // 0.05 admits buckets 0..499. A pct of 1 or more always enables; 0 or less always disables.
      // The same id always lands in the same bucket.
      val result = (distPct >= 1) || (distPct > 0 && Math.abs(BigInteger(deviceId, 16).hashCode()) % 10000 < distPct * 10000)
      AppLogger.getLog().d(TAG, "Device " + (if (result) "falls" else "does not fall") + " within" + " distribution range for remote logging")
      return result
    } catch (e: NumberFormatException) {
      AppLogger.getLog().e(TAG, "Exception converting device id to number: $e")
    }

    // Turn remote logging off.
    return false
  }

  fun haveConfig() = (config != null)

  fun RemoteLoggingConfigData.LogLevel.shouldLog() : Boolean {
    // Levels are compared by enum order, so a message logs when its level is at or above the
    // configured level. The default is info when no config is loaded.
    return getLogLevel().ordinal <= ordinal
  }

  fun isLogTagExcluded(tag: String): Boolean {
    return config?.run {
      exclusion_list?.run {
        // The tag is lowercased to match the list, which is stored in lowercase when loaded.
        contains(tag.lowercase())
      }
    } ?: false
  }

  fun loadConfigFromServer(
    context: Context,
    deviceType: String,
    appVersion: String,
    coreAPI: CoreAPI
  ): Completable {
    val platform = "android"
    val osVersion = Build.VERSION.RELEASE
    val deviceModel = Build.MODEL
    // defer makes the partner id get resolved at subscribe time rather than when the Completable
    // is built, so a login between building and subscribing is seen.
    return Completable.defer {
      val partnerId = resolvePartnerId(context)
      Completable.fromAction {
        // The lock is taken only around each change to config, so it is never held across the
        // request and is always released on the thread that took it. clearConfig waits for these
        // changes, and config stays null until a new config arrives.
        configLoadLock.withLock { config = null }
      }.andThen(
          if (partnerId != null && partnerId.isNotEmpty())
            coreAPI.getRemoteLoggingConfigWithPartnerId(deviceType, appVersion, platform, osVersion, deviceModel, partnerId)
          else
            coreAPI.getRemoteLoggingConfig(deviceType, appVersion, platform, osVersion, deviceModel)
      )
      .doOnNext { configData ->
        configData.remote_log_config.also {
          AppLogger.getLog().d(TAG, "Got remote logging config: " + configToJson(it))

          // Exclusion list items are compared in lowercase [see isLogTagExcluded]
          it.exclusion_list = HashSet(it.exclusion_list.map { it.lowercase() })

          // Default to debug when the server provides no log level
          it.log_level = it.log_level ?: RemoteLoggingConfigData.LogLevel.debug

          // Save the config in preferences for next app open
          AppPreferences.getInstance().lastLoadedRemoteLoggingConfig = it

          configLoadLock.withLock { config = it }
        }
      }
      .toCompletable()
      .subscribeOn(Schedulers.io())
    }
  }
}
