/*
 * Carries the fields of an account update as a mutable bean: an id, address parts, region, FIPS
 * code and a list of extended properties. Gson maps it by its snake_case names, and Android passes
 * it between components as a Parcel. Values enter through setters or through chaining methods that
 * return this. equals, hashCode and toString all cover the same seven fields. writeToParcel and
 * the Parcel constructor must list the fields in one shared order, since the parcel holds no
 * names.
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
 * Specifies data for Account Update
 */
@ApiModel(description = "Account object.")
public class AccountUpdate implements Parcelable {
    /**
     * Fields start as empty strings and an empty list. Gson uses the no-argument constructor, so
     * these defaults remain when a JSON key is absent, and a new object reports "" rather than
     * null.
     */
    @SerializedName("account_id")
    private String accountId = "";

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

    @SerializedName("extended_property")
    private List<ExtendedProperty> extendedProperty = new ArrayList<>();

    public AccountUpdate() {
    }

    /**
     * Chaining setters like this one assign and return the same instance, so calls can be strung
     * together, e.g. new AccountUpdate().accountId("a1").region("r").
     */
    public AccountUpdate accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Account Id.
     *
     * @return accountId
     **/
    @ApiModelProperty("Account Id.")
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Appends to whatever list the field holds at that moment, so after extendedProperty(list) or
     * setExtendedProperty(list) it adds to the caller's own list object.
     */
    public AccountUpdate addExtendedPropertyItem(ExtendedProperty extendedPropertyItem) {
        this.extendedProperty.add(extendedPropertyItem);
        return this;
    }

    public AccountUpdate addressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
        return this;
    }

    public AccountUpdate addressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
        return this;
    }

    public AccountUpdate addressState(String addressState) {
        this.addressState = addressState;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance is never equal to an AccountUpdate,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccountUpdate accountUpdate = (AccountUpdate) o;
        // Objects.equals treats two nulls as equal, so fields that are null on both sides still
        // match; the list compares element by element.
        return Objects.equals(this.accountId, accountUpdate.accountId)
                && Objects.equals(this.addressCountry, accountUpdate.addressCountry)
                && Objects.equals(this.addressState, accountUpdate.addressState)
                && Objects.equals(this.addressPostalCode, accountUpdate.addressPostalCode)
                && Objects.equals(this.region, accountUpdate.region)
                && Objects.equals(this.fipsCode, accountUpdate.fipsCode)
                && Objects.equals(this.extendedProperty, accountUpdate.extendedProperty);
    }

    public AccountUpdate extendedProperty(List<ExtendedProperty> extendedProperty) {
        this.extendedProperty = extendedProperty;
        return this;
    }

    public AccountUpdate fipsCode(String fipsCode) {
        this.fipsCode = fipsCode;
        return this;
    }

    /**
     * Country of the user.
     *
     * @return addressCountry
     **/
    @ApiModelProperty("Country of the user.")
    public String getAddressCountry() {
        return addressCountry;
    }

    /**
     * ZIP or Postal code.
     *
     * @return addressPostalCode
     **/
    @ApiModelProperty("ZIP or Postal code.")
    public String getAddressPostalCode() {
        return addressPostalCode;
    }

    /**
     * State of the user.
     *
     * @return addressState
     **/
    @ApiModelProperty("State of the user.")
    public String getAddressState() {
        return addressState;
    }

    /**
     * List of extended properties.
     *
     * @return extendedProperty
     **/
    @ApiModelProperty(required = true, value = "List of extended properties.")
    public List<ExtendedProperty> getExtendedProperty() {
        // Returns the stored list itself, so changes made through it show up in this object and in
        // equals and hashCode.
        return extendedProperty;
    }

    public void setExtendedProperty(List<ExtendedProperty> extendedProperty) {
        this.extendedProperty = extendedProperty;
    }

    /**
     * fips code.
     *
     * @return fipsCode
     **/
    @ApiModelProperty("fips code.")
    public String getFipsCode() {
        return fipsCode;
    }

    /**
     * User operating regions.
     *
     * @return region
     **/
    @ApiModelProperty("User operating regions.")
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public void setAddressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public void setFipsCode(String fipsCode) {
        this.fipsCode = fipsCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects give equal hash
        // codes.
        return Objects.hash(this.accountId,
                this.addressCountry,
                this.addressState,
                this.addressPostalCode,
                this.region,
                this.fipsCode,
                this.extendedProperty);
    }

    public AccountUpdate region(String region) {
        this.region = region;
        return this;
    }

    @Override

    public java.lang.String toString() {
        // Builds a multi-line dump with one field per line, e.g. accountId a1 gives the line "
        // accountId: a1".
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountUpdate {\n");

        sb.append("    accountId: ").append(toIndentedString(this.accountId)).append("\n");
        sb.append("    addressCountry: ").append(toIndentedString(this.addressCountry)).append("\n");
        sb.append("    addressState: ").append(toIndentedString(this.addressState)).append("\n");
        sb.append("    addressPostalCode: ").append(toIndentedString(this.addressPostalCode)).append("\n");
        sb.append("    region: ").append(toIndentedString(this.region)).append("\n");
        sb.append("    fipsCode: ").append(toIndentedString(this.fipsCode)).append("\n");
        sb.append("    extendedProperty: ").append(toIndentedString(this.extendedProperty)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the word null. Otherwise each newline inside a nested value gains
        // four spaces, so a multi-line list or object stays indented under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // Zero, since the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so nulls and the list survive the round trip;
        // this order must match the Parcel constructor read for read.
        out.writeValue(accountId);
        out.writeValue(addressCountry);
        out.writeValue(addressState);
        out.writeValue(addressPostalCode);
        out.writeValue(region);
        out.writeValue(fipsCode);
        out.writeValue(extendedProperty);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild an AccountUpdate from a parcel; it
     * defers to the Parcel constructor.
     */
    public static final Parcelable.Creator<AccountUpdate> CREATOR = new Parcelable.Creator<AccountUpdate>() {
        @Override
        public AccountUpdate createFromParcel(Parcel in) {
            return new AccountUpdate(in);
        }

        @Override
        public AccountUpdate[] newArray(int size) {
            return new AccountUpdate[size];
        }
    };

    public AccountUpdate(Parcel in) {
        // Reads back in the exact order writeToParcel wrote. A null written for a field comes back
        // as null, not as the empty-string default.
        accountId = (String) in.readValue(null);
        addressCountry = (String) in.readValue(null);
        addressState = (String) in.readValue(null);
        addressPostalCode = (String) in.readValue(null);
        region = (String) in.readValue(null);
        fipsCode = (String) in.readValue(null);
        // Passing the ExtendedProperty class loader lets the parcel resolve the list's element
        // type when it rebuilds the items; the raw List cast is unchecked.
        extendedProperty = (List) in.readValue(ExtendedProperty.class.getClassLoader());
    }
}
