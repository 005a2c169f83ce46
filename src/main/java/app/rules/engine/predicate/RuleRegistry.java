/*
 * Stores each registered Rule under its ordinal in a TreeMap. Outside this package, Predicate
 * objects can be made only through createPredicate, since their constructor is package-private.
 */
package app.rules.engine.predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The rules of the rules engine in their order, each with its behaviours and predicates.
 */
public class RuleRegistry {

    /** A condition on one property: its value equals (or, negated, differs from) the given one. */
    public static final class Predicate {
        public final PredicateType type;
        public final boolean negate;
        public final String value;

        Predicate(PredicateType type, boolean negate, String value) {
            this.type = type;
            this.negate = negate;
            this.value = value;
        }
    }

    /** A registered rule. */
    public static final class Rule {
        public final String id;
        public final List<Object> behaviours;
        public final List<Object> predicates;

        Rule(String id, List<Object> behaviours, List<Object> predicates) {
            this.id = id;
            // Both lists are copied and wrapped as unmodifiable, so the caller's lists can change
            // afterwards without touching the rule.
            this.behaviours = Collections.unmodifiableList(new ArrayList<>(behaviours));
            this.predicates = Collections.unmodifiableList(new ArrayList<>(predicates));
        }
    }

    /**
     * Sorted by ordinal whatever the registration order: ordinals registered as 5 and then 2
     * iterate as 2, 5.
     */
    private final TreeMap<Integer, Rule> rules = new TreeMap<>();

    public static Predicate createPredicate(PredicateType type, boolean negate, String value) {
        return new Predicate(type, negate, value);
    }

    public void registerRule(int ordinal, String ruleId, List<Object> behaviours, List<Object> predicates) {
        // An ordinal that is already used is overwritten, even by a rule with a different id.
        rules.put(ordinal, new Rule(ruleId, behaviours, predicates));
    }
}
