/*
 * Turns pairs of string-array resources holding decimal text into two-row double matrices, using
 * the stored context for each lookup; subclasses return their collected matrices from getMap.
 */
package app.geo;

import android.content.Context;

import java.util.List;

public abstract class GeoMapLoader {
    private Context context;

    public GeoMapLoader(Context context) {
        this.context = context;
    }

    public abstract List<double[][]> getMap();

    public double[][] loadCoordinatePairs(int latitudesResId, int longitudesResId){
        double[] latitudes = parseDoubleArray(latitudesResId);
        double[] longitudes = parseDoubleArray(longitudesResId);

        // Row 0 holds latitudes and row 1 longitudes, and each row keeps its own resource's
        // length.
        double[][] latLongPairs = {latitudes, longitudes};
        return latLongPairs;
    }

    private double[] parseDoubleArray(int stringArrayResourceId){
        String[] stringArray = context.getResources().getStringArray(stringArrayResourceId);
        int length = stringArray != null ? stringArray.length : 0;

        double[] doubleArray = new double[length];
        for(int i = 0; i < length; i++){
            doubleArray[i] = Double.parseDouble(stringArray[i]);
        }
        return doubleArray;
    }
}
