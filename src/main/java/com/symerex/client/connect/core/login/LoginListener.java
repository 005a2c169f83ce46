/*
 * Callback for login state changes; both methods default to doing nothing.
 */
package com.symerex.client.connect.core.login;

/**
 * Told by LoginController when the user becomes logged in or logged out; implement either one.
 */
public interface LoginListener {
    default void onLoggedIn() {
    }

    default void onLoggedOut() {
    }
}
