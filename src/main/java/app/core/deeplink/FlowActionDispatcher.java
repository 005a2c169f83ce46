/*
 * Chooses one ActionHandler callback from the action value of a FlowAction and returns that
 * callback's boolean as the result. A null action, a null action value, or a value that matches
 * none of the six cases returns false without calling the handler.
 */
package app.core.deeplink;

import com.symerex.client.connect.core.flow.FlowAction;

import app.logging.AppLogger;

/**
 * Routes a FlowAction to the handler method for its action (navigate, play, show, search,
 * control, watch). Returns whether the handler accepted it.
 */
public class FlowActionDispatcher {
    private static final String TAG = "FlowActionDispatcher";

    /** Receives the actions, one method per FlowAction action; each returns true when handled. */
    public interface ActionHandler {
        boolean onNavigate(FlowAction action);

        boolean onPlay(FlowAction action);

        boolean onShow(FlowAction action);

        boolean onSearch(FlowAction action);

        boolean onControl(FlowAction action);

        boolean onWatch(FlowAction action);
    }

    private final ActionHandler handler;

    public FlowActionDispatcher(ActionHandler handler) {
        this.handler = handler;
    }

    public boolean dispatchFlowAction(FlowAction action) {
        // This guard is needed because a switch on a null value throws NullPointerException.
        if (action == null || action.action == null) {
            return false;
        }
        // The targets are only logged here; the handler gets the whole action and reads them
        // itself.
        AppLogger.getLog().d(TAG, "dispatching {} {}", action.action, action.targets);
        switch (action.action) {
            case FlowAction.NAVIGATE:
                return handler.onNavigate(action);
            case FlowAction.PLAY:
                return handler.onPlay(action);
            case FlowAction.SHOW:
                return handler.onShow(action);
            case FlowAction.SEARCH:
                return handler.onSearch(action);
            case FlowAction.CONTROL:
                return handler.onControl(action);
            case FlowAction.WATCH:
                return handler.onWatch(action);
            // Unknown actions are reported as unhandled, so the caller can fall back.
            default:
                return false;
        }
    }
}
