/*
 * Builds OkHttp-backed connectors from settings parsed out of ConfigResolver's host strings. Every
 * connector except the carrier one goes through the private connector method. That method adds app
 * interceptors in a fixed order: auth-error handling when an AuthController is given, fail-open
 * caching when a ClientCache is given, and retry when asked. The identity connector drops both the
 * client cache and the auth interceptor. The carrier connector skips the builder altogether.
 */
package com.symerex.client.connect.core.dependency;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.auth.AuthErrorInterceptor;
import com.symerex.client.rest.FailOpen;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import java.io.File;
import java.io.IOException;

import app.blur.ConfigResolver;
import app.core.HostProperties;
import app.shared.core.cache.ClientCache;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

/**
 * The REST connectors of the graph (DaggerConnectComponent calls these through its factories).
 * The backend comes from the settings: ConfigResolver.getHost() for the plain connectors and
 * ConfigResolver.getSecureHost() for the secure ones, each a base URL such as
 * "http://localhost:18080" or a bare host name (https, port 443).
 */
public class RestConnectorModule {
    /** Tries of an idempotent request that fails with an I/O error, for the retrying connectors. */
    static final int MAX_TRIES = 3;

    public RestConnectorModule() {
    }

    /**
     * Settings for a backend given as a base URL ("http://localhost:18080") or a bare host name.
     */
    public static MobiRestSettings settingsFor(String hostSetting, String carrier, String product, String version) {
        HttpUrl url = hostSetting == null ? null : HttpUrl.parse(hostSetting);
        if (url != null) {
            // For a URL with no explicit port, HttpUrl supplies its scheme's default, 80 or 443.
            return new MobiRestSettings(url.scheme(), url.host(), url.port(), carrier, product, version);
        }
        // A null setting also ends up here, producing https settings on port 443 with a null host.
        return new MobiRestSettings("https", hostSetting, 443, carrier, product, version);
    }

    private static MobiRestSettings settingsFor(String hostSetting) {
        // Carrier, product and version are read from ConfigResolver on every call; nothing is
        // cached here.
        return settingsFor(hostSetting, ConfigResolver.getCarrier(), ConfigResolver.getProduct(), ConfigResolver.getVersion());
    }

    public MobiRestSettings provideRestSettings() {
        return settingsFor(ConfigResolver.getHost());
    }

    public MobiRestSettings provideSecureRestSettings() {
        return settingsFor(ConfigResolver.getSecureHost());
    }

    public HostProperties provideHostProperties() {
        return new HostProperties(ConfigResolver.getHost(), ConfigResolver.getSecureHost());
    }

    public MobiRestURL provideMobiRestUrl(MobiRestSettings settings) {
        return new MobiRestURL(settings);
    }

    public MobiRestURL provideSecureMobiRestUrl(MobiRestSettings settings) {
        return new MobiRestURL(settings);
    }

    public Cache provideSharedOkHttpCache(Context context) {
        // Directory and size come from MobiRestConnector's constants. Every connector provider
        // below takes a Cache parameter that is handed to the builder.
        return new Cache(new File(context.getCacheDir(), MobiRestConnector.CACHE_SUB_DIR), MobiRestConnector.CACHE_SIZE);
    }

    public MobiRestConnector provideRestConnector(Context context, MobiRestSettings settings, ClientCache restDependency,
                                                  Cache restConnectorListener, AuthController authController) {
        // The plain, secure, retrying and non-retrying providers differ only in the retry flag
        // they pass. Whether a connector is plain or secure comes from the settings the graph
        // supplies.
        return connector(settings, restDependency, restConnectorListener, authController, true);
    }

    public MobiRestConnector provideNoRetryRestConnector(Context context, MobiRestSettings settings, ClientCache restDependency,
                                                         Cache restConnectorListener, AuthController authController) {
        return connector(settings, restDependency, restConnectorListener, authController, false);
    }

    public MobiRestConnector provideSecureRestConnector(Context context, MobiRestSettings settings, ClientCache restDependency,
                                                        Cache restConnectorListener, AuthController authController) {
        return connector(settings, restDependency, restConnectorListener, authController, true);
    }

    public MobiRestConnector provideNoRetrySecureRestConnector(Context context, MobiRestSettings settings, ClientCache restDependency,
                                                               Cache restConnectorListener, AuthController authController) {
        return connector(settings, restDependency, restConnectorListener, authController, false);
    }

