// Stand-in for the Nielsen App SDK's AppSdk (not served by Maven Central): keeps the calls it is given, measures nothing.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSdk {
    public static final int EVENT_STARTUP = 2001;

    private final JSONObject appInfo;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private boolean apiDisabled;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        if (notifier != null) {
            // Like the SDK, the start event arrives later on the main thread, not inside the constructor.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP, "AppSdk started"));
        }
    }

    /**
     * Gives appInfo's appid; the Nielsen SDK gives the device's Nielsen ID.
     */
    public String getNielsenId() {
        return appInfo != null ? appInfo.optString("appid", "") : "";
    }

    public void play(JSONObject channelInfo) {
        record("play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        record("loadMetadata " + metadata);
    }

    /**
     * Ignored here; the Nielsen SDK measures viewing from these positions.
     */
    public void setPlayheadPosition(long position) {
    }

    public void sendID3(String id3) {
        record("sendID3 " + id3);
    }

    public void stop() {
        record("stop");
    }

    public void end() {
        record("end");
    }

    public void appDisableApi(boolean disabled) {
        apiDisabled = disabled;
        record("appDisableApi " + disabled);
    }

    /**
     * Fixed at false here; the SDK reports the user's stored opt-out state.
     */
    public boolean getOptOutStatus() {
        return false;
    }

    /** No opt-out page is served by this stand-in; callers fall back to their own URL. */
    public String userOptOutURLString() {
        return "";
    }

    public List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    private void record(String call) {
        if (!apiDisabled) {
            calls.add(call);
        }
    }
}
