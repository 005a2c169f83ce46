/*
 * Decides whether the device's current location is acceptable and reports the outcome through a
 * caller's callback, or settles failures with a blocking alert or a permission dialog.
 * checkUserLocation filters out a null activity, TV devices and disabled config, then wraps the
 * caller's callback so that delivering a result clears the shared state. startLocationCheck builds
 * an RxJava Single chain that reads the last known location, may check system location settings
 * and wait for a fresh update, and then either geocodes the point (LOCATION_DETECTION) or tests it
 * against country polygons and a permitted-country list (STATUS_UPDATE). The chain's status is
 * handled on the main thread by createStatusSubscriber. The fields callback, statusSubscription,
 * expirySubscription and locationListener link these steps, and a 25-second timer ends an
 * unanswered wait for updates with a blocking alert.
 */
package com.symerex.client.connect.core.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.location.data.CountriesPermitted;
import com.symerex.client.connect.core.location.data.CountryInformation;
import com.symerex.client.connect.core.log.event.browse.LocationEvent;
import com.symerex.client.connect.core.log.event.error.ErrorEvent;
import com.symerex.client.connect.core.ui.ToastHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.diagnostics.DiagnosticCode;
import app.support.StringHelpers;
import app.ui.alert.PermissionDialog;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.ErrorAlert;
import app.blur.PointInPolygon;
import app.core.location.geo.CountryPolygons;
import app.geo.LocationQuery;
import app.core.AppResources;
import app.core.AppServices;
import app.core.config.ConfigOverrides;
import app.logging.AppLogger;
import app.util.DataUtils;
import analytics.events.Analytics;
import app.dictionary.ClientDictionary;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class LocationChecker
{
    public static final String TAG = LocationChecker.class.getSimpleName();

    /**
     * Results of one pass through the check chain. PERMITTED is a success in both modes, while
     * QUERY_SUCCESS counts as a success only in LOCATION_DETECTION mode; every other value ends in
     * an alert or a dialog.
     */
    public enum LOCATION_PERMISSION_STATUS
    {
        PERMITTED,
        QUERY_SUCCESS,
        NOT_PERMITTED,
        MOCK_LOCATION_SERVICE_ENABLED,
        NO_LOCATION_AVAILABLE,
        NO_ADDRESS_FOUND,
        LOCATION_SERVICES_NOT_ENABLED
    }

    /**
     * Chosen per call to checkUserLocation and kept in the mode field, where processLocation and
     * the status subscriber read it when picking a branch.
     */
    public enum LOCATION_MODE
    {
        LOCATION_DETECTION,
        STATUS_UPDATE
    }

    /**
     * Measured in seconds and used by scheduleRefreshExpiry. The log message there also says 25
     * seconds, so both must change together.
     */
    private static final int LOCATION_REFRESH_EXPIRY_INTERVAL = 25;
    /**
     * Set to true when the settings check is subscribed, and back to false when a settings result
     * arrives or clearLocationChecker runs. It is public, so outside code can read whether the
     * system settings dialog flow is still open.
     */
    public boolean mIsLocationSettingRequestInProcess = false;

    private final Context context;

    /**
     * Created by the first getInstance call and holds that first context; contexts passed to later
     * calls are ignored.
     */
    private static LocationChecker instance;
    private LOCATION_MODE mode;
    /**
     * Held weakly so that a pending check does not keep the activity alive. The status subscriber
     * treats a cleared reference as a reason to fail the pending caller.
     */
    private WeakReference<Activity> activityRef;

    // These are the results bubbled back to caller of checkUserLocation()
    public interface CheckCallback
    {
        void onSuccess();

        /**
         * The retry flag is false only when a newer checkUserLocation call supersedes this
         * request. Errors, a missing activity and a blocking alert that fails to show all pass
         * true.
         */
        void onFailure(boolean retry);

        /**
         * Read by resolveLocationForCheck only when no last known location exists. True leads to
         * the system settings flow, while false sends a null location to processLocation, which
         * yields NO_LOCATION_AVAILABLE.
         */
        boolean shouldResolveWithUI();
    }

    /**
     * The wrapper set by checkUserLocation. A non-null value means a caller is still waiting; the
     * wrapper clears this field on delivery, so later paths see that nobody is waiting.
     */
    private CheckCallback callback;

    /**
     * Subscription of the main check chain, which is non-null while a check runs and is used to
     * cancel a superseded or cleared check.
     */
    private Subscription statusSubscription;
    /**
     * Subscription of the one-shot expiry timer that bounds the wait for fresh location updates.
     */
    private Subscription expirySubscription;

    // GPS Location
    private LocationListener locationListener;
    /**
     * Fetched lazily and then cached across checks.
     */
    private LocationManager locationManager;
    /**
     * Last geocoded or geofence result. Only successful queries are stored, and the value survives
     * across checks; it stays null until the first success.
     */
    private LocationQuery currentLocation = null;
    /**
     * Recomputed by setLocationProvider at the start of every check; the last-known read and the
     * update request both use it.
     */
    private String provider;
    /**
     * Permission overlay shown in LOCATION_DETECTION mode, kept so that clearLocationChecker can
     * dismiss it.
     */
    private PermissionDialog dialog;
    /**
     * One-shot flag: the next getLastKnownLocation call consumes it and resets it.
     */
    private boolean skipLastLocation = false;

    /**
     * The constructor is public, so instances other than the singleton can exist, each with its
     * own state. The context serves system services, the geocoder and the settings client.
     */
    public LocationChecker(Context context)
    {
        this.context = context;
    }

    /**
     * Getting singleton
     */
    public static synchronized LocationChecker getInstance(Context context)
    {
        // Synchronized, so concurrent first calls still create a single instance.
        if (instance == null)
        {
            instance = new LocationChecker(context);
        }

        return instance;
    }

    /**
     * Public API to check user's geo-location by either accessing Geo-coded location data provided by
     * OS or comparing user's Location against Geo-fenced map data.
     * @param activity Activity for checking Location setting and throwing permission checker for user.
     * @param callback CheckCallback that is used to notify caller of failure or success.
     */
    public void checkUserLocation(@Nullable Activity activity, CheckCallback callback)
    {
        // Uses STATUS_UPDATE mode, meaning the geofence and permitted-country check.
        checkUserLocation(activity, callback, LOCATION_MODE.STATUS_UPDATE);
    }

    /**
     * Another API variant that allows Caller to decide how the location is resolved
     * @param activity Activity for checking Location setting and throwing permission checker for user.
     * @param callback CheckCallback that is used to notify caller of failure or success.
     * @param mode
     *                 LOCATION_DETECTION: Geocode the device location and keep it as the current location.
     *                 STATUS_UPDATE: Check the device location against the geofence and the permitted countries.
     */
    public void checkUserLocation(@Nullable Activity activity, CheckCallback callback, LOCATION_MODE mode)
    {
        // Without a callback there is nobody to report to, so no location work starts.
        if(callback == null)
        {
            return;
        }

        // Fails at once and allows a retry, because later steps need an activity for dialogs.
        if(activity == null)
        {
            AppLogger.getLog().d(TAG, "User Location Check. Activity null! Fail");
            callback.onFailure(true);
            return;
        }

        // TV devices always pass without any location lookup.
        if(AppManager.isTVDevice())
        {
            AppLogger.getLog().d(TAG, "User Location Check. TV Device! Return Success");
            callback.onSuccess();
            return;
        }

        // Debug overrides take precedence over the client config.
        if(Boolean.TRUE == ConfigOverrides.overrides.overrideEnabled())
        {
            // When the override switch is on, the client config flag is never consulted. Only an
            // explicit FALSE detection override passes the check; null or TRUE continues to the
            // location lookup.
            if(Boolean.FALSE == ConfigOverrides.overrides.enableDynamicLocationDetection())
            {
                callback.onSuccess();
                return;
            }
        }
        else if(!AppServices.getClientConfig().getBoolean("enable_dynamic_location"))
        {
            // The client config has dynamic location turned off, so the caller passes without a
            // lookup.
            callback.onSuccess();
            return;
        }

        // A previous chain is still running, so it is cancelled together with its listener and
        // timer, and its caller is failed with retry false.
        if(statusSubscription != null)
        {
            statusSubscription.unsubscribe();
            cancelRefreshExpiry();
            // This is still the old wrapper. Calling it clears the callback field and
            // statusSubscription before the new values are set below.
            if(this.callback != null)
            {
                AppLogger.getLog().d(TAG, "Old Location Request! Return Failure for it.");
                // The pending request gets a failure before the new one starts.
                this.callback.onFailure(false);
            }
        }

        this.activityRef = new WeakReference<>(activity);
        this.mode = mode;
        // The wrapper clears the shared fields before forwarding. If the caller starts a new check
        // from inside its handler, statusSubscription is then null, so that new call does not fail
        // it as an old request. Inside, callback means the parameter and
        // LocationChecker.this.callback means the field.
        this.callback = new CheckCallback()
        {
            @Override
            public void onFailure(boolean retry)
            {
                AppLogger.getLog().d(TAG, "Callback onFailure");
                LocationChecker.this.callback = null;
                statusSubscription = null;
                callback.onFailure(retry);
            }

            @Override
            public void onSuccess()
            {
                AppLogger.getLog().d(TAG, "Callback onSuccess");
                LocationChecker.this.callback = null;
                statusSubscription = null;
                callback.onSuccess();
            }

            @Override
            public boolean shouldResolveWithUI()
            {
             return callback.shouldResolveWithUI();
            }
        };

        // The stored activity, mode and callback must be set before this call, because the chain
        // reads them.
        startAcquiringLocation();
    }

    /**
     * Initializes the location manager and the provider, then starts the location check.
     */
    private void startAcquiringLocation()
    {
        AppLogger.getLog().d(TAG, "initialize and start acquiring location");
        if (locationManager == null)
        {
            locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        }

        // Picks the provider that both the last-known read and the update request use.
        setLocationProvider();
        startLocationCheck();
    }

    /**
     * Chooses a coarse, medium-power provider. The false argument to getBestProvider also allows
     * providers that are currently disabled.
     */
    private void setLocationProvider()
    {
        // Initialize the location fields
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

        provider = locationManager.getBestProvider(criteria, false);
        // A null or empty result falls back to GPS, so provider is never empty afterwards.
        if(DataUtils.isEmpty(provider))
        {
            AppLogger.getLog().d(TAG, "Got empty provider! Setting default GPS provider");
            provider = LocationManager.GPS_PROVIDER;
        }

        AppLogger.getLog().d(TAG, new StringBuilder("Set location provider to - ").append(provider).toString());
    }

    /**
     * Method will start the actual flow to get user location and then resolve the location status. Second
     * part of the flow is concerned with showing user a permission dialog if location services are not available or
     * some other blocking alert.
     */
    private void startLocationCheck()
    {
        AppLogger.getLog().d(TAG, "User Location Check initiated.");

        // A new subscriber is created for each run, because the subscriber unsubscribes itself
        // after the first result.
        final SingleSubscriber<LOCATION_PERMISSION_STATUS> dataObserver = createStatusSubscriber();
        // Reads the last known location, then resolves it to a status. onErrorResumeNext covers
        // every upstream step, so any error in these steps falls back to the settings flow. Only
        // an error inside that fallback reaches the subscriber's onError. Results are delivered on
        // the main thread.
        statusSubscription = getLastKnownLocation().flatMap(location -> resolveLocationForCheck(location))
                .onErrorResumeNext(error -> handleLastLocationError(error))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
    }

    // Shows a non-cancelable location error alert with a retry button.
    public void showBlockingAlert(LOCATION_PERMISSION_STATUS status)
    {
        // Title and message come from the client dictionary and are the same for every status;
        // only the diagnostic code differs.
        ClientDictionary IDictionary = AppManager.getDependencyProvider().provideClientDictionary();

        String title = IDictionary.getString(AppResources.StringIds.no_location_generic_title);
        String message = IDictionary.getString(AppResources.StringIds.no_location_generic_message);
        int button1 = AppResources.StringIds.no_location_retry;

        int diagnosticCode;

        // NO_ADDRESS_FOUND maps to auxiliary code 2 and LOCATION_SERVICES_NOT_ENABLED to 3. Every
        // other status, such as NOT_PERMITTED, MOCK_LOCATION_SERVICE_ENABLED or
        // NO_LOCATION_AVAILABLE, maps to 1.
        switch(status)
        {
            case NO_ADDRESS_FOUND:
                diagnosticCode = 2;
                break;
            case LOCATION_SERVICES_NOT_ENABLED:
                diagnosticCode = 3;
                break;
            default:
                diagnosticCode = 1;
                break;
        }

        // Shows a single retry button, with -1 filling the unused button slots. The alert is not
        // cancelable, so the user moves on by pressing retry. It is shown on the app's current
        // activity rather than on activityRef.
        new ErrorAlert.Builder().title(title)
                .message(message)
                .buttons(button1, -1, -1)
                .cancelable(false)
                .dismissOnAppBackground(true)
                .diagnosticCode(new DiagnosticCode("LOC").withAuxCode(diagnosticCode))
                .buttonListener((whichButton) ->
                        // When user presses the button then lets kick off Location detection
                        onAlertButtonClicked(whichButton))
                .onFailedToShowCallback(() -> onBlockingAlertFailed())
                .show(AppManager.getCurrentActivity());
    }

    /**
     * Only a button id of -1 acts. If a caller is still waiting, the chain reruns with the stored
     * mode and activity. Otherwise the work is handed to the location detection manager.
     */
    private void onAlertButtonClicked(int whichButton)
    {
        if (whichButton == -1)
        {
            if(callback != null)
            {
                startLocationCheck();
            }
            else
            {
                AppManager.getDependencyProvider().provideLocationDetectionManager().getCurrentLocation();
            }
        }
    }

    private void onBlockingAlertFailed()
    {
        AppLogger.getLog().d(TAG, "Failed to show blocking alert!");

        // A caller still waiting gets a retryable failure, because the alert it would have
        // resolved through never appeared.
        if(callback != null)
        {
            callback.onFailure(true);
        }
        else
        {
            AppManager.getDependencyProvider().provideLocationDetectionManager().getCurrentLocation();
        }
    }

    // This is an API to cleanly remove Location related permission requests and allows client to start from the beginning
    public void clearLocationChecker()
    {
        AppLogger.getLog().d(TAG, "Clearing out Location related subscription.");

        mIsLocationSettingRequestInProcess = false;

        if(dialog != null)
        {
            // The dialog is dismissed but the field keeps its reference.
            dialog.dismiss();
        }

        if(statusSubscription != null)
        {
            statusSubscription.unsubscribe();
            statusSubscription = null;
        }

        // Also removes the location listener, so no update arrives for a cancelled chain.
        cancelRefreshExpiry();
    }

    @Nullable
    public LocationQuery getCurrentLocation()
    {
        return currentLocation;
    }

    @Nullable
    public String getZipCodeForLatestLocation()
    {
        LocationQuery currentLocation = getCurrentLocation();
        // Results set by the geofence path carry an empty postal code, so this can return an empty
        // string as well as null.
        return currentLocation != null ? currentLocation.postalCode : null;
    }

    public void setShouldSkipLastLocation(boolean shouldSkipLastLocation)
    {
        skipLastLocation = shouldSkipLastLocation;
    }

    /**
     * Creates and returns a SingleSubscriber for the location permission status.
     * It calls back the caller on success or failure, or shows the permission overlay or a blocking alert.
     */
    private SingleSubscriber<LOCATION_PERMISSION_STATUS> createStatusSubscriber()
    {
        // Turns the chain's status into exactly one outcome: a callback to the caller, the
        // permission overlay, or the blocking alert. For example, STATUS_UPDATE with NOT_PERMITTED
        // and a live activity shows the blocking alert with auxiliary code 1.
        return new SingleSubscriber<LOCATION_PERMISSION_STATUS>()
        {
            @Override
            public void onSuccess(LOCATION_PERMISSION_STATUS status)
            {
                AppLogger.getLog().d(TAG, "LocationStatusSubscriber onCallback: {}", status.name());

                final Activity activity = activityRef.get();
                if (LOCATION_PERMISSION_STATUS.PERMITTED != status)
                {
                    // In LOCATION_DETECTION mode a QUERY_SUCCESS status also counts as success.

                    if(LOCATION_MODE.LOCATION_DETECTION != mode
                            || LOCATION_PERMISSION_STATUS.QUERY_SUCCESS != status)
                    {
                        // When the activity is gone and a caller is waiting, the caller gets a
                        // retryable failure. When no caller is waiting, the flow falls through to
                        // the overlay or the alert.
                        if (activity == null)
                        {
                            if (callback != null)
                            {
                                callback.onFailure(true);
                                unsubscribe();
                                return;
                            }
                        }

                        // Only LOCATION_DETECTION mode shows the overlay for disabled location
                        // services. STATUS_UPDATE mode shows the blocking alert with auxiliary
                        // code 3 instead.
                        if (LOCATION_MODE.LOCATION_DETECTION == mode)
                        {
                            if (status == LOCATION_PERMISSION_STATUS.LOCATION_SERVICES_NOT_ENABLED)
                            {
                                AppLogger.getLog().d(TAG, "LOCATION_SERVICES_NOT_ENABLED! Showing Permission Overlay");
                                showPermissionOverlay(activity);
                                unsubscribe();
                                return;
                            }
                        }

                        AppLogger.getLog().d(TAG, "Show Blocking Alert");
                        // The caller stays waiting here; the alert's retry or its failure callback
                        // settles it later.
                        showBlockingAlert(status);

                        // Lets not give callback to caller but sort this out using Alert
                        unsubscribe();
                        return;
                    }
                }

                // Reached for PERMITTED, and for QUERY_SUCCESS in LOCATION_DETECTION mode.
                if (callback != null)
                {
                    callback.onSuccess();
                }

                // Making sure we unsubscribe and clean up everything
                unsubscribe();
            }

            @Override
            public void onError(Throwable error)
            {
                // Only errors that escape the onErrorResumeNext fallback arrive here; they fail
                // the caller and allow a retry.
                AppLogger.getLog().e(TAG, "Location Status Subscriber received error: {}", error);

                if (callback != null)
                {
                    callback.onFailure(true);
                }

                // Making sure we unsubscribe and clean up everything
                unsubscribe();
            }
        };
    }

    /**
     * A missing location leads to the settings flow only when the caller allows UI. Otherwise
     * processLocation gets null and returns NO_LOCATION_AVAILABLE.
     */
    private Single<LOCATION_PERMISSION_STATUS> resolveLocationForCheck(Location location)
    {
        // This line reads the callback field, which checkUserLocation set before the chain
        // started.
        if(location == null && callback.shouldResolveWithUI())
        {
            AppLogger.getLog().d(TAG, "No Last known location provided by LocationManager!");
            return checkLocationSettingsFlow();
        }

        AppLogger.getLog().d(TAG, "Got Last known location from LocationManager");
        return processLocation(location);
    }

    /**
     * Asks the system whether location settings are satisfied, offering a resolution dialog, and
     * continues with the boolean answer.
     */
    private Single<LOCATION_PERMISSION_STATUS> checkLocationSettingsFlow()
    {
        return checkLocationSettings2().flatMap(isEnabled -> onLocationSettingsChecked(isEnabled));
    }

    private Single<LOCATION_PERMISSION_STATUS> onLocationSettingsChecked(Boolean isEnabled)
    {
        // The settings result has arrived, so the in-process flag is cleared here as well as in
        // the broadcast receiver.
        mIsLocationSettingRequestInProcess = false;

        if(isEnabled)
        {
            // skipLastLocation was already consumed by the first read, so this reads the location
            // manager again and falls back to live updates if it gets null.
            return getLastKnownLocation().flatMap(location -> resolveLocation(location));
        }

        AppLogger.getLog().d(TAG, "Location Service not Available or not Allowed!");
        return Single.just(LOCATION_PERMISSION_STATUS.LOCATION_SERVICES_NOT_ENABLED);
    }

    /**
     * Uses the location when one is present; otherwise it waits for the first live update or the
     * expiry timer.
     */
    private Single<LOCATION_PERMISSION_STATUS> resolveLocation(Location location)
    {
        if(location != null)
        {
            AppLogger.getLog().d(TAG, "Got Last known location from LocationManger");
            return processLocation(location);
        }

        AppLogger.getLog().d(TAG, "No Last known location from Location Manager");
        return requestLocationUpdate()
                .flatMap(lastLocation -> processLocation(lastLocation));
    }

    /**
     * Applies the debug Lat/Long override, then resolves the location status according to the mode.
     * @param location
     * @return
     */
    private Single<LOCATION_PERMISSION_STATUS> processLocation(Location location)
    {
        if(location == null)
        {
            AppLogger.getLog().d(TAG, "Location is null! return NO_LOCATION_AVAILABLE status.");
            return Single.just(LOCATION_PERMISSION_STATUS.NO_LOCATION_AVAILABLE);
        }

        if (Boolean.TRUE == ConfigOverrides.overrides.useMockLocation() && Boolean.TRUE == ConfigOverrides.overrides.enableDynamicLocationDetection())
        {
            if (DataUtils.isEmpty(ConfigOverrides.overrides.getOverriddenZipCode()) && DataUtils.isValid(ConfigOverrides.overrides.getLatitude()) && DataUtils.isValid(ConfigOverrides.overrides.getLongitude()))
            {
                AppLogger.getLog().d(TAG, "LMAO Override Location - Lat/Long set!");
                location.setLatitude(Double.parseDouble(ConfigOverrides.overrides.getLatitude()));
                location.setLongitude(Double.parseDouble(ConfigOverrides.overrides.getLongitude()));
            }
        }

        if (LOCATION_MODE.LOCATION_DETECTION == mode)
        {
            return resolveGeocodedStatus(location);
        }
        else
        {
            return checkGeofenceStatus(location);
        }
    }

    // --- Flow for STATUS_UPDATE Mode ---
    private Single<LOCATION_PERMISSION_STATUS> checkGeofenceStatus(Location location)
    {
        return Single.just(location).flatMap(location2 -> checkGeofence(location2))
                .flatMap(isInsideMap -> resolveGeofenceStatus(location, isInsideMap));
    }

    /**
     * Both branches defer their work until subscription. A consumed skip flag emits null, which
     * pushes the check toward the settings flow or to NO_LOCATION_AVAILABLE.
     */
    private Single<Location> getLastKnownLocation()
    {
        if(skipLastLocation)
        {
            skipLastLocation = false;
            return Single.create(observer -> observer.onSuccess(null));
        }

        AppLogger.getLog().d(TAG, "Trying Last known Location from Location Manager");
        return Single.create(observer -> emitLastKnownLocation(observer));
    }

    /**
     * The stored location may be null. The isUnsubscribed check avoids emitting into a chain that
     * was already cancelled.
     */
    @SuppressLint("MissingPermission")
    private void emitLastKnownLocation(SingleSubscriber<? super Location> observer)
    {
        Location location = locationManager.getLastKnownLocation(provider);
        if (!observer.isUnsubscribed())
        {
            observer.onSuccess(location);
        }
    }

    /**
     * Checks whether the point lies inside any of the polygons of the map
     * @param latitude
     * @param longitude
     * @return
     */
    private boolean isInsideGeofence(double latitude, double longitude)
    {
        CountryPolygons countryPolygons = new CountryPolygons(context);

        List<double[][]> map = countryPolygons.getMap();

        boolean inside = false;

        if(DataUtils.isValid(map))
        {
            for (double[][] polygon: map)
            {
                PointInPolygon pointInPolygon = new PointInPolygon(polygon[0], polygon[1], polygon[0].length);
                if(pointInPolygon.contains(latitude, longitude))
                {
                    inside = true;
                    break;
                }
            }
        }

        return inside;
    }

    /**
     * There is no subscribeOn here, so the polygon test runs on the upstream thread.
     */
    private Single<Boolean> checkGeofence(Location location)
    {
        return Single.create(observer -> emitGeofenceResult(location, observer));
    }

    /**
     * A hit reports the label "geofence" and stores a QUERY_SUCCESS query with empty address and
     * postal code and an empty CountryInformation, so getZipCodeForLatestLocation then returns an
     * empty string.
     */
    private void emitGeofenceResult(Location location, SingleSubscriber<? super Boolean> observer)
    {
        if (isInsideGeofence(location.getLatitude(), location.getLongitude()))
        {
            reportLocation("geofence", location.getLatitude(), location.getLongitude(), labelWithMockSuffix("yes", isMockLocation(location)));
            setCurrentLocation(new LocationQuery("",
                    "",
                    new CountryInformation(),
                    LOCATION_PERMISSION_STATUS.QUERY_SUCCESS,
                    location.getLatitude(),
                    location.getLongitude(),
                    isMockLocation(location)));
            observer.onSuccess(true);
            return;
        }
        observer.onSuccess(false);
    }

    /**
     * In this mode a mocked location is not rejected; it only gets the suffix on its reported
     * label.
     */
    private Single<LOCATION_PERMISSION_STATUS> resolveGeofenceStatus(Location location, Boolean isInsideMap)
    {
        AppLogger.getLog().i(TAG, "isInsideMapPolygon (GeoFence): {}", isInsideMap);

        if (isInsideMap)
        {
            return Single.just(LOCATION_PERMISSION_STATUS.PERMITTED);
        }
        else
        {
            return geocodeLocation(location)
                    .flatMap(address -> queryPermission(address));
        }
    }

    /**
     * For example, ("yes", true) gives "yes (M)" and ("no", false) gives "no". A null label stays
     * null.
     */
    private String labelWithMockSuffix(String label, boolean isMocked)
    {
        return label != null && isMocked ? StringHelpers.concatTwo(label, " (M)") : label;
    }

    /**
     * Geocoding blocks, so it runs on the io scheduler to match the WorkerThread contract of
     * geocodeLastLocation.
     */
    private Single<LocationQuery> geocodeLocation(Location location)
    {
        return Single.<LocationQuery>create(observer -> observer.onSuccess(geocodeLastLocation(location)))
                .subscribeOn(Schedulers.io());
    }

    private boolean isMockLocation(Location location)
    {
        return location != null ? location.isFromMockProvider() : false;
    }

    /**
     * The listener is registered only when something subscribes to the returned Single.
     */
    @SuppressLint("MissingPermission")
    private Single<Location> requestLocationUpdate()
    {
        AppLogger.getLog().d(TAG, "requestLocationUpdate from LocationManager");
        return Single.create(observer -> startLocationUpdates(observer));
    }

    /**
     * Function to start getting location updates from the provider and to start the refresh expiry timer.
     *
     * @param observable subscriber that receives the first location update
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates(SingleSubscriber<? super Location> observable)
    {
        if (locationManager == null)
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        removeLocationUpdates();
        locationListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                AppLogger.getLog().d(TAG, "onLocationChanged called");
                if(!observable.isUnsubscribed())
                {
                    cancelRefreshExpiry();

                    observable.onSuccess(location);
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle)
            {
                // Nothing to do here.
            }

            @Override
            public void onProviderEnabled(String s)
            {
                // Nothing to do here.
            }

            @Override
            public void onProviderDisabled(String s)
            {
                // Nothing to do here.
            }
        };

        // Updates are requested at a minimum interval of 1000 ms, and the 25-second expiry starts
        // right after registration.
        if (locationManager != null)
        {
            // A minimum distance of zero so updates don't wait for the device to move.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
            scheduleRefreshExpiry();
        }
        else
        {
            AppLogger.getLog().d(TAG, "requestLocationUpdates. LM is null!");
            if(!observable.isUnsubscribed())
            {
                // Emitting null lets processLocation turn a missing manager into
                // NO_LOCATION_AVAILABLE.
                observable.onSuccess(null);
            }
        }
    }

    /**
     * Method that unregisters the setup listeners from location manager service
     */
    @SuppressLint("MissingPermission")
    private void removeLocationUpdates()
    {
        if (locationManager != null && locationListener != null)
        {
            AppLogger.getLog().d(TAG, "removeLocationUpdates");
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Every cancellation also stops location updates, which is what limits the listener to a
     * single emitted location.
     */
    private void cancelRefreshExpiry()
    {
        AppLogger.getLog().d(TAG, "Cancel Location Refresh Expiry Subscription");

        removeLocationUpdates();

        if (expirySubscription != null)
        {
            expirySubscription.unsubscribe();
            expirySubscription = null;
        }
    }

    /**
     * Any earlier timer is replaced, so at most one expiry is pending.
     */
    private void scheduleRefreshExpiry()
    {
        AppLogger.getLog().d(TAG, "Location Refresh Expiry Subscription set for 25 seconds!");

        if (expirySubscription != null)
        {
            expirySubscription.unsubscribe();
        }

        // Fires once after LOCATION_REFRESH_EXPIRY_INTERVAL seconds and handles the expiry on the
        // main thread.
        expirySubscription = Observable.timer(LOCATION_REFRESH_EXPIRY_INTERVAL, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(uptimeMs -> onRefreshExpired(uptimeMs)).subscribe();
    }

    /**
     * Tears down the whole chain, so the pending Single never emits, and shows the alert with
     * auxiliary code 1. A waiting caller is not called back and stays waiting for the alert's
     * retry.
     */
    private void onRefreshExpired(long uptimeMs)
    {
        AppLogger.getLog().i(TAG, "Location refresh expiry timer triggered");

        clearLocationChecker();
        showBlockingAlert(LOCATION_PERMISSION_STATUS.NO_LOCATION_AVAILABLE);
    }

    /**
     * Falls back to the location settings check when the location flow errors out.
     * @param exception
     */
    private Single<LOCATION_PERMISSION_STATUS> handleLastLocationError(Throwable exception)
    {
        AppLogger.getLog().d(TAG, StringHelpers.appendErrorMessage(exception, StringHelpers.startBuilder("Error: No last known location provided by LocationManager!")));
        return checkLocationSettingsFlow();
    }

    @WorkerThread
    private LocationQuery geocodeLastLocation(Location location)
    {
        LocationQuery verifiedResult = new LocationQuery();
        if(location == null)
        {
            verifiedResult.queryStatus.status = LOCATION_PERMISSION_STATUS.NO_LOCATION_AVAILABLE;
            return verifiedResult;
        }

        AppLogger.getLog().d(TAG, "Acquiring nearby Address...");

        Geocoder geocoder;
        List<Address> addressList = null;

        geocoder = new Geocoder(context, Locale.getDefault());
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        AppLogger.getLog().d(TAG, "GeoCoderAddress: latitude: {}, longitude: {}", latitude, longitude);

        try
        {
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        }
        catch (Exception e)
        {
            AppLogger.getLog().e(TAG, StringHelpers.appendExceptionMessage(e, StringHelpers.startBuilder("Exception obtaining Location from Geocoder")));
            verifiedResult.queryStatus.errorMessage = e.getMessage();
            AppLogger.getLog().handleEvent(new ErrorEvent("location error", context.getString(AppResources.StringIds.exception_location_error_logging), "Navigation Error"));
        }

        if (DataUtils.hasFirstItem(addressList))
        {
            Address address = addressList.get(0);

            StringBuilder sb = new StringBuilder();
            // Joins up to the first three address lines with no separator, skipping missing lines.
            // For example, "1 Main St" and "Springfield" become "1 Main StSpringfield".
            for (int i = 0; i < 3; i++)
            {
                String str = address.getAddressLine(i);
                if(str != null)
                {
                     sb.append(str);
                }
            }

            AppLogger.getLog().d(TAG, "Address:" + sb + ", PostalCode: " + address.getPostalCode() + ",code:" + address.getCountryCode() + ",CountryName:" + address.getCountryName());

            verifiedResult = new LocationQuery(sb.toString(),
                    address.getPostalCode(),
                    new CountryInformation(address.getCountryCode(), address.getCountryName()),
                    LOCATION_PERMISSION_STATUS.QUERY_SUCCESS, latitude, longitude, isMockLocation(location));
        }
        else
        {
            // Coordinates are kept even without an address, so reports and logs still show where
            // the lookup happened.
            verifiedResult.latitude = latitude;
            verifiedResult.longitude = longitude;
            ToastHelper.showInDebug(context, "Invalid Address-ZipCode");
            AppLogger.getLog().d(TAG, "No address found!");
            verifiedResult.queryStatus.status = LOCATION_PERMISSION_STATUS.NO_ADDRESS_FOUND;
        }

        if (DataUtils.isValid(ConfigOverrides.overrides.getOverriddenZipCode()))
        {
            verifiedResult.postalCode = ConfigOverrides.overrides.getOverriddenZipCode();
            AppLogger.getLog().d(TAG, new StringBuilder("LMAO Override for zip code is set to: ").append(verifiedResult.postalCode).toString());
            verifiedResult.queryStatus.status = LOCATION_PERMISSION_STATUS.QUERY_SUCCESS;
        }

        if (Boolean.TRUE == ConfigOverrides.overrides.useInvalidZip())
        {
            AppLogger.getLog().d(TAG, "LMAO Override Invalid Zip error set!");
            verifiedResult.queryStatus.status = LOCATION_PERMISSION_STATUS.NO_ADDRESS_FOUND;
        }

        return verifiedResult;
    }

    // --- Flow for LOCATION_DETECTION Mode ---
    private Single<LOCATION_PERMISSION_STATUS> resolveGeocodedStatus(Location location)
    {
        return Single.just(location).flatMap(location2 -> geocodeLocation(location2))
                .flatMap(address -> resolveLocationStatus(address));
    }

    /**
     * The mock check comes before the status check, so a mocked location gives
     * MOCK_LOCATION_SERVICE_ENABLED even when geocoding succeeded. Only QUERY_SUCCESS results are
     * stored as the current location.
     */
    private Single<LOCATION_PERMISSION_STATUS> resolveLocationStatus(LocationQuery location)
    {
        if (location == null)
        {
            return Single.just(LOCATION_PERMISSION_STATUS.NO_LOCATION_AVAILABLE);
        }

        if (location.isFromMockProvider())
        {
            return Single.just(LOCATION_PERMISSION_STATUS.MOCK_LOCATION_SERVICE_ENABLED);
        }

        if (location.queryStatus.status == LOCATION_PERMISSION_STATUS.QUERY_SUCCESS)
        {
            AppLogger.getLog().d(TAG, new StringBuilder("Got Zipcode - ").append(location.postalCode).toString());
            setCurrentLocation(location);
        }

        return Single.just(location.queryStatus.status);
    }

    /**
     * Failed lookups such as NO_ADDRESS_FOUND pass through unchanged; only a successful lookup is
     * compared against the permitted countries.
     */
    private Single<LOCATION_PERMISSION_STATUS> queryPermission(LocationQuery location)
    {
        return Single.create(observer -> emitQueryStatus(location, observer));
    }

    private void emitQueryStatus(LocationQuery location, SingleSubscriber<? super LOCATION_PERMISSION_STATUS> observer)
    {
        LOCATION_PERMISSION_STATUS status = location.queryStatus.status;
        if (status != LOCATION_PERMISSION_STATUS.QUERY_SUCCESS)
        {
            observer.onSuccess(status);
        }
        else
        {
            observer.onSuccess(checkCountryPermitted(location));
        }
    }

    /**
     * A null query never overwrites the stored location.
     */
    private void setCurrentLocation(LocationQuery location)
    {
        if (location != null)
        {
            AppLogger.getLog().d(TAG, "Current Location Set");
            this.currentLocation = location;
        }
    }

    /**
     * Parses the permitted-country JSON from client config on every call and compares country
     * codes without regard to case. For example, a config code "us" matches a geocoded "US" and
     * gives PERMITTED. A missing or empty list gives NOT_PERMITTED, which is reported with the
     * label "no".
     */
    private LOCATION_PERMISSION_STATUS checkCountryPermitted(LocationQuery location)
    {
        String countryPermitted = AppServices.getClientConfig().getString("locations_permitted");
        Gson gson = new Gson();
        CountriesPermitted countriesPermitted = gson.fromJson(countryPermitted, new TypeToken<CountriesPermitted>()
        {
        }.getType());

        if (location != null && countriesPermitted != null && DataUtils.hasFirstItem(countriesPermitted.countriesPermitted))
        {
            for (CountryInformation countryInformation : countriesPermitted.countriesPermitted)
            {
                AppLogger.getLog().d(TAG, new StringBuilder("Countries Permitted List code:").append(countryInformation.countryCode).toString());

                if (countryInformation.countryCode.equalsIgnoreCase(location.country.countryCode))
                {
                    reportLocation(countryInformation.countryName, location.latitude, location.longitude, labelWithMockSuffix("yes", location.isFromMockProvider()));
                    setCurrentLocation(location);
                    return LOCATION_PERMISSION_STATUS.PERMITTED;
                }
            }
        }

        if (location != null)
        {
            reportLocation(location.country.countryName, location.latitude, location.longitude, labelWithMockSuffix("no", location.isFromMockProvider()));
        }

        return LOCATION_PERMISSION_STATUS.NOT_PERMITTED;
    }

    /**
     * The one-decimal format uses US symbols so that the decimal separator is always a point. For
     * example, 37.7749 becomes "37.8", -122.4194 becomes "-122.4", and 40.0 becomes "40".
     */
    private void reportLocation(String location, double latitude, double longitude, String labelSuffix)
    {
        DecimalFormat oneDecimal = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        Analytics.fillLocationInfo(location, labelSuffix, oneDecimal.format(latitude), oneDecimal.format(longitude));
        Analytics.logLocationEvent();
        AppLogger.getLog().getEventContext().setLocationInfo(labelSuffix);
        AppLogger.getLog().handleEvent(new LocationEvent());
    }

    /**
     * Any button in the overlay reruns the check with the stored mode. If the given activity is
     * gone or destroyed, the app's current activity hosts the dialog instead.
     */
    private void showPermissionOverlay(Activity activity)
    {
        Alert2.ButtonListener buttonListener = whichButton -> startLocationCheck();
        if(activity == null || activity.isDestroyed())
        {
            activity = AppManager.getCurrentActivity();
        }

        dialog = new PermissionDialog(activity, 1, buttonListener);
        dialog.showDialog(activity);
    }

    /**
     * Checks the location settings and asks the user to resolve them when possible.
     */
    private Single<Boolean> checkLocationSettings2()
    {
        AppLogger.getLog().d(TAG, "Checking Location Settings");

        return Single.create(new Single.OnSubscribe<Boolean>()
        {
            @Override
            public void call(SingleSubscriber<? super Boolean> contentDataObserver)
            {
                mIsLocationSettingRequestInProcess = true;

                LocationRequest mLocationRequest = new LocationRequest()
                        .setNumUpdates(1)
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                LocationSettingsRequest mLocationSettingsRequest = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest)
                        .setAlwaysShow(true)
                        .build();

                SettingsClient taskLocationSettings2 = LocationServices.getSettingsClient(context);
                Task<LocationSettingsResponse> mLocationSettingsResponseTask = taskLocationSettings2.checkLocationSettings(mLocationSettingsRequest);

                mLocationSettingsResponseTask.addOnSuccessListener(settingsResponse -> {
                    AppLogger.getLog().d(TAG, "All location settings are satisfied");
                    contentDataObserver.onSuccess(true);
                });
                mLocationSettingsResponseTask.addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        AppLogger.getLog().d(TAG, "Location settings are not satisfied. Show the user a dialog to change location settings ");
                        if (e instanceof ResolvableApiException)
                        {
                            // Location settings are not satisfied, but this can be fixed
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            try
                            {
                                // Broadcast receiver to receive status of Location Settings form the Activity
                                BroadcastReceiver locationSettingUpdateReceiver =
                                        new BroadcastReceiver()
                                        {
                                            @Override
                                            public void onReceive(Context context, Intent intent)
                                            {
                                                AppLogger.getLog().d(TAG, "Received Location Settings Updated Status Code.");

                                                mIsLocationSettingRequestInProcess = false;
                                                int statusCode = 0;
                                                if (intent != null)
                                                {
                                                    statusCode = intent.getIntExtra("com.symerex.mobiconnect.LOCATION_SETTINGS_STATUS_UPDATE", Activity.RESULT_CANCELED);
                                                }

                                                contentDataObserver.onSuccess((statusCode == Activity.RESULT_OK) ? true : false);

                                                // Unregister the receiver as the result is received
                                                LocalBroadcastManager.getInstance(LocationChecker.this.context).unregisterReceiver(this);
                                            }
                                        };

                                // Call startResolutionForResult() to enable location services
                                resolvable.startResolutionForResult(AppManager.getCurrentActivity(),
                                        30586);

                                // The receiver is registered only after the resolution dialog has
                                // been started.
                                LocalBroadcastManager.getInstance(context).registerReceiver(locationSettingUpdateReceiver,
                                        new IntentFilter("com.symerex.mobiconnect.LOCATION_SETTINGS_STATUS_UPDATE"));
                            }
                            catch (IntentSender.SendIntentException sendEx)
                            {
                                AppLogger.getLog().d(TAG, "PendingIntent unable to execute request.");
                                contentDataObserver.onSuccess(false);
                            }
                        }
                        else
                        {
                            AppLogger.getLog().d(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                            contentDataObserver.onSuccess(false);
                        }
                    }
                });
            }
        });
    }
}
