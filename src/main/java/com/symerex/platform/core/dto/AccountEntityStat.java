/*
 * Holds two integer counts, registered and max, read from JSON by Gson and passed between
 * components as a Parcelable; equals, hashCode, toString and the parcel methods all cover both
 * fields in the same order.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Enumeration of allowed statuses for various account entities. When the account is initially created, the status is enabled.
 */
@ApiModel(description = "Enumeration of allowed statuses for various account entities. When the account is initially created, the status is enabled.")

public class AccountEntityStat implements Parcelable {
    /**
     * Both counts default to 0 when their keys are missing from the JSON, since Gson builds the
     * object through the no-argument constructor; an explicit JSON null sets null.
     */
    @SerializedName("registered") 
    private Integer registered = 0;

    @SerializedName("max") 
    private Integer max = 0;

    public AccountEntityStat() {
    }

   /**
    * Registered.
    * @return registered
   **/
    @ApiModelProperty(value = "Registered.")
    public Integer getRegistered() {
        // Returns the boxed Integer, which may be null, so unboxing it at a call site can throw.
        return registered;
    }

    public void setRegistered(Integer registered) {
        this.registered = registered;
    }

    /**
     * Fluent form of the setter, as in new AccountEntityStat().registered(2).max(5).
     */
    public AccountEntityStat registered(Integer registered) {
        this.registered = registered;
        return this;
    }

   /**
    * Max.
    * @return max
   **/
    @ApiModelProperty(value = "Max.")
    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public AccountEntityStat max(Integer max) {
        this.max = max;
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
        AccountEntityStat accountEntityStat = (AccountEntityStat) o;
        // Two stats are equal when both counts match by Objects.equals, so registered 2 with max 5
        // equals another 2 and 5, but not 2 and 6.
        return Objects.equals(this.registered, accountEntityStat.registered) &&
            Objects.equals(this.max, accountEntityStat.max);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal stats hash alike.
        return Objects.hash(registered, max);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountEntityStat {\n");
        sb.append("    registered: ").append(toIndentedString(registered)).append("\n");
        sb.append("    max: ").append(toIndentedString(max)).append("\n");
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
        // Integers print on one line, so here the replace leaves the text unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    //**********************************
    // Begin Parcelable Implementation
    //**********************************
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here, registered then max, must match the reads in the Parcel constructor.
        out.writeValue(registered);
        out.writeValue(max);
    }

    public static final Parcelable.Creator<AccountEntityStat> CREATOR = new Parcelable.Creator<AccountEntityStat>() {
        @Override
        public AccountEntityStat createFromParcel(Parcel in) {
            return new AccountEntityStat(in);
        }

        @Override
        public AccountEntityStat[] newArray(int size) {
            return new AccountEntityStat[size];
        }
    };

    public AccountEntityStat(Parcel in) {
        // Reads registered before max, mirroring writeToParcel; a null that was written comes back
        // as null.
        registered = (Integer) in.readValue(null);
        max = (Integer) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
