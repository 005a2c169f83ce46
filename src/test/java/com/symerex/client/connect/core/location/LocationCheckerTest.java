package com.symerex.client.connect.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.buckeye.tv.platform.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.AppServices;
import app.dictionary.ClientDictionary;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.DefaultAlertPresenter;

/** The device location (set through Robolectric's location and geocoder shadows) is checked against the permitted countries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationCheckerTest.DeviceGeocoder.class)
public class LocationCheckerTest {
    /** Robolectric's own geocoder shadow answers per instance; LocationChecker makes its own Geocoder. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private Activity activity;
    private boolean succeeded;

    @Before
    public void setUp() throws Exception {
        Alert2.setAlertPresenter(new DefaultAlertPresenter()); // none of an earlier test's alerts in the way
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppServices.getClientConfig().apply(new JSONObject()
                .put("enable_dynamic_location", true)
                .put("disable_geo_fence_check", true)
                .put("locations_permitted", "{\"countriesPermitted\":[{\"countryCode\":\"US\",\"countryName\":\"United States\"}]}"));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER); // the provider LocationChecker picks for its coarse criteria
        fix.setLatitude(39.96);
        fix.setLongitude(-83.0);
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
    }

    private void deviceIsIn(String countryCode, String postalCode) {
        Address address = new Address(Locale.US);
        address.setCountryCode(countryCode);
        address.setCountryName(countryCode);
        address.setPostalCode(postalCode);
        address.setAddressLine(0, "Somewhere");
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    private void check(LocationChecker checker) {
        checker.checkUserLocation(activity, new LocationChecker.CheckCallback() {
            @Override public void onSuccess() { succeeded = true; }
            @Override public void onFailure(boolean retry) { }
            @Override public boolean shouldResolveWithUI() { return false; }
        }, LocationChecker.LOCATION_MODE.STATUS_UPDATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLocationInAPermittedCountryPasses() {
        deviceIsIn("US", "43215");
        LocationChecker checker = new LocationChecker(activity);
        check(checker);
        assertTrue(succeeded);
        assertEquals("43215", checker.getZipCodeForLatestLocation());
    }

    @Test
    public void aLocationAbroadIsNotLetThrough() {
        deviceIsIn("CA", "M5V");
        check(new LocationChecker(activity));
        assertFalse(succeeded);
        // The check stops the user with the blocking "no location" alert.
        assertEquals(ClientDictionary.getInstance().getString(R.string.no_location_generic_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
