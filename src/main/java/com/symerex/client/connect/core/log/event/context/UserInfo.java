/*
 * Holds the user fields that events serialize under the JSON names given in the annotations.
 * equals and hashCode cover all eight fields, so two instances match only when every field
 * matches.
 */
package com.symerex.client.connect.core.log.event.context;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

/**
 * User-level context fields of every event. "NA" stands for a value that has not been set yet.
 */
public class UserInfo extends CachedJsonMap {
    /**
     * Fields are public and written directly; "NA" is the default for every field except
     * UserInHome.
     */
    @SerializedName("customer_user_id")    public String UserID            = "NA";
    @SerializedName("profile_id")          public String ProfileID         = "NA";
    @SerializedName("profile_name")        public String ProfileName       = "NA";
    @SerializedName("mobi_account_id")     public String UserAccountID     = "NA";
    @SerializedName("dma")                 public String UserDMA           = "NA";
    @SerializedName("zipcode")             public String Zipcode           = "NA";
    /**
     * Defaults to an empty string, not "NA", so an unset in-home value serializes as "".
     */
    @SerializedName("in_home")             public String UserInHome        = "";
    @SerializedName("user_initiated_auth") public String UserInitiatedAuth = "NA";

    /**
     * Uses getClass, so a subclass instance never equals a UserInfo; null fields are compared
     * safely through Objects.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UserInfo that = (UserInfo) obj;
        return Objects.equals(UserID, that.UserID) &&
                Objects.equals(ProfileID, that.ProfileID) &&
                Objects.equals(ProfileName, that.ProfileName) &&
                Objects.equals(UserAccountID, that.UserAccountID) &&
                Objects.equals(UserDMA, that.UserDMA) &&
                Objects.equals(Zipcode, that.Zipcode) &&
                Objects.equals(UserInHome, that.UserInHome) &&
                Objects.equals(UserInitiatedAuth, that.UserInitiatedAuth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(UserID, ProfileID, ProfileName, UserAccountID, UserDMA, Zipcode, UserInHome,
                UserInitiatedAuth);
    }
}
