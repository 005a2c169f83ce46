/*
 * Builds the guide objects from the GuideAPI and other graph objects. It makes a
 * NetworkDataRepository over the guide API, an AggregatorSwitch over an AggregatorAPI REST
 * service, and an EpgDataLoader that joins the guide API with the login controller, EPG store, DMA
 * manager and profile manager. Every method creates a new object on each call.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import app.aggregator.Aggregator;
import app.aggregator.AggregatorSwitch;
import app.client.sdk.connect.core.location.EpgStore;
import app.epg.EpgDataLoader;
import app.guide.network.NetworkDataRepository;
import app.personalization.PrefsModelProxy;

/**
 * Guide objects of the session graph: networks, channels and programs, the personalization model
 * and the home screen's aggregator.
 */
public class EpgModule {

    public NetworkDataRepository provideNetworksDataProvider(GuideAPI guideAPI) {
        return new NetworkDataRepository(guideAPI);
    }

    public PrefsModelProxy providePrefsModelProxy(Context appContext, ProfileManager profileManager) {
        return new PrefsModelProxy();
    }

    public Aggregator provideAggregator(MobiRestConnector mobiRestConnector) {
        // The context comes from AppManager's static accessor, not from a parameter. It is used
        // both for the AggregatorSwitch and to create the AggregatorAPI service from the
        // connector.
        Context context = com.symerex.client.connect.core.AppManager.getContext();
        return new AggregatorSwitch(context, mobiRestConnector.getNewService(context, AggregatorAPI.class));
    }

    public EpgDataLoader provideEpgDataLoader(GuideAPI guideAPI, LoginController loginController, EpgStore epgStore,
                                              EpgDmaManager epgDmaManager, ProfileManager profileManager) {
        return new EpgDataLoader(guideAPI, loginController, epgStore, epgDmaManager, profileManager);
    }
}
