/*
 * Carries a single pin string for Gson JSON mapping and Parcelable transfer, with equals, hashCode
 * and toString based on that one value.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Pin details for user account
 */
@ApiModel(description = "Pin details for user account")

public class AccountPin implements Parcelable {
    /**
     * Defaults to "" when the key is absent, because Gson builds the object through the
     * no-argument constructor; a JSON null sets null.
     */
    @SerializedName("pin") 
    private String pin = "";

    public AccountPin() {
    }

   /**
    * The PIN for the Account
    * @return pin
   **/
    @ApiModelProperty(value = "The PIN for the Account")
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * A setter that returns this, so new AccountPin().pin(value) builds and fills the object in
     * one expression.
     */
    public AccountPin pin(String pin) {
        this.pin = pin;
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
        AccountPin accountPin = (AccountPin) o;
        // Two pins are equal when their strings match by Objects.equals, which includes both being
        // null.
        return Objects.equals(this.pin, accountPin.pin);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pin);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountPin {\n");
        // A null pin prints as the text null through toIndentedString.
        sb.append("    pin: ").append(toIndentedString(pin)).append("\n");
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

    //**********************************
    // Begin Parcelable Implementation
    //**********************************
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a single value, which the Parcel constructor reads back as its first and only
        // value.
        out.writeValue(pin);
    }

    public static final Parcelable.Creator<AccountPin> CREATOR = new Parcelable.Creator<AccountPin>() {
        @Override
        public AccountPin createFromParcel(Parcel in) {
            return new AccountPin(in);
        }

        @Override
        public AccountPin[] newArray(int size) {
            return new AccountPin[size];
        }
    };

    public AccountPin(Parcel in) {
        // Passes no class loader, since a String needs none; a null pin written by writeValue
        // comes back as null.
        pin = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this returns 0.
        return 0;
    }

}
