/*
 * Builds a flat string map for one logged event, shaped by a JSON template in the app's assets.
 * The Builder constructor loads the template named after the event, then adds screen view, app and
 * device data. Other builder methods add more sources on demand, and build() returns the payload.
 * Each source passes through getPayloadData, which keeps only keys the template lists with a
 * non-null value and whose value passes DataUtils.isValid. If the template cannot be loaded, every
 * source-based call adds nothing.
 */
package com.symerex.client.connect.core.log.event;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.util.DataUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventPayload {
    public static final String TAG = "EventPayload";

    /**
     * Returns the value typed as Object, though every stored value is a String; null when the key
     * is absent.
     */
    public Object get(String key) {
        return mPayloadContainer.get(key);
    }

    /**
     * The set is a read-only view of the live key set, so it reflects later puts but throws
     * UnsupportedOperationException on any change attempt.
     */
    public Set<String> getManifest() {
        return Collections.unmodifiableSet(mPayloadContainer.keySet());
    }

    /**
     * Hands out the backing map itself, so changes made through it alter this payload.
     */
    public Map<String, String> getPayloadContainer() {
        return mPayloadContainer;
    }

    @Override
    public String toString() {
        return mPayloadContainer.toString();
    }

    private final Map<String, String> mPayloadContainer = new HashMap<>();

    /**
     * One Gson adapter, shared by all builders, reads both the template assets and each source's
     * string form into a string-to-string map.
     */
    private static final TypeAdapter<Map<String, String>> sTypeAdapter = new Gson().getAdapter(
            new TypeToken<Map<String, String>>(){});

    /**
     * Set from the application context by the first Builder constructed, then reused by every
     * later one.
     */
    private static AssetManager sAssetManager;

    private EventPayload() {
    }

    public static class Builder {
        private EventPayload payload;
        /**
         * Template keyed by field name; stays null when the asset manager or the template file is
         * unavailable, which makes every put(Object) add nothing.
         */
        private Map<String, String> eventMap;

        public Builder(String eventName) {
            payload = new EventPayload();
            // "Selected Search Result" becomes "logging3.0/Selected_Search_Result.json", since
            // only spaces are replaced.
            String resourceName = new StringBuilder(EventConstants.LOGGING_ASSETS_DIRECTORY + "/")
                    .append(eventName.replace(" ", "_"))
                    .append(".json").toString();

            if (sAssetManager == null) {
                sAssetManager = AppManager.getContext().getAssets();
                // if for some reason sAssetManager == null then something is terribly wrong
                if (sAssetManager == null) {
                    // Returns with no template, so build() still yields a payload but
                    // template-filtered data is dropped.
                    return;
                }
            }

            try (InputStream is = sAssetManager.open(resourceName)) {

                eventMap = sTypeAdapter.fromJson(new BufferedReader(new InputStreamReader(is)));
            } catch (IOException e) {
                // A missing or unreadable template is logged, and the constructor returns before
                // the default sources below are added.
                AppLogger.getLog().e(TAG, "Can't read file: {}, error: {}", resourceName, e);
                return;
            }

            screenViewInfo();
            appInfo();
            deviceInfo();
        }

        private Map<String, String> getPayloadData(Object payload) {

            Map<String, String> eventPayloadData = new HashMap<>();

            try {
                // Relies on the source object's toString() returning a JSON object whose values
                // read as strings.
                Map<String, String> tempPayload = sTypeAdapter.fromJson(payload.toString());

                if (tempPayload != null && eventMap != null) {
                    for (Map.Entry<String, String> entry : tempPayload.entrySet()) {
                        // With template {"a":"x"} and source {"a":"1","b":"2"}, only a=1 is kept,
                        // and only if "1" passes DataUtils.isValid.
                        if (eventMap.get(entry.getKey()) != null) {
                            if (DataUtils.isValid(entry.getValue().toString())) {
                                eventPayloadData.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                }

            } catch (IOException e) {
                AppLogger.getLog().e(TAG, "Got IOException in EventPayload", e);
            }
            return eventPayloadData;
        }

        /**
         * Writes straight into the container without template filtering, so blackoutInfo adds its
         * field even when no template was loaded.
         */
        private Builder put(@NonNull String key, @NonNull String eventInfo) {
            payload.mPayloadContainer.put(key, eventInfo);
            return this;
        }

        public Builder appInfo() {
            return put(AppLogger.getLog().getEventContext().appInfo);
        }

        public Builder appLaunchInfo() {
            return put(AppLogger.getLog().getAppLaunchInfo());
        }

        public Builder authPlatform(AuthPlatform authPlatform) {
            return put(authPlatform);
        }

        public Builder authService(AuthService authService) {
            return put(authService);
        }

        public Builder blackoutInfo(boolean blackout) {
            return put("static_blackout", String.valueOf(blackout));
        }

        /**
         * Returns the builder's own payload rather than a copy, so builder calls made after
         * build() still change it.
         */
        public EventPayload build() {
            return payload;
        }

        public Builder contentInfo() {
            return put(AppLogger.getLog().getContentInfo());
        }

        public Builder deviceInfo() {
            return put(AppLogger.getLog().getEventContext().deviceInfo);
        }

        public Builder errorDevInfo() {
            return put(AppLogger.getLog().getErrorDevInfo());
        }

        public Builder errorInfo() {
            return put(AppLogger.getLog().getErrorInfo());
        }

        public Builder locationInfo() {
            return put(AppLogger.getLog().getEventContext().locationInfo);
        }

        public Builder mediaInfo() {
            return put(AppLogger.getLog().getMediaInfo());
        }

        public Builder mediaStats() {
            return put(AppLogger.getLog().getMediaStats());
        }

        public Builder navigationInfo() {
            return put(AppLogger.getLog().getNavigationInfo());
        }

        public Builder pinInfo() {
            return put(AppLogger.getLog().getPinInfo());
        }

        public Builder playbackBufferingInfo() {
            return put(AppLogger.getLog().getPlaybackBufferingInfo());
        }

        public Builder programBufferingInfo() {
            return put(AppLogger.getLog().getProgramBufferingInfo());
        }

        public Builder screenViewInfo() {
            return put(AppLogger.getLog().getScreenViewInfo());
        }

        public Builder searchInfo() {
            return put(AppLogger.getLog().getSearchInfo());
        }

        public Builder upgradeInfo() {
            return put(AppLogger.getLog().getUpgradeInfo());
        }

        public Builder userInfo() {
            return put(AppLogger.getLog().getEventContext().userInfo);
        }

        /**
         * Adds only those fields of the payload's JSON form that the event's
         * asset template lists and that hold a valid value.
         */
        @SuppressWarnings("SameParameterValue")
        private Builder put(@NonNull Object payload) {
            Map<String, String> eventData = getPayloadData(payload);
            // putAll replaces existing keys, so when two sources supply the same field, the one
            // added last wins.
            this.payload.mPayloadContainer.putAll(eventData);
            return this;
        }
    }
}
