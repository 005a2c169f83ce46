/*
 * Builds the object graph in two tiers. DaggerConnectComponent is created through Builder, which
 * requires an AppModule and an AuthModule and supplies a default MediaModule. Its initialize wraps
 * each parent-level factory in a DoubleCheck provider, so each type there is created at most once
 * per component. add() opens a ConnectSubcomponentImpl that wraps the REST, experiment, data and
 * EPG factories the same way and reads the parent's provider fields directly, so parent objects
 * are shared by all subcomponents while subcomponent objects belong to one. Providers are assigned
 * in dependency order because later factories capture the earlier fields' current values.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import com.symerex.client.connect.core.login.IPChecker;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import app.auth.IdmPlugin;
import app.shared.core.cache.ClientCache;
import app.client.sdk.connect.core.location.EpgStore;
import app.config.RefreshPolicyConfig;
import app.recording.storage.RecordingStorage;
import app.client.sdk.connect.core.alexa.AlexaManager;
import app.epg.EpgDataLoader;
import app.media.url.DashUrlManager;
import app.media.url.HlsUrlManager;
import app.experiments.ExperimentRegistry;
import app.experiments.impl.ABTestProvider;
import app.aggregator.Aggregator;
import app.guide.network.NetworkDataRepository;
import app.cache.paging.ContentSearchService;
import app.personalization.PrefsModelProxy;
import app.device.registration.DeviceRegistry;
import app.core.HostProperties;
import app.blur.AppPreferences;
import app.analytics.hit.DeviceInfo2;
import app.dictionary.ClientDictionary;
import app.recording.RecordingRefreshPolicyHandler;
import app.client.sdk.connect.core.BuildInfo;
import app.core.LogoutAlertHandler;
import codec.obfuscation.ObfuscatedCodec;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.Cache;

import javax.inject.Provider;

public final class DaggerConnectComponent implements ConnectComponent {
  /**
   * Each field holds a DoubleCheck-wrapped provider that is set once in initialize. The first
   * get() builds the instance, and later calls return that same instance for the lifetime of this
   * component.
   */
  private Provider<Context> contextProvider;

  private Provider<ClientCache> clientCacheProvider;

  private Provider<IdmPlugin> idmPluginProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<AuthController> authControllerProvider;

  private Provider<DeviceRegistry> deviceManagerProvider;

  private Provider<ClientDictionary> clientDictionaryProvider;

  private Provider<LoginController> loginControllerProvider;

  private Provider<DeviceInfo2> deviceInfoProvider;

  private Provider<LocationChecker> locationCheckerProvider;

  private Provider<ClientConfig> clientConfigProvider;

  private Provider<EpgStore> ipLocationManagerProvider;

  private Provider<AppPreferences> sharedPrefsManagerProvider;

  private Provider<EpgDmaManager> epgDmaManagerProvider;

  private Provider<LocationDetectionManager> locationDetectionManagerProvider;

  private Provider<IPChecker> ipCheckerProvider;

  private Provider<RecordingManager> recordingManagerProvider;

  private Provider<RefreshPolicyConfig> disasterRecoveryManagerProvider;

  private Provider<AlexaManager> alexaManagerProvider;

  private Provider<RecordingStorage> recordingStorageProvider;

  private Provider<RecordingRefreshPolicyHandler> recordingRefreshPolicyHandlerProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<DashUrlManager> dashUrlManagerProvider;

  private Provider<HlsUrlManager> hlsUrlManagerProvider;

  private Provider<LogoutAlertHandler> dnsValueHandlerProvider;

  private Provider<ObfuscatedCodec> obfuCoderProvider;

  private Provider<BuildInfo> buildInfoProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked the required
   * modules and filled in MediaModule. All provider wiring happens here, before any accessor or
   * add() can run.
   */
  private DaggerConnectComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a Builder with no modules set. appModule and authModule must be supplied before
   * build(), otherwise build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every parent-level binding in dependency order. Each factory receives the
   * already-assigned provider fields of its dependencies, so a field read before its own
   * assignment would pass null into a factory, and the failure would show only on the first get().
   * For example, authControllerProvider takes contextProvider, idmPluginProvider and
   * profileManagerProvider, all of which are assigned above it. Nothing is constructed here;
   * instances are created lazily on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Context comes first because ClientCache, AuthController, LocationChecker, EpgStore,
    // RecordingStorage, both media URL managers and several subcomponent bindings take
    // contextProvider.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.clientCacheProvider =
        DoubleCheck.provider(ClientCacheFactory.create(builder.appModule, contextProvider));
    // IdmPlugin, AuthController and LoginController come from authModule. DashUrlManager and
    // HlsUrlManager come from mediaModule. Every other binding in this method comes from
    // appModule.
    this.idmPluginProvider =
        DoubleCheck.provider(IdmPluginFactory.create(builder.authModule));
    this.profileManagerProvider =
        DoubleCheck.provider(ProfileManagerFactory.create(builder.appModule));
    this.authControllerProvider =
        DoubleCheck.provider(
            AuthControllerFactory.create(
                builder.authModule, contextProvider, idmPluginProvider, profileManagerProvider));
    this.deviceManagerProvider =
        DoubleCheck.provider(DeviceManagerFactory.create(builder.appModule));
    this.clientDictionaryProvider =
        DoubleCheck.provider(ClientDictionaryFactory.create(builder.appModule));
    // LoginController depends on AuthController, which in turn needs Context, IdmPlugin and
    // ProfileManager, so the first LoginController request builds that whole chain.
    // LoginController gets the same cached ProfileManager that AuthController received.
    this.loginControllerProvider =
        DoubleCheck.provider(
            LoginControllerFactory.create(
                builder.authModule,
                authControllerProvider,
                profileManagerProvider,
                deviceManagerProvider,
                clientDictionaryProvider));
    this.deviceInfoProvider =
        DoubleCheck.provider(DeviceInfoFactory.create(builder.appModule));
    this.locationCheckerProvider =
        DoubleCheck.provider(LocationCheckerFactory.create(builder.appModule, contextProvider));
    this.clientConfigProvider =
        DoubleCheck.provider(ClientConfigFactory.create(builder.appModule));
    // EpgStore takes six providers, more than any other binding in this method, including
    // LoginController, so it must follow all of them. EpgDmaManager below and the subcomponent's
    // EpgDataLoader depend on it in turn.
    this.ipLocationManagerProvider =
        DoubleCheck.provider(
            IpLocationManagerFactory.create(
                builder.appModule,
                contextProvider,
                deviceInfoProvider,
                locationCheckerProvider,
                clientConfigProvider,
                profileManagerProvider,
                loginControllerProvider));
    this.sharedPrefsManagerProvider =
        DoubleCheck.provider(SharedPrefsManagerFactory.create(builder.appModule));
    // EpgDmaManager reads the EpgStore, ProfileManager and AppPreferences providers, which is why
    // sharedPrefsManagerProvider is assigned just above it.
    this.epgDmaManagerProvider =
        DoubleCheck.provider(
            EpgDmaManagerFactory.create(
                builder.appModule,
                ipLocationManagerProvider,
                profileManagerProvider,
                sharedPrefsManagerProvider));
    this.locationDetectionManagerProvider =
        DoubleCheck.provider(LocationDetectionManagerFactory.create(builder.appModule));
    // IPChecker shares the cached AuthController with LoginController and with the subcomponent's
    // REST connectors.
    this.ipCheckerProvider =
        DoubleCheck.provider(IpCheckerFactory.create(builder.appModule, authControllerProvider));
    this.recordingManagerProvider =
        DoubleCheck.provider(RecordingManagerFactory.create(builder.appModule));
    // RefreshPolicyConfig needs ProfileManager. It must be assigned before
    // RecordingRefreshPolicyHandler, which takes it together with RecordingManager, ClientConfig
    // and LoginController.
    this.disasterRecoveryManagerProvider =
        DoubleCheck.provider(
            DisasterRecoveryManagerFactory.create(builder.appModule, profileManagerProvider));
    this.alexaManagerProvider =
        DoubleCheck.provider(AlexaManagerFactory.create(builder.appModule));
    this.recordingStorageProvider =
        DoubleCheck.provider(RecordingStorageFactory.create(builder.appModule, contextProvider));
    this.recordingRefreshPolicyHandlerProvider =
        DoubleCheck.provider(
            RecordingRefreshPolicyHandlerFactory.create(
                builder.appModule,
                recordingManagerProvider,
                disasterRecoveryManagerProvider,
                clientConfigProvider,
                loginControllerProvider));
    this.networkManagerProvider =
        DoubleCheck.provider(NetworkManagerFactory.create(builder.appModule));
    // The media URL managers use mediaModule. build() fills it with a default MediaModule when
    // none was set, so builder.mediaModule is not null here.
    this.dashUrlManagerProvider =
        DoubleCheck.provider(DashUrlManagerFactory.create(builder.mediaModule, contextProvider));
    this.hlsUrlManagerProvider =
        DoubleCheck.provider(HlsUrlManagerFactory.create(builder.mediaModule, contextProvider));
    this.dnsValueHandlerProvider =
        DoubleCheck.provider(DnsValueHandlerFactory.create(builder.appModule));
    this.obfuCoderProvider =
        DoubleCheck.provider(ObfuCoderFactory.create(builder.appModule));
    this.buildInfoProvider =
        DoubleCheck.provider(BuildInfoFactory.create(builder.appModule));
  }

  /**
   * Each call creates a separate ConnectSubcomponentImpl with its own DoubleCheck providers. Two
   * subcomponents therefore hold different REST connectors, guide APIs and EPG objects but share
   * every parent-level instance, such as AuthController and ClientCache. A null
   * restConnectorModule, sharedModule or dataModule makes a checkNotNull in initialize throw
   * NullPointerException.
   */
  @Override
  public ConnectSubcomponent add(
      EpgModule epgModule,
      RestConnectorModule restConnectorModule,
      ExperimentModule sharedModule,
      DataModule dataModule) {
    return new ConnectSubcomponentImpl(epgModule, restConnectorModule, sharedModule, dataModule);
  }

  /**
   * Collects the three modules the component needs. The setters return the builder for chaining
   * and reject null at once through checkNotNull. A missing module is therefore caught either at
   * the setter, when null is passed, or at build(), when it was never set.
   */
  public static final class Builder {
    private AppModule appModule;

    private AuthModule authModule;

    private MediaModule mediaModule;

    private Builder() {}

    /**
     * AppModule and AuthModule have no fallback and fail fast with IllegalStateException naming
     * the missing class. Each build() returns a new component with its own cached instances, even
     * when called again on the same Builder.
     */
    public ConnectComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (authModule == null) {
        throw new IllegalStateException(AuthModule.class.getCanonicalName() + " must be set");
      }
      if (mediaModule == null) {
        this.mediaModule = new MediaModule();
      }
      return new DaggerConnectComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder mediaModule(MediaModule mediaModule) {
      this.mediaModule = Preconditions.checkNotNull(mediaModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so it can read the parent's provider fields directly. Its own
   * fields cache the REST stack, experiments, guide APIs and EPG data for the lifetime of this
   * subcomponent only.
   */
  public final class ConnectSubcomponentImpl implements ConnectSubcomponent {
    private Provider<MobiRestSettings> restSettingsProvider;

    private Provider<MobiRestSettings> secureRestSettingsProvider;

    private Provider<Cache> sharedOkHttpCacheProvider;

    private Provider<MobiRestConnector> restConnectorProvider;

    private Provider<MobiRestConnector> noRetryRestConnectorProvider;

    private Provider<MobiRestConnector> secureRestConnectorProvider;

    private Provider<MobiRestConnector> noRetrySecureConnectorProvider;

    private Provider<MobiRestConnector> carrierRestConnectorProvider;

    private Provider<MobiRestConnector> authRestConnectorProvider;

    private Provider<MobiRestURL> mobiRestUrlProvider;

    private Provider<MobiRestURL> secureMobiRestUrlProvider;

    private Provider<HostProperties> hostPropertiesProvider;

    private Provider<ABTestProvider> experimentProviderProvider;

    private Provider<ExperimentRegistry> experimentModelProvider;

    private Provider<GuideAPI> guideApiProvider;

    private Provider<GuideAPI> secureGuideApiProvider;

    private Provider<ContentSearchService> onDemandProvider;

    private Provider<NetworkDataRepository> networksDataProviderProvider;

    private Provider<PrefsModelProxy> prefsModelProvider;

    private Provider<Aggregator> aggregatorProvider;

    private Provider<EpgDataLoader> epgDataLoaderProvider;

    private RestConnectorModule restConnectorModule;

    private ExperimentModule sharedModule;

    private DataModule dataModule;

    private EpgModule prefsModule;

    private ConnectSubcomponentImpl(
        EpgModule epgModule,
        RestConnectorModule restConnectorModule,
        ExperimentModule sharedModule,
        DataModule dataModule) {

      initialize(epgModule, restConnectorModule, sharedModule, dataModule);
    }

    /**
     * Wires subcomponent bindings in dependency order, mixing its own providers with the parent's.
     * For example, restConnectorProvider combines the local settings and OkHttp cache providers
     * with the parent's Context, ClientCache and AuthController providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final EpgModule epgModule,
        final RestConnectorModule restConnectorModule,
        final ExperimentModule sharedModule,
        final DataModule dataModule) {
      // restConnectorModule is checked before any factory receives it. Most bindings below come
      // from it, including every connector, settings object and URL.
      this.restConnectorModule = Preconditions.checkNotNull(restConnectorModule);
      // There are two MobiRestSettings bindings. restSettingsProvider feeds the plain and no-retry
      // connectors and MobiRestUrl. secureRestSettingsProvider feeds the secure, no-retry secure
      // and auth connectors and the secure URL.
      this.restSettingsProvider =
          DoubleCheck.provider(RestSettingsFactory.create(restConnectorModule));
      this.secureRestSettingsProvider =
          DoubleCheck.provider(MobiRestSettingsFactory.create(restConnectorModule));
      // One OkHttp Cache per subcomponent is handed to all five connectors that take the full set
      // of dependencies, so they share a single Cache object.
      this.sharedOkHttpCacheProvider =
          DoubleCheck.provider(SharedOkHttpCacheFactory.create(restConnectorModule, contextProvider));
      this.restConnectorProvider =
          DoubleCheck.provider(
              RestConnectorFactory.create(
                  restConnectorModule,
                  contextProvider,
                  restSettingsProvider,
                  clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  authControllerProvider));
      // Takes exactly the same inputs as restConnectorProvider but has its own factory and its own
      // cached slot. Any difference between the two connectors lies in NoRetryRestConnectorFactory
      // or the module method it calls.
      this.noRetryRestConnectorProvider =
          DoubleCheck.provider(
              NoRetryRestConnectorFactory.create(
                  restConnectorModule,
                  contextProvider,
                  restSettingsProvider,
                  clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  authControllerProvider));
      this.secureRestConnectorProvider =
          DoubleCheck.provider(
              MobiRestConnectorFactory.create(
                  restConnectorModule,
                  contextProvider,
                  secureRestSettingsProvider,
                  clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  authControllerProvider));
      this.noRetrySecureConnectorProvider =
          DoubleCheck.provider(
              NoRetrySecureRestConnectorFactory.create(
                  restConnectorModule,
                  contextProvider,
                  secureRestSettingsProvider,
                  clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  authControllerProvider));
      // The carrier connector is built from the module alone, without the shared context,
      // settings, ClientCache, OkHttp cache or AuthController.
      this.carrierRestConnectorProvider =
          DoubleCheck.provider(CarrierRestConnectorFactory.create(restConnectorModule));
      // The auth connector uses the secure settings, like the secure connectors above.
      this.authRestConnectorProvider =
          DoubleCheck.provider(
              AuthRestConnectorFactory.create(
                  restConnectorModule,
                  contextProvider,
                  secureRestSettingsProvider,
                  clientCacheProvider,
                  sharedOkHttpCacheProvider,
                  authControllerProvider));
      this.mobiRestUrlProvider =
          DoubleCheck.provider(MobiRestUrlFactory.create(restConnectorModule, restSettingsProvider));
      this.secureMobiRestUrlProvider =
          DoubleCheck.provider(
              SecureMobiRestUrlFactory.create(restConnectorModule, secureRestSettingsProvider));
      this.hostPropertiesProvider =
          DoubleCheck.provider(HostPropertiesFactory.create(restConnectorModule));
      // sharedModule is checked just before its first use. The experiment provider also reads the
      // parent's LoginController, so building it can trigger construction of the parent's login
      // chain if that chain has not been built yet.
      this.sharedModule = Preconditions.checkNotNull(sharedModule);
      this.experimentProviderProvider =
          DoubleCheck.provider(
              ExperimentProviderFactory.create(
                  sharedModule, contextProvider, DaggerConnectComponent.this.loginControllerProvider));
      // ExperimentRegistry depends on the ABTestProvider assigned just above. Swapping the two
      // assignments would hand a null provider to ExperimentModelFactory.
      this.experimentModelProvider =
          DoubleCheck.provider(
              ExperimentModelFactory.create(sharedModule, experimentProviderProvider));
      this.dataModule = Preconditions.checkNotNull(dataModule);
      // GuideAPI and the secure GuideAPI differ only in which connector they wrap:
      // restConnectorProvider for the first, secureRestConnectorProvider for the second.
      this.guideApiProvider =
          DoubleCheck.provider(
              GuideApiFactory.create(dataModule, contextProvider, restConnectorProvider));
      this.secureGuideApiProvider =
          DoubleCheck.provider(
              SecureGuideApiFactory.create(dataModule, contextProvider, secureRestConnectorProvider));
      // ContentSearchService takes both guide APIs plus AuthController. On a first provideOnDemand
      // call, guideApiProvider builds the plain connector, which builds the plain settings, the
      // ClientCache (with Context), the OkHttp Cache and AuthController (with IdmPlugin and
      // ProfileManager). The secure GuideAPI then reuses all of those cached objects except the
      // secure settings and the secure connector.
      this.onDemandProvider =
          DoubleCheck.provider(
              OnDemandFactory.create(
                  dataModule,
                  guideApiProvider,
                  secureGuideApiProvider,
                  authControllerProvider));
      // NetworkDataRepository, the prefs model, Aggregator and EpgDataLoader all come from
      // epgModule.
      this.networksDataProviderProvider =
          DoubleCheck.provider(NetworksDataProviderFactory.create(epgModule, guideApiProvider));
      this.prefsModule =
          Preconditions.checkNotNull(epgModule);
      this.prefsModelProvider =
          DoubleCheck.provider(
              PrefsModelFactory.create(
                  epgModule, contextProvider, profileManagerProvider));
      // Aggregator uses the plain REST connector, the same cached instance that GuideAPI wraps.
      this.aggregatorProvider =
          DoubleCheck.provider(AggregatorFactory.create(epgModule, restConnectorProvider));
      // EpgDataLoader combines the plain GuideAPI with four parent bindings: LoginController,
      // EpgStore, EpgDmaManager and ProfileManager. It therefore shares those parent instances
      // with every other subcomponent.
      this.epgDataLoaderProvider =
          DoubleCheck.provider(
              EpgDataLoaderFactory.create(
                  epgModule,
                  guideApiProvider,
                  loginControllerProvider,
                  ipLocationManagerProvider,
                  epgDmaManagerProvider,
                  profileManagerProvider));
    }

    /**
     * Each accessor below only calls get() on a cached provider. The first call for a type
     * constructs it along with any dependencies not yet built, and later calls return that same
     * instance.
     */
    @Override
    public Context provideContext() {
      return contextProvider.get();
    }

    @Override
    public ClientCache provideClientCache() {
      return clientCacheProvider.get();
    }

    @Override
    public MobiRestSettings provideRestSettings() {
      return restSettingsProvider.get();
    }

    @Override
    public MobiRestSettings provideSecureRestSettings() {
      return secureRestSettingsProvider.get();
    }

    /**
     * Returns the one Cache of this subcomponent, the same object the connectors were given.
     */
    @Override
    public Cache provideSharedOkHttpCache() {
      return sharedOkHttpCacheProvider.get();
    }

    /**
     * Returns the same connector that GuideAPI and Aggregator were built with.
     */
    @Override
    public MobiRestConnector provideRestConnector() {
      return restConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideNoRetryRestConnector() {
      return noRetryRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideSecureRestConnector() {
      return secureRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideNoRetrySecureConnector() {
      return noRetrySecureConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideCarrierRestConnector() {
      return carrierRestConnectorProvider.get();
    }

    @Override
    public MobiRestConnector provideAuthRestConnector() {
      return authRestConnectorProvider.get();
    }

    @Override
    public MobiRestURL provideMobiRestUrl() {
      return mobiRestUrlProvider.get();
    }

    @Override
    public MobiRestURL provideSecureMobiRestUrl() {
      return secureMobiRestUrlProvider.get();
    }

    @Override
    public HostProperties provideHostProperties() {
      return hostPropertiesProvider.get();
    }

    @Override
    public ABTestProvider provideExperimentProvider() {
      return experimentProviderProvider.get();
    }

    @Override
    public ExperimentRegistry provideExperimentModel() {
      return experimentModelProvider.get();
    }

    @Override
    public GuideAPI provideGuideApi() {
      return guideApiProvider.get();
    }

    @Override
    public GuideAPI provideSecureGuideApi() {
      return secureGuideApiProvider.get();
    }

    @Override
    public ContentSearchService provideOnDemand() {
      return onDemandProvider.get();
    }

    @Override
    public NetworkDataRepository provideNetworksDataProvider() {
      return networksDataProviderProvider.get();
    }

    @Override
    public PrefsModelProxy providePrefsModel() {
      return prefsModelProvider.get();
    }

    /**
     * DaggerConnectComponent.this reaches the parent's field. These accessors expose parent-level
     * instances through the subcomponent interface, so every subcomponent returns the same object
     * for them.
     */
    @Override
    public IdmPlugin provideIdmPlugin() {
      return DaggerConnectComponent.this.idmPluginProvider.get();
    }

    @Override
    public AuthController provideAuthController() {
      return DaggerConnectComponent.this.authControllerProvider.get();
    }

    @Override
    public ProfileManager provideProfileManager() {
      return DaggerConnectComponent.this.profileManagerProvider.get();
    }

    @Override
    public Aggregator provideAggregator() {
      return aggregatorProvider.get();
    }

    @Override
    public EpgDataLoader provideEpgDataLoader() {
      return epgDataLoaderProvider.get();
    }

    @Override
    public ClientConfig provideClientConfig() {
      return DaggerConnectComponent.this.clientConfigProvider.get();
    }

    @Override
    public DeviceInfo2 provideDeviceInfo() {
      return DaggerConnectComponent.this.deviceInfoProvider.get();
    }

    /**
     * Returns the parent's EpgStore binding, the same instance that EpgDmaManager and
     * EpgDataLoader received.
     */
    @Override
    public EpgStore provideIpLocationManager() {
      return DaggerConnectComponent.this.ipLocationManagerProvider.get();
    }

    @Override
    public EpgDmaManager provideEpgDmaManager() {
      return DaggerConnectComponent.this.epgDmaManagerProvider.get();
    }

    @Override
    public DeviceRegistry provideDeviceManager() {
      return DaggerConnectComponent.this.deviceManagerProvider.get();
    }

    @Override
    public AppPreferences provideSharedPrefsManager() {
      return DaggerConnectComponent.this.sharedPrefsManagerProvider.get();
    }

    @Override
    public LogoutAlertHandler provideDnsValueHandler() {
      return DaggerConnectComponent.this.dnsValueHandlerProvider.get();
    }

    @Override
    public ObfuscatedCodec provideObfuCoder() {
      return DaggerConnectComponent.this.obfuCoderProvider.get();
    }

    @Override
    public LoginController provideLoginController() {
      return DaggerConnectComponent.this.loginControllerProvider.get();
    }

    @Override
    public ClientDictionary provideClientDictionary() {
      return DaggerConnectComponent.this.clientDictionaryProvider.get();
    }

    @Override
    public NetworkManager provideNetworkManager() {
      return DaggerConnectComponent.this.networkManagerProvider.get();
    }

    @Override
    public RecordingManager provideRecordingManager() {
      return DaggerConnectComponent.this.recordingManagerProvider.get();
    }

    @Override
    public LocationChecker provideLocationChecker() {
      return DaggerConnectComponent.this.locationCheckerProvider.get();
    }

    @Override
    public LocationDetectionManager provideLocationDetectionManager() {
      return DaggerConnectComponent.this.locationDetectionManagerProvider.get();
    }

    @Override
    public IPChecker provideIpChecker() {
      return DaggerConnectComponent.this.ipCheckerProvider.get();
    }

    @Override
    public AlexaManager provideAlexaManager() {
      return DaggerConnectComponent.this.alexaManagerProvider.get();
    }

    @Override
    public RecordingRefreshPolicyHandler provideRecordingRefreshPolicyHandler() {
      return DaggerConnectComponent.this.recordingRefreshPolicyHandlerProvider.get();
    }

    @Override
    public RecordingStorage provideRecordingStorage() {
      return DaggerConnectComponent.this.recordingStorageProvider.get();
    }

    /**
     * Returns the RefreshPolicyConfig instance that RecordingRefreshPolicyHandler was also built
     * with.
     */
    @Override
    public RefreshPolicyConfig provideDisasterRecoveryManager() {
      return DaggerConnectComponent.this.disasterRecoveryManagerProvider.get();
    }

    @Override
    public DashUrlManager provideDashUrlManager() {
      return DaggerConnectComponent.this.dashUrlManagerProvider.get();
    }

    @Override
    public HlsUrlManager provideHlsUrlManager() {
      return DaggerConnectComponent.this.hlsUrlManagerProvider.get();
    }

    @Override
    public BuildInfo provideBuildInfo() {
      return DaggerConnectComponent.this.buildInfoProvider.get();
    }
  }
}
