/*
 * Single-method callback that gives each implementer the non-null RefreshResult of a token
 * refresh.
 */
package app.client.common.auth.listeners;

import androidx.annotation.NonNull;

import app.auth.RefreshResult;

/**
 * Told by AuthController after each access-token refresh.
 */
public interface TokenStatusListener {
    void onTokenRefreshed(@NonNull RefreshResult result);
}
