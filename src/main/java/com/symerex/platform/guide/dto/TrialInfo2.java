/*
 * Carries a trial offer as six text fields under the same snake_case JSON keys as TrialInfo,
 * serialized by Gson and passed across Android components as a Parcel. Values arrive through
 * setters, chained methods or JSON, and all six take part in equals, hashCode and toString.
 * Writing to and reading from a Parcel follow one shared field order that both sides depend on.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * trailinfo object
 */
@ApiModel(description = "trailinfo object")
public class TrialInfo2 implements Parcelable {
  /**
   * Defaults to "" so a Gson-built instance, made through the no-argument constructor, never holds
   * null for a key missing from the JSON.
   */
  @SerializedName("trial_type")
  private String trialType = "";

  @SerializedName("trial_billing_period")
  private String trialBillingPeriod = "";

  @SerializedName("trial_billing_cycle")
  private String trialBillingCycle = "";

  @SerializedName("trial_description")
  private String trialDescription = "";

  @SerializedName("trial_price")
  private String trialPrice = "";

  @SerializedName("trial_currency_code")
  private String trialCurrencyCode = "";

  /**
   * A qualified type of trial offer. Whether it&#39;s opt-out or opt-in.
   *
   * @return trialType
  **/
  @ApiModelProperty("The trial type, one of opt-out or opt-in")
  public String getTrialType() {
    return trialType;
  }

  public void setTrialType(String trialType) {
    this.trialType = trialType;
  }

  /**
   * Returns the same instance so several fields can be set in one chained expression, e.g. new
   * TrialInfo2().trialPrice("0").trialCurrencyCode("USD").
   */
  public TrialInfo2 trialType(String trialType) {
    this.trialType = trialType;
    return this;
  }

  /**
   * Entity used for defining billing period. Qualified values are year, month, day, hour, minute, second.
   *
   * @return trialBillingPeriod
  **/
  @ApiModelProperty("A period entity, one of year, month, day, hour, mintue or second")
  public String getTrialBillingPeriod() {
    return trialBillingPeriod;
  }

  public void setTrialBillingPeriod(String trialBillingPeriod) {
    this.trialBillingPeriod = trialBillingPeriod;
  }

  public TrialInfo2 trialBillingPeriod(String trialBillingPeriod) {
    this.trialBillingPeriod = trialBillingPeriod;
    return this;
  }

  /**
   * Entity used for defining number of the above billing periods.
   *
   * @return trialBillingCycle
  **/
  @ApiModelProperty("The number of trial billing periods")
  public String getTrialBillingCycle() {
    // Kept as a string; no numeric parsing or range check happens here.
    return trialBillingCycle;
  }

  public void setTrialBillingCycle(String trialBillingCycle) {
    this.trialBillingCycle = trialBillingCycle;
  }

  public TrialInfo2 trialBillingCycle(String trialBillingCycle) {
    this.trialBillingCycle = trialBillingCycle;
    return this;
  }

  /**
   * Trial description pertaining to each trial offer.
   *
   * @return trialDescription
  **/
  @ApiModelProperty("A specific billing description of the trial offer")
  public String getTrialDescription() {
    return trialDescription;
  }

  public void setTrialDescription(String trialDescription) {
    this.trialDescription = trialDescription;
  }

  public TrialInfo2 trialDescription(String trialDescription) {
    this.trialDescription = trialDescription;
    return this;
  }

  /**
   * Price for trial offer.
   *
   * @return trialPrice
  **/
  @ApiModelProperty("A price for the trial offer")
  public String getTrialPrice() {
    return trialPrice;
  }

  public void setTrialPrice(String trialPrice) {
    this.trialPrice = trialPrice;
  }

  public TrialInfo2 trialPrice(String trialPrice) {
    this.trialPrice = trialPrice;
    return this;
  }

  /**
   * ISO4217 currency code.
   *
   * @return trialCurrencyCode
  **/
  @ApiModelProperty("ISO4217 currency code")
  public String getTrialCurrencyCode() {
    return trialCurrencyCode;
  }

  public void setTrialCurrencyCode(String trialCurrencyCode) {
    this.trialCurrencyCode = trialCurrencyCode;
  }

  public TrialInfo2 trialCurrencyCode(String trialCurrencyCode) {
    this.trialCurrencyCode = trialCurrencyCode;
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a TrialInfo with matching fields, or any subclass
    // instance, compares unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrialInfo2 trialInfo2 = (TrialInfo2) o;
    // Null-tolerant comparison of all six fields; two instances whose fields are both null match.
    return Objects.equals(this.trialType, trialInfo2.trialType) &&
        Objects.equals(this.trialBillingPeriod, trialInfo2.trialBillingPeriod) &&
        Objects.equals(this.trialBillingCycle, trialInfo2.trialBillingCycle) &&
        Objects.equals(this.trialDescription, trialInfo2.trialDescription) &&
        Objects.equals(this.trialPrice, trialInfo2.trialPrice) &&
        Objects.equals(this.trialCurrencyCode, trialInfo2.trialCurrencyCode);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, which keeps hash-based sets and maps consistent with
    // equality.
    return Objects.hash(trialType, trialBillingPeriod, trialBillingCycle, trialDescription, trialPrice, trialCurrencyCode);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrialInfo2 {\n");
    
    sb.append("    trialType: ").append(toIndentedString(trialType)).append("\n");
    sb.append("    trialBillingPeriod: ").append(toIndentedString(trialBillingPeriod)).append("\n");
    sb.append("    trialBillingCycle: ").append(toIndentedString(trialBillingCycle)).append("\n");
    sb.append("    trialDescription: ").append(toIndentedString(trialDescription)).append("\n");
    sb.append("    trialPrice: ").append(toIndentedString(trialPrice)).append("\n");
    sb.append("    trialCurrencyCode: ").append(toIndentedString(trialCurrencyCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break so nested multi-line text aligns inside the block
    // that toString builds; null becomes the word null.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * The public static field Android uses to turn a Parcel back into an instance; newArray only
   * allocates, leaving every slot null.
   */
  public static final Creator<TrialInfo2> CREATOR = new Creator<TrialInfo2>() {
    @Override
    public TrialInfo2 createFromParcel(Parcel in) {
      return new TrialInfo2(in);
    }

    @Override
    public TrialInfo2[] newArray(int size) {
      return new TrialInfo2[size];
    }
  };

  public TrialInfo2() {
  }

  /**
   * Must read the six values in the order writeToParcel writes them; a null loader works because
   * only Strings are read, and a null written for a field restores as null.
   */
  public TrialInfo2(Parcel in) {
    this.trialType = (String) in.readValue(null);
    this.trialBillingPeriod = (String) in.readValue(null);
    this.trialBillingCycle = (String) in.readValue(null);
    this.trialDescription = (String) in.readValue(null);
    this.trialPrice = (String) in.readValue(null);
    this.trialCurrencyCode = (String) in.readValue(null);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each writeValue records the value's type before the value, which is what lets the
    // constructor cast every read back to String.
    dest.writeValue(trialType);
    dest.writeValue(trialBillingPeriod);
    dest.writeValue(trialBillingCycle);
    dest.writeValue(trialDescription);
    dest.writeValue(trialPrice);
    dest.writeValue(trialCurrencyCode);
  }

  @Override
  public int describeContents() {
    // Returns zero because no file descriptors are written.
    return 0;
  }
}
