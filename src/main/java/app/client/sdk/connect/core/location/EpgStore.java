/*
 * Keeps the viewer's current zip code and DMA (zone id) and publishes them. watch() follows a
 * stream of detected locations and runs updateLocation() for each one that has a postal code.
 * updateLocation() asks the backend for that zip's zone and hands the answer to setLocation().
 * setLocation() stores the pair in volatile fields, emits every accepted DMA on a replaying
 * subject and only real changes on a second one. Until a lookup succeeds, the getters fall back to
 * the active profile's region and postal code.
 */
package app.client.sdk.connect.core.location;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.CoreAPI;

import app.core.config.ConfigOverrides;
import app.geo.LocationQuery;
import app.logging.AppLogger;
import kotlin.Pair;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Where the user is watching from (the IP/location manager): with dynamic location detection on,
 * each detected location's zip code is looked up to its DMA (zone id) through the backend, and the
 * guide follows it; otherwise the DMA is the active profile's home region.
 */
public class EpgStore {
    private static final String TAG = EpgStore.class.getSimpleName();

    private final Context context;
    private final LocationChecker locationChecker;
    private final ClientConfig clientConfig;
    private final ProfileManager profileManager;

    /**
     * Hot and non-replaying: a subscriber sees only changes made after it subscribes. Anything
     * that needs the present DMA reads getCurrentDMA() or the value publisher instead.
     */
    private final PublishSubject<Pair<String, String>> locationChanges = PublishSubject.create();
    /**
     * Replays the latest DMA to each new subscriber. It holds no value until the first accepted
     * lookup.
     */
    private final BehaviorSubject<String> dmaValues = BehaviorSubject.create();
    /**
     * These three are written by setLocation() on whatever thread the lookup delivers on, and read
     * from callers' threads. volatile makes each write visible, but the three are not updated as
     * one unit.
     */
    private volatile String currentZipCode;
    private volatile String currentDma;
    private volatile boolean dmaUpdatedAfterFg;
    /**
     * Touched only inside the synchronized watch(), which replaces it on each call.
     */
    private Subscription locationSubscription;

    public EpgStore(Context context, LocationChecker locationChecker, ClientConfig clientConfig,
                    ProfileManager profileManager) {
        this.context = context;
        this.locationChecker = locationChecker;
        this.clientConfig = clientConfig;
        this.profileManager = profileManager;
    }

    /** The developer override when one is set, else the client config's "enable_dynamic_location". */
    public boolean isDynamicLocationDetectionEnabled() {
        // The override counts only when overrides are switched on and the flag itself is non-null.
        // An enabled override whose flag is null still falls through to the client config.
        if (Boolean.TRUE.equals(ConfigOverrides.overrides.overrideEnabled())
                && ConfigOverrides.overrides.enableDynamicLocationDetection() != null) {
            return ConfigOverrides.overrides.enableDynamicLocationDetection();
        }
        return clientConfig.getBoolean("enable_dynamic_location");
    }

    /** The detected DMA, else the profile's home region. */
    public String getCurrentDMA() {
        // Read once into a local so the null check and the return see the same value, even if a
        // lookup lands in between.
        String dma = currentDma;
        return dma != null ? dma : profileManager.getActiveProfileRegion();
    }

    /** The zip code of the latest location, else the profile's address. */
    public String getCurrentZipCode() {
        // Three-step fallback, where null and empty count alike: the checker's latest zip, then
        // the zip of the last accepted lookup, then the profile's postal code. Example: the
        // checker returns "" and the last lookup stored "10001", so "10001" is returned; with no
        // lookup yet, the profile's code is returned.
        String zip = locationChecker.getZipCodeForLatestLocation();
        if (zip == null || zip.isEmpty()) {
            zip = currentZipCode;
        }
        return zip != null && !zip.isEmpty() ? zip : profileManager.getAddressPostalCode();
    }

    /** (zip code, DMA) each time the DMA changes. */
    public Observable<Pair<String, String>> getLocationChangePublisher() {
        return locationChanges.asObservable();
    }

    /** Each DMA looked up, changed or not (the latest one first on subscribing). */
    public Observable<String> getDmaValuePublisher() {
        return dmaValues.asObservable();
    }

    /** True once a DMA lookup finished since the app last came to the foreground. */
    public boolean isDmaUpdatedAfterFg() {
        return dmaUpdatedAfterFg;
    }

    /** The app came to the foreground: the DMA counts as unknown again until the next lookup. */
    public void onForeground() {
        dmaUpdatedAfterFg = false;
    }

    /** Follows the detected locations (LocationDetectionManager's publisher). */
    public synchronized void watch(Observable<LocationQuery> locations) {
        // Drops the previous stream first, so only one location source feeds lookups at a time.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        // Each remaining location starts its own lookup subscription, apart from
        // locationSubscription, so replacing the stream does not cancel lookups already in flight.
        // onErrorComplete is needed because the inner subscribe() has no error handler and a
        // failed lookup would otherwise throw. The error callback therefore fires only when the
        // location stream itself fails, which ends it.
        locationSubscription = locations
                .filter(location -> location != null && location.postalCode != null && !location.postalCode.isEmpty())
                .subscribe(location -> updateLocation(location.postalCode).onErrorComplete().subscribe(),
                        error -> AppLogger.getLog().e(TAG, "Location updates failed: {}", error));
    }

    /** Looks the zip code up to its DMA; a failed lookup keeps the current DMA. */
    public Completable updateLocation(String zipCode) {
        // Deferred, so nothing runs until subscribed and the API is fetched afresh on each
        // subscription. A null zone becomes a null DMA, which setLocation() ignores. An error is
        // logged and still passed on to the subscriber.
        return Completable.defer(() -> coreApi().getZoneId(zipCode)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(zone -> setLocation(zipCode, zone == null ? null : zone.zoneid))
                .doOnError(error -> AppLogger.getLog().e(TAG, "DMA lookup for {} failed: {}", zipCode, error))
                .toCompletable());
    }

    void setLocation(String zipCode, String dma) {
        // A missing DMA leaves the zip, the DMA, the foreground flag and both subjects as they
        // were.
        if (dma == null || dma.isEmpty()) {
            return;
        }
        // Compared before the field is overwritten. Example: the current DMA is "501" and the
        // lookup for "10001" gives "501". The zip is stored, the flag is set and "501" is
        // re-emitted on dmaValues, but locationChanges stays silent. A later lookup for "10002"
        // giving "602" emits on both, the pair being ("10002", "602").
        boolean changed = !dma.equals(currentDma);
        // Fields are set before emitting, so a subscriber that calls the getters sees the new
        // values. The zip is replaced even when the DMA is unchanged.
        currentZipCode = zipCode;
        currentDma = dma;
        dmaUpdatedAfterFg = true;
        dmaValues.onNext(dma);
        if (changed) {
            locationChanges.onNext(new Pair<>(zipCode, dma));
        }
    }

    private CoreAPI coreApi() {
        // Resolved on every call through the connector with retries; nothing is cached here.
        return AppManager.getModels().getRestConnectorWithRetries().getCoreServices(context);
    }
}
