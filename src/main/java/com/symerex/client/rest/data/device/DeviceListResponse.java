package com.symerex.client.rest.data.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty, so a response with no devices never yields a null list unless the field
 * is later overwritten with null.
 */
public class DeviceListResponse {

    /*List of devices registered to the user.*/
    public List<Device> devices = new ArrayList<>();

}
