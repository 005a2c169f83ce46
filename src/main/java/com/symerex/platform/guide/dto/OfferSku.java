/*
 * Holds one offer SKU: identifying strings, a quality value and an ordered list of billing terms.
 * It moves between JSON through Gson and the @SerializedName keys, an Android Parcel through
 * writeToParcel and the Parcel constructor that CREATOR calls, and text through toString. The
 * billing-term list starts empty and can be replaced whole or grown one item at a time, and
 * equals, hashCode, toString and both parcel methods all cover the same six fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Offer Sku
 **/
@ApiModel(description = "Offer Sku")

public class OfferSku  implements Parcelable {
  
  /**
   * String fields default to the empty string and quality to null; nothing checks that the fields
   * marked required are ever filled.
   */
  @SerializedName("offer_id")
  private String offerId = "";

  @SerializedName("sku_id")
  private String skuId = "";

  @SerializedName("vid")
  private String vid = "";

  @SerializedName("offer_type")
  private String offerType = "";

  @SerializedName("quality")
  private Quality quality = null;

  /**
   * Starts as an empty ArrayList so addBillingTermItem works on a freshly built object with no
   * other setup.
   */
  @SerializedName("billing_term")
  private List<OfferSkuBillingTerm> billingTerm = new ArrayList<OfferSkuBillingTerm>();

  public OfferSku () {
    
  }

  /**
   * Null prints as the text null, and each newline in a value's own text gains four spaces, so the
   * multi-line output of billing terms inside the list lines up under its field.
   */
  private String formatValue(Object data) {
    if (data == null) {
      return "null";
    }
    return data.toString().replace("\n", "\n    ");
  }
  
  /**
   * Appends to whatever list the field currently holds, so after billingTerm(list) or
   * setBillingTerm(list) the item goes into the caller's list, and after either was given null
   * this call throws NullPointerException. Repeated items are kept as separate entries.
   */
  public OfferSku addBillingTermItem(OfferSkuBillingTerm billingTermItem) {
    this.billingTerm.add(billingTermItem);
    return this;
  }

  /**
   * Stores the caller's list object itself rather than a copy, so later changes through either
   * reference are shared.
   */
  public OfferSku billingTerm (List<OfferSkuBillingTerm> billingTerm) {
    
    this.billingTerm = billingTerm;
    return this;
  }

  /**
   * Compares all six fields. The billing-term lists must hold equal terms in the same order, so
   * lists [a, b] and [b, a] make two SKUs unequal.
   */
  @Override
  public boolean equals(Object value) {
    if (this == value) {
      return true;
    }
    if (value == null || getClass() != value.getClass()) {
      return false;
    }
    OfferSku offerSku = (OfferSku) value;
    return Objects.equals(this.offerId, offerSku.offerId) &&
        Objects.equals(this.skuId, offerSku.skuId) &&
        Objects.equals(this.vid, offerSku.vid) &&
        Objects.equals(this.offerType, offerSku.offerType) &&
        Objects.equals(this.quality, offerSku.quality) &&
        Objects.equals(this.billingTerm, offerSku.billingTerm);
  }

  /**
  * Get billingTerm
  * @return billingTerm
  **/
  @ApiModelProperty(required = true, value = "")

  public List<OfferSkuBillingTerm> getBillingTerm() {
    return billingTerm;
  }

  /**
  * Offer Id of Offer Sku
  * @return offerId
  **/
  @ApiModelProperty(required = true, value = "Offer Id of Offer Sku")

  public String getOfferId() {
    return offerId;
  }

  /**
  * Offer Type of Offer Sku
  * @return offerType
  **/
  @ApiModelProperty(value = "Offer Type of Offer Sku")

  public String getOfferType() {
    return offerType;
  }

  /**
  * Get quality
  * @return quality
  **/
  @ApiModelProperty(value = "")

  public Quality getQuality() {
    return quality;
  }

  /**
  * Sku Id of Offer Sku
  * @return skuId
  **/
  @ApiModelProperty(required = true, value = "Sku Id of Offer Sku")

  public String getSkuId() {
    return skuId;
  }

  /**
  * Vid of Offer Sku
  * @return vid
  **/
  @ApiModelProperty(required = true, value = "Vid of Offer Sku")

  public String getVid() {
    return vid;
  }

  @Override
  public int hashCode() {
    // Combines the same six fields as equals; because a list's hash is built from its elements,
    // adding a term changes this SKU's hash.
    return Objects.hash(offerId, skuId, vid, offerType, quality, billingTerm);
  }

  public OfferSku offerId (String offerId) {
    
    this.offerId = offerId;
    return this;
  }

  public OfferSku offerType (String offerType) {
    
    this.offerType = offerType;
    return this;
  }

  public OfferSku quality (Quality quality) {
    
    this.quality = quality;
    return this;
  }

  public void setBillingTerm(List<OfferSkuBillingTerm> billingTerm) {
    this.billingTerm = billingTerm;
  }

  public void setOfferId(String offerId) {
    this.offerId = offerId;
  }

  public void setOfferType(String offerType) {
    this.offerType = offerType;
  }

  public void setQuality(Quality quality) {
    this.quality = quality;
  }

  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public OfferSku skuId (String skuId) {
    
    this.skuId = skuId;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OfferSku {\n");
    
    sb.append("    offerId: ").append(formatValue(offerId)).append("\n");
    sb.append("    skuId: ").append(formatValue(skuId)).append("\n");
    sb.append("    vid: ").append(formatValue(vid)).append("\n");
    sb.append("    offerType: ").append(formatValue(offerType)).append("\n");
    sb.append("    quality: ").append(formatValue(quality)).append("\n");
    sb.append("    billingTerm: ").append(formatValue(billingTerm)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public OfferSku vid (String vid) {
    
    this.vid = vid;
    return this;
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
    // writeValue writes the list as a list, sending each billing term through writeValue in turn;
    // the constructor must read these six values in this same order.
    out.writeValue(offerId);
    out.writeValue(skuId);
    out.writeValue(vid);
    out.writeValue(offerType);
    out.writeValue(quality);
    out.writeValue(billingTerm);
  }

  public static final Parcelable.Creator<OfferSku> CREATOR = new Parcelable.Creator<OfferSku>() {
    @Override
    public OfferSku createFromParcel(Parcel in) {
      return new OfferSku(in);
    }

    @Override
    public OfferSku[] newArray(int size) {
      return new OfferSku[size];
    }
  };

  /**
   * Reads the six values in the order writeToParcel wrote them. The list read passes the
   * OfferSkuBillingTerm class loader so readValue can find each element's class and its CREATOR;
   * the result replaces the initial empty list, and a list written as null comes back as null.
   */
  public OfferSku(Parcel in) {
    offerId = (String) in.readValue(null);
    skuId = (String) in.readValue(null);
    vid = (String) in.readValue(null);
    offerType = (String) in.readValue(null);
    quality = (Quality) in.readValue(Quality.class.getClassLoader());
    billingTerm = (List<OfferSkuBillingTerm>) in.readValue(OfferSkuBillingTerm.class.getClassLoader());
  }
}
