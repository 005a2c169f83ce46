package com.symerex.client.rest.data;

public class IpVerificationResponse {
    /**
     * Defaults to false when the response leaves it out.
     */
    public boolean change;
}
