/*
 * Provider methods the generated component calls to build app-wide objects. The module holds only
 * the application context and a lazily created ClientConfig. Construction loads the developer
 * overrides, initialises the feature flags and registers extensions, in that order, before any
 * provider can be called. Several providers hand back process singletons (DeviceRegistry.INSTANCE,
 * RecordingManager.INSTANCE, NetworkManager.getInstance(), AppPreferences.getInstance(),
 * LocationChecker.getInstance), and the rest build a new object on every call. provideClientConfig
 * is the one config read by provideClientCache and provideProfileManager.
 */
package com.symerex.client.connect.core.dependency;

import android.content.Context;

import com.symerex.client.cache.ObjectboxClientCache;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.extensions.AppExtensionRegistry;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import com.symerex.client.connect.core.login.IPChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.util.NetworkUtil;

import java.util.Locale;

import app.analytics.hit.DeviceInfo2;
import app.blur.AppPreferences;
import app.blur.ObfuscationKeys;
import app.client.sdk.connect.core.BuildInfo;
import app.client.sdk.connect.core.alexa.AlexaManager;
import app.client.sdk.connect.core.location.EpgStore;
import app.config.RefreshPolicyConfig;
import app.core.LogoutAlertHandler;
import app.core.config.ConfigOverrides;
import app.device.registration.DeviceRegistry;
import app.dictionary.ClientDictionary;
import app.featureflags.FeatureFlags2;
import app.recording.RecordingRefreshPolicyHandler;
import app.recording.UninitializedRecordingStorage;
import app.recording.storage.RecordingStorage;
import app.shared.core.cache.ClientCache;
import app.util.AppUtil;
import codec.obfuscation.ObfuscatedCodec;

/**
 * The app-wide objects of the graph (DaggerConnectComponent calls these through its factories;
 * each is built once, on first use). Creating the module reads the feature flags and the developer
 * overrides, which the objects below read from their first use on, and registers the app
 * extensions named in the manifest.
 */
public class AppModule {
    /** Seconds a fail-open API response stays usable when the client config names none. */
    static final int DEFAULT_CACHE_PERIOD_SECS = 3600;

    private final Context context;
    /**
     * Created on the first call to provideClientConfig and reused for the module's lifetime; it is
     * only written under that method's lock.
     */
    private ClientConfig clientConfig;

    public AppModule() {
        // The no-argument form depends on AppManager already holding a context.
        this(AppManager.getContext());
    }

    public AppModule(Context context) {
        // The application context is preferred so the module, which lives as long as the graph,
        // does not keep an activity alive. The passed context is the fallback when it reports no
        // application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // These three calls run once per module instance, during construction, and in this order.
        ConfigOverrides.load(this.context);
        FeatureFlags2.init(this.context);
        AppExtensionRegistry.registerMobiAppExtensions(this.context);
    }

    public Context provideContext() {
        return context;
    }

    /** One client config for the graph: the bundled defaults until the backend's is loaded. */
    public synchronized ClientConfig provideClientConfig() {
        // Synchronized so that two threads asking at the same moment still share one config.
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }

    public ClientCache provideClientCache(Context context) {
        // A zero or negative setting falls back to DEFAULT_CACHE_PERIOD_SECS. For example, 0 gives
        // 3600 seconds and 600 gives 600.
        int period = provideClientConfig().getInt("fail_open_api_cache_period_secs");
        return new ObjectboxClientCache(context, period > 0 ? period : DEFAULT_CACHE_PERIOD_SECS);
    }

    public ProfileManager provideProfileManager() {
        // Uses the module's shared config rather than a parameter, so the profile manager and the
        // client cache read the same instance.
        return new ProfileManager(provideClientConfig());
    }

    public DeviceRegistry provideDeviceManager() {
        return DeviceRegistry.INSTANCE;
    }

    public ClientDictionary provideClientDictionary() {
        return new ClientDictionary(context, true);
    }

    public DeviceInfo2 provideDeviceInfo() {
        String deviceId = AppUtil.getDeviceId(context);
        // Three fields are passed as null. The network type and language are read once, when this
        // provider runs, and are not updated afterwards.
        DeviceInfo2 info = new DeviceInfo2(deviceId, null, null, null, AppManager.APP_NAME,
                String.valueOf(NetworkUtil.getNetworkInfo(context).networkType),
                "android", android.os.Build.HARDWARE, Locale.getDefault().getLanguage());
        info.setDeviceType(AppManager.getDeviceTypeAsString());
        // When the http.agent system property is not set, the default passed here is used as the
        // user agent.
        info.setUserAgent(System.getProperty("http.agent", ""));
        return info;
    }

    public LocationChecker provideLocationChecker(Context context) {
        return LocationChecker.getInstance(context);
    }

    public EpgStore provideIpLocationManager(Context context, DeviceInfo2 deviceInfo, LocationChecker locationChecker,
                                             ClientConfig clientConfig, ProfileManager profileManager,
                                             LoginController loginController) {
        EpgStore store = new EpgStore(context, locationChecker, clientConfig, profileManager);
        // Goes back through AppManager's dependency provider to get the location detection
        // manager, so the graph must already be reachable there. The new store then watches that
        // manager's publisher.
        store.watch(AppManager.getDependencyProvider().provideLocationDetectionManager().getLocationPublisher());
        return store;
    }

    public AppPreferences provideSharedPrefsManager() {
        return AppPreferences.getInstance();
    }

    public EpgDmaManager provideEpgDmaManager(EpgStore ipLocationManager, ProfileManager profileManager,
                                              AppPreferences sharedPrefsManager) {
        return new EpgDmaManager(ipLocationManager, profileManager, sharedPrefsManager);
    }

    public LocationDetectionManager provideLocationDetectionManager() {
        // A new manager is built on each call; provideIpLocationManager obtains its own through
        // the dependency provider.
        return new LocationDetectionManager();
    }

    public IPChecker provideIpChecker(AuthController authController) {
        return new IPChecker(authController, NetworkManager.getInstance());
    }

    public RecordingManager provideRecordingManager() {
        return RecordingManager.INSTANCE;
    }

    public RefreshPolicyConfig provideDisasterRecoveryManager(ProfileManager profileManager) {
        return new RefreshPolicyConfig(profileManager);
    }

    public AlexaManager provideAlexaManager() {
        return new AlexaManager(context);
    }

    /** Recordings are kept once the recording manager sets its storage up; until then nothing is. */
    public RecordingStorage provideRecordingStorage(Context context) {
        // The context argument is not read here; what is returned is decided only by the storage
        // type.
        return new UninitializedRecordingStorage();
    }

    public RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler(RecordingManager recordingManager,
                                                                              RefreshPolicyConfig refreshPolicy,
                                                                              ClientConfig clientConfig,
                                                                              LoginController loginController) {
        return new RecordingRefreshPolicyHandler(recordingManager, refreshPolicy, clientConfig, loginController);
    }

    public NetworkManager provideNetworkManager() {
        return NetworkManager.getInstance();
    }

    public LogoutAlertHandler provideDnsValueHandler() {
        return new LogoutAlertHandler();
    }

    public ObfuscatedCodec provideObfuCoder() {
        return new ObfuscatedCodec(ObfuscationKeys.INSTANCE);
    }

    public BuildInfo provideBuildInfo() {
        return new BuildInfo(context);
    }
}
