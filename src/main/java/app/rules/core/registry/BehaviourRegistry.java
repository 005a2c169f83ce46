/*
 * Keeps one Behaviour for each pair of id and device in a HashMap keyed by a joined string;
 * registering stores a snapshot, and getBehaviour looks it up by the same key.
 */
package app.rules.core.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rules.core.BehaviourId;
import app.rules.engine.behaviour.model.BehaviourType;

/**
 * The behaviours the rules engine knows, by id and device type.
 */
public class BehaviourRegistry {

    /** A registered behaviour. */
    public static final class Behaviour {
        public final BehaviourId id;
        public final BehaviourType type;
        public final String deviceId;
        public final List<Object> entries;

        Behaviour(BehaviourId id, BehaviourType type, String deviceId, List<Object> entries) {
            this.id = id;
            this.type = type;
            this.deviceId = deviceId;
            // Copies entries into an unmodifiable list, so later edits to the caller's list do not
            // reach the registered behaviour.
            this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
        }
    }

    private final Map<String, Behaviour> behaviours = new HashMap<>();

    public void registerBehaviour(BehaviourId id, BehaviourType type, String deviceId, List<Object> entries) {
        // A second registration for the same id and deviceId replaces the first.
        behaviours.put(key(id, deviceId), new Behaviour(id, type, deviceId, entries));
    }

    /** The behaviour for the device type; null when none is registered. */
    public Behaviour getBehaviour(BehaviourId id, String deviceId) {
        return behaviours.get(key(id, deviceId));
    }

    private static String key(BehaviourId id, String deviceId) {
        // Id "autoplay" with device "tv" gives "autoplay/tv"; a null deviceId becomes the text
        // "null".
        return id + "/" + deviceId;
    }
}
