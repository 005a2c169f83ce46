/*
 * Runs the token flow against a BackendServer. signIn posts a password grant to the authentication
 * endpoint and wraps the returned token. refresher builds an AccessTokenRefresher for a given
 * session. The test renews the token, switches it to another profile and confirms the profile
 * through the core API. NO_EXTERNAL_IDM reports itself as not external, returns no token and does
 * nothing on logout. Each test gets its own server, which is stopped afterwards.
 */
package com.symerex.client.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.auth.internal.AccessTokenRefresher;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.platform.identity.dto.Token;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.IdmPlugin;
import app.auth.RefreshResult;
import okhttp3.OkHttpClient;
import stub.backend.BackendServer;

/** The session's token is renewed and moved to another profile; the old pair is refused. */
@RunWith(RobolectricTestRunner.class)
public class IdentityBackendTest {
    private BackendServer backend;
    private MobiRestConnector connector;
    private Context context;

    /** The Mobi token service is the only identity manager here. */
    private static final IdmPlugin NO_EXTERNAL_IDM = new IdmPlugin() {
        @NonNull
        @Override
        public RefreshResult fetchAuthInfo(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo info) {
            return RefreshResult.noToken();
        }

        @Override
        public void logout(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo info) {
        }

        @Override
        public boolean isExternalIdm() {
            return false;
        }
    };

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        // The connector is built from the host and port that the started server reports.
        connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private AuthenticationInfo signIn() throws Exception {
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        Token token = connector.getNewService(context, IdmAuthAPI.class)
                .getAuthTokenFromIdmAuth("authentication", login).execute().body();
        return AuthenticationInfo.from(token, null);
    }

    private AccessTokenRefresher refresher(AuthenticationInfo info) {
        // A fresh refresher for each step, built from the session passed in and the current time
        // in seconds, so each one starts from exactly that token pair.
        return new AccessTokenRefresher(context, connector, NO_EXTERNAL_IDM, null, true,
                connector.getNewService(context, AuthManagerServiceApi.class), connector.getCoreServices(context),
                info, System.currentTimeMillis() / 1000);
    }

    @Test
    public void tokenIsRenewedThenMovedToAnotherProfile() throws Exception {
        AuthenticationInfo info = signIn();

        // Renewal must hand back a valid token that differs from the signed-in one.
        RefreshResult renewed = refresher(info).refreshAccessToken(null, false);
        assertTrue(renewed.getHasUnexpiredAndValidToken());
        assertNotEquals(info.getAuthTokenResponse().getAccessToken(),
                renewed.getAuthInfo().getAuthTokenResponse().getAccessToken());

        // The switch starts from the renewed session, not the original one, and moves it from
        // prof-1 to prof-2.
        RefreshResult switched = refresher(renewed.getAuthInfo()).switchProfileToken("prof-1", "prof-2");
        assertTrue(switched.getHasUnexpiredAndValidToken());
        CoreAPI core = connector.getCoreServices(context);
        String bearer = "Bearer " + switched.getAuthInfo().getAuthTokenResponse().getAccessToken();
        // The core API, called with the switched token, reports prof-2 as the current profile.
        assertEquals("prof-2", core.getCurrentProfile(bearer).toBlocking().value().profile_id);

        // The old pair was given up by the renewal, so refreshing with it again is refused.
        RefreshResult stale = refresher(info).refreshAccessToken(null, false);
        // The refusal comes back as an HTTP error flag on the result, not as a thrown exception.
        assertTrue(stale.getHttpException());
    }
}
