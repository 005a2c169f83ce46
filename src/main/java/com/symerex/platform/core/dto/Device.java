/*
 * Describes a device audience rule: a description, a match mode and a list of device type strings.
 * It is a Gson model and an Android Parcelable. equals, hashCode, toString and the parcel read and
 * write all cover the same three fields, and the parcel pair shares one order.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Specific Device Audience information.
 */
@ApiModel(description = "Specific Device Audience information.")

public class Device implements Parcelable {

    @SerializedName("description")
    private String description = "";

    @SerializedName("match")
    private String match = "";

    /**
     * Starts as an empty list, so addDeviceTypesItem can append on a fresh object without a null
     * check.
     */
    @SerializedName("deviceTypes")
    private List<String> deviceTypes = new ArrayList<>();

    public Device() {
    }

    /**
     * Appends to the list currently held, which after deviceTypes(list) or setDeviceTypes(list) is
     * the caller's list object; duplicates are kept.
     */
    public Device addDeviceTypesItem(String deviceTypesItem) {
        this.deviceTypes.add(deviceTypesItem);
        return this;
    }

    public Device description(String description) {
        this.description = description;
        return this;
    }

    public Device deviceTypes(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Device device = (Device) o;
        // Lists compare element by element in order, so ["tv","phone"] and ["phone","tv"] are not
        // equal.
        return Objects.equals(this.description, device.description) &&
                Objects.equals(this.match, device.match) &&
                Objects.equals(this.deviceTypes, device.deviceTypes);
    }

    /**
     * Specifies description for Device.
     *
     * @return description
     **/
    @ApiModelProperty("Specifies description for Device.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Specifies types of Devices.
     *
     * @return deviceTypes
     **/
    @ApiModelProperty(required = true, value = "Specifies types of Devices.")
    public List<String> getDeviceTypes() {
        // Returns the live list, so edits made through it change this Device.
        return deviceTypes;
    }

    public void setDeviceTypes(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    /**
     * Match can be ANY, ALL or NONE
     *
     * @return match
     **/
    @ApiModelProperty("Match can be ANY, ALL or NONE")
    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public Device match(String match) {
        this.match = match;
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.description, this.match, this.deviceTypes);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Device {\n");

        sb.append("    description: ").append(toIndentedString(this.description)).append("\n");
        sb.append("    match: ").append(toIndentedString(this.match)).append("\n");
        // The list prints with its own toString, e.g. [tv, phone].
        sb.append("    deviceTypes: ").append(toIndentedString(this.deviceTypes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null prints as null, and nested newlines gain four spaces of indent.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor. writeValue stores the list with each
        // element's type, so the Strings come back as Strings.
        out.writeValue(description);
        out.writeValue(match);
        out.writeValue(deviceTypes);
    }

    /**
     * Static CREATOR that Android uses to rebuild a Device from a parcel.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Rebuilds from a parcel written by writeToParcel. The default class loader is enough because
     * the list holds Strings, and the raw List cast is why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    public Device(Parcel in) {
        description = (String) in.readValue(null);
        match = (String) in.readValue(null);
        deviceTypes = (List) in.readValue(null);
    }
}
