/*
 * Carries the credentials and token state of one partner account: user name, password, account id,
 * partner name, and an access token and a refresh token with their expiry dates. Gson maps it to
 * JSON through the SerializedName keys, and Android moves it between components as a Parcelable.
 * writeToParcel and the Parcel constructor walk all eight fields in one fixed order. Each field
 * has a fluent setter that returns this and a plain void setter, and neither checks its input.
 * equals, hashCode and toString each cover all eight fields.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "Partner account details.")
public class PartnerAccount implements Parcelable {

    /**
     * Text fields start empty and both expiry dates start null, so a new account, or one parsed
     * from JSON that is missing a key, has no expiry set.
     */
    @SerializedName("user_name")
    private String userName = "";

    @SerializedName("password")
    private String password = "";

    @SerializedName("partner_account_id")
    private String partnerAccountId = "";

    @SerializedName("partner_name")
    private String partnerName = "";

    @SerializedName("access_token")
    private String accessToken = "";

    /**
     * Null here means no expiry time was given; the getter returns it as is, so callers must allow
     * for null.
     */
    @SerializedName("access_token_expiration_time")
    private Date accessTokenExpirationTime = null;

    @SerializedName("refresh_token")
    private String refreshToken = "";

    @SerializedName("refresh_token_expiration_time")
    private Date refreshTokenExpirationTime = null;

    public PartnerAccount() {
    }

    /**
     * Each readValue must match the position and type of the matching writeValue in writeToParcel.
     * The dates are read with the Date class loader, while the strings are read with none.
     */
    public PartnerAccount(Parcel in) {
        this.userName = (String) in.readValue(null);
        this.password = (String) in.readValue(null);
        this.partnerAccountId = (String) in.readValue(null);
        this.partnerName = (String) in.readValue(null);
        this.accessToken = (String) in.readValue(null);
        this.accessTokenExpirationTime = (Date) in.readValue(Date.class.getClassLoader());
        this.refreshToken = (String) in.readValue(null);
        this.refreshTokenExpirationTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    /**
     * Shifts each line after the first four spaces to the right so values nest in toString; a null
     * value prints as null.
     */
    private String indentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent setters like this one assign the value and return the same instance, so a chain such
     * as new PartnerAccount().userName(u).password(p) fills several fields in one expression.
     */
    public PartnerAccount accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date object show up in
     * this account too.
     */
    public PartnerAccount accessTokenExpirationTime(Date accessTokenExpirationTime) {
        this.accessTokenExpirationTime = accessTokenExpirationTime;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check keeps subclass instances from ever comparing equal to a
        // PartnerAccount.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PartnerAccount partnerAccount = (PartnerAccount) o;
        // Two accounts are equal only when all eight fields match, tokens and expiry dates
        // included; through Objects.equals, two nulls count as a match.
        return Objects.equals(this.userName, partnerAccount.userName) &&
                Objects.equals(this.password, partnerAccount.password) &&
                Objects.equals(this.partnerAccountId, partnerAccount.partnerAccountId) &&
                Objects.equals(this.partnerName, partnerAccount.partnerName) &&
                Objects.equals(this.accessToken, partnerAccount.accessToken) &&
                Objects.equals(this.accessTokenExpirationTime, partnerAccount.accessTokenExpirationTime) &&
                Objects.equals(this.refreshToken, partnerAccount.refreshToken) &&
                Objects.equals(this.refreshTokenExpirationTime, partnerAccount.refreshTokenExpirationTime);
    }

    /**
     * Access Token.
     *
     * @return accessToken
     **/
    @ApiModelProperty("Access Token.")
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Access token expiration time.
     *
     * @return accessTokenExpirationTime
     **/
    @ApiModelProperty("Access token expiration time.")
    public Date getAccessTokenExpirationTime() {
        // Returns the stored Date reference itself, so changes a caller makes to it alter this
        // account's expiry.
        return accessTokenExpirationTime;
    }

    /**
     * Identifier for partner account.
     *
     * @return partnerAccountId
     **/
    @ApiModelProperty("Identifier for partner account.")
    public String getPartnerAccountId() {
        return partnerAccountId;
    }

    /**
     * Name of the partner.
     *
     * @return partnerName
     **/
    @ApiModelProperty("Name of the partner.")
    public String getPartnerName() {
        return partnerName;
    }

    /**
     * Password.
     *
     * @return password
     **/
    @ApiModelProperty("Password.")
    public String getPassword() {
        return password;
    }

    /**
     * Refresh token.
     *
     * @return refreshToken
     **/
    @ApiModelProperty("Refresh token.")
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Expiry time for refresh token.
     *
     * @return refreshTokenExpirationTime
     **/
    @ApiModelProperty("Expiry time for refresh token.")
    public Date getRefreshTokenExpirationTime() {
        return refreshTokenExpirationTime;
    }

    /**
     * User name.
     *
     * @return userName
     **/
    @ApiModelProperty("User name.")
    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, keeping the two consistent for hash
        // sets and maps.
        return Objects.hash(userName, password, partnerAccountId, partnerName, accessToken, accessTokenExpirationTime,
                refreshToken, refreshTokenExpirationTime);
    }

    public PartnerAccount partnerAccountId(String partnerAccountId) {
        this.partnerAccountId = partnerAccountId;
        return this;
    }

    public PartnerAccount partnerName(String partnerName) {
        this.partnerName = partnerName;
        return this;
    }

    public PartnerAccount password(String password) {
        this.password = password;
        return this;
    }

    public PartnerAccount refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public PartnerAccount refreshTokenExpirationTime(Date refreshTokenExpirationTime) {
        this.refreshTokenExpirationTime = refreshTokenExpirationTime;
        return this;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpirationTime(Date accessTokenExpirationTime) {
        this.accessTokenExpirationTime = accessTokenExpirationTime;
    }

    public void setPartnerAccountId(String partnerAccountId) {
        this.partnerAccountId = partnerAccountId;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpirationTime(Date refreshTokenExpirationTime) {
        this.refreshTokenExpirationTime = refreshTokenExpirationTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds one labeled line per field in declaration order, passing each value through
     * indentedString, and closes with a brace on its own line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("class PartnerAccount {\n");
        sb.append("    userName: ").append(indentedString(userName)).append("\n");
        sb.append("    password: ").append(indentedString(password)).append("\n");
        sb.append("    partnerAccountId: ").append(indentedString(partnerAccountId)).append("\n");
        sb.append("    partnerName: ").append(indentedString(partnerName)).append("\n");
        sb.append("    accessToken: ").append(indentedString(accessToken)).append("\n");
        sb.append("    accessTokenExpirationTime: ").append(indentedString(accessTokenExpirationTime)).append("\n");
        sb.append("    refreshToken: ").append(indentedString(refreshToken)).append("\n");
        sb.append("    refreshTokenExpirationTime: ").append(indentedString(refreshTokenExpirationTime)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public PartnerAccount userName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Writes the eight values in the order the Parcel constructor reads them; a new field must go
     * at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userName);
        dest.writeValue(password);
        dest.writeValue(partnerAccountId);
        dest.writeValue(partnerName);
        dest.writeValue(accessToken);
        dest.writeValue(accessTokenExpirationTime);
        dest.writeValue(refreshToken);
        dest.writeValue(refreshTokenExpirationTime);
    }


    /**
     * Android looks up this static CREATOR field by name to rebuild accounts from a Parcel and to
     * size arrays of them.
     */
    @SuppressWarnings("unused")
    public static final Creator<PartnerAccount> CREATOR = new Creator<PartnerAccount>() {
        @Override
        public PartnerAccount createFromParcel(Parcel in) {
            return new PartnerAccount(in);
        }

        @Override
        public PartnerAccount[] newArray(int size) {
            return new PartnerAccount[size];
        }
    };
}
