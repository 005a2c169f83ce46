/*
 * Starts a device location check through the LocationChecker and pushes each location it yields
 * into a subject that callers observe. getCurrentLocation only triggers the check; the result
 * arrives through getLocationPublisher.
 */
package com.symerex.client.connect.core.location;

import com.symerex.client.connect.core.AppManager;

import app.geo.LocationQuery;
import app.logging.AppLogger;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Dynamic location detection: asks the LocationChecker to locate the device (geocoded, in
 * LOCATION_DETECTION mode) from the current activity and publishes each location found.
 */
public class LocationDetectionManager
{
    private static final String TAG = "LocationDetectionManager";

    /**
     * A BehaviorSubject replays the last location to each new subscriber. It never completes or
     * errors, so failed checks publish nothing.
     */
    private final BehaviorSubject<LocationQuery> locationPublisher = BehaviorSubject.create();

    /**
     * Starts a detection; the result arrives through getLocationPublisher().
     */
    public void getCurrentLocation() {
        final LocationChecker checker = AppManager.getDependencyProvider().provideLocationChecker();
        // Each call starts its own check from whatever activity is current. On success the
        // callback reads the location the checker now holds.
        checker.checkUserLocation(AppManager.getCurrentActivity(), new LocationChecker.CheckCallback() {
            @Override
            public void onSuccess() {
                LocationQuery location = checker.getCurrentLocation();
                // A success that leaves no location publishes nothing.
                if (location != null) {
                    locationPublisher.onNext(location);
                }
            }

            @Override
            public void onFailure(boolean retry) {
                // A failure is only logged; the retry flag is not acted on here.
                AppLogger.getLog().d(TAG, "Location detection failed, retry: {}", retry);
            }

            @Override
            public boolean shouldResolveWithUI() {
                return true;
            }
        }, LocationChecker.LOCATION_MODE.LOCATION_DETECTION);
    }

    public Observable<LocationQuery> getLocationPublisher() {
        return locationPublisher.asObservable();
    }
}
