/*
 * Holds one billing term of an offer SKU: a Double price, a currency code, a trial flag and three
 * strings for the term type, period and cycle. Values come in from JSON through Gson and the
 * @SerializedName keys, from chained or void setters, or from an Android Parcel through the Parcel
 * constructor that CREATOR calls, which must read in the order writeToParcel writes. equals,
 * hashCode, toString and the parcel methods all cover the same six fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Offer SKU Billing term
 **/
@ApiModel(description = "Offer SKU Billing term")

public class OfferSkuBillingTerm  implements Parcelable {
  
  /**
   * A boxed Double starting at 0.0; it can become null through price(null), setPrice(null) or a
   * parcel, so callers that unbox getPrice() must check first.
   */
  @SerializedName("price")
  private Double price = 0.0D;

  @SerializedName("currency_code")
  private String currencyCode = "";

  /**
   * Read by isIsTrial and set by isTrial or setIsTrial; the default false is boxed, so null is
   * still possible after an explicit null assignment.
   */
  @SerializedName("is_trial")
  private Boolean isTrial = false;

  @SerializedName("billing_term_type")
  private String billingTermType = "";

  /**
   * Period and cycle are plain strings; nothing here checks the period against the listed units or
   * parses the cycle as a count.
   */
  @SerializedName("billing_period")
  private String billingPeriod = "";

  @SerializedName("billing_cycle")
  private String billingCycle = "";

  public OfferSkuBillingTerm () {
    
  }

  /**
   * Null prints as the text null, and each newline in a value's text gains four spaces so nested
   * lines stay indented under their field.
   */
  private String formatValue(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }
  
  public OfferSkuBillingTerm billingCycle (String billingCycle) {
    
    this.billingCycle = billingCycle;
    return this;
  }

  public OfferSkuBillingTerm billingPeriod (String billingPeriod) {
    
    this.billingPeriod = billingPeriod;
    return this;
  }

  public OfferSkuBillingTerm billingTermType (String billingTermType) {
    
    this.billingTermType = billingTermType;
    return this;
  }

  public OfferSkuBillingTerm currencyCode (String currencyCode) {
    
    this.currencyCode = currencyCode;
    return this;
  }

  /**
   * Price goes through Objects.equals and so Double.equals, which compares exact bit patterns: a
   * price of 0.0 and one of -0.0 make two terms unequal, while two NaN prices count as equal.
   */
  @Override
  public boolean equals(Object comparison) {
    if (this == comparison) {
      return true;
    }
    if (comparison == null || getClass() != comparison.getClass()) {
      return false;
    }
    OfferSkuBillingTerm billingTerm = (OfferSkuBillingTerm) comparison;
    return Objects.equals(this.price, billingTerm.price) &&
        Objects.equals(this.currencyCode, billingTerm.currencyCode) &&
        Objects.equals(this.isTrial, billingTerm.isTrial) &&
        Objects.equals(this.billingTermType, billingTerm.billingTermType) &&
        Objects.equals(this.billingPeriod, billingTerm.billingPeriod) &&
        Objects.equals(this.billingCycle, billingTerm.billingCycle);
  }

  /**
  * The number of billing periods
  * @return billingCycle
  **/
  @ApiModelProperty(value = "The number of billing periods")

  public String getBillingCycle() {
    return billingCycle;
  }

  /**
  * A period entity, one of year, month, day, hour, minute or second
  * @return billingPeriod
  **/
  @ApiModelProperty(value = "A period entity, one of year, month, day, hour, minute or second")

  public String getBillingPeriod() {
    return billingPeriod;
  }

  /**
  * identifies billing term type
  * @return billingTermType
  **/
  @ApiModelProperty(required = true, value = "identifies billing term type")

  public String getBillingTermType() {
    return billingTermType;
  }

  /**
  * Currency code for billing.
  * @return currencyCode
  **/
  @ApiModelProperty(value = "Currency code for billing.")

  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
  * Billing Price.
  * @return price
  **/
  @ApiModelProperty(value = "Billing Price.")

  public Double getPrice() {
    return price;
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals; Double.hashCode also works from the bit pattern, so it
    // agrees with that price comparison.
    return Objects.hash(price, currencyCode, isTrial, billingTermType, billingPeriod, billingCycle);
  }

  /**
  * identifies trial/non-trial billing term.
  * @return isTrial
  **/
  @ApiModelProperty(required = true, value = "identifies trial/non-trial billing term.")

  public Boolean isIsTrial() {
    return isTrial;
  }

  /**
   * Chained form of setIsTrial; stores the argument unchecked and returns this term for further
   * chaining.
   */
  public OfferSkuBillingTerm isTrial (Boolean isTrial) {
    
    this.isTrial = isTrial;
    return this;
  }

  /**
   * Accepts any Double, including negative values, NaN or null.
   */
  public OfferSkuBillingTerm price (Double price) {
    
    this.price = price;
    return this;
  }

  public void setBillingCycle(String billingCycle) {
    this.billingCycle = billingCycle;
  }

  public void setBillingPeriod(String billingPeriod) {
    this.billingPeriod = billingPeriod;
  }

  public void setBillingTermType(String billingTermType) {
    this.billingTermType = billingTermType;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setIsTrial(Boolean isTrial) {
    this.isTrial = isTrial;
  }

  public void setPrice(Double price) {
    this.price = price;
  }

  /**
   * Price prints through Double.toString, so a price of 10 appears as 10.0 and a null price as
   * null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OfferSkuBillingTerm {\n");
    
    sb.append("    price: ").append(formatValue(price)).append("\n");
    sb.append("    currencyCode: ").append(formatValue(currencyCode)).append("\n");
    sb.append("    isTrial: ").append(formatValue(isTrial)).append("\n");
    sb.append("    billingTermType: ").append(formatValue(billingTermType)).append("\n");
    sb.append("    billingPeriod: ").append(formatValue(billingPeriod)).append("\n");
    sb.append("    billingCycle: ").append(formatValue(billingCycle)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes the six values with type tags in a fixed order; the Parcel constructor reads them
    // back in exactly this order.
    out.writeValue(price);
    out.writeValue(currencyCode);
    out.writeValue(isTrial);
    out.writeValue(billingTermType);
    out.writeValue(billingPeriod);
    out.writeValue(billingCycle);
  }

  public static final Parcelable.Creator<OfferSkuBillingTerm> CREATOR = new Parcelable.Creator<OfferSkuBillingTerm>() {
    @Override
    public OfferSkuBillingTerm createFromParcel(Parcel in) {
      return new OfferSkuBillingTerm(in);
    }

    @Override
    public OfferSkuBillingTerm[] newArray(int size) {
      return new OfferSkuBillingTerm[size];
    }
  };

  /**
   * Reads the six values in write order. Every field type here is one Parcel handles itself, so
   * each read passes a null class loader, and a value written as null is read back as null rather
   * than the declared default.
   */
  public OfferSkuBillingTerm(Parcel in) {
    price = (Double) in.readValue(null);
    currencyCode = (String) in.readValue(null);
    isTrial = (Boolean) in.readValue(null);
    billingTermType = (String) in.readValue(null);
    billingPeriod = (String) in.readValue(null);
    billingCycle = (String) in.readValue(null);
  }
}
