/*
 * Base for the ways of signing in to the token service. Subclasses do the login, refresh and
 * logout calls, and all of them share one cached identity API built through the app's auth REST
 * connector. The cache is static and guarded by the class lock, so every plugin instance and
 * thread sees the same API until the client changes or resetAuthApiInstance clears it.
 */
package com.symerex.client.connect.core.login.mobiidm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;

import java.io.IOException;

import app.auth.RefreshResult;
import okhttp3.OkHttpClient;

/**
 * One way of signing in to the Mobi token service (single-pass or two-pass), with the identity
 * API it talks to.
 */
public abstract class MobiAuthPlugin {
    /**
     * Paired with sAuthApiClient: the API is valid only for the client it was built with.
     */
    private static IdmAuthAPI sAuthApi;
    private static OkHttpClient sAuthApiClient;

    /** Drops the cached identity API, e.g. after the host settings changed. */
    public static synchronized void resetAuthApiInstance() {
        sAuthApi = null;
        sAuthApiClient = null;
    }

    /**
     * The identity API on the auth connector's host (from the settings), sending through the
     * given client; kept until the client changes or it is reset.
     */
    protected static synchronized IdmAuthAPI getIdmAuthService(@NonNull OkHttpClient client) {
        // Compared by reference, so a different OkHttpClient instance rebuilds the API even if it
        // is configured the same way.
        if (sAuthApi == null || sAuthApiClient != client) {
            sAuthApi = AppManager.getDependencyProvider().provideAuthRestConnector()
                    .getRetrofit(client).create(IdmAuthAPI.class);
            sAuthApiClient = client;
        }
        return sAuthApi;
    }

    /**
     * Signs in with a username and password; answers the new session's credentials.
     *
     * @throws AuthenticationException when the service refuses the credentials
     */
    @Nullable
    public abstract AuthenticationInfo login(@NonNull OkHttpClient httpClient, @NonNull String username,
            @NonNull String password) throws IOException, AuthenticationException;

    /** Obtains a fresh token pair from the stored credentials. */
    @NonNull
    public abstract RefreshResult fetchAuthInfo(@NonNull OkHttpClient httpClient,
            @Nullable AuthenticationInfo oldAuthInfo) throws IOException;

    /** Ends the session with the identity service (best effort). */
    public abstract void logout(@NonNull OkHttpClient httpClient, @Nullable AuthenticationInfo authenticationInfo);
}
