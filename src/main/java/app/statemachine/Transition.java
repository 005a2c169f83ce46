/*
 * Links a source state to a target state with an optional action; execute runs the action and
 * returns the target, which StateMachine then makes current.
 */
package app.statemachine;

import app.logging.AppLogger;

public class Transition {
    public static final String TAG = "e";
    private State2 parentState;
    private State2 targetState;
    private StateAction action;

    private Transition() {
    }

    public Transition(State2 parentState, State2 targetState, StateAction action) {
        this.parentState = parentState;
        this.targetState = targetState;
        this.action = action;
    }

    public State2 execute(StateMachine context) {
        AppLogger.getLog().d(TAG, "StateMachine, Transition: {}  ->  {} ", parentState.getName(), targetState.getName());
        if (action != null) {
            action.execute(context);
        }
        return targetState;
    }

    /**
     * State2.dispatch compares this state's name with its own to decide whether the transition may
     * fire.
     */
    public State2 getParentState() {
        return parentState;
    }

    public State2 getTargetState() {
        return targetState;
    }


}
