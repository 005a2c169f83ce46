/*
 * The kinds of property a RuleRegistry.Predicate can test.
 */
package app.rules.engine.predicate;

/**
 * What a rule's predicate compares its value with.
 */
public enum PredicateType {
    DEVICE_TYPE,
    PLATFORM,
    APP_VERSION,
    CARRIER,
    REGION
}
