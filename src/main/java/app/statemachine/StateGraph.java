/*
 * Registers states by name and transitions by signal, and links each added state back to this
 * graph so it can resolve signals.
 */
package app.statemachine;

import java.util.HashMap;
import java.util.Map;

public class StateGraph {
    private Map<String, Transition> transitions;
    private Map<String, State2> states;
    public StateMachine context;

    public void addState(State2 state) {
        if (states == null) {
            states = new HashMap<>();
        }
        states.put(state.getName(), state);
        state.setParent(this);
    }

    /**
     * One transition per signal for the whole graph; adding a signal again replaces the earlier
     * one.
     */
    public void addTransition(String signal, Transition transition) {
        if (transitions == null) {
            transitions = new HashMap<>();
        }
        transitions.put(signal, transition);
    }

    public State2 getState(String name) {
        return states.get(name);
    }

    public Transition getTransition(String signal) {
        return transitions.containsKey(signal) ? transitions.get(signal) : null;
    }

}
