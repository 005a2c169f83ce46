/*
 * Hands out shared client services by forwarding each getter to the ConnectSubcomponent passed to
 * the constructor, so the instance holds no service objects of its own apart from VoiceOver.
 * Client config is the exception: it is read statically from AppManager's dependency provider.
 * VoiceOver is built lazily from the application context on first request and reused after that.
 * Setting the session ID calls a static method on MobiRestConnector instead of going through the
 * provider.
 */
package app.core;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.MobiRestURL;

import app.core.blur.VoiceOver;
import app.di.providers.ConnectSubcomponent;
import app.epg.EpgDataLoader;
import app.experiments.ExperimentRegistry;
import app.experiments.impl.ABTestProvider;
import app.guide.network.NetworkDataRepository;
import app.cache.paging.ContentSearchService;
import app.personalization.PrefsModelProxy;

import java.util.UUID;

/**
 * Central service providers.
 */
public class AppServices {
    public static final String TAG = "h";

    /**
     * Stays null until the first getVoiceOver call, which creates it and keeps it.
     */
    private VoiceOver voiceOver = null;
    private ConnectSubcomponent provider;


    public AppServices(ConnectSubcomponent provider) {
        this.provider = provider;
    }

    private PrefsModelProxy getPrefsModel() {
        return provider.providePrefsModel();
    }

    /**
     * Static and independent of the provider, so it can be called without an AppServices instance.
     */
    public static ClientConfig getClientConfig() {
        return AppManager.getDependencyProvider().provideClientConfig();
    }

    public MobiRestConnector getCarrierRestConnector() {
        return provider.provideCarrierRestConnector();
    }

    public EpgDataLoader getEpgDataLoader() {
        return provider.provideEpgDataLoader();
    }

    public ExperimentRegistry getExperimentModel() {
        return provider.provideExperimentModel();
    }

    /**
     * Only this getter is synchronized, and it locks on this AppServices instance.
     */
    public synchronized ABTestProvider getExperimentProvider() {
        return provider.provideExperimentProvider();
    }

    public GuideAPI getGuideAPI() {
        return provider.provideGuideApi();
    }

    public NetworkDataRepository getNetworkDataProvider() {
        return provider.provideNetworksDataProvider();
    }

    public ContentSearchService getOnDemand() {
        return provider.provideOnDemand();
    }

    /**
     * Returns the same object as getPrefsModel, exposed through its PrefsDataModel supertype.
     */
    public PrefsDataModel getPrefDataModel() {
        return getPrefsModel();
    }

    public MobiRestConnector getRestConnectorWithNoRetries() {
        return provider.provideNoRetryRestConnector();
    }

    public MobiRestConnector getRestConnectorWithRetries() {
        return provider.provideRestConnector();
    }

    public MobiRestSettings getRestSettings() {
        return provider.provideRestSettings();
    }

    public MobiRestURL getRestUrl() {
        return provider.provideMobiRestUrl();
    }

    public MobiRestConnector getSecureRestConnectorWithNoRetries() {
        return provider.provideNoRetrySecureConnector();
    }

    public MobiRestConnector getSecureRestConnectorWithRetries() {
        return provider.provideSecureRestConnector();
    }

    public MobiRestSettings getSecureRestSettings() {
        return provider.provideSecureRestSettings();
    }

    public MobiRestURL getSecureRestUrl() {
        return provider.provideSecureMobiRestUrl();
    }

    public okhttp3.Cache getSharedCache() {
        return provider.provideSharedOkHttpCache();
    }

    /**
     * Short polling uses the no-retry connector, so any change to getRestConnectorWithNoRetries
     * also changes what this returns.
     */
    public MobiRestConnector getShortPollingApiRestConnector() {
        return getRestConnectorWithNoRetries();
    }

    public VoiceOver getVoiceOver() {
        // Created on the first call and reused on every later one.
        if (voiceOver == null) {
            voiceOver = new VoiceOver(AppManager.getContext());
        }
        return voiceOver;
    }

    public boolean isPrefDataModelAuthenticated() {
        // Asks the provider's prefs model each time, so the result tracks that model's current
        // authentication state.
        return getPrefsModel().isAuthenticatedModel();
    }

    /**
     * Calls a static method on MobiRestConnector; this instance keeps no copy of the ID.
     */
    public void setSessionID(UUID sessionID) {
        MobiRestConnector.setSessionId(sessionID);
    }
}
