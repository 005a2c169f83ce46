/*
 * Supplies the values used to build API requests: carrier, product, version, client credentials,
 * several hosts and a port. Each getter prefers a valid value from ConfigOverrides.overrides and
 * otherwise falls back to VidManager or to a string resource read through the stored Context. init
 * must run before any host or port getter or resolveHostForUrlTemplate, since those read the
 * static context and resolver that init sets.
 */
package app.blur;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.config.ConfigOverrides;
import app.core.AppResources;
import app.vid.VidManager;
import app.util.DataUtils;

import kotlin.jvm.functions.Function2;

/** Returns configuration data needed for app's API requests. */
public final class ConfigResolver {
    /**
     * Set only by init; the host and port getters call getString on it, so they throw
     * NullPointerException if init has not run.
     */
    private static Context appContext;
    private static Function2<String, String, String> hostResolver;

    /** Note: Do not invoke this constructor - access this class statically. */
    private ConfigResolver() {}

    /**
     * Only the first argument is checked with DataUtils.isValid; the fallback is returned as it
     * is, so an override that fails the check is replaced by the default, whatever the default
     * holds.
     */
    private static String firstValidOrDefault(String first, String second) {
        return DataUtils.isValid(first) ? first : second;
    }

    @NonNull
    public static String getCarrier() {
        return firstValidOrDefault(ConfigOverrides.overrides.getCarrier(),
                                   VidManager.getInstance().getCarrier());
    }

    @NonNull
    public static String getClientId() {
        return firstValidOrDefault(ConfigOverrides.overrides.getClientId(),
                                   VidManager.getInstance().getClientID());
    }

    @NonNull
    public static String getClientSecret() {
        return firstValidOrDefault(ConfigOverrides.overrides.getClientSecret(),
                                   VidManager.getInstance().getClientSecret());
    }

    @NonNull
    public static String getHost() {
        return firstValidOrDefault(ConfigOverrides.overrides.getHost(),
                                   appContext.getString(AppResources.StringIds.default_config_host));
    }

    @NonNull
    public static String getOauthHost() {
        return firstValidOrDefault(ConfigOverrides.overrides.getOAuthHost(),
                                   appContext.getString(AppResources.StringIds.default_config_oauth_host));
    }

    @NonNull
    public static String getOauthPort() {
        return firstValidOrDefault(ConfigOverrides.overrides.getOAuthPort(),
                                   appContext.getString(AppResources.StringIds.default_config_oauth_port));
    }

    @NonNull
    public static String getProduct() {
        return firstValidOrDefault(ConfigOverrides.overrides.getProduct(),
                                   VidManager.getInstance().getProduct());
    }

    @NonNull
    public static String getSecureHost() {
        return firstValidOrDefault(ConfigOverrides.overrides.getSecureHost(),
                                   appContext.getString(AppResources.StringIds.default_config_secure_host));
    }

    @NonNull
    public static String getVersion() {
        return firstValidOrDefault(ConfigOverrides.overrides.getVersion(),
                                   VidManager.getInstance().getVersion());
    }

    @NonNull
    public static String getVidAsString() {
        // Joins three getters with slashes, each resolved on its own, so an override can replace a
        // single part: carrier "c", product "p" and version "v" give "c/p/v".
        return getCarrier() + "/" +
               getProduct() + "/" +
               getVersion();
    }

    public static void init(Context appContext, Function2<String, String, String> hostResolver) {
        ConfigResolver.appContext = appContext;
        ConfigResolver.hostResolver = hostResolver;
    }

    @NonNull
    public static String resolveHostForUrlTemplate(String urlTemplate) {
        // Hands the resolved host and the template to the function given to init; how the two are
        // combined is up to that function.
        return hostResolver.invoke(getHost(), urlTemplate);
    }
}
