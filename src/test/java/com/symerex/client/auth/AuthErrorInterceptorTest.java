/*
 * Sends requests through an OkHttp client whose first interceptor is AuthErrorInterceptor for
 * HOST. The second interceptor plays the server: it records each request's authorization header
 * and answers with serverCode and serverBody, which the test sets before each call. setUp stores a
 * session whose access token is current in the AuthController. The tests can then see both the
 * header the interceptor sends and whether an error response signs the session out.
 */
package com.symerex.client.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.platform.identity.dto.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.auth.PrefsAuthStore;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stay signed in: how protected calls answered with auth errors are handled. */
@RunWith(RobolectricTestRunner.class)
public class AuthErrorInterceptorTest {

    private static final String HOST = "api.example.test";

    private AuthController auth;
    /**
     * One entry per request that reached the server, in order; a null entry means that request had
     * no authorization header.
     */
    private final List<String> sentAuthHeaders = new ArrayList<>();
    /**
     * Code and body used for every server answer until the test changes them; read when each call
     * runs.
     */
    private int serverCode;
    private String serverBody;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        auth = new AuthController(context, null, new PrefsAuthStore(context));
        // The token expires 3600 seconds after the current time in seconds, so it stays valid
        // throughout the test.
        auth.storeAuthenticationInfo(AuthenticationInfo.from(
                new Token().accessToken("current").refreshToken("r").expiresIn(3600L), null),
                System.currentTimeMillis() / 1000);
    }

    private Response call(String url, boolean withAuthHeader) throws Exception {
        // A new client per call. Interceptors run in the order added, so AuthErrorInterceptor sees
        // the request before the server and the response after it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthErrorInterceptor(auth, () -> HOST))
                .addInterceptor(chain -> { // the server
                    sentAuthHeaders.add(chain.request().header("authorization"));
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(serverCode).message("m")
                            .body(ResponseBody.create(serverBody, MediaType.get("application/json"))).build();
                })
                .build();
        Request.Builder request = new Request.Builder().url(url);
        if (withAuthHeader) {
            // The stale bearer shows whether the interceptor replaces the header with the stored
            // token.
            request.header("authorization", "Bearer stale");
        }
        return client.newCall(request.build()).execute();
    }

    @Test
    public void protectedCallGetsTheLatestTokenAndAnUnrecoverableErrorLogsOut() throws Exception {
        serverCode = 200;
        serverBody = "{}";
        assertEquals(200, call("https://" + HOST + "/v1/profiles", true).code());
        // The stale header reached the server replaced by the current token.
        assertEquals("Bearer current", sentAuthHeaders.get(0));

        serverCode = 403;
        serverBody = "{\"error_code\":\"IDM4011\"}"; // account disabled
        Response rejected = call("https://" + HOST + "/v1/profiles", true);
        assertEquals(403, rejected.code());
        // Only one more request reached the server, so the error was not followed by a retry.
        assertEquals(2, sentAuthHeaders.size()); // no refresh and retry
        // The stored session is cleared by the unrecoverable error.
        assertFalse(auth.getHasAccessToken());
        assertNull(auth.getAccessTokenBearer());
    }

    @Test
    public void callsToOtherHostsOrWithoutAuthorizationPassUntouched() throws Exception {
        serverCode = 401;
        serverBody = "{\"error_code\":\"IDM4011\"}";
        // A call to another host is left alone, even with a header and an error body.
        assertEquals(401, call("https://other.example.test/x", true).code());
        assertEquals(401, call("https://" + HOST + "/x", false).code());
        assertEquals("Bearer stale", sentAuthHeaders.get(0));
        // A call to HOST without a header also goes out unchanged, and the session stays signed
        // in.
        assertNull(sentAuthHeaders.get(1));
        assertTrue(auth.getHasAccessToken());
    }
}
