/*
 * Release-build validator that only logs that validation is skipped; validate neither reads nor
 * changes the map it is given.
 */
package app.blur.config;

import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import app.logging.AppLogger;

import java.util.Map;

public final class ReleaseConfigValidator {
    private static final String TAG = ClientConfig.class.getSimpleName() + "/" + ReleaseConfigValidator.class.getSimpleName();

    private ReleaseConfigValidator() {}

    public static void validate(Map<String, Object> map) {
        AppLogger.getLog().i(TAG, "Skipping Validator for Release build.");
    }
}
