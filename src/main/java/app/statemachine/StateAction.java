/*
 * Callback for states and transitions; execute stores the machine in mStateMachineContext before
 * run, so run can read it.
 */
package app.statemachine;

public abstract class StateAction implements Runnable {
    public StateMachine mStateMachineContext;

    public void execute(StateMachine stateMachine) {
        mStateMachineContext = stateMachine;
        run();
    }

    @Override
    public abstract void run();
}
