/*
 * Keeps the selected Vid record in AppPreferences and answers configuration values from it. When a
 * stored value is missing or invalid, it falls back to string resources or to default OAuth
 * credentials decoded on demand. init must run before any getter that can fall back, since the
 * fallbacks use the kept application context and credentials. The Vid list is fetched from the
 * core REST services as an RxJava Single, and a publish subject tells listeners when
 * notifyConfigurationChanged is called.
 */
package app.vid;

import android.content.Context;

import com.buckeye.tv.platform.R;
import app.blur.AppPreferences;
import app.blur.ObfuscationKeys;
import app.util.DataUtils;

import codec.obfuscation.ObfuscatedCodec;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.Vid;

import java.util.Collections;
import java.util.List;

import rx.subjects.PublishSubject;

public class VidManager {
    /*
     * Default OAuth client credentials, stored obfuscated.
     */
    public static class DefaultCredentials {
        /**
         * Both values are kept encoded and are decoded only when a getter falls back to them.
         */
        public final String clientId;
        public final String clientSecret;

        public DefaultCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }
    }

    private Context appContext;
    private DefaultCredentials defaultCredentials;
    /**
     * Both decode helpers use this codec and need defaultCredentials set by init; before init they
     * fail on a null field.
     */
    private final ObfuscatedCodec deobfuscator = new ObfuscatedCodec(ObfuscationKeys.INSTANCE);

    private String decodeDefaultClientId() {
        byte[] input = deobfuscator.decodeAndDeobfuscate(defaultCredentials.clientId);
        // The decoded bytes become a String using the platform default charset.
        return new String(input);
    }

    private String decodeDefaultClientSecret() {
        byte[] input = deobfuscator.decodeAndDeobfuscate(defaultCredentials.clientSecret);
        return new String(input);
    }

    /*
     * Singleton access and initialization.
     */
    private static VidManager instance;

    /*
     * Rx subject used to notify when VID settings are changed.
     */
    private PublishSubject<Boolean> vidConfigurationSubject = PublishSubject.create();

    private VidManager() {

    }

    public static VidManager getInstance() {
        if (instance == null) {
            // Created lazily without locking.
            instance = new VidManager();
        }
        return instance;
    }

    /**
     * Keeps the application context and the default credentials used when no VID value is set.
     */
    public void init(Context context, DefaultCredentials credentials) {
        // Keeps the application context rather than the given one, so an Activity passed here is
        // not held.
        appContext = context.getApplicationContext();
        defaultCredentials = credentials;
    }

    /**
     *  Stores the selected VID and marks a VID as selected.
     */
    public void setupVid(Vid selectedVid) {
        AppPreferences.getInstance().setVid(selectedVid);
        // Both values are written to preferences; this method does not emit on the configuration
        // subject.
        AppPreferences.getInstance().setVIDSelected(true);
    }

    /**
     * Fetches the VIDs of the given product group; emits an empty list when there are none.
     */
    public rx.Single<List<Vid>> getVidsList(Context context, String productGroup) {
        // Uses the retrying secure connector; whenever DataUtils.hasFirstItem rejects vid_list,
        // subscribers get an empty list instead of it.
        return AppManager.getModels().getSecureRestConnectorWithRetries().getCoreServices(context)
                .getVidsForProductGroup(productGroup)
                .map(innerVids -> DataUtils.hasFirstItem(innerVids.vid_list) ?
                                  innerVids.vid_list :
                                  Collections.emptyList());
    }

    public String getVersion() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        // Falls back to the resource default both when no Vid is stored and when its version fails
        // DataUtils.isValid; getProduct and getCarrier use the same two-step fallback.
        return inLocalStore != null ?
               (DataUtils.isValid(inLocalStore.version) ?
                inLocalStore.version :
                appContext.getString(R.string.default_config_version)) :
               appContext.getString(R.string.default_config_version);
    }

    public String getProduct() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        return inLocalStore != null ?
               (DataUtils.isValid(inLocalStore.product) ?
                inLocalStore.product :
                appContext.getString(R.string.default_config_product)) :
               appContext.getString(R.string.default_config_product);
    }

    public String getClientID() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        // The fallback decodes the default client ID again on each call; the decoded value is not
        // cached.
        return inLocalStore != null ?
               (DataUtils.isValid(inLocalStore.oauth_client_id) ?
                inLocalStore.oauth_client_id :
                decodeDefaultClientId()) :
               decodeDefaultClientId();
    }

    public String getClientSecret() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        return inLocalStore != null ?
               (DataUtils.isValid(inLocalStore.oauth_client_secret) ?
                inLocalStore.oauth_client_secret :
                decodeDefaultClientSecret()) :
                decodeDefaultClientSecret();
    }

    public String getProviderDisplayName() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        // Unlike the other getters, there is no resource default: null is returned unless a stored
        // Vid has a valid display name.
        return (inLocalStore != null && DataUtils.isValid(inLocalStore.display_name)) ?
                inLocalStore.display_name :
                null;
    }

    public boolean isVIDAlreadySelected() {
        return AppPreferences.getInstance().isVIDSelected();
    }

    public String getCarrier() {
        Vid inLocalStore = AppPreferences.getInstance().getVid();
        return inLocalStore != null ?
                (DataUtils.isValid(inLocalStore.carrier) ?
                        inLocalStore.carrier :
                        appContext.getString(R.string.default_config_carrier)) :
                appContext.getString(R.string.default_config_carrier);
    }

    public PublishSubject<Boolean> getVidConfigurationObservable() {
        return vidConfigurationSubject;
    }

    /**
     * This method signals the VidChanged observable that the configuration has changed.
     */
    public void notifyConfigurationChanged() {
        // Always emits true, and only observers subscribed at this moment receive it.
        vidConfigurationSubject.onNext(true);
    }

    public void setVidSelected(boolean selected) {
        AppPreferences.getInstance().setVIDSelected(selected);
    }
}
