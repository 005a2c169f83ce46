/*
 * Common base type of the deep-link handlers; it has no state or behaviour.
 */
package app.core.deeplink;

/**
 * Base of the form-specific deep-link handlers (e.g. app.tv.deeplink.TVDeeplinkHandler), which
 * turn an incoming uri into a FlowAction and hand it to a FlowActionDispatcher.
 */
public abstract class DeeplinkHandler {
    protected DeeplinkHandler() {
    }
}
