/*
 * Shorter-named subclass of State2 that only forwards the name, entry action and exit action to
 * it.
 */
package app.statemachine;

/**
 * A state of a StateMachine under its short name: a name with its entry and exit actions (see
 * State2).
 */
public class State extends State2 {

    public State(String name, StateAction entryAction, StateAction exitAction) {
        super(name, entryAction, exitAction);
    }
}
