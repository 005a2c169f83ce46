// Stand-in for Google Analytics' Tracker (play-services-analytics-impl is not served): keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /**
     * The merged hit is only kept for getSentHits; Google Analytics would queue it for dispatch.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        sentHits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
