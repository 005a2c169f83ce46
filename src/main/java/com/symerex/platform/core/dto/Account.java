/*
 * Data object for one account, mapped to and from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. Each field has a getter, a setter and a
 * same-named method that sets it and returns this for chaining; the two lists also have add
 * methods. equals, hashCode, toString and the parcel methods all cover the same twelve fields, so
 * adding a field means updating each of them, and the parcel write and read orders must match.
 */
package com.symerex.platform.core.dto;

import com.symerex.client.rest.data.ExtendedProperty;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Account object.
 */
@ApiModel(description = "Account object.")

public class Account implements Parcelable {
    /**
     * Field initializers act as defaults: Gson builds the object through the public no-argument
     * constructor, so a key absent from the JSON keeps "" here, while an explicit JSON null sets
     * null.
     */
    @SerializedName("account_id") 
    private String accountId = "";

    /**
     * Boolean flags default to FALSE rather than null, so a payload without the key still yields a
     * non-null value.
     */
    @SerializedName("has_uv_access") 
    private Boolean hasUvAccess = Boolean.FALSE;

    /**
     * Unlike the other fields, this one starts as null, and the AccountEntityStatus adapter also
     * yields null for an unknown status string.
     */
    @SerializedName("status") 
    private AccountEntityStatus status = null;

    @SerializedName("pin_enabled") 
    private Boolean pinEnabled = Boolean.FALSE;

    @SerializedName("parental_control_enabled") 
    private Boolean parentalControlEnabled = Boolean.FALSE;

    @SerializedName("address_country") 
    private String addressCountry = "";

    @SerializedName("address_state") 
    private String addressState = "";

    @SerializedName("address_postal_code") 
    private String addressPostalCode = "";

    @SerializedName("region") 
    private String region = "";

    @SerializedName("fips_code") 
    private String fipsCode = "";

    /**
     * Both lists start empty so the add methods work on a fresh object; a setter call or a JSON
     * null can replace them with null.
     */
    @SerializedName("extended_property") 
    private List<ExtendedProperty> extendedProperty = new ArrayList<>();

    @SerializedName("partner_account") 
    private List<PartnerAccount> partnerAccount = new ArrayList<>();

    /**
     * Used by Gson and for building by hand; it leaves every field at its initializer value.
     */
    public Account() {
    }

   /**
    * Account Id.
    * @return accountId
   **/
    @ApiModelProperty(value = "Account Id.")
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Same as the setter but returns this, so new Account().accountId("a").region("r") sets two
     * fields in one expression.
     */
    public Account accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

   /**
    * Flag indicating whether the account has UV access. Default is false.
    * @return hasUvAccess
   **/
    @ApiModelProperty(value = "Flag indicating whether the account has UV access. Default is false.")
    public Boolean isHasUvAccess() {
        // Returns the boxed Boolean, which is null when it was set to null or read as null from
        // JSON or a parcel, so unboxing it at a call site can throw.
        return hasUvAccess;
    }

    public void setHasUvAccess(Boolean hasUvAccess) {
        this.hasUvAccess = hasUvAccess;
    }

    public Account hasUvAccess(Boolean hasUvAccess) {
        this.hasUvAccess = hasUvAccess;
        return this;
    }

   /**
    * Status of the account.
    * @return status
   **/
    @ApiModelProperty(value = "Status of the account.")
    public AccountEntityStatus getStatus() {
        return status;
    }

    public void setStatus(AccountEntityStatus status) {
        this.status = status;
    }

    public Account status(AccountEntityStatus status) {
        this.status = status;
        return this;
    }

   /**
    * Flag indicating whether pin has been configured in the account. Default is false.
    * @return pinEnabled
   **/
    @ApiModelProperty(value = "Flag indicating whether pin has been configured in the account. Default is false.")
    public Boolean isPinEnabled() {
        return pinEnabled;
    }

    public void setPinEnabled(Boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
    }

