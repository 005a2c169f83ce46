package app.rules.engine.predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rules of the rules engine in their order: a rule's behaviours apply when all of its
 * predicates hold.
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

        public boolean test(Map<PredicateType, String> properties) {
            boolean equal = value != null && value.equalsIgnoreCase(properties.get(type));
            return negate != equal;
        }
    }

    /** A registered rule. */
    public static final class Rule {
        public final String id;
        public final List<Object> behaviours;
        public final List<Object> predicates;

        Rule(String id, List<Object> behaviours, List<Object> predicates) {
            this.id = id;
            this.behaviours = Collections.unmodifiableList(new ArrayList<>(behaviours));
            this.predicates = Collections.unmodifiableList(new ArrayList<>(predicates));
        }

        public boolean matches(Map<PredicateType, String> properties) {
            for (Object predicate : predicates) {
                if (predicate instanceof Predicate && !((Predicate) predicate).test(properties)) {
                    return false;
                }
            }
            return true;
        }
    }

    private final TreeMap<Integer, Rule> rules = new TreeMap<>();

    public static Predicate createPredicate(PredicateType type, boolean negate, String value) {
        return new Predicate(type, negate, value);
    }

    public void registerRule(int ordinal, String ruleId, List<Object> behaviours, List<Object> predicates) {
        rules.put(ordinal, new Rule(ruleId, behaviours, predicates));
    }

    /** The first rule, in order, whose predicates all hold; null when none does. */
    public Rule firstMatch(Map<PredicateType, String> properties) {
        for (Rule rule : rules.values()) {
            if (rule.matches(properties)) {
                return rule;
            }
        }
        return null;
    }
}
