/*
 * Holds one billing entry as strings plus a nested TrialInfo2: its type, price, currency, period,
 * cycle, description and optional trial data, each mapped to a snake_case JSON key through Gson
 * annotations. Values come in through Gson, the chaining methods or the void setters. They go out
 * through the getters, toString or an Android Parcel. The Parcel path depends on writeToParcel and
 * the Parcel constructor walking the seven fields in the same order, and equals and hashCode both
 * cover all seven.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "billing object")
public class Billing2  implements Parcelable {
  @SerializedName("billing_type")
  private String billingType = "";
  @SerializedName("price")
  private String price = "";
  @SerializedName("currency_code")
  private String currencyCode = "";
  @SerializedName("billing_period")
  private String billingPeriod = "";
  @SerializedName("billing_cycle")
  private String billingCycle = "";
  @SerializedName("billing_description")
  private String billingDescription = "";
  @SerializedName("trial_info")
  private TrialInfo2 trialInfo = null;

  /**
   * Leaves every field at its declared default, ready for Gson or for the chaining methods.
   */
  public Billing2() {
  }

  /**
   * Formats a nested value for toString: null becomes the text null, and each line break gains
   * four spaces so that continuation lines sit under the field, e.g. a two-line value a, b comes
   * out with b shifted four spaces right.
   */
  private String indent(Object o){
    if(o == null){
      return "null";
    }
    else{
      return o.toString().replace("\n", "\n    ");
    }
  }

  /**
   * Chaining setter: it assigns and returns this, so calls can be strung together as in new
   * Billing2().billingType(t).price(p); the void setters below assign the same fields without
   * returning anything.
   */
  public Billing2 billingCycle(String billingCycle) {
    this.billingCycle = billingCycle;
    return this;
  }

  public Billing2 billingDescription(String billingDescription) {
    this.billingDescription = billingDescription;
    return this;
  }

  public Billing2 billingPeriod(String billingPeriod) {
    this.billingPeriod = billingPeriod;
    return this;
  }

  public Billing2 billingType(String billingType) {
    this.billingType = billingType;
    return this;
  }

  public Billing2 currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // Billing2, even with the same field values.
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    Billing2 billing2 = (Billing2) o;
    // Objects.equals treats two nulls as equal, so fields left null by a setter or a Parcel round
    // trip compare without a NullPointerException.
    return Objects.equals(this.billingType, billing2.billingType) &&
        Objects.equals(this.price, billing2.price) &&
        Objects.equals(this.currencyCode, billing2.currencyCode) &&
        Objects.equals(this.billingPeriod, billing2.billingPeriod) &&
        Objects.equals(this.billingCycle, billing2.billingCycle) &&
        Objects.equals(this.billingDescription, billing2.billingDescription) &&
        Objects.equals(this.trialInfo, billing2.trialInfo);
  }

  @ApiModelProperty(value = "The number of billing periods")
  public String getBillingCycle() {
    return billingCycle;
  }

  @ApiModelProperty(value = "A specific billing description")
  public String getBillingDescription() {
    return billingDescription;
  }

  @ApiModelProperty(value = "A period entity, one of year, month, day, hour, minute or second")
  public String getBillingPeriod() {
    return billingPeriod;
  }

  @ApiModelProperty(value = "The type of billing, one of 'recurring' or 'fixed'")
  public String getBillingType() {
    return billingType;
  }

  @ApiModelProperty(value = "ISO4217 currency code")
  public String getCurrencyCode() {
    return currencyCode;
  }

  @ApiModelProperty(value = "A price value of the offer")
  public String getPrice() {
    return price;
  }

  @ApiModelProperty(value = "")
  public TrialInfo2 getTrialInfo() {
    return trialInfo;
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, which keeps equal objects on equal hash
    // codes; a field added to one must be added to the other.
    return Objects.hash(billingType, price, currencyCode, billingPeriod, billingCycle, billingDescription, trialInfo);
  }

  public Billing2 price(String price) {
    this.price = price;
    return this;
  }

  public void setBillingCycle(String billingCycle) {
    this.billingCycle = billingCycle;
  }

  public void setBillingDescription(String billingDescription) {
    this.billingDescription = billingDescription;
  }

  public void setBillingPeriod(String billingPeriod) {
    this.billingPeriod = billingPeriod;
  }

  public void setBillingType(String billingType) {
    this.billingType = billingType;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setTrialInfo(TrialInfo2 trialInfo) {
    this.trialInfo = trialInfo;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Output opens with the class name and puts each field on its own line, four spaces in, with
    // every value passed through indent.
    sb.append("class Billing2 {\n");
    sb.append("    billingType: ").append(indent(billingType)).append("\n");
    sb.append("    price: ").append(indent(price)).append("\n");
    sb.append("    currencyCode: ").append(indent(currencyCode)).append("\n");
    sb.append("    billingPeriod: ").append(indent(billingPeriod)).append("\n");
    sb.append("    billingCycle: ").append(indent(billingCycle)).append("\n");
    sb.append("    billingDescription: ").append(indent(billingDescription)).append("\n");
    sb.append("    trialInfo: ").append(indent(trialInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public Billing2 trialInfo(TrialInfo2 trialInfo) {
    this.trialInfo = trialInfo;
    return this;
  }


  @Override
  public int describeContents() {
    // Zero declares that the written contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Field order here is the wire format: the Parcel constructor reads the values back in exactly
    // this order, so a change on one side must be mirrored on the other, or values land in the
    // wrong fields and the casts fail.
    dest.writeValue(billingType);
    dest.writeValue(price);
    dest.writeValue(currencyCode);
    dest.writeValue(billingPeriod);
    dest.writeValue(billingCycle);
    dest.writeValue(billingDescription);
    // trialInfo is written as a generic value, so its runtime type must be one that
    // Parcel.writeValue can handle.
    dest.writeValue(trialInfo);
  }

  /**
   * Android looks up this static CREATOR field to rebuild single instances and arrays when reading
   * a Parcel.
   */
  public static final Parcelable.Creator<Billing2> CREATOR = new Parcelable.Creator<Billing2>() {
    @Override
    public Billing2 createFromParcel(android.os.Parcel in) {
      return new Billing2(in);
    }

    @Override
    public Billing2[] newArray(int size) {
      return new Billing2[size];
    }
  };

  /**
   * Rebuilds an entry from a Parcel filled by writeToParcel; a null that was written comes back as
   * null, not as the empty-string default.
   */
  public Billing2(android.os.Parcel in) {
    this.billingType = (String) in.readValue(null);
    this.price = (String) in.readValue(null);
    this.currencyCode = (String) in.readValue(null);
    this.billingPeriod = (String) in.readValue(null);
    this.billingCycle = (String) in.readValue(null);
    this.billingDescription = (String) in.readValue(null);
    // The TrialInfo2 class loader lets the Parcel find and re-create the nested object; the string
    // reads above need none.
    this.trialInfo = (TrialInfo2) in.readValue(TrialInfo2.class.getClassLoader());
  }

}
