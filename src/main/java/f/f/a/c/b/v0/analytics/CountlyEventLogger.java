/*
 * Forwards each LogEvent's payload attributes to Countly as a recorded event, logging it verbosely
 * first. It also writes single-key user custom data (external user id, global DNS and local DNS
 * status) and saves it after each update.
 */
package f.f.a.c.b.v0.analytics;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.logging.LogEvent;
import app.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.UserData;

public class CountlyEventLogger extends BaseEventSubscriber {
  public static final String TAG = "e";

  @Override
  public void handleEvent(@NonNull LogEvent event) {
    // Get attributes
    Map<String, String> attributes = event.getPayload().getPayloadContainer();

    // Log this
    AppLogger.getLog().v(TAG, event.mEventName + " : " + attributes);
    // Each LogEvent is recorded with a count of 1, using the payload container map as its
    // segmentation.
    Countly.sharedInstance().recordEvent(event.mEventName, attributes, 1);
  }

  @Override
  public void onError(Throwable e) {
    // Only the throwable's message is logged, not its stack trace.
    AppLogger.getLog().e(TAG, "Countly logging error", e.getMessage());
  }

  @Override
  public void onCompleted() {
  }

  /**
   * Invalid ids are skipped, so nothing is written or saved for them.
   */
  public void updateExternalUserId(String externalUserId) {
    if(DataUtils.isValid(externalUserId)) {
      Map<String, String> userMap = new HashMap<>();
      userMap.put(EventKeys.EXTERNAL_USER_ID, externalUserId);
      UserData.setCustomData(userMap);
      Countly.userData.save();
    }
  }

  /**
   * Unlike updateExternalUserId, the status is written without a validity check.
   */
  public void updateGlobalDNSEnabled(@NonNull String statusNow) {
    Map<String, String> userMap = new HashMap<>();
    userMap.put(EventKeys.GLOBAL_DNS, statusNow);
    UserData.setCustomData(userMap);
    Countly.userData.save();
  }

  public void updateLocalDNSEnabled(@NonNull String statusNow) {
    Map<String, String> userMap = new HashMap<>();
    userMap.put(EventKeys.LOCAL_DNS, statusNow);
    UserData.setCustomData(userMap);
    Countly.userData.save();
  }

}
