/*
 * Lists every object the subcomponent exposes, each as a no-argument provide method, so callers
 * take dependencies from it instead of constructing them. Several types come in variants that only
 * the method name tells apart: REST settings, REST URLs, guide APIs, and six REST connectors. Some
 * method names differ from the type they return. provideIpLocationManager returns EpgStore,
 * provideDnsValueHandler returns LogoutAlertHandler, and provideDisasterRecoveryManager returns
 * RefreshPolicyConfig, so look up a provider by its return type.
 */
package app.di.providers;

import app.experiments.impl.ABTestProvider;
import app.aggregator.Aggregator;
import app.client.sdk.connect.core.alexa.AlexaManager;
import app.blur.AppPreferences;
import com.symerex.client.auth.AuthController;
import app.client.sdk.connect.core.BuildInfo;
import okhttp3.Cache;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import app.dictionary.ClientDictionary;
import app.shared.core.cache.ClientCache;
import app.cache.paging.ContentSearchService;
import android.content.Context;
import app.media.url.DashUrlManager;
import app.analytics.hit.DeviceInfo2;
import app.device.registration.DeviceRegistry;
import app.epg.EpgDataLoader;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import app.client.sdk.connect.core.location.EpgStore;
import app.experiments.ExperimentRegistry;
import com.symerex.client.rest.GuideAPI;
import app.media.url.HlsUrlManager;
import app.core.HostProperties;
import com.symerex.client.connect.core.login.IPChecker;
import app.auth.IdmPlugin;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import com.symerex.client.connect.core.login.LoginController;
import app.core.LogoutAlertHandler;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;
import app.guide.network.NetworkDataRepository;
import com.symerex.client.connect.core.util.NetworkManager;
import codec.obfuscation.ObfuscatedCodec;
import app.personalization.PrefsModelProxy;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import app.recording.RecordingRefreshPolicyHandler;
import app.recording.storage.RecordingStorage;
import app.config.RefreshPolicyConfig;

/**
 * The app's object graph as screens and tasks see it (AppManager.getDependencyProvider()); built by
 * DaggerConnectComponent.add(...) at start. One instance of each object per component.
 */
public interface ConnectSubcomponent {
    Context provideContext();

    ClientCache provideClientCache();

    MobiRestSettings provideRestSettings();

    /**
     * Returns the same type as provideRestSettings; only the method chosen picks the secure
     * settings.
     */
    MobiRestSettings provideSecureRestSettings();

    Cache provideSharedOkHttpCache();

    /**
     * This and the next five methods return the same type, so a caller gets a particular connector
     * only by calling the matching method.
     */
    MobiRestConnector provideRestConnector();

    MobiRestConnector provideNoRetryRestConnector();

    MobiRestConnector provideSecureRestConnector();

    MobiRestConnector provideNoRetrySecureConnector();

    MobiRestConnector provideCarrierRestConnector();

    MobiRestConnector provideAuthRestConnector();

    MobiRestURL provideMobiRestUrl();

    MobiRestURL provideSecureMobiRestUrl();

    HostProperties provideHostProperties();

    ABTestProvider provideExperimentProvider();

    ExperimentRegistry provideExperimentModel();

    /**
     * DataModule builds both guide API variants through MobiRestConnector.getGuideServices, and
     * the connector it receives decides the variant.
     */
    GuideAPI provideGuideApi();

    GuideAPI provideSecureGuideApi();

    /**
     * Built by DataModule.provideOnDemand, which needs both guide APIs and the AuthController, so
     * asking for it also resolves those.
     */
    ContentSearchService provideOnDemand();

    NetworkDataRepository provideNetworksDataProvider();

    PrefsModelProxy providePrefsModel();

    IdmPlugin provideIdmPlugin();

    AuthController provideAuthController();

    ProfileManager provideProfileManager();

    Aggregator provideAggregator();

    EpgDataLoader provideEpgDataLoader();

    ClientConfig provideClientConfig();

    DeviceInfo2 provideDeviceInfo();

    /**
     * IpLocationManagerFactory builds this EpgStore from the context, device info, location
     * checker, client config, profile manager and login controller.
     */
    EpgStore provideIpLocationManager();

    /**
     * EpgDmaManagerFactory builds it from the EpgStore above, the profile manager and the app
     * preferences, so requesting it resolves those first.
     */
    EpgDmaManager provideEpgDmaManager();

    DeviceRegistry provideDeviceManager();

    AppPreferences provideSharedPrefsManager();

    LogoutAlertHandler provideDnsValueHandler();

    ObfuscatedCodec provideObfuCoder();

    LoginController provideLoginController();

    ClientDictionary provideClientDictionary();

    NetworkManager provideNetworkManager();

    RecordingManager provideRecordingManager();

    LocationChecker provideLocationChecker();

    LocationDetectionManager provideLocationDetectionManager();

    IPChecker provideIpChecker();

    AlexaManager provideAlexaManager();

    RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler();

    RecordingStorage provideRecordingStorage();

    RefreshPolicyConfig provideDisasterRecoveryManager();

    DashUrlManager provideDashUrlManager();

    HlsUrlManager provideHlsUrlManager();

    BuildInfo provideBuildInfo();

}
