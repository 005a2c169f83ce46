package app.analytics.hit;

/**
 * The Client Info custom dimensions describe the client that makes the requests.
 *
 * The Client Info custom dimensions are specified below:
 * Dimension Name                         Dimension Index
 *     Data Origin                              3
 *     Carrier                                  4
 *     Carrier Product Version                  73
 *     Hostname                                 74
 *     App Language                             128
 */

public class ClientInfo extends CustomHitData {

    /**
     * Every index is set even when the argument is null; null entries are stored but not sent.
     */
    public ClientInfo(String dataOrigin, String carrier, String carrierProductVersion, String
            hostname, String appLanguage) {

        // Indexes here must match the table above; the setters below reuse the same numbers.
        setDimension(3, dataOrigin);
        setDimension(4, carrier);
        setDimension(73, carrierProductVersion);
        setDimension(74, hostname);
        setDimension(128, appLanguage);
    }

    /**
     * The language of the application
     *
     * @param appLanguage the application language
     */
    public void setAppLanguage(String appLanguage) {
        setDimension(128, appLanguage);
    }

    /**
     * Contains the carrier that delivers the content to the application.
     * @param carrier any string
     */
    public void setCarrier(String carrier) {
        setDimension(4, carrier);
    }

    /**
     * The version of carrier product received by the user
     */
    public void setCarrierProductVersion(String carrierProductVersion) {
        setDimension(73, carrierProductVersion);
    }

    /**
     * The origin of the data, e.g. the partner making the requests.
     */
    public void setDataOrigin(String dataOrigin) {
        setDimension(3, dataOrigin);
    }

    /**
     * The hostname of the application
     */
    public void setHostname(String hostname) {
        setDimension(74, hostname);
    }

}
