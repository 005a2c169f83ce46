package app.rules.engine.behaviour.model;

/**
 * How a behaviour's entries are applied.
 */
public enum BehaviourType {
    /** The entries replace the defaults. */
    REPLACE,
    /** The entries are added to the defaults. */
    APPEND,
    /** The entries are taken out of the defaults. */
    REMOVE
}
