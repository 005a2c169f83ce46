/*
 * Checks the guide that a device away from home gets. Two Robolectric shadows replace the
 * platform's last-known location and geocoding with a New York position and address. The order of
 * setup is required: the LocationChecker singleton is cleared, the backend is replaced with
 * altered account data, the purchase is paid and location permission is granted, all before
 * startAndSignIn, so the starting app sees all of it. The test then closes the location-change
 * alert, switches the pager to the guide tab, finds the live fragment's list and waits for its
 * rows before it checks which programmes appear and how many rows there are.
 */
package com.symerex.client.connect.mobile.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device is in New York (the host's location and geocoder stand in for its position), away
 * from the account's home region (columbus), with dynamic location on, and the account owns the
 * basic package: from the launcher, the app tells of the location change, and the guide shows
 * New York's lineup: the basic channels of every region, without the home region's sports channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TravellingLineupTest.InNewYork.class, TravellingLineupTest.NewYorkGeocoder.class})
public class TravellingLineupTest {
    /** The device's last known fix is in New York, whichever provider the app asks. */
    @Implements(LocationManager.class)
    public static class InNewYork extends ShadowLocationManager {
        /**
         * Every provider gets the same coordinates, so the result never depends on which provider
         * the app asks for.
         */
        @Implementation
        @Override
        protected Location getLastKnownLocation(String provider) {
            Location fix = new Location(provider);
            fix.setLatitude(40.75);
            fix.setLongitude(-73.99);
            return fix;
        }
    }

    /** The geocoder answers every fix with a New York address (LocationChecker makes its own Geocoder). */
    @Implements(Geocoder.class)
    public static class NewYorkGeocoder {
        /**
         * The coordinates and maxResults are ignored; the list always holds exactly one US address
         * with postal code 10001.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("US");
            address.setPostalCode("10001");
            address.setAddressLine(0, "New York");
            return Collections.singletonList(address);
        }
    }

    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void aDeviceInNewYorkShowsItsLocalLineup() throws Exception {
        ReflectionHelpers.setStaticField(LocationChecker.class, "instance", null); // a process singleton: made for this test's app
        // The rule's own backend is stopped first so that the replacement, started on the default
        // host, is the one the app reaches.
        started.backend.stop();
        // Dynamic location on (home region: columbus); the account bought the basic package, and the test pays it.
        started.backend = StartedAppOnBackend.startOnDefaultHost(data -> StartedAppOnBackend.owning(data, "offer-basic")
                .replaceFirst("\"enable_dynamic_location\": false", "\"enable_dynamic_location\": true"));
        // The data edit above uses replaceFirst on an exact text, spacing included. If the account
        // data is formatted differently, dynamic location stays off and the wait for the alert
        // below never succeeds. assertTrue fails at once if the purchase cannot be marked paid.
        assertTrue(started.backend.markPurchasePaid("offer-basic"));
        // The permission is granted before the app starts, so any location read made during
        // start-up is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = started.startAndSignIn();
        // Back from "who's watching", the main screen tells of the new location once; OK closes it.
        StartedAppOnBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Location changed".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The positive button is clicked and the next assertion confirms that this alone closes
        // the alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Index 1 is taken as the live container's tab. The loop keeps the last
        // LiveContainerFragment among the attached fragments. If none is attached, live stays null
        // and the next line throws.
        main.viewPager.setCurrentItem(1);
        LiveContainerFragment live = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            live = tab instanceof LiveContainerFragment ? (LiveContainerFragment) tab : live;
        }
        RecyclerView guide = live.getLiveFragment().getView().findViewById(R.id.main_fragment_recyclerview);
        StartedAppOnBackend.clearOfAProgrammeChange();
        List<String> rows = StartedAppOnBackend.waitForText(guide, "");
        // Buckeye News 24's programmes show; River Sports 1's (columbus only) don't; nor does the premium channel.
        assertTrue(rows.toString(), rows.contains("Morning Report") || rows.contains("World Desk") || rows.contains("Market Watch"));
        assertFalse(rows.toString(), rows.contains("River Derby Live") || rows.contains("Sports Tonight"));
        // The adapter must hold exactly five items, so an extra or missing row fails even when the
        // title checks pass.
        assertEquals(rows.toString(), 1 + 4, guide.getAdapter().getItemCount());
    }
}
