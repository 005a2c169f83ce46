/*
 * Signs in by posting a password grant to the identity API and turning the returned token into
 * AuthenticationInfo. The grant carries the client id and secret from the config, the user's email
 * and password, and a device id. Refresh always answers no token and logout only logs, so a
 * session here ends on the client side alone.
 */
package com.symerex.client.connect.core.login.mobiidm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.platform.identity.dto.Token;

import java.io.IOException;
import java.util.UUID;

import app.auth.RefreshResult;
import app.blur.ConfigResolver;
import app.logging.AppLogger;
import app.util.AppUtil;
import app.util.DataUtils;
import okhttp3.OkHttpClient;
import retrofit2.Response;

/**
 * Single-pass login: the Mobi token service takes the username and password itself, with no
 * external IDM token in between. Its refresh tokens are renewed by the Mobi service alone, so
 * there is nothing to fetch from an IDM.
 */
public class SinglePassAuthPlugin extends MobiAuthPlugin {
    private static final String TAG = "SinglePassAuthPlugin";

    @Nullable
    @Override
    public AuthenticationInfo login(@NonNull OkHttpClient httpClient, @NonNull String username,
            @NonNull String password) throws IOException, AuthenticationException {
        AppLogger.getLog().d(TAG, "single pass login invoked");
        String deviceId = AppUtil.getDeviceId(AppManager.getContext());

        TokenRequestPostData postData = new TokenRequestPostData();
        postData.grant_type = "password";
        postData.oauth_client_id = ConfigResolver.getClientId();
        postData.oauth_client_secret = ConfigResolver.getClientSecret();
        postData.email = username;
        postData.password = password;
        // A device id that fails DataUtils.isValid or is at most two characters long is replaced
        // by a random UUID, new on each login; for example "ab" is never sent.
        postData.native_device_id = DataUtils.isValid(deviceId) && deviceId.length() > 2
                ? deviceId : UUID.randomUUID().toString();

        // execute() blocks until the response arrives, so login must be called off the main
        // thread.
        Response<Token> response = getIdmAuthService(httpClient)
                .getAuthTokenFromIdmAuth("authentication", postData).execute();
        Token token = response.body();
        // A non-2xx status and an empty body both end in an AuthenticationException built from the
        // response, so this method never returns null.
        if (!response.isSuccessful() || token == null) {
            throw new AuthenticationException(response);
        }
        return AuthenticationInfo.from(token, null);
    }

    @NonNull
    @Override
    public RefreshResult fetchAuthInfo(@NonNull OkHttpClient httpClient, @Nullable AuthenticationInfo oldAuthInfo) {
        return RefreshResult.noToken();
    }

    @Override
    public void logout(@NonNull OkHttpClient httpClient, @Nullable AuthenticationInfo authenticationInfo) {
        AppLogger.getLog().i(TAG, "logout: no idm session to end");
    }
}
