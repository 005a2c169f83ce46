package com.symerex.client.connect.mobile.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.AppServices;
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
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void aDeviceFoundInAnotherDmaGetsItsLocalLineup() throws Exception {
        AppServices.getClientConfig().apply(new JSONObject("{\"enable_dynamic_location\":true,\"default_regions\":\"columbus\"}"));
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
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 400 && !dma.isTravellingDmaMode(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dma.isTravellingDmaMode());
        assertEquals("newyork", dma.getSortedPreferredUserRegions());

        List<String> lineup = new ArrayList<>();
        for (Channel channel : AppManager.getModels().getEpgDataLoader().getChannels().toBlocking().first()) {
            lineup.add(channel.getName());
        }
        assertTrue(lineup.toString(), lineup.contains("Buckeye News 24"));
        assertFalse(lineup.toString(), lineup.contains("River Sports 1"));
    }
}
