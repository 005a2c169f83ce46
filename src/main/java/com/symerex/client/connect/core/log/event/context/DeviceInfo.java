/*
 * Holds device details for the event context, serialized under the Gson names in the annotations.
 * EventContext.setDeviceInfo fills every field, and updateDeviceNetworkType refreshes the network
 * type on its own. Equality and hashing cover all eight fields, so two instances match only when
 * every value matches.
 */
package com.symerex.client.connect.core.log.event.context;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class DeviceInfo extends CachedJsonMap {

    @SerializedName("device_type")          public String DeviceType        = "NA";
    @SerializedName("device_manufacturer")  public String DeviceMfg         = "NA";
    /**
     * Screen size and ad id start empty; every other field starts as "NA".
     */
    @SerializedName("device_screen_size")   public String DeviceScreenSize  = "";
    @SerializedName("timezone")             public String DeviceTimeZone    = "NA";
    @SerializedName("network_type")         public String DeviceNetworkType = "NA";
    @SerializedName("device_language")      public String DeviceLanguage    = "NA";
    @SerializedName("device_os")            public String DeviceOS          = "NA";
    @SerializedName("ad_id")                public String DeviceAdId        = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceInfo that = (DeviceInfo) obj;
        return Objects.equals(DeviceType, that.DeviceType) &&
                Objects.equals(DeviceMfg, that.DeviceMfg) &&
                Objects.equals(DeviceScreenSize, that.DeviceScreenSize) &&
                Objects.equals(DeviceTimeZone, that.DeviceTimeZone) &&
                Objects.equals(DeviceNetworkType, that.DeviceNetworkType) &&
                Objects.equals(DeviceLanguage, that.DeviceLanguage) &&
                Objects.equals(DeviceOS, that.DeviceOS) &&
                Objects.equals(DeviceAdId, that.DeviceAdId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(DeviceType, DeviceMfg, DeviceScreenSize, DeviceTimeZone, DeviceNetworkType, DeviceLanguage, DeviceOS, DeviceAdId);
    }
}
