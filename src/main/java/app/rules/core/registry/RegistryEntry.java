/*
 * An immutable holder of three strings set once in the constructor; nothing here parses the value
 * or checks it against its type.
 */
package app.rules.core.registry;

/**
 * One entry of a behaviour: a key, its value and the value's kind.
 */
public final class RegistryEntry {
    public final String key;
    public final String value;
    public final String type;

    public RegistryEntry(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
