package com.symerex.client.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.platform.identity.dto.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.auth.PrefsAuthStore;
import app.auth.RefreshResult;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** Stay signed in: when the stored token counts as expired, and which refresh failures end the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTokenRulesTest {

    private static AuthenticationInfo info(String access, long expiresIn) {
        return AuthenticationInfo.from(new Token().accessToken(access).refreshToken("r-" + access).expiresIn(expiresIn), null);
    }

    @Test
    public void storedTokenExpiresAfterItsLifetimeAndClearingLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        AuthController auth = new AuthController(context, null, new PrefsAuthStore(context));

        long now = System.currentTimeMillis() / 1000;
        auth.storeAuthenticationInfo(info("fresh", 3600), now);
        assertEquals("Bearer fresh", auth.getAccessTokenBearer());
        assertTrue(auth.getHasValidAccessToken());

        auth.storeAuthenticationInfo(info("old", 3600), now - 7200);
        assertTrue(auth.getHasExpiredAccessToken());
        assertFalse(auth.getHasValidAccessToken());

        auth.clearAuthentication();
        assertNull(auth.getAccessTokenBearer());
        assertFalse(auth.getHasAccessToken());
    }

    @Test
    public void onlyUnrecoverableRefreshFailuresEndTheSession() {
        assertTrue(RefreshResult.refreshTokensExpired().getUnrecoverableError());
        assertFalse(RefreshResult.ioException(new IOException("offline")).getUnrecoverableError());
        // A token pair without a refresh token is no token at all.
        assertTrue(RefreshResult.refreshedToken(AuthenticationInfo.from(new Token().accessToken("a"), null), 0L)
                .getNoTokenToRefresh());

        HttpException disabled = new HttpException(Response.error(403, ResponseBody.create(
                "{\"error_code\":\"IDM4011\"}", MediaType.get("application/json"))));
        HttpException busy = new HttpException(Response.error(403, ResponseBody.create(
                "{\"error_code\":\"STRMGR412\"}", MediaType.get("application/json"))));
        assertTrue(RefreshResult.httpException(disabled).getUnrecoverableError());
        assertFalse(RefreshResult.httpException(busy).getUnrecoverableError());
    }
}
