/*
 * The three phases a login passes through, from signed out to signed in.
 */
package com.symerex.client.connect.core.login;

/**
 * Login state of the app as LoginController reports it.
 */
public enum LoginStatus {
    LoggedOut,
    LoggingIn,
    LoggedIn
}
