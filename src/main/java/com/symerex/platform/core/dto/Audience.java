/*
 * Groups the targeting criteria of an audience: a match mode string plus optional location,
 * device, device-feature and network objects. It serves as a Gson model and an Android Parcelable.
 * equals, hashCode and toString delegate to the nested objects' own methods, so those methods
 * decide the result. The nested fields start null, unlike match, so an audience built empty has no
 * criteria objects.
 */
package com.symerex.platform.core.dto;

import com.symerex.platform.guide.dto.Network;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Specifies Audience information.
 */
@ApiModel(description = "Specifies Audience information.")

public class Audience implements Parcelable {

    @SerializedName("match")
    private String match = "";

    /**
     * Nested criteria default to null, and Gson leaves them null when the JSON omits the key, so
     * readers must check before use.
     */
    @SerializedName("location")
    private Location location = null;

    @SerializedName("device")
    private Device device = null;

    @SerializedName("deviceFeature")
    private DeviceFeature deviceFeature = null;

    @SerializedName("network")
    private Network network = null;

    public Audience() {
    }

    /**
     * Chaining setter that stores the reference given, not a copy, and returns this.
     */
    public Audience device(Device device) {
        this.device = device;
        return this;
    }

    public Audience deviceFeature(DeviceFeature deviceFeature) {
        this.deviceFeature = deviceFeature;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass test keeps subclasses from equalling an Audience.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Audience audience = (Audience) o;
        // Compares nested objects through their own equals, treating null on both sides as equal.
        return Objects.equals(this.match, audience.match) &&
                Objects.equals(this.location, audience.location) &&
                Objects.equals(this.device, audience.device) &&
                Objects.equals(this.deviceFeature, audience.deviceFeature) &&
                Objects.equals(this.network, audience.network);
    }

    /**
     * Get device
     *
     * @return device
     **/
    @ApiModelProperty("")
    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Get deviceFeature
     *
     * @return deviceFeature
     **/
    @ApiModelProperty("")
    public DeviceFeature getDeviceFeature() {
        return deviceFeature;
    }

    public void setDeviceFeature(DeviceFeature deviceFeature) {
        this.deviceFeature = deviceFeature;
    }

    /**
     * Get location
     *
     * @return Location
     **/
    @ApiModelProperty("")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Information used to match vMatch can be ANY, ALL or NONE
     *
     * @return match
     **/
    @ApiModelProperty("Information used to match vMatch can be ANY, ALL or NONE")
    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    /**
     * Get network
     *
     * @return network
     **/
    @ApiModelProperty("")
    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public Audience location(Location location) {
        this.location = location;
        return this;
    }

    public Audience match(String match) {
        this.match = match;
        return this;
    }

    public Audience network(Network network) {
        this.network = network;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals uses, so equal audiences hash alike.
        return Objects.hash(this.match, this.location, this.device, this.deviceFeature, this.network);
    }

    @Override
    public java.lang.String toString() {
        // toIndentedString shifts each nested object's toString output by four spaces per line,
        // e.g. a Device prints as "class Device {" followed by its fields one level deeper.
        StringBuilder sb = new StringBuilder();
        sb.append("class Audience {\n");

        sb.append("    match: ").append(toIndentedString(this.match)).append("\n");
        sb.append("    location: ").append(toIndentedString(this.location)).append("\n");
        sb.append("    device: ").append(toIndentedString(this.device)).append("\n");
        sb.append("    deviceFeature: ").append(toIndentedString(this.deviceFeature)).append("\n");
        sb.append("    network: ").append(toIndentedString(this.network)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null nested fields print as the word null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // Zero, since there are no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes match, location, device, deviceFeature and network in that order; the Parcel
        // constructor must read them in the same order.
        out.writeValue(match);
        out.writeValue(location);
        out.writeValue(device);
        out.writeValue(deviceFeature);
        out.writeValue(network);
    }

    /**
     * Static CREATOR that Android looks up to rebuild an Audience or allocate arrays of them.
     */
    public static final Parcelable.Creator<Audience> CREATOR = new Parcelable.Creator<Audience>() {
        @Override
        public Audience createFromParcel(Parcel in) {
            return new Audience(in);
        }

        @Override
        public Audience[] newArray(int size) {
            return new Audience[size];
        }
    };

    public Audience(Parcel in) {
        match = (String) in.readValue(null);
        // Each nested read passes that type's class loader, so the parcel can resolve the class
        // recorded at write time; a null nested field reads back as null.
        location = (Location) in.readValue(Location.class.getClassLoader());
        device = (Device) in.readValue(Device.class.getClassLoader());
        deviceFeature = (DeviceFeature) in.readValue(DeviceFeature.class.getClassLoader());
        network = (Network) in.readValue(Network.class.getClassLoader());
    }
}
