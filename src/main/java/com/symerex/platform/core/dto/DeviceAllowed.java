/*
 * Holds three integer counts about device registration (allowed, registered and max) as a Gson
 * model and an Android Parcelable. Each count has a getter, a setter and a chaining method.
 * equals, hashCode, toString and the parcel read and write all cover the three in the order
 * allowed, registered, max.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * device allowed entity
 */
@ApiModel(description = "device allowed entity")

public class DeviceAllowed implements Parcelable {

    /**
     * Counts default to 0, so a fresh object, or JSON lacking a key, reports zero rather than
     * null.
     */
    @SerializedName("allowed")
    private Integer allowed = 0;

    @SerializedName("registered")
    private Integer registered = 0;

    @SerializedName("max")
    private Integer max = 0;

    public DeviceAllowed() {
    }

    public DeviceAllowed allowed(Integer allowed) {
        this.allowed = allowed;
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
        DeviceAllowed deviceAllowed = (DeviceAllowed) o;
        // Objects.equals compares the Integer values, not identities, so two separately boxed 5s
        // match.
        return Objects.equals(this.allowed, deviceAllowed.allowed) &&
                Objects.equals(this.registered, deviceAllowed.registered) &&
                Objects.equals(this.max, deviceAllowed.max);
    }

    /**
     * Is device allowed
     *
     * @return allowed
     **/
    @ApiModelProperty(value = "Is device allowed")
    public Integer getAllowed() {
        // Returns the boxed Integer, which can be null if null was set, parsed or parceled.
        return allowed;
    }

    public void setAllowed(Integer allowed) {
        this.allowed = allowed;
    }

    /**
     * Get max
     *
     * @return max
     **/
    @ApiModelProperty(value = "")
    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    /**
     * Is device registered
     *
     * @return registered
     **/
    @ApiModelProperty(value = "Is device registered")
    public Integer getRegistered() {
        return registered;
    }

    public void setRegistered(Integer registered) {
        this.registered = registered;
    }

    public DeviceAllowed max(Integer max) {
        this.max = max;
        return this;
    }

    public DeviceAllowed registered(Integer registered) {
        this.registered = registered;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, e.g. allowed 1, registered 0, max 3
        // hash the same on every equal instance.
        return Objects.hash(this.allowed, this.registered, this.max);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints one line per count, e.g. "    max: 3".
        sb.append("class DeviceAllowed {\n");

        sb.append("    allowed: ").append(toIndentedString(this.allowed)).append("\n");
        sb.append("    registered: ").append(toIndentedString(this.registered)).append("\n");
        sb.append("    max: ").append(toIndentedString(this.max)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each Integer, so a null count round-trips as null; the Parcel
        // constructor must read in this same order.
        out.writeValue(allowed);
        out.writeValue(registered);
        out.writeValue(max);
    }

    /**
     * Static CREATOR that Android uses to rebuild a DeviceAllowed from a parcel or allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<DeviceAllowed> CREATOR = new Parcelable.Creator<DeviceAllowed>() {
        @Override
        public DeviceAllowed createFromParcel(Parcel in) {
            return new DeviceAllowed(in);
        }

        @Override
        public DeviceAllowed[] newArray(int size) {
            return new DeviceAllowed[size];
        }
    };

    public DeviceAllowed(Parcel in) {
        // Reads allowed, registered and max in the order written; the default class loader
        // suffices for Integer values.
        allowed = (Integer) in.readValue(null);
        registered = (Integer) in.readValue(null);
        max = (Integer) in.readValue(null);
    }
}