    /**
     * The identity (sign-in and token refresh) calls: no fail-open cache, since tokens must never
     * come from it, and no token-refresh interceptor, since the refresh itself goes through here.
     */
    public MobiRestConnector provideAuthRestConnector(Context context, MobiRestSettings settings, ClientCache restDependency,
                                                      Cache restConnectorListener, AuthController authController) {
        // Passing null for both the client cache and the controller is what leaves those two
        // interceptors out in connector. The OkHttp disk cache is still attached.
        return connector(settings, null, restConnectorListener, null, false);
    }

    /** The carrier sign-in flow's connector: plain settings, nothing shared with the others. */
    public MobiRestConnector provideCarrierRestConnector() {
        // Built directly from freshly read plain settings, so none of connector's interceptors or
        // the disk cache are added.
        return new MobiRestConnector(provideRestSettings());
    }

    private static MobiRestConnector connector(MobiRestSettings settings, ClientCache clientCache, Cache cache,
                                               AuthController authController, boolean retry) {
        // OkHttp runs application interceptors in the order they are added. An auth error is
        // therefore seen first, then the fail-open step, then the retries. A request that still
        // fails after its retries reaches the fail-open step as an IOException.
        MobiRestConnector.Builder builder = new MobiRestConnector.Builder().cache(cache);
        if (authController != null) {
            // The host is read from the settings each time the supplier is asked, not copied when
            // the interceptor is built.
            builder.addAppInterceptor(new AuthErrorInterceptor(authController, () -> settings.getHost()));
        }
        if (clientCache != null) {
            builder.addAppInterceptor(new FailOpenInterceptor(clientCache));
        }
        if (retry) {
            builder.addAppInterceptor(new RetryInterceptor(MAX_TRIES));
        }
        return builder.build(settings);
    }

    /**
     * For calls marked {@link FailOpen}: a good response is stored in the client cache, and when the
     * call fails (I/O error or server error) the stored response is returned instead, if any.
     */
    static final class FailOpenInterceptor implements Interceptor {
        private final ClientCache clientCache;

        FailOpenInterceptor(ClientCache clientCache) {
            this.clientCache = clientCache;
        }

        private static boolean isFailOpen(Request request) {
            // Retrofit tags each request with the Invocation of the interface method it came from.
            // Requests made outside Retrofit carry no tag and are never treated as fail-open.
            Invocation invocation = request.tag(Invocation.class);
            return invocation != null && invocation.method().isAnnotationPresent(FailOpen.class);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!isFailOpen(request)) {
                return chain.proceed(request);
            }
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                // The lookup key is a made-up 504 response wrapping the request, because
                // findMatchingResponse takes a Response. When nothing is stored, the original
                // IOException is rethrown.
                Response cached = clientCache.findMatchingResponse(new Response.Builder()
                        .request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(504).message("offline")
                        .receivedResponseAtMillis(System.currentTimeMillis()).build());
                if (cached != null) {
                    return cached;
                }
                throw e;
            }
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody body = response.body();
                // Reading the body consumes it, so a new body is built from the same text and
                // content type before returning. Without this, the caller would get a body that
                // has already been read.
                String text = body.string();
                clientCache.storeResponse(response, text);
                return response.newBuilder().body(ResponseBody.create(text, body.contentType())).build();
            }
            // Only server errors (5xx) fall back to the cache; a 4xx response is returned as is,
            // and so is a 5xx with no stored match.
            if (response.code() >= 500) {
                Response cached = clientCache.findMatchingResponse(response);
                if (cached != null) {
                    // The failed response is closed before the cached one replaces it, so its
                    // connection is released.
                    response.close();
                    return cached;
                }
            }
            return response;
        }
    }

    /** Sends a GET again when it fails with an I/O error, up to the given number of tries. */
    static final class RetryInterceptor implements Interceptor {
        private final int maxTries;

        RetryInterceptor(int maxTries) {
            this.maxTries = maxTries;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only GET is repeated; any other method gets a single try. Example: with maxTries 3,
            // a GET that fails three times throws the third IOException.
            int tries = "GET".equals(request.method()) ? maxTries : 1;
            IOException last = null;
            // Each try calls proceed again with the same request. A response with any status code
            // ends the loop; only an IOException leads to another try.
            for (int i = 0; i < tries; i++) {
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    last = e;
                }
            }
            throw last;
        }
    }
}
