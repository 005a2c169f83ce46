/*
 * Forwards every method call on a dynamic proxy, with the proxy and its arguments, to the
 * controller's invokeListener. It always returns null, so proxied methods are expected to return
 * void.
 */
package app.playback.session2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PlayerInvocationHandler implements InvocationHandler {
    public final MediaSessionController controller;

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
        controller.invokeListener(obj, method, args);
        return null;
    }

    public PlayerInvocationHandler(MediaSessionController controller) {
        this.controller = controller;
    }
}
