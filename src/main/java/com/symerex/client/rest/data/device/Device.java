package com.symerex.client.rest.data.device;

public class Device {

    /*Unique device id of the mobile device.*/
    public String native_device_id = "";

    /*Name of the mobile device.*/
    public String device_name = "";

    /*Type of the mobile device, eg Android.*/
    public String device_type = "";


    public Device() {}

    /**
     * Fields are assigned as given, so passing null replaces the empty-string defaults with null.
     */
    public Device(String id, String name, String type) {
        this.native_device_id = id;
        this.device_name = name;
        this.device_type = type;
    }
}
