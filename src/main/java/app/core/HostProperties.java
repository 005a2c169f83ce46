/*
 * An immutable pair of backend host names, plain and secure, fixed at construction and read back
 * unchanged through the getters; neither value is checked for null.
 */
package app.core;

/**
 * The backend hosts the REST connectors use (plain and secure), as the settings resolve them.
 */
public class HostProperties {
    private final String host;
    private final String secureHost;

    public HostProperties(String host, String secureHost) {
        this.host = host;
        this.secureHost = secureHost;
    }

    public String getHost() {
        return host;
    }

    public String getSecureHost() {
        return secureHost;
    }
}
