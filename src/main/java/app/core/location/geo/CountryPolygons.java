package app.core.location.geo;

import android.content.Context;

import com.buckeye.tv.platform.R;

import app.geo.GeoMapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The polygons of the service country used as a quick geofence before geocoding. Each polygon is a
 * pair of latitude/longitude string arrays in the app resources.
 */
public class CountryPolygons extends GeoMapLoader
{
    public CountryPolygons(Context context) {
        super(context);
    }

    @Override
    public List<double[][]> getMap() {
        List<double[][]> map = new ArrayList<>();
        map.add(loadCoordinatePairs(R.array.geofence_core_latitudes, R.array.geofence_core_longitudes));
        return map;
    }
}
