/*
 * A value type over one string: equals and hashCode use only the id, and toString returns it bare,
 * which is what BehaviourRegistry builds its keys from.
 */
package app.rules.core;

/**
 * Names a behaviour of the rules engine (what the app does when a rule matches).
 */
public final class BehaviourId {
    private final String id;

    public BehaviourId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BehaviourId && ((BehaviourId) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
