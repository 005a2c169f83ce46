/*
 * Builds OkHttp clients and Retrofit services for one server described by MobiRestSettings. Static
 * setters hold process-wide state. The session id, user agent and extra logging headers are read
 * by LoggingHeadersInterceptor on every request. The curl and full-log flags, the loggers and the
 * extra network interceptor are read only when createHttpClientBuilder assembles a client. The
 * nested Builder gathers a cache, interceptors and DNS that the constructor copies in, and an
 * optional HttpClientPolicy can refuse any interceptor by class. getHttpClient builds one client
 * per connector on first use, and the service getters wrap it in Retrofit.
 */
package com.symerex.client.rest;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.symerex.client.rest.diagcodes.MobiCallAdapterFactoriesKt;
import com.symerex.client.rest.interceptors.CurlLoggerInterceptor;
import com.vimeo.stag.generated.Stag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Major class representing core infrastructure services. It can expose a Retrofit instance
 * with the services converter factory and with any API customizations.
 */
public class MobiRestConnector
{

  /**
   * Seconds, used for both the connect and read timeouts; other OkHttp timeouts keep their
   * defaults.
   */
  private static final int HTTP_TIME_OUT = 15;

  /**
   * Maximum on-disk cache size in bytes: 30 * 1024 * 1024 = 31,457,280.
   */
  public static final int CACHE_SIZE = 30 * 1024 * 1024;
  /**
   * Subdirectory under the context's cache directory, used when getCache has to create the Cache
   * itself.
   */
  public static final String CACHE_SUB_DIR = "symerex_http_cache";

  public static final String CACHE_TIME_ZERO = "no-cache";
  public static final String CACHE_TIME_DEFAULT = null;

  /**
   * SID and CLIENT_REQUEST_ID are set on every request by LoggingHeadersInterceptor; the other
   * names serve as keys for setLoggingHeader.
   */
  public static class LoggingHeaders {
    public static final String SID = "x-symerex-sid";
    public static final String APP_VERSION = "x-symerex-app-version";
    public static final String OPERATOR = "x-symerex-operator";
    public static final String DEVICE_ID = "x-symerex-device-id";
    public static final String PROFILE_ID = "x-symerex-profile-id";
    public static final String REQUEST_TAG = "x-symerex-request-tag";
    public static final String CLIENT_REQUEST_ID = "x-symerex-client-request-id";
  }

  /**
   * Kept only in source, so it marks setLoggingHeader's key as one of the LoggingHeaders names
   * with no runtime check.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LoggingHeader {}

  /**
   * Static, so lazy creation in any connector instance waits on the same monitor as every other
   * instance.
   */
  private static final Object           singletonAccessLock = new Object();
  private static boolean                enableCurlLog = false;
  private static boolean                enableFullLog = false;
  /**
   * Seeds client request ids at a random value. Math.abs of Long.MIN_VALUE stays negative, and
   * nextRequestId clamps any negative value to zero.
   */
  private static AtomicLong             sRequestId = new AtomicLong(Math.abs(new Random().nextLong()));
  private static CurlLoggerInterceptor.Logger curlLogger;
  private static HttpLoggingInterceptor.Logger logger;
  private static String                 sUserAgent = "";
  /**
   * Random per process unless setSessionId replaces it; its string form is sent as the SID header
   * on every request.
   */
  private static UUID                   sessionId = UUID.randomUUID();
  /**
   * Concurrent map shared by every client; setLoggingHeader writes it while
   * LoggingHeadersInterceptor iterates it on network threads.
   */
  private static Map<String, String>    loggingHeaders = new ConcurrentHashMap<>();

  /**
   * Becomes the first network interceptor of each client built after it is set, ahead of this
   * connector's own network interceptors.
   */
  private static Interceptor            stethoInterceptor;

  private MobiRestSettings mMobiRestSettings;

  /**
   * Built on the first getHttpClient call, then shared by getNewService and the three API getters.
   */
  private OkHttpClient   httpClientInstance = null;
  private CoreAPI        coreAPIInstance = null;
  private PrefsAPI       prefsAPIInstance = null;
  private GuideAPI       guideAPIInstance = null;
  private Cache          mCache;
  private List<Interceptor> mAppInterceptors = new ArrayList<>();
  private List<Interceptor> mNetworkInterceptors = new ArrayList<>();
  private Dns            mDns = null;

