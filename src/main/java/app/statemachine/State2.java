/*
 * A named state with optional entry and exit actions that reacts to signals through the StateGraph
 * it was added to. StateGraph.addState must be called first, since it sets the parent that
 * dispatch looks transitions up in.
 */
package app.statemachine;

import app.logging.AppLogger;

public class State2 {
    public static final String TAG = "d";
    private StateGraph parentGraph;
    private String name;
    private StateAction entryAction;
    private StateAction exitAction;

    private State2() {
    }

    public State2(String name, StateAction entryAction, StateAction exitAction) {
        this.name = name;
        this.entryAction = entryAction;
        this.exitAction = exitAction;
    }

    public State2 dispatch(StateMachine context, String signal) {
        if (parentGraph == null) {
            throw new IllegalArgumentException("Forgot to add State to StateMachine");
        }

        Transition tran = parentGraph.getTransition(signal);
        // Transitions are keyed by signal across the whole graph, so one fires only when its
        // source state has this state's name; otherwise null is returned and the machine stays
        // put. The exit action runs before the transition's action.
        if ((tran != null) && (tran.getParentState().getName().equals(this.name))) {

            // if there is exit action, run it before the transition
            if (exitAction != null) {
                AppLogger.getLog().d(TAG, "StateMachine, Exit action: {} state.", name);
                exitAction.execute(context);
            }

            return tran.execute(context);
        } else {
            if (tran == null) {
                AppLogger.getLog().e(TAG, "Trying to call transition, which is missing in state machine! Transition={}", signal);
            } else {
                AppLogger.getLog().w(TAG, "Trying to call transition, while current state is different! Transition={}, Current State={}", signal, name);
            }
            return null;
        }

    }

    public void executeEntry(StateMachine context) {
        AppLogger.getLog().d(TAG, "StateMachine, Entry action: {} state.", name);
        entryAction.execute(context);
    }

    public String getName() {
        return name;
    }

    public void setParent(StateGraph parent) {
        parentGraph = parent;
    }

}
