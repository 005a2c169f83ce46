/*
 * Supplies the geofence polygons to GeoMapLoader: either one polygon read from the paired latitude
 * and longitude arrays, or an empty list when the client config turns the check off.
 */
package app.core.location.geo;

import android.content.Context;

import com.buckeye.tv.platform.R;

import app.blur.config.ConfigKeys;
import app.core.AppServices;
import app.geo.GeoMapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The polygons of the service country used as a quick geofence before geocoding. Each polygon is a
 * pair of latitude/longitude string arrays in the app resources. With the client config's
 * disable_geo_fence_check set the map is empty, so every location is geocoded instead.
 */
public class CountryPolygons extends GeoMapLoader
{
    public CountryPolygons(Context context) {
        super(context);
    }

    @Override
    public List<double[][]> getMap() {
        List<double[][]> map = new ArrayList<>();
        // The flag is read on every call, so a config change takes effect the next time the map is
        // loaded.
        if (AppServices.getClientConfig().getBoolean(ConfigKeys.DISABLE_GEO_FENCE_CHECK)) {
            return map;
        }
        map.add(loadCoordinatePairs(R.array.geofence_core_latitudes, R.array.geofence_core_longitudes));
        return map;
    }
}
