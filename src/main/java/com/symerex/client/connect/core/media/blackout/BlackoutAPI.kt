/*
 * Asks a blackout policy service about one channel, either at one instant or over a time range,
 * and reduces the returned policies to a Blackout or to a boolean. Both requests read the current
 * zip code from the EpgStore, format times with toIso8601, and run on the RxJava IO scheduler.
 * They keep only policies that allow this device type and whose action content differs from the
 * channel's media id. Request errors are not passed on: the instant query emits a Blackout built
 * from the error, and the range query emits false.
 */
package com.symerex.client.connect.core.media.blackout

import android.annotation.SuppressLint
import app.blackout.switchmap.BlackoutFormatter
import app.epg.Channel
import app.client.sdk.connect.core.location.EpgStore
import app.logging.AppLogger
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.platform.core.rest.BlackoutServicePoliciesApi
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * API that calls into the Blackout Services API and creates [Blackout] policies.
 *
 * The network requests in this class are subscribed on an IO thread.
 *
 */
@SuppressLint("SimpleDateFormat")
class BlackoutAPI @JvmOverloads constructor(zipcodeProvider: EpgStore = AppManager.getDependencyProvider().provideIpLocationManager(),
                  blackoutPoliciesApi: BlackoutServicePoliciesApi = AppManager.getModels().secureRestConnectorWithNoRetries.getNewService<BlackoutServicePoliciesApi>(AppManager.getContext(), BlackoutServicePoliciesApi::class.java),
                  deviceType: String = AppManager.getDeviceTypeAsStringForMedia()) {

  private val zipcodeProvider: EpgStore
  private val deviceType: String
  private val blackoutPoliciesApi: BlackoutServicePoliciesApi
  private val iso8601Format: SimpleDateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
  }
  private val log: AppLogger = AppLogger.getLog()

  companion object {
    private val TAG = BlackoutAPI::class.java.simpleName
  }

  init {
    this.zipcodeProvider = zipcodeProvider
    this.blackoutPoliciesApi = blackoutPoliciesApi
    this.deviceType = deviceType
  }

  /**
   * Creates blackout policies for the given [Channel] and timestamp.
   *
   */
  fun getBlackouts(channel: Channel, timestampMs: Long): Observable<Blackout> {
    val channelId: String = channel.callSign
    val zipCode: String = zipcodeProvider.currentZipCode
    log.d(TAG, "Requesting blackouts via Live API. Timestamp in ms: $timestampMs, channel: ${BlackoutFormatter.toBlackoutString(channel)}, zip code: $zipCode, device type: $deviceType")
    return blackoutPoliciesApi
        .getBlackoutPolicies(channelId, toIso8601(timestampMs), zipCode, deviceType)
        .subscribeOn(Schedulers.io())
        .map{
          // Only the first policy that allows the device type is considered; if its action content
          // equals the channel's media id, the result is null and later policies are not checked.
          val policy = it.firstOrNull { isDeviceTypeAllowed(it.deviceTypes) }
              ?.takeIf { it.actions?.content != channel.mediaId}
          Blackout(policy)
        }
        .onErrorReturn {
          log.e(TAG, "Live API request failed: $it. Returning empty policy...")
          // The error itself is wrapped in a Blackout, so subscribers receive an item instead of
          // an error.
          Blackout(it)
        }
        .doOnNext { log.d(TAG, "Live API result: $it. Channel: ${BlackoutFormatter.toBlackoutString(channel)}") }
  }

  /**
   * Determines whether any of the blackouts for the given [Channel] and range of seconds is blacked out
   *
   */
  fun timeRangeHasBlackouts(channel: Channel, startTimeSec: Long, endTimeSec: Long): Single<Boolean> {
    val channelId: String = channel.callSign
    val zipCode: String = zipcodeProvider.currentZipCode
    // Unlike getBlackouts, an empty zip code skips the request and reports no blackout.
    if (zipCode.isEmpty()) {
      log.e(TAG, "Can't request Blackout Range API as zipcode is empty")
      return Single.just(false)
    }
    log.d(TAG, "Requesting blackouts via Range API. StartTimeSec: $startTimeSec, endTimeSec: $endTimeSec, channel: ${BlackoutFormatter.toBlackoutString(channel)}, zip code: $zipCode, device type: $deviceType")
    // Converts seconds to the milliseconds toIso8601 expects, for example 90 s becomes 90000 ms.
    val multiplier = 1000L
    return blackoutPoliciesApi.getBlackoutPoliciesForRange(channelId, toIso8601(startTimeSec * multiplier), toIso8601(endTimeSec * multiplier), zipCode, deviceType)
        .subscribeOn(Schedulers.io())
        .map{
          // Unlike getBlackouts, this checks every policy, so any matching policy whose Blackout
          // is active makes the range blacked out.
          it.any {
            isDeviceTypeAllowed(it.deviceTypes)
                && it.actions?.content != channel.mediaId
                && Blackout(it).isActive
          }
        }
        .onErrorReturn {
          log.e(TAG, "Range API request failed: $it. Marking program as NOT blacked out...")
          false
        }
        .doOnNext{ log.d(TAG, "Range API result: $it. Channel: ${BlackoutFormatter.toBlackoutString(channel)}") }
        .toSingle()
  }

  @Synchronized
  fun toIso8601(timestampMs: Long): String = iso8601Format.format(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
    // Seconds and milliseconds are zeroed, so 12:34:56.789 UTC is sent as T12:34:00.000Z and
    // requests within the same minute get the same timestamp.
    time = Date(timestampMs)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
  }.time)

  // A policy that lists no device types applies to every device type
  private fun isDeviceTypeAllowed(deviceTypes: List<String>): Boolean = DataUtils.isEmpty(deviceTypes) || deviceTypes.contains(deviceType)

}
