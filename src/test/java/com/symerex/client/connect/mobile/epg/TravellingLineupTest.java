package com.symerex.client.connect.mobile.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.epg.Channel;

/**
 * With dynamic location on, the phone's main screen looks the device up (its location set
 * through Robolectric's location and geocoder shadows); found in New York, away from the home
 * region, the app switches to New York's local lineup, so the guide drops the home region's channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TravellingLineupTest.NewYorkGeocoder.class)
public class TravellingLineupTest {
    /** The geocoder answers every fix with a New York address (LocationChecker makes its own Geocoder). */
    @Implements(Geocoder.class)
    public static class NewYorkGeocoder {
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
    public void aDeviceFoundInAnotherDmaGetsItsLocalLineup() throws Exception {
        // The stand-in's client config turns dynamic location on (home region: columbus).
        started.backend.stop();
        started.backend = StartedAppOnBackend.startOnDefaultHost(data -> data
                .replaceFirst("\"enable_dynamic_location\": false", "\"enable_dynamic_location\": true"));
        java.lang.reflect.Field checker = LocationChecker.class.getDeclaredField("instance");
        checker.setAccessible(true);
        checker.set(null, null); // the checker is a process singleton: make it for this test's app
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.75);
        fix.setLongitude(-73.99);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);

        EpgDmaManager dma = AppManager.getDependencyProvider().provideEpgDmaManager();
        assertFalse(dma.isTravellingDmaMode());
        started.startAndSignIn();
        StartedAppOnBackend.waitFor(dma::isTravellingDmaMode);
        assertEquals("newyork", dma.getSortedPreferredUserRegions());

        List<String> lineup = new ArrayList<>();
        for (Channel channel : AppManager.getModels().getEpgDataLoader().getChannels().toBlocking().first()) {
            lineup.add(channel.getName());
        }
        assertTrue(lineup.toString(), lineup.contains("Buckeye News 24"));
        assertFalse(lineup.toString(), lineup.contains("River Sports 1"));
    }
}
