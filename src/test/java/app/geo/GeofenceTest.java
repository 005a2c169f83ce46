/*
 * Loads the geofence polygons from the app's resources through CountryPolygons and tests three
 * coordinates against the first polygon with PointInPolygon. The polygon's first row goes in as
 * one coordinate axis and its second row as the other, and the point count is the length of the
 * first row.
 */
package app.geo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.blur.PointInPolygon;
import app.core.location.geo.CountryPolygons;

/** The geofence map LocationChecker tests a fix against (CountryPolygons, client config without disable_geo_fence_check). */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    @Test
    public void theServiceAreaHoldsColumbusButNotTorontoOrMiami() {
        double[][] polygon = new CountryPolygons(RuntimeEnvironment.getApplication()).getMap().get(0);
        // contains takes latitude first and longitude second, as the Columbus point (39.96, -83.0)
        // shows.
        PointInPolygon fence = new PointInPolygon(polygon[0], polygon[1], polygon[0].length);

        assertTrue(fence.contains(39.96, -83.0));
        assertFalse(fence.contains(43.65, -79.38));
        // Outside the box but in the country: LocationChecker geocodes such a fix instead.
        assertFalse(fence.contains(25.76, -80.19));
    }
}
