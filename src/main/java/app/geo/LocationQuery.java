package app.geo;

import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.location.data.CountryInformation;

/**
 * Contains the parameters returned by a location query to the application.
 */
public class LocationQuery {
    /**
     * This public field and its getter report the same value.
     */
    public boolean isFromMockProvider;

    public boolean isFromMockProvider() {
        return isFromMockProvider;
    }
    public LocationQuery(){

    }
    public LocationQuery(String address, String postalCode, CountryInformation country, LocationChecker.LOCATION_PERMISSION_STATUS status,
                         double latitude, double longitude, boolean isFromMockProvider) {
        this.address = address;
        this.postalCode = postalCode;
        this.country = country;
        // Only the status of the existing QueryStatus is replaced, so errorMessage stays null.
        queryStatus.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isFromMockProvider = isFromMockProvider;
    }

    /**
     * Parameters describing the status of the query itself (success, failure, etc...)
     */
    public class QueryStatus {
        /**
         * Error message from a failed location query.
         */
        public String errorMessage;

        /**
         * Status of the query.
         */
        public LocationChecker.LOCATION_PERMISSION_STATUS status = LocationChecker.LOCATION_PERMISSION_STATUS.QUERY_SUCCESS;
    }

    public String address;
    public String postalCode;
    public CountryInformation country;
    public QueryStatus queryStatus = new QueryStatus();
    public double longitude;
    public double latitude;

}
