package app.geo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.buckeye.tv.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.blur.PointInPolygon;

/** Job 37: the geofence map read from the app's coordinate arrays, as LocationChecker tests a fix against it. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    @Test
    public void theServiceAreaHoldsColumbusButNotTorontoOrMiami() {
        GeoMapLoader loader = new GeoMapLoader(RuntimeEnvironment.getApplication()) {
            @Override
            public List<double[][]> getMap() {
                return Collections.singletonList(loadCoordinatePairs(R.array.geofence_core_latitudes, R.array.geofence_core_longitudes));
            }
        };
        double[][] polygon = loader.getMap().get(0);
        PointInPolygon fence = new PointInPolygon(polygon[0], polygon[1], polygon[0].length);

        assertTrue(fence.contains(39.96, -83.0));
        assertFalse(fence.contains(43.65, -79.38));
        // Outside the box but in the country: LocationChecker geocodes such a fix instead.
        assertFalse(fence.contains(25.76, -80.19));
    }
}
