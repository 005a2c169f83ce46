/*
 * Builds unmodifiable maps from up to five key/value pairs given inline. The empty and one-pair
 * forms use the Collections helpers; the rest copy into a LinkedHashMap, so iteration follows
 * argument order.
 */
package com.symerex.client.connect.core.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small read-only maps in insertion order, e.g. placeholder values for
 * ClientDictionary.getStringReplaced.
 */
public final class ImmutableMap {
    private ImmutableMap() {}

    public static <K, V> Map<K, V> of() {
        return Collections.emptyMap();
    }

    public static <K, V> Map<K, V> of(K k1, V v1) {
        return Collections.singletonMap(k1, v1);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
        return build(k1, v1, k2, v2);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        return build(k1, v1, k2, v2, k3, v3);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
        return build(k1, v1, k2, v2, k3, v3, k4, v4);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5) {
        return build(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5);
    }

    /**
     * Takes alternating keys and values, so the public callers always pass an even count.
     */
    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> build(Object... keysAndValues) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // A put that returns a previous value means the key repeated; for example, of("a", 1,
            // "a", 2) throws.
            if (map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]) != null) {
                throw new IllegalArgumentException("duplicate key: " + keysAndValues[i]);
            }
        }
        // The backing map is local, so the wrapper is the only way to reach it; writes through the
        // wrapper throw UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }
}
