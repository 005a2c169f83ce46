/*
 * Holds one offer as a mutable record that moves between three forms: JSON read and written by
 * Gson through the @SerializedName key on each field, an Android Parcel written field by field in
 * writeToParcel and read back in the same order by the Parcel constructor that CREATOR calls, and
 * a multi-line text form from toString. Each of the 22 fields can be set through a chained method
 * that returns this or through a void setter, and both write the same field. equals, hashCode,
 * toString and both parcel methods cover the same 22 fields, so a new field needs a line in each,
 * at matching positions in the two parcel methods.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.ExtendedPropertiesList;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Offer Entity
 **/
@ApiModel(description = "Offer Entity")

public class Offer2  implements Parcelable {
  
  /**
   * Each field starts with a declared default: empty strings, false for trialEnabled, and null for
   * the dates, billing and extendedPropertiesList. When Gson builds the object through the public
   * no-argument constructor, a key missing from the JSON leaves that default in place. The Parcel
   * constructor overwrites every field, so a null that was written to a parcel comes back as null
   * rather than as the default.
   */
  @SerializedName("offer_id")
  private String offerId = "";

  @SerializedName("offer_type")
  private String offerType = "";

  @SerializedName("quality")
  private String quality = "";

  /**
   * Kept as a String; nothing in this class parses, rounds or validates it, so any number
   * formatting is left to the caller.
   */
  @SerializedName("price")
  private String price = "";

  /**
   * Not checked against any list of codes and not tied to the price field in any way.
   */
  @SerializedName("currency_code")
  private String currencyCode = "";

  /**
   * Compared, hashed and printed through the nested object's own equals, hashCode and toString;
   * while it is null, toString prints the word null for it.
   */
  @SerializedName("billing")
  private Billing2 billing = null;

  @SerializedName("vid")
  private String vid = "";

  @SerializedName("purchase_type")
  private String purchaseType = "";

  @SerializedName("name")
  private String name = "";

  @SerializedName("description")
  private String description = "";

  @SerializedName("short_description")
  private String shortDescription = "";

  @SerializedName("terms_and_condition")
  private String termsAndCondition = "";

  /**
   * The three Date fields hold the caller's Date object by reference, and the getters hand back
   * that same object, so changing a Date after passing it in or after reading it changes this
   * offer too, including its hashCode.
   */
  @SerializedName("availability_start_date")
  private Date availabilityStartDate = null;

  @SerializedName("availability_end_date")
  private Date availabilityEndDate = null;

  @SerializedName("expires_date")
  private Date expiresDate = null;

  /**
   * A boxed Boolean, so it can hold null after setTrialEnabled(null), trialEnabled(null) or a
   * parcel that carried null; code that unboxes isTrialEnabled() to a plain boolean must allow for
   * that.
   */
  @SerializedName("trial_enabled")
  private Boolean trialEnabled = false;

  @SerializedName("external_product_id")
  private String externalProductId = "";

  @SerializedName("external_campaign_id")
  private String externalCampaignId = "";

  @SerializedName("rights_destination")
  private String rightsDestination = "";

  @SerializedName("thirdparty_catalog_id")
  private String thirdpartyCatalogId = "";

  @SerializedName("thirdparty_catalog_name")
  private String thirdpartyCatalogName = "";

  /**
   * The JSON key here is camelCase, unlike the snake_case keys of every other field, so the
   * payload must use exactly extendedPropertiesList for Gson to fill it.
   */
  @SerializedName("extendedPropertiesList")
  private ExtendedPropertiesList extendedPropertiesList = null;

  /**
   * Leaves every field at its declared default; the chained setters can then be applied one after
   * another to fill in an offer.
   */
  public Offer2 () {
    
  }

