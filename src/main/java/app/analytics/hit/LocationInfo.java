package app.analytics.hit;

/**
 * The Location Information custom dimensions and metrics are specified below:
 * Dimension Name                     Dimension Index   Metric Index
 *     Latitude                           113            22
 *     Longitude                          114            23
 *     Location                           104            --
 *     Location Country                   103            --
 */
public class LocationInfo extends CustomHitData {

    /**
     * The single argument is stored as Location Country (103), not as Location (104), so
     * getCountry returns it and getLocation stays null until setLocation is called.
     */
    public LocationInfo(String location) {
        setDimension(103, location);
    }

    /**
     *
     * @return the Location Country custom dimension value.
     */
    public String getCountry() {
        return getDimension(103);
    }

    /**
     *
     * @return the Latitude custom dimension value.
     */
    public  String getLatitude() {
        // Returns the text as given; the metric copy is readable only through getMetric(22).
        return getDimension(113);
    }

    /**
     *
     * @return the Location custom dimension value.
     */
    public String getLocation() {
        return getDimension(104);
    }

    /**
     *
     * @return the Longitude custom dimension value.
     */
    public String getLongitude() {
        return getDimension(114);
    }
    /**
     * Latitude of current location, stored both as dimension and as metric.
     */
    public void setLatitude(String latitude) {
        // A non-numeric latitude keeps its text in dimension 113 but becomes 0 in metric 22.
        setDimension(113, latitude);
        setMetric(22, latitude);
    }
    /**
     * Location of user.
     */
    public void setLocation(String location) {
        setDimension(104, location);
    }

    /**
     * Country code of the user's location.
     */
    public void setLocationCountry(String locationCountry) {
        setDimension(103, locationCountry);
    }
    /**
     * Longitude of current location, stored both as dimension and as metric.
     */
    public void setLongitude(String longitude) {
        // Same split as latitude: text in dimension 114, parsed float or 0 in metric 23.
        setDimension(114, longitude);
        setMetric(23, longitude);
    }

}
