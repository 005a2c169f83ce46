/*
 * Holds one zone id string, which stays null until it is set.
 */
package com.symerex.client.rest.data;

public class ZoneId {
    public String  zoneid;
    public ZoneId() {}
}
