package com.symerex.client.connect.core.aggregator.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.connect.core.eas.rest.Alert;
import com.symerex.client.connect.core.eas.rest.EAS;
import com.symerex.client.rest.MobiRestConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import stub.backend.BackendServer;

/** The home page's tile source and the emergency alert service, through the app's REST connector. */
@RunWith(RobolectricTestRunner.class)
public class AggregatorBackendTest {
    private BackendServer backend;
    private MobiRestConnector connector;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homePageRowsComeFromTheFeaturedScreenTileList() {
        AggregatorAPI api = connector.getNewService(context, AggregatorAPI.class);
        AggregatorTileListResponse screen = api.getPromotizrTileListV2(null, "featured-screen", "default",
                new HashMap<>()).toBlocking().single();
        assertTrue(screen.total > 0);
        assertEquals(screen.total, screen.tiles.size());
        AggregatorTileListResponse.Tiles hero = screen.tiles.get(0);
        assertEquals("Featured", hero.tile_name);
        assertFalse(hero.tile_items.isEmpty());

        AggregatorTileListResponse.Tiles offers = api.getPromotizrTile("shop-offers", "default", "")
                .toBlocking().single();
        assertEquals(3, offers.tile_items.size());
    }

    @Test
    public void alertsAreServedOnlyToTheirRegion() {
        EAS eas = connector.getNewService(context, EAS.class);
        String id = backend.raiseAlert("TOR", "Tornado warning", "39049");
        List<Alert> here = eas.getAlerts("39049").toBlocking().single().alerts;
        assertEquals(1, here.size());
        assertEquals(id, here.get(0).alert_id);
        assertEquals("TOR", here.get(0).event_code);
        assertTrue(eas.getAlerts("06037").toBlocking().single().alerts.isEmpty());
    }
}