  public MobiRestConnector(String protocol, String host, int port, String carrier, String product, String version)
  {
    this(new MobiRestSettings(protocol, host, port, carrier, product, version));
  }

  public MobiRestConnector(MobiRestSettings settings)
  {
    this(new Builder(), settings);
  }


  /**
   * Read on each request, so a change also applies to clients that are already built.
   */
  public static void setUserAgent(String userAgent) {
    sUserAgent = userAgent;
  }

  /**
   * Must not be null, because LoggingHeadersInterceptor calls toString on it for every request.
   */
  public static void setSessionId(UUID session) {
    sessionId = session;
  }

  /**
   * A null logger falls back to CurlLoggerInterceptor.Logger.DEFAULT; the flag affects only
   * clients built afterwards.
   */
  public static void setEnableCurlLog(boolean enable, CurlLoggerInterceptor.Logger logger) {
    enableCurlLog = enable;
    curlLogger = logger != null ? logger : CurlLoggerInterceptor.Logger.DEFAULT;
  }

  /**
   * Chooses BODY over BASIC for the HttpLoggingInterceptor, which is used only when curl logging
   * is off and a logger is set.
   */
  public static void setEnableFullLog(boolean enable) {
    enableFullLog = enable;
  }

  public static void setLogger(HttpLoggingInterceptor.Logger l) {
    logger = l;
  }

  /**
   * A null value removes the key, since ConcurrentHashMap rejects null values; a null key throws
   * NullPointerException. Existing clients pick up the change on their next request.
   */
  public static void setLoggingHeader(@LoggingHeader String key, String value) {
    if (value == null) loggingHeaders.remove(key);
    else loggingHeaders.put(key, value);
  }

  public static void setStethoInterceptor(Interceptor interceptor) {
    stethoInterceptor = interceptor;
  }

  /**
   * Creates the Cache once per connector, so every client builder made from it shares one
   * directory and size limit; a Builder-supplied cache is returned as is.
   */
  private Cache getCache(Context context)
  {
    if (mCache == null) {
      File cacheDirectory = new File(context.getCacheDir(), CACHE_SUB_DIR);
      mCache = new Cache(cacheDirectory, CACHE_SIZE);
    }
    return mCache;
  }

  /**
   * Returns the next non-negative id from the shared counter. If incrementing overflowed to a
   * negative value, it tries to reset the counter to zero with compareAndSet. When another thread
   * moved the counter first, the loop increments again.
   */
  private static long nextRequestId() {
    long id;
    long absId;
    do {
      id = sRequestId.incrementAndGet();
      // Example: a counter at Long.MAX_VALUE increments to Long.MIN_VALUE, absId becomes 0, and a
      // successful compareAndSet stores and returns 0.
      absId = Math.max(0L, id);
    } while (absId != id && !sRequestId.compareAndSet(id, absId));
    return absId;
  }

  /**
   * Copies the interceptor lists so later Builder changes don't reach this connector; the Cache
   * and Dns objects are shared by reference.
   */
  public MobiRestConnector(Builder builder, MobiRestSettings settings) {
    mMobiRestSettings = settings;
    mCache = builder.mCache;
    if (builder.mAppInterceptors != null) mAppInterceptors.addAll(builder.mAppInterceptors);
    if (builder.mNetworkInterceptors != null) mNetworkInterceptors.addAll(builder.mNetworkInterceptors);
    mDns = builder.mDns;
  }

  public static class Builder {
    public Cache mCache;
    public List<Interceptor> mAppInterceptors = new ArrayList<>();
    public List<Interceptor> mNetworkInterceptors = new ArrayList<>();
    public Dns mDns = null;

    public Builder() {}

    public MobiRestConnector build(MobiRestSettings settings) {
      return new MobiRestConnector(this, settings);
    }
    public Builder cache(Cache cache) {
      mCache = cache;
      return this;
    }

    public Builder addAppInterceptor(Interceptor interceptor) {
      mAppInterceptors.add(interceptor);
      return this;
    }

    public Builder addNetworkInterceptor(Interceptor interceptor) {
      mNetworkInterceptors.add(interceptor);
      return this;
    }

    public Builder dns(Dns dns) {
      mDns = dns;
      return this;
    }

