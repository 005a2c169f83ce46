/*
 * Builds a "Signed In" log event whose payload holds user info plus the sign-in platform and
 * service. Both constructors pass the same name to BaseEvent and attach the payload through one
 * private helper. The three-argument form first writes "yes" or "no" for user-initiated sign-in
 * into the user info of the context that AppLogger returns.
 */
package com.symerex.client.connect.core.log.event.auth;

import com.symerex.client.connect.core.log.event.EventPayload;
import com.symerex.client.connect.core.log.event.context.EventContext;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;

import app.logging.AppLogger;
import app.tv.client.connect.core.logging.BaseEvent;

public class AuthSignInEvent extends BaseEvent {
    public AuthSignInEvent(AuthPlatform authPlatform, AuthService authService) {
        super("Signed In");
        setPayload(authPlatform, authService);
    }

    public AuthSignInEvent(AuthPlatform authPlatform, AuthService authService, boolean userInitiatedAuth) {
        super("Signed In");

        // The flag is written before the payload is built. The two-argument constructor never
        // touches it.
        EventContext ctx = AppLogger.getLog().getEventContext();
        ctx.userInfo.UserInitiatedAuth = (userInitiatedAuth ? "yes" : "no");

        setPayload(authPlatform, authService);
    }

    private void setPayload(AuthPlatform authPlatform, AuthService authService) {
        setPayload(new EventPayload.Builder("Signed In")
                .userInfo()
                .authPlatform(authPlatform)
                .authService(authService)
                .build());
    }
}