  /**
   * Formats one value for toString: null becomes the text null, and every newline in the value's
   * own text gets four spaces after it so a nested multi-line value lines up under its field. For
   * example, a value whose toString is "x\ny" comes out as "x\n    y".
   */
  private String indent(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * Chained form of setAvailabilityEndDate: assigns the field and returns this same offer so
   * several assignments fit in one expression. Like every setter in this class it stores the
   * argument unchecked, null included.
   */
  public Offer2 availabilityEndDate (Date availabilityEndDate) {
    
    this.availabilityEndDate = availabilityEndDate;
    return this;
  }

  /**
   * Stores the start date without comparing it with the end or expiry dates; nothing in this class
   * enforces any order among the three.
   */
  public Offer2 availabilityStartDate (Date availabilityStartDate) {
    
    this.availabilityStartDate = availabilityStartDate;
    return this;
  }

  /**
   * Keeps the given billing object itself, so later changes made to it show up in this offer's
   * equals, hashCode and toString.
   */
  public Offer2 billing (Billing2 billing) {
    
    this.billing = billing;
    return this;
  }

  /**
   * Stores the code exactly as given, with no format or case check.
   */
  public Offer2 currencyCode (String currencyCode) {
    
    this.currencyCode = currencyCode;
    return this;
  }

  public Offer2 description (String description) {
    
    this.description = description;
    return this;
  }

  /**
   * Two offers are equal only when they have the same runtime class and all 22 fields match under
   * Objects.equals, which counts two nulls as equal. Because of the getClass test, an instance of
   * a subclass never equals a plain Offer2, even with identical fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Offer2 offer = (Offer2) o;
    // An empty string and null are different values here: an offer whose name is "" is not equal
    // to one whose name was set to null, and Date fields compare by their Date.equals result.
    return Objects.equals(this.offerId, offer.offerId) &&
        Objects.equals(this.offerType, offer.offerType) &&
        Objects.equals(this.quality, offer.quality) &&
        Objects.equals(this.price, offer.price) &&
        Objects.equals(this.currencyCode, offer.currencyCode) &&
        Objects.equals(this.billing, offer.billing) &&
        Objects.equals(this.vid, offer.vid) &&
        Objects.equals(this.purchaseType, offer.purchaseType) &&
        Objects.equals(this.name, offer.name) &&
        Objects.equals(this.description, offer.description) &&
        Objects.equals(this.shortDescription, offer.shortDescription) &&
        Objects.equals(this.termsAndCondition, offer.termsAndCondition) &&
        Objects.equals(this.availabilityStartDate, offer.availabilityStartDate) &&
        Objects.equals(this.availabilityEndDate, offer.availabilityEndDate) &&
        Objects.equals(this.expiresDate, offer.expiresDate) &&
        Objects.equals(this.trialEnabled, offer.trialEnabled) &&
        Objects.equals(this.externalProductId, offer.externalProductId) &&
        Objects.equals(this.externalCampaignId, offer.externalCampaignId) &&
        Objects.equals(this.rightsDestination, offer.rightsDestination) &&
        Objects.equals(this.thirdpartyCatalogId, offer.thirdpartyCatalogId) &&
        Objects.equals(this.thirdpartyCatalogName, offer.thirdpartyCatalogName) &&
        Objects.equals(this.extendedPropertiesList, offer.extendedPropertiesList);
  }

  public Offer2 expiresDate (Date expiresDate) {
    
    this.expiresDate = expiresDate;
    return this;
  }

  public Offer2 extendedPropertiesList (ExtendedPropertiesList extendedPropertiesList) {
    
    this.extendedPropertiesList = extendedPropertiesList;
    return this;
  }

  /**
   * The external campaign and product identifiers are independent strings; neither is checked
   * against the other or against offerId.
   */
  public Offer2 externalCampaignId (String externalCampaignId) {
    
    this.externalCampaignId = externalCampaignId;
    return this;
  }

  public Offer2 externalProductId (String externalProductId) {
    
    this.externalProductId = externalProductId;
    return this;
  }

  /**
  * Time and date for the offer when it is not available for purchase. Existing users will be able to playback.
  * @return availabilityEndDate
  **/
  @ApiModelProperty(value = "Time and date for the offer when it is not available for purchase. Existing users will be able to playback.")

  public Date getAvailabilityEndDate() {
    return availabilityEndDate;
  }

  /**
  * Time and date for the offer when it becomes available for purchase and playback.
  * @return availabilityStartDate
  **/
  @ApiModelProperty(value = "Time and date for the offer when it becomes available for purchase and playback.")

  public Date getAvailabilityStartDate() {
    return availabilityStartDate;
  }

  /**
  * Billing attribtes of the offer
  * @return billing
  **/
  @ApiModelProperty(value = "Billing attribtes of the offer")

  public Billing2 getBilling() {
    // Returns null until billing is set directly, filled from JSON or read from a parcel.
    return billing;
  }

  /**
  * Currency Code
  * @return currencyCode
  **/
  @ApiModelProperty(value = "Currency Code")

  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
  * A complete description of the offer
  * @return description
  **/
  @ApiModelProperty(value = "A complete description of the offer")

  public String getDescription() {
    return description;
  }

  /**
  * Time and date for the offer when it is not available for purchase and playback. The offer is effectively decommissioned as of this date and time.
  * @return expiresDate
  **/
  @ApiModelProperty(value = "Time and date for the offer when it is not available for purchase and playback. The offer is effectively decommissioned as of this date and time.")

  public Date getExpiresDate() {
    return expiresDate;
  }

  /**
  * Additional properties of the offer, specific to a deployment
  * @return extendedPropertiesList
  **/
  @ApiModelProperty(value = "Additional properties of the offer, specific to a deployment")

  public ExtendedPropertiesList getExtendedPropertiesList() {
    return extendedPropertiesList;
  }

  /**
  * A campaign (also group) identifier for the offer billing term from the external billing system
  * @return externalCampaignId
  **/
  @ApiModelProperty(value = "A campaign (also group) identifier for the offer billing term from the external billing system")

  public String getExternalCampaignId() {
    return externalCampaignId;
  }

  /**
  * A product identifer for the offer billing termfrom the external billing system
  * @return externalProductId
  **/
  @ApiModelProperty(value = "A product identifer for the offer billing termfrom the external billing system")

  public String getExternalProductId() {
    return externalProductId;
  }

  /**
  * A name for the offer
  * @return name
  **/
  @ApiModelProperty(value = "A name for the offer")

  public String getName() {
    return name;
  }

  /**
  * Offer Id
  * @return offerId
  **/
  @ApiModelProperty(value = "Offer Id")

  public String getOfferId() {
    return offerId;
  }

  /**
  * buy, rent, free, subscription
  * @return offerType
  **/
  @ApiModelProperty(value = "buy, rent, free, subscription")

  public String getOfferType() {
    // Returns the raw string; the values listed above are not enforced by this class, and the
    // default is the empty string.
    return offerType;
  }

  /**
  * Price
  * @return price
  **/
  @ApiModelProperty(value = "Price")

  public String getPrice() {
    return price;
  }

  /**
  * The purchase type
  * @return purchaseType
  **/
  @ApiModelProperty(value = "The purchase type")

  public String getPurchaseType() {
    return purchaseType;
  }

  /**
  * SD, HD
  * @return quality
  **/
  @ApiModelProperty(value = "SD, HD")

  public String getQuality() {
    return quality;
  }

  /**
  * Field indicating whether the purchase rights associated with the offer are to be stored in the platform or externally e.g. cinemanow.
  * @return rightsDestination
  **/
  @ApiModelProperty(value = "Field indicating whether the purchase rights associated with the offer are to be stored in the Examplevision platform or externally e.g. cinemanow. Default value is \"examplevision\"")

  public String getRightsDestination() {
    return rightsDestination;
  }

  /**
  * A short description for the offer
  * @return shortDescription
  **/
  @ApiModelProperty(value = "A short description for the offer")

  public String getShortDescription() {
    return shortDescription;
  }

  /**
  * The terms and condition for the offer
  * @return termsAndCondition
  **/
  @ApiModelProperty(value = "The terms and condition for the offer")

  public String getTermsAndCondition() {
    return termsAndCondition;
  }

  /**
  * ID of this offer in the third party catalog. This is the unique selling code for the offer.
  * @return thirdpartyCatalogId
  **/
  @ApiModelProperty(value = "ID of this offer in the third party catalog. This is the unique selling code for the offer.")

  public String getThirdpartyCatalogId() {
    return thirdpartyCatalogId;
  }

  /**
  * Name of the provider for the offer. e.g. cinemanow
  * @return thirdpartyCatalogName
  **/
  @ApiModelProperty(value = "Name of the provider for the offer. e.g. cinemanow")

  public String getThirdpartyCatalogName() {
    return thirdpartyCatalogName;
  }

  /**
  * The VID for the offer
  * @return vid
  **/
  @ApiModelProperty(value = "The VID for the offer")

  public String getVid() {
    return vid;
  }

  /**
   * Hashes the same 22 fields that equals compares, so equal offers always get equal hashes.
   * Changing any field after the offer has gone into a HashSet or become a HashMap key changes its
   * hash, and the collection will then fail to find it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(offerId, offerType, quality, price, currencyCode, billing, vid, purchaseType, name, description, shortDescription, termsAndCondition, availabilityStartDate, availabilityEndDate, expiresDate, trialEnabled, externalProductId, externalCampaignId, rightsDestination, thirdpartyCatalogId, thirdpartyCatalogName, extendedPropertiesList);
  }

  /**
  * Indicates if trial is enabled for the offer
  * @return trialEnabled
  **/
  @ApiModelProperty(value = "Indicates if trial is enabled for the offer")

  public Boolean isTrialEnabled() {
    return trialEnabled;
  }

  public Offer2 name (String name) {
    
    this.name = name;
    return this;
  }

  /**
   * The id takes part in equals like every other field, so two offers with the same offerId but
   * different prices are not equal.
   */
  public Offer2 offerId (String offerId) {
    
    this.offerId = offerId;
    return this;
  }

  public Offer2 offerType (String offerType) {
    
    this.offerType = offerType;
    return this;
  }

  /**
   * Accepts any string, including one that is not a number or is empty.
   */
  public Offer2 price (String price) {
    
    this.price = price;
    return this;
  }

  public Offer2 purchaseType (String purchaseType) {
    
    this.purchaseType = purchaseType;
    return this;
  }

  public Offer2 quality (String quality) {
    
    this.quality = quality;
    return this;
  }

  public Offer2 rightsDestination (String rightsDestination) {
    
    this.rightsDestination = rightsDestination;
    return this;
  }

  /**
   * The void setters assign the same fields as the chained methods of the same name, in the
   * JavaBean setX form that returns nothing.
   */
  public void setAvailabilityEndDate(Date availabilityEndDate) {
    this.availabilityEndDate = availabilityEndDate;
  }

  public void setAvailabilityStartDate(Date availabilityStartDate) {
    this.availabilityStartDate = availabilityStartDate;
  }

  public void setBilling(Billing2 billing) {
    this.billing = billing;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExpiresDate(Date expiresDate) {
    this.expiresDate = expiresDate;
  }

  public void setExtendedPropertiesList(ExtendedPropertiesList extendedPropertiesList) {
    this.extendedPropertiesList = extendedPropertiesList;
  }

  public void setExternalCampaignId(String externalCampaignId) {
    this.externalCampaignId = externalCampaignId;
  }

  public void setExternalProductId(String externalProductId) {
    this.externalProductId = externalProductId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOfferId(String offerId) {
    this.offerId = offerId;
  }

  public void setOfferType(String offerType) {
    this.offerType = offerType;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setPurchaseType(String purchaseType) {
    this.purchaseType = purchaseType;
  }

  public void setQuality(String quality) {
    this.quality = quality;
  }

  public void setRightsDestination(String rightsDestination) {
    this.rightsDestination = rightsDestination;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  public void setTermsAndCondition(String termsAndCondition) {
    this.termsAndCondition = termsAndCondition;
  }

  public void setThirdpartyCatalogId(String thirdpartyCatalogId) {
    this.thirdpartyCatalogId = thirdpartyCatalogId;
  }

  public void setThirdpartyCatalogName(String thirdpartyCatalogName) {
    this.thirdpartyCatalogName = thirdpartyCatalogName;
  }

  /**
   * Null is accepted and stored as is; see the trialEnabled field for what that means to readers.
   */
  public void setTrialEnabled(Boolean trialEnabled) {
    this.trialEnabled = trialEnabled;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public Offer2 shortDescription (String shortDescription) {
    
    this.shortDescription = shortDescription;
    return this;
  }

  public Offer2 termsAndCondition (String termsAndCondition) {
    
    this.termsAndCondition = termsAndCondition;
    return this;
  }

  public Offer2 thirdpartyCatalogId (String thirdpartyCatalogId) {
    
    this.thirdpartyCatalogId = thirdpartyCatalogId;
    return this;
  }

  public Offer2 thirdpartyCatalogName (String thirdpartyCatalogName) {
    
    this.thirdpartyCatalogName = thirdpartyCatalogName;
    return this;
  }

  /**
   * Builds a block that opens with the class name, puts each field on its own line indented four
   * spaces as name: value, and ends with a closing brace. Nested values go through indent, so
   * their inner lines shift right by four more spaces; every field is printed in full,
   * descriptions and terms text included.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Offer2 {\n");
    
    sb.append("    offerId: ").append(indent(offerId)).append("\n");
    sb.append("    offerType: ").append(indent(offerType)).append("\n");
    sb.append("    quality: ").append(indent(quality)).append("\n");
    sb.append("    price: ").append(indent(price)).append("\n");
    sb.append("    currencyCode: ").append(indent(currencyCode)).append("\n");
    sb.append("    billing: ").append(indent(billing)).append("\n");
    sb.append("    vid: ").append(indent(vid)).append("\n");
    sb.append("    purchaseType: ").append(indent(purchaseType)).append("\n");
    sb.append("    name: ").append(indent(name)).append("\n");
    sb.append("    description: ").append(indent(description)).append("\n");
    sb.append("    shortDescription: ").append(indent(shortDescription)).append("\n");
    sb.append("    termsAndCondition: ").append(indent(termsAndCondition)).append("\n");
    sb.append("    availabilityStartDate: ").append(indent(availabilityStartDate)).append("\n");
    sb.append("    availabilityEndDate: ").append(indent(availabilityEndDate)).append("\n");
    sb.append("    expiresDate: ").append(indent(expiresDate)).append("\n");
    sb.append("    trialEnabled: ").append(indent(trialEnabled)).append("\n");
    sb.append("    externalProductId: ").append(indent(externalProductId)).append("\n");
    sb.append("    externalCampaignId: ").append(indent(externalCampaignId)).append("\n");
    sb.append("    rightsDestination: ").append(indent(rightsDestination)).append("\n");
    sb.append("    thirdpartyCatalogId: ").append(indent(thirdpartyCatalogId)).append("\n");
    sb.append("    thirdpartyCatalogName: ").append(indent(thirdpartyCatalogName)).append("\n");
    sb.append("    extendedPropertiesList: ").append(indent(extendedPropertiesList)).append("\n");
    // The closing brace is appended with no trailing newline, so the last line of the output is
    // just the brace.
    sb.append("}");
    return sb.toString();
  }

  public Offer2 trialEnabled (Boolean trialEnabled) {
    
    this.trialEnabled = trialEnabled;
    return this;
  }

  public Offer2 vid (String vid) {
    
    this.vid = vid;
    return this;
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public int describeContents() {
    // Zero is the Parcelable contents bitmask saying the written data holds no special objects
    // such as file descriptors.
    return 0;
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes each field with writeValue, which stores a type tag before the value so nulls,
    // Strings, Booleans and Dates (written as Serializable) can be told apart on reading. The
    // sequence here is the only record of which value is which: the Parcel constructor reads
    // strictly in this order, so adding, removing or moving a line on one side without the other
    // shifts every later field.
    out.writeValue(offerId);
    out.writeValue(offerType);
    out.writeValue(quality);
    out.writeValue(price);
    out.writeValue(currencyCode);
    out.writeValue(billing);
    out.writeValue(vid);
    out.writeValue(purchaseType);
    out.writeValue(name);
    out.writeValue(description);
    out.writeValue(shortDescription);
    out.writeValue(termsAndCondition);
    out.writeValue(availabilityStartDate);
    out.writeValue(availabilityEndDate);
    out.writeValue(expiresDate);
    out.writeValue(trialEnabled);
    out.writeValue(externalProductId);
    out.writeValue(externalCampaignId);
    out.writeValue(rightsDestination);
    out.writeValue(thirdpartyCatalogId);
    out.writeValue(thirdpartyCatalogName);
    out.writeValue(extendedPropertiesList);
  }

  /**
   * Android looks up this public static field by the name CREATOR when unparcelling an Offer2;
   * createFromParcel hands the parcel to the Parcel constructor, and newArray builds typed arrays
   * for parcelled arrays of offers.
   */
  public static final Parcelable.Creator<Offer2> CREATOR = new Parcelable.Creator<Offer2>() {
    @Override
    public Offer2 createFromParcel(Parcel in) {
      return new Offer2(in);
    }

    @Override
    public Offer2[] newArray(int size) {
      return new Offer2[size];
    }
  };

  /**
   * Reads the 22 values in the exact order writeToParcel wrote them and casts each back to its
   * field type. The String and Boolean reads pass a null class loader because Parcel handles those
   * types itself, while the Billing2, Date and ExtendedPropertiesList reads pass that class's
   * loader so readValue can locate the class while rebuilding the value.
   */
  public Offer2(Parcel in) {
    offerId = (String) in.readValue(null);
    offerType = (String) in.readValue(null);
    quality = (String) in.readValue(null);
    price = (String) in.readValue(null);
    currencyCode = (String) in.readValue(null);
    billing = (Billing2) in.readValue(Billing2.class.getClassLoader());
    vid = (String) in.readValue(null);
    purchaseType = (String) in.readValue(null);
    name = (String) in.readValue(null);
    description = (String) in.readValue(null);
    shortDescription = (String) in.readValue(null);
    termsAndCondition = (String) in.readValue(null);
    // Each Date went out as a Serializable value, so it is deserialized here with the Date class
    // loader; a date written as null is read back as null.
    availabilityStartDate = (Date) in.readValue(Date.class.getClassLoader());
    availabilityEndDate = (Date) in.readValue(Date.class.getClassLoader());
    expiresDate = (Date) in.readValue(Date.class.getClassLoader());
    trialEnabled = (Boolean) in.readValue(null);
    externalProductId = (String) in.readValue(null);
    externalCampaignId = (String) in.readValue(null);
    rightsDestination = (String) in.readValue(null);
    thirdpartyCatalogId = (String) in.readValue(null);
    thirdpartyCatalogName = (String) in.readValue(null);
    extendedPropertiesList = (ExtendedPropertiesList) in.readValue(ExtendedPropertiesList.class.getClassLoader());
  }
}