    /**
     * New lists keep the copy's interceptors independent of this builder, while the cache and DNS
     * stay shared.
     */
    public Builder copy() {
      Builder b = new Builder();
      b.mAppInterceptors = new ArrayList<>(mAppInterceptors);
      b.mNetworkInterceptors = new ArrayList<>(mNetworkInterceptors);
      b.mCache = mCache;
      b.mDns = mDns;
      return b;
    }
  }

  /**
   * Convenience for {@link #createHttpClientBuilder(Context, HttpClientPolicy)} with no policy.
   * @return an OkHttpClient builder with all the app provided configuration
   */
  public OkHttpClient.Builder createHttpClientBuilder(@NonNull Context context) {
    return MobiRestConnector.this.createHttpClientBuilder(context, null);
  }

  /**
   * Format the app provided configuration into an OkHttpClient builder. Use this method if you
   * don't care about simply caching the default OkHttp client, or if you just don't want to cache
   * it at all.
   * @return an OkHttpClient builder with all the app provided configuration
   */
  public OkHttpClient.Builder createHttpClientBuilder(@NonNull Context context, @Nullable HttpClientPolicy policyRestrictions) {
    // An anonymous policy relying on the interface defaults, which allow every interceptor.
    if (policyRestrictions == null) policyRestrictions = new HttpClientPolicy() {};

    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
        .connectTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
        .cache(getCache(context));

    // Application interceptors run in the order added, so app-supplied ones see the request after
    // the carrier path rewrite and the logging headers.
    if (policyRestrictions.canAddAppInterceptor(CarrierProductInterceptor.class)) {
      clientBuilder.addInterceptor(new CarrierProductInterceptor());
    }
    if (policyRestrictions.canAddAppInterceptor(LoggingHeadersInterceptor.class)) {
      clientBuilder.addInterceptor(new LoggingHeadersInterceptor());
    }
    if (mAppInterceptors != null && !mAppInterceptors.isEmpty()) {
      // The policy is checked per class, and the same interceptor instance goes into every client
      // built from this connector.
      for (Interceptor i : mAppInterceptors) if (policyRestrictions.canAddAppInterceptor(i.getClass())) clientBuilder.addInterceptor(i);
    }

    // Network interceptors also run in the order added, so the logger added last below sees the
    // request as changed by all of these.
    if (stethoInterceptor != null && policyRestrictions.canAddNetworkInterceptor(stethoInterceptor.getClass())) clientBuilder.addNetworkInterceptor(stethoInterceptor);
    if (mNetworkInterceptors != null && !mNetworkInterceptors.isEmpty()) {
      for (Interceptor i : mNetworkInterceptors) if (policyRestrictions.canAddNetworkInterceptor(i.getClass())) clientBuilder.addNetworkInterceptor(i);
    }

    if (mDns != null) clientBuilder.dns(mDns);

    // Curl logging takes precedence. If it is on but the policy refuses CurlLoggerInterceptor, no
    // request logging is added, because the HttpLoggingInterceptor branch is skipped.
    if (enableCurlLog) {
      if (policyRestrictions.canAddNetworkInterceptor(CurlLoggerInterceptor.class)) clientBuilder.addNetworkInterceptor(new CurlLoggerInterceptor(curlLogger));
    }
    else if (logger != null) {
      if (policyRestrictions.canAddNetworkInterceptor(HttpLoggingInterceptor.class)) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(enableFullLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);

        clientBuilder.addNetworkInterceptor(loggingInterceptor);
      }
    }

