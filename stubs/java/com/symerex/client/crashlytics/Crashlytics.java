// Stand-in for the crash-reporting service (Crashlytics, not served): keeps the keys, log lines and exceptions it is given.
package com.symerex.client.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Crashlytics {
    private static final Map<String, String> keys = Collections.synchronizedMap(new HashMap<>());
    private static final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    private Crashlytics() {
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    /**
     * The identifier is dropped here; Crashlytics attaches it to the reports it sends.
     */
    public static void setUserIdentifier(String identifier) {
    }

    public static void log(String message) {
        logs.add(message);
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static String getString(String key) {
        return keys.get(key);
    }

    public static List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public static List<Throwable> getExceptions() {
        return new ArrayList<>(exceptions);
    }
}
