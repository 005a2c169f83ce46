/*
 * Flags read from the backend's capabilities; any flag that is not set stays false.
 */
package com.symerex.client.connect.core.util;

/**
 * What the backend supports, from the client config's "server_capabilities".
 */
public class ServerCapabilities {
    public boolean timezone_filter_support;
    public boolean enhanced_recommendations_support;
    public boolean use_v5_2_api;
}
