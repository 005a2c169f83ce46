/*
 * Contract for an identity manager. fetchAuthInfo runs a blocking refresh over the given
 * OkHttpClient and can fail with I/O or interrupt errors. logout ends the session with the same
 * client, and isExternalIdm tells callers which token service issued the credentials.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.auth.data.AuthenticationInfo;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * An identity manager (IDM) that issues and renews the session's credentials.
 */
public interface IdmPlugin {
    /**
     * Fetches a fresh token pair, starting from the current auth info (null when there is none).
     */
    @NonNull
    RefreshResult fetchAuthInfo(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo currentAuthInfo)
            throws IOException, InterruptedException;

    /**
     * Declares no checked exceptions.
     */
    void logout(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo currentAuthInfo);

    /** True when the credentials come from an IDM outside the Mobi token service. */
    boolean isExternalIdm();
}
