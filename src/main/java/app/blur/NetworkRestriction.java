package app.blur;

/**
 * A network's entry in the client config's "network_restrictions" map.
 */
public class NetworkRestriction {
    /** Recommendations for the network's content come only from that network. */
    public boolean exclusive_recommendations;
}