    public Account pinEnabled(Boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
        return this;
    }

   /**
    * Flag indicating whether parental controls has been enabled for the account. Default is false.
    * @return parentalControlEnabled
   **/
    @ApiModelProperty(value = "Flag indicating whether parental controls has been enabled for the account. Default is false.")
    public Boolean isParentalControlEnabled() {
        return parentalControlEnabled;
    }

    public void setParentalControlEnabled(Boolean parentalControlEnabled) {
        this.parentalControlEnabled = parentalControlEnabled;
    }

    public Account parentalControlEnabled(Boolean parentalControlEnabled) {
        this.parentalControlEnabled = parentalControlEnabled;
        return this;
    }

   /**
    * Country of the user.
    * @return addressCountry
   **/
    @ApiModelProperty(value = "Country of the user.")
    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public Account addressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
        return this;
    }

   /**
    * State of the user.
    * @return addressState
   **/
    @ApiModelProperty(value = "State of the user.")
    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public Account addressState(String addressState) {
        this.addressState = addressState;
        return this;
    }

   /**
    * ZIP or Postal code.
    * @return addressPostalCode
   **/
    @ApiModelProperty(value = "ZIP or Postal code.")
    public String getAddressPostalCode() {
        return addressPostalCode;
    }

    public void setAddressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
    }

    public Account addressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
        return this;
    }

   /**
    * User operating regions.
    * @return region
   **/
    @ApiModelProperty(value = "User operating regions.")
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Account region(String region) {
        this.region = region;
        return this;
    }

   /**
    * fips code.
    * @return fipsCode
   **/
    @ApiModelProperty(value = "fips code.")
    public String getFipsCode() {
        return fipsCode;
    }

    public void setFipsCode(String fipsCode) {
        this.fipsCode = fipsCode;
    }

    public Account fipsCode(String fipsCode) {
        this.fipsCode = fipsCode;
        return this;
    }

   /**
    * List of extended properties.
    * @return extendedProperty
   **/
    @ApiModelProperty(required = true, value = "List of extended properties.")
    public List<ExtendedProperty> getExtendedProperty() {
        return extendedProperty;
    }

    public void setExtendedProperty(List<ExtendedProperty> extendedProperty) {
        // Stores the caller's list itself with no copy, so later changes made through either
        // reference show in both.
        this.extendedProperty = extendedProperty;
    }

    public Account extendedProperty(List<ExtendedProperty> extendedProperty) {
        this.extendedProperty = extendedProperty;
        return this;
    }

    public Account addExtendedPropertyItem(ExtendedProperty extendedPropertyItem) {
        // Appends to whichever list is currently held, including one handed to the setter;
        // precondition: that list is non-null and supports add.
        this.extendedProperty.add(extendedPropertyItem);
        return this;
    }

   /**
    * (Optional) Partner account list of the SymeRex account. Partner account list will be returned in register profile API.
    * @return partnerAccount
   **/
    @ApiModelProperty(required = true, value = "(Optional) Partner account list of the SymeRex account. Partner account list will be returned in register profile API.")
    public List<PartnerAccount> getPartnerAccount() {
        return partnerAccount;
    }

    public void setPartnerAccount(List<PartnerAccount> partnerAccount) {
        this.partnerAccount = partnerAccount;
    }

    public Account partnerAccount(List<PartnerAccount> partnerAccount) {
        this.partnerAccount = partnerAccount;
        return this;
    }

    public Account addPartnerAccountItem(PartnerAccount partnerAccountItem) {
        this.partnerAccount.add(partnerAccountItem);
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
        Account account = (Account) o;
        return Objects.equals(this.accountId, account.accountId) &&
            Objects.equals(this.hasUvAccess, account.hasUvAccess) &&
            Objects.equals(this.status, account.status) &&
            Objects.equals(this.pinEnabled, account.pinEnabled) &&
            Objects.equals(this.parentalControlEnabled, account.parentalControlEnabled) &&
            Objects.equals(this.addressCountry, account.addressCountry) &&
            Objects.equals(this.addressState, account.addressState) &&
            Objects.equals(this.addressPostalCode, account.addressPostalCode) &&
            Objects.equals(this.region, account.region) &&
            Objects.equals(this.fipsCode, account.fipsCode) &&
            Objects.equals(this.extendedProperty, account.extendedProperty) &&
            Objects.equals(this.partnerAccount, account.partnerAccount);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent; changing a
        // field changes the hash, so an Account should not be mutated while it sits in a
        // hash-based collection.
        return Objects.hash(accountId, hasUvAccess, status, pinEnabled, parentalControlEnabled, addressCountry, addressState, addressPostalCode, region, fipsCode, extendedProperty, partnerAccount);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Account {\n");
        sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
        sb.append("    hasUvAccess: ").append(toIndentedString(hasUvAccess)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    pinEnabled: ").append(toIndentedString(pinEnabled)).append("\n");
        sb.append("    parentalControlEnabled: ").append(toIndentedString(parentalControlEnabled)).append("\n");
        sb.append("    addressCountry: ").append(toIndentedString(addressCountry)).append("\n");
        sb.append("    addressState: ").append(toIndentedString(addressState)).append("\n");
        sb.append("    addressPostalCode: ").append(toIndentedString(addressPostalCode)).append("\n");
        sb.append("    region: ").append(toIndentedString(region)).append("\n");
        sb.append("    fipsCode: ").append(toIndentedString(fipsCode)).append("\n");
        sb.append("    extendedProperty: ").append(toIndentedString(extendedProperty)).append("\n");
        sb.append("    partnerAccount: ").append(toIndentedString(partnerAccount)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // For a nested value whose toString is the two lines "A" and "B", the result is "A"
        // followed by "    B", one level deeper than the field label.
        return o.toString().replace("\n", "\n    ");
    }

    //**********************************
    // Begin Parcelable Implementation
    //**********************************
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so nulls and boxed values round-trip; the
        // Parcel constructor must read these twelve values back in this same order.
        out.writeValue(accountId);
        out.writeValue(hasUvAccess);
        out.writeValue(status);
        out.writeValue(pinEnabled);
        out.writeValue(parentalControlEnabled);
        out.writeValue(addressCountry);
        out.writeValue(addressState);
        out.writeValue(addressPostalCode);
        out.writeValue(region);
        out.writeValue(fipsCode);
        out.writeValue(extendedProperty);
        out.writeValue(partnerAccount);
    }

    /**
     * Required by the Parcelable contract; Android calls createFromParcel to rebuild an Account
     * from the data that writeToParcel wrote.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Reads the values back in the exact order writeToParcel wrote them; reading one out of order
     * would hand a value to the wrong field or fail the cast.
     */
    public Account(Parcel in) {
        accountId = (String) in.readValue(null);
        hasUvAccess = (Boolean) in.readValue(null);
        // Each call that reads an app type passes that type's class loader so its class can be
        // resolved; plain String and Boolean values need none, hence null.
        status = (AccountEntityStatus) in.readValue(AccountEntityStatus.class.getClassLoader());
        pinEnabled = (Boolean) in.readValue(null);
        parentalControlEnabled = (Boolean) in.readValue(null);
        addressCountry = (String) in.readValue(null);
        addressState = (String) in.readValue(null);
        addressPostalCode = (String) in.readValue(null);
        region = (String) in.readValue(null);
        fipsCode = (String) in.readValue(null);
        // Unchecked cast: the list elements are not checked against ExtendedProperty at this
        // point.
        extendedProperty = (List<ExtendedProperty>) in.readValue(ExtendedProperty.class.getClassLoader());
        partnerAccount = (List<PartnerAccount>) in.readValue(PartnerAccount.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

}
