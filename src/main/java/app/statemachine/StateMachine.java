/*
 * Drives a state graph: it holds the current and previous state, passes each signal to the current
 * state, and on a successful transition runs the new state's entry action. A blackboard map lets
 * actions share data through set and get, and a flow string records the path of state names.
 */
package app.statemachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.AppLogger;

import java.util.HashMap;

public class StateMachine {
    private static final String SEPARATOR = " -> ";
    public static final String TAG = Transition.class.getSimpleName();
    private State2 currentState;
    private State2 previousState;
    // blackboard is the data map that will be used by transitions to share data between individual transitions
    private HashMap<String, Object> blackboard;

    private StringBuilder flow;

    /**
     * The listener runs once with this machine after setup; the start state's entry action is not
     * run here.
     */
    public StateMachine(State2 startState, StateAction stateListener) {
        blackboard = new HashMap<>();

        currentState = startState;
        previousState = null;
        flow = new StringBuilder().append(currentState.getName());

        if (stateListener != null) {
            stateListener.execute(this);
        }
    }

    private StateMachine() {
        // forces use of constructor
    }

    /**
     * Resets the blackboard and restarts the flow from the current state; current and previous
     * states are kept.
     */
    public void clearData() {
        AppLogger.getLog().i(TAG, "StateMachine, ClearData() called");
        blackboard = new HashMap<>();
        flow = new StringBuilder().append(currentState.getName());
    }

    /**
     * Per signal: exit action, transition action, state switch, flow update, then entry action.
     * Example: from A, a signal leading to B turns the flow A into A -> B. An unmatched signal
     * changes nothing.
     */
    public void dispatch(String signal) {
        State2 newState = currentState.dispatch(this, signal);
        if (newState != null) {
            previousState = currentState;
            currentState = newState;
            flow.append(SEPARATOR).append(currentState.getName());
            currentState.executeEntry(this);
        }

    }

    public String getCurrentStateName() {
        return currentState.getName();
    }

    public State2 getPreviousState() {
        return previousState;
    }

    public void set(final String key, final Object data) {
        AppLogger.getLog().d(TAG, "StateMachine, Set BLACKBOARD_DATA: Key=[{}], Value=[{}]", key, (data != null) ? data.toString() : "null");
        blackboard.put(key, data);
    }

    /**
     * A value of another type is logged and null returned; the cast inside the log call throws and
     * the catch handles it.
     */
    @Nullable
    public <T> T get(final String key, final Class<T> type) {
        Object o = blackboard.get(key);
        try {
            AppLogger.getLog().d(TAG, "StateMachine, Get BLACKBOARD_DATA: Key=[{}], Value=[{}]", key, (o == null) ? "null" : type.cast(o).toString());
            return (o != null) ? type.cast(o) : null;
        } catch (ClassCastException e) {
            AppLogger.getLog().d(TAG, "StateMachine, Get BLACKBOARD_DATA: Value " + o + " is not an instance of class " + type.toString());
            return null;
        }


    }

    /**
     * A null default falls back to the two-argument get; a missing or wrongly typed value yields
     * the default, which must itself be of type, as the catch casts it unguarded.
     */
    public <T> T get(final String key, final Class<T> type, @NonNull final Object defaultValue) {
        T retVal;

        if (defaultValue == null) {
            return get(key, type);
        }

        Object o = blackboard.get(key);

        try {
            Object value = (o == null) ? defaultValue : o;
            AppLogger.getLog().d(TAG, "StateMachine, Get BLACKBOARD_DATA: Key=[{}], Value=[{}], DefaultValue=[{}]", key, type.cast(value).toString(), defaultValue);
            retVal = type.cast(value);
        } catch (ClassCastException e) {
            AppLogger.getLog().d(TAG, "StateMachine, Get BLACKBOARD_DATA: Value " + o + " is not an instance of class " + type.toString());
            retVal = type.cast(defaultValue);
        }
        return retVal;
    }

    public String getFlowString() {
        return flow.toString();
    }


}