    return clientBuilder;
  }

  /**
   * Base Retrofit for re-use by other services
   */
  public Retrofit getRetrofit(OkHttpClient client)
  {
    Retrofit.Builder builder = new Retrofit.Builder()
        .baseUrl(mMobiRestSettings.getProtocol() + "://" + mMobiRestSettings.getHost() + ":" + mMobiRestSettings.getPort())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(
            new GsonBuilder().registerTypeAdapterFactory(new Stag.Factory()).create()
        ));
    // The Kotlin helper adds the call adapter factories to the builder before build.
    return MobiCallAdapterFactoriesKt.addMobiCallAdapterFactories(builder).build();
  }

  /**
   * Base HTTPClient constructor for re-use by other services
   * or other Retrofit services that want to handle instantiation differently.
   *
   * @return HTTPCLient instance. Should be stored.
   */
  public OkHttpClient getHttpClient(Context context)
  {
    // Only the first call's Context chooses the cache directory; later calls return the same
    // client for any Context.
    if (httpClientInstance == null)
    {
      synchronized(singletonAccessLock)
      {
        if (httpClientInstance == null) httpClientInstance = createHttpClientBuilder(context).build();
      }
    }
    return httpClientInstance;
  }

  public <T> T getNewService(Context context, Class<T> clazz)
  {
    // Creates a fresh Retrofit and service on each call, all over the shared client.
    return getRetrofit(getHttpClient(context)).create(clazz);
  }

  public CoreAPI getCoreServices(Context context)
  {
    if (coreAPIInstance == null)
    {
      synchronized(singletonAccessLock)
      {
        // Checked again under the shared lock so only one CoreAPI is created. getHttpClient takes
        // the same monitor again, which Java's reentrant monitors allow.
        if (coreAPIInstance == null) coreAPIInstance = getRetrofit(getHttpClient(context)).create(CoreAPI.class);
      }
    }

    return coreAPIInstance;
  }

  public GuideAPI getGuideServices(Context context)
  {
    if (guideAPIInstance == null)
    {
      synchronized(singletonAccessLock)
      {
        if (guideAPIInstance == null) guideAPIInstance = getRetrofit(getHttpClient(context)).create(GuideAPI.class);
      }

    }
    return guideAPIInstance;

  }

  public PrefsAPI getPrefService(Context context)
  {
    if (prefsAPIInstance == null)
    {
      synchronized(singletonAccessLock)
      {
        if (prefsAPIInstance == null) prefsAPIInstance = getRetrofit(getHttpClient(context)).create(PrefsAPI.class);
      }
    }

    return prefsAPIInstance;
  }

  /**
   * Restricts some external process from making some mutually-exclusive
   * actions (such as re-adding interceptors and different copies of the same)
   * to ensure settings do not trample one another when configuring the client.
   */
  public interface HttpClientPolicy
  {
    /**
     * Both defaults return true, so a policy overrides only the checks it needs.
     */
    default boolean canAddAppInterceptor(@NonNull Class<? extends Interceptor> interceptor) { return true; }

    default boolean canAddNetworkInterceptor(@NonNull Class<? extends Interceptor> interceptor) { return true; }

  }

  /**
   * An inner class so it can read this connector's settings; the private constructor leaves only
   * the enclosing class able to create it.
   */
  public class CarrierProductInterceptor implements Interceptor
  {
    private CarrierProductInterceptor() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // Replaces only the first path segment equal to {carrierproductversion} with the
      // carrier/product/version segments, keeping the segments after it.
      List<String> segments = request.url().pathSegments();

      HttpUrl newUrl;
      int i = segments.indexOf("{carrierproductversion}");
      if (i != -1) {
        HttpUrl.Builder builder = request.url().newBuilder();
        // Removes from the end so indices stay valid. Example:
        // /core/v5/{carrierproductversion}/register with c/p/v gives i = 2. Segments 3 and 2 are
        // removed, c, p and v are appended, and register is added back, giving
        // /core/v5/c/p/v/register.
        for (int j = segments.size()-1; j >= i; j--) builder.removePathSegment(j);
        builder.addPathSegments(mMobiRestSettings.getCarrierProductVersion());
        for (int j = i+1; j < segments.size(); j++) builder.addPathSegment(segments.get(j));
        newUrl = builder.build();
      }
      else newUrl = request.url();

      Request newRequest = chain.request().newBuilder()
          .url(newUrl)
          .build();
      return chain.proceed(newRequest);
    }
  }

  /**
   * Static and driven only by static state, so it behaves the same in every connector's clients.
   */
  public static class LoggingHeadersInterceptor implements Interceptor
  {
    @Override
    public Response intercept(Chain chain) throws IOException {
      long requestId = nextRequestId();
      Request.Builder builder = chain.request().newBuilder()
          .header(LoggingHeaders.SID, sessionId.toString())
          .header(LoggingHeaders.CLIENT_REQUEST_ID, String.valueOf(requestId));
      // header() replaces existing values, so a logging header named like SID or CLIENT_REQUEST_ID
      // overrides them. User-Agent and Content-Type are set after the loop and win over same-named
      // entries.
      for (Map.Entry<String, String> entry : loggingHeaders.entrySet()) builder.header(entry.getKey(), entry.getValue());

      Request newRequest = builder
          .header("User-Agent", sUserAgent)
          .header("Content-Type", "application/json; charset=UTF-8")
          .build();
      return chain.proceed(newRequest);
    }
  }
}
