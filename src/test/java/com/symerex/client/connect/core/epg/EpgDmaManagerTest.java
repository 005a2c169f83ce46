package com.symerex.client.connect.core.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.blur.AppPreferences;
import app.client.sdk.connect.core.location.EpgStore;

/** Home and local lineups while travelling. */
@RunWith(RobolectricTestRunner.class)
public class EpgDmaManagerTest {
    private String detectedDma;
    private EpgDmaManager dma;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClientConfig config = new ClientConfig();
        config.apply(new JSONObject("{\"default_regions\":\"columbus\",\"enable_dynamic_location\":true}"));
        ProfileManager profiles = new ProfileManager(config);
        // The detected DMA is what the location lookup would have found.
        EpgStore store = new EpgStore(context, new LocationChecker(context), config, profiles) {
            @Override
            public String getCurrentDMA() {
                return detectedDma != null ? detectedDma : super.getCurrentDMA();
            }
        };
        dma = new EpgDmaManager(store, profiles, AppPreferences.getInstance());
    }

    @Test
    public void travellingShowsTheLocalLineupUnlessHomeIsChosen() {
        assertFalse(dma.isTravellingDmaMode());
        assertEquals("columbus", dma.getSortedPreferredUserRegions());

        detectedDma = "newyork";
        assertTrue(dma.isTravellingDmaMode());
        assertEquals(Collections.singletonList("newyork"), dma.getUserTravellingDmaList());

        dma.setDmaMode(EpgDmaManager.EpgDmaMode.HomeLineUp);
        assertEquals("columbus", dma.getSortedPreferredUserRegions());
        assertEquals("newyork", dma.getSortedMostUpToDateCurrentUserRegions());
        assertFalse(dma.isDmaUpdated());

        detectedDma = "chicago";
        assertTrue(dma.isDmaUpdated());
        dma.setCurrentEpgState(EpgDmaManager.EpgState.Inactive);
        assertEquals(EpgDmaManager.EpgDmaMode.Default, dma.getPreferredDmaModeForCurrentScreen());
    }
}
