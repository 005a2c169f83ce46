/*
 * Holds one purchase offer parsed by Gson from JSON and carries it between Android components as a
 * Parcelable. It covers price and currency, billing, availability and expiry dates, a trial flag,
 * external and third-party identifiers and deployment-specific extended properties. Text fields
 * default to empty strings and trialEnabled to FALSE. billing, the three dates and
 * extendedPropertiesList default to null, so even a freshly built offer needs null checks on them.
 * equals, hashCode, toString, writeToParcel and the Parcel constructor each walk the same
 * twenty-two fields in the same order.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.ExtendedPropertiesList;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * JSON keys here are snake_case, such as offer_id and currency_code, except
 * extendedPropertiesList, which keeps its camel-case key; the JSON key name maps to the offerName
 * field.
 */
@ApiModel(description = "Offer Entity")

public class Offer implements Parcelable {

    /**
     * Gson leaves this empty default in place when offer_id is missing from the JSON, but an
     * explicit JSON null overwrites it with null.
     */
    @SerializedName("offer_id")
    private String offerId = "";

    @SerializedName("offer_type")
    private String offerType = "";

    @SerializedName("quality")
    private String quality = "";

    /**
     * price stays as the raw JSON string; nothing in this class parses or formats it, so any
     * arithmetic needs a conversion first.
     */
    @SerializedName("price")
    private String price = "";

    @SerializedName("currency_code")
    private String currencyCode = "";

    /**
     * Stays null until JSON or a setter supplies a Billing, unlike the text fields, which start
     * empty.
     */
    @SerializedName("billing")
    private Billing billing = null;

    @SerializedName("vid")
    private String vid = "";

    @SerializedName("purchase_type")
    private String purchaseType = "";

    @SerializedName("name")
    private String offerName = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("short_description")
    private String shortDescription = "";

    @SerializedName("terms_and_condition")
    private String termsAndCondition = "";

    /**
     * All three dates start null, and how their JSON text becomes a Date is decided by the Gson
     * instance that parses this class.
     */
    @SerializedName("availability_start_date")
    private Date availabilityStartDate = null;

    @SerializedName("availability_end_date")
    private Date availabilityEndDate = null;

    @SerializedName("expires_date")
    private Date expiresDate = null;

    /**
     * A boxed Boolean defaulting to FALSE; setTrialEnabled(null) or a JSON null makes
     * isTrialEnabled return null, which throws NullPointerException if unboxed into a boolean.
     */
    @SerializedName("trial_enabled")
    private Boolean trialEnabled = Boolean.FALSE;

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
     * Stays null when the JSON has no extendedPropertiesList key.
     */
    @SerializedName("extendedPropertiesList")
    private ExtendedPropertiesList extendedPropertiesList = null;

    /**
     * Gson and code that builds offers by hand start here, with every field at its initializer
     * value.
     */
    public Offer() {
    }

    /**
     * Offer Id
     *
     * @return offerId
     **/
    @ApiModelProperty("Offer Id")
    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * Fluent form of setOfferId: it assigns the value and returns this, so an offer can be built
     * in one chained expression, e.g. new Offer().offerId(a).price(b).currencyCode(c).
     */
    public Offer offerId(String offerId) {
        this.offerId = offerId;
        return this;
    }

    /**
     * buy, rent, free, subscription
     *
     * @return offerType
     **/
    @ApiModelProperty("buy, rent, free, subscription")
    public String getOfferType() {
        return offerType;
    }

    /**
     * Accepts any string; nothing here checks offerType against the values listed in its
     * description.
     */
    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public Offer offerType(String offerType) {
        this.offerType = offerType;
        return this;
    }

    /**
     * SD, HD
     *
     * @return quality
     **/
    @ApiModelProperty("SD, HD")
    public String getQuality() {
        return quality;
    }

    /**
     * Like offerType, quality is free text, and no value is rejected.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    public Offer quality(String quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Price
     *
     * @return price
     **/
    @ApiModelProperty("Price")
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Offer price(String price) {
        this.price = price;
        return this;
    }

    /**
     * Currency Code
     *
     * @return currencyCode
     **/
    @ApiModelProperty("Currency Code")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Offer currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    /**
     * Billing attribtes of the offer
     *
     * @return billing
     **/
    @ApiModelProperty("Billing attribtes of the offer")
    public Billing getBilling() {
        return billing;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    /**
     * Stores the Billing reference as given, including null, and returns this for chaining.
     */
    public Offer billing(Billing billing) {
        this.billing = billing;
        return this;
    }

    /**
     * The VID for the offer
     *
     * @return vid
     **/
    @ApiModelProperty("The VID for the offer")
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public Offer vid(String vid) {
        this.vid = vid;
        return this;
    }

    /**
     * The purchase type
     *
     * @return purchaseType
     **/
    @ApiModelProperty("The purchase type")
    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public Offer purchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
        return this;
    }

    /**
     * A name for the offer
     *
     * @return offerName
     **/
    @ApiModelProperty("A name for the offer")
    public String getName() {
        return offerName;
    }

    public void setName(String offerName) {
        this.offerName = offerName;
    }

    /**
     * Sets the same offerName field as setName; the method name follows the JSON key name rather
     * than the field name.
     */
    public Offer name(String offerName) {
        this.offerName = offerName;
        return this;
    }

    /**
     * A complete description of the offer
     *
     * @return description
     **/
    @ApiModelProperty("A complete description of the offer")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Offer description(String description) {
        this.description = description;
        return this;
    }

    /**
     * A short description for the offer
     *
     * @return shortDescription
     **/
    @ApiModelProperty("A short description for the offer")
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Offer shortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
        return this;
    }

    /**
     * The terms and condition for the offer
     *
     * @return termsAndCondition
     **/
    @ApiModelProperty("The terms and condition for the offer")
    public String getTermsAndCondition() {
        return termsAndCondition;
    }

    public void setTermsAndCondition(String termsAndCondition) {
        this.termsAndCondition = termsAndCondition;
    }

    public Offer termsAndCondition(String termsAndCondition) {
        this.termsAndCondition = termsAndCondition;
        return this;
    }

    /**
     * Time and date for the offer when it becomes available for purchase and playback.
     *
     * @return availabilityStartDate
     **/
    @ApiModelProperty("Time and date for the offer when it becomes available for purchase and playback.")
    public Date getAvailabilityStartDate() {
        // Returns the stored Date object, not a copy, so calling setTime on the result changes
        // this offer, including what equals and hashCode see.
        return availabilityStartDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show in
     * this offer.
     */
    public void setAvailabilityStartDate(Date availabilityStartDate) {
        this.availabilityStartDate = availabilityStartDate;
    }

    public Offer availabilityStartDate(Date availabilityStartDate) {
        this.availabilityStartDate = availabilityStartDate;
        return this;
    }

    /**
     * Time and date for the offer when it is not available for purchase. Existing users will be able to playback.
     *
     * @return availabilityEndDate
     **/
    @ApiModelProperty("Time and date for the offer when it is not available for purchase. Existing users will be able to playback.")
    public Date getAvailabilityEndDate() {
        // Shares its Date object with the caller in the same way as the start date; a null value
        // stays null.
        return availabilityEndDate;
    }

    public void setAvailabilityEndDate(Date availabilityEndDate) {
        this.availabilityEndDate = availabilityEndDate;
    }

    public Offer availabilityEndDate(Date availabilityEndDate) {
        this.availabilityEndDate = availabilityEndDate;
        return this;
    }

    /**
     * Time and date for the offer when it is not available for purchase and playback. The offer is effectively decommissioned as of this date and time.
     *
     * @return expiresDate
     **/
    @ApiModelProperty("Time and date for the offer when it is not available for purchase and playback. The offer is effectively decommissioned as of this date and time.")
    public Date getExpiresDate() {
        // Returns the stored expiry Date reference, which is null unless JSON, a setter or a
        // parcel supplied one.
        return expiresDate;
    }

    public void setExpiresDate(Date expiresDate) {
        this.expiresDate = expiresDate;
    }

    public Offer expiresDate(Date expiresDate) {
        this.expiresDate = expiresDate;
        return this;
    }

    /**
     * Indicates if trial is enabled for the offer
     *
     * @return trialEnabled
     **/
    @ApiModelProperty("Indicates if trial is enabled for the offer")
    public Boolean isTrialEnabled() {
        // Returns the boxed field as is, so a null stored value passes straight through to the
        // caller.
        return trialEnabled;
    }

    /**
     * Stores null as given; after a null, the field no longer falls back to its FALSE initializer.
     */
    public void setTrialEnabled(Boolean trialEnabled) {
        this.trialEnabled = trialEnabled;
    }

    public Offer trialEnabled(Boolean trialEnabled) {
        this.trialEnabled = trialEnabled;
        return this;
    }

    /**
     * A product identifer for the offer billing termfrom the external billing system
     *
     * @return externalProductId
     **/
    @ApiModelProperty("A product identifer for the offer billing termfrom the external billing system")
    public String getExternalProductId() {
        return externalProductId;
    }

    public void setExternalProductId(String externalProductId) {
        this.externalProductId = externalProductId;
    }

    public Offer externalProductId(String externalProductId) {
        this.externalProductId = externalProductId;
        return this;
    }

    /**
     * A campaign (also group) identifier for the offer billing term from the external billing system
     *
     * @return externalCampaignId
     **/
    @ApiModelProperty("A campaign (also group) identifier for the offer billing term from the external billing system")
    public String getExternalCampaignId() {
        return externalCampaignId;
    }

    public void setExternalCampaignId(String externalCampaignId) {
        this.externalCampaignId = externalCampaignId;
    }

    public Offer externalCampaignId(String externalCampaignId) {
        this.externalCampaignId = externalCampaignId;
        return this;
    }

    /**
     * Field indicating whether the purchase rights associated with the offer are to be stored in the platform or externally e.g. cinemanow.
     *
     * @return rightsDestination
     **/
    @ApiModelProperty("Field indicating whether the purchase rights associated with the offer are to be stored in the Vantora platform or externally e.g. cinemanow. Default value is \"vantora\"")
    public String getRightsDestination() {
        // Returns the field as stored, which is the empty string from the initializer when neither
        // JSON nor a setter supplied a value; no default is substituted here.
        return rightsDestination;
    }

    public void setRightsDestination(String rightsDestination) {
        this.rightsDestination = rightsDestination;
    }

    public Offer rightsDestination(String rightsDestination) {
        this.rightsDestination = rightsDestination;
        return this;
    }

    /**
     * ID of this offer in the third party catalog. This is the unique selling code for the offer.
     *
     * @return thirdpartyCatalogId
     **/
    @ApiModelProperty("ID of this offer in the third party catalog. This is the unique selling code for the offer.")
    public String getThirdpartyCatalogId() {
        return thirdpartyCatalogId;
    }

    public void setThirdpartyCatalogId(String thirdpartyCatalogId) {
        this.thirdpartyCatalogId = thirdpartyCatalogId;
    }

    public Offer thirdpartyCatalogId(String thirdpartyCatalogId) {
        this.thirdpartyCatalogId = thirdpartyCatalogId;
        return this;
    }

    /**
     * Name of the provider for the offer. e.g. cinemanow
     *
     * @return thirdpartyCatalogName
     **/
    @ApiModelProperty("Name of the provider for the offer. e.g. cinemanow")
    public String getThirdpartyCatalogName() {
        return thirdpartyCatalogName;
    }

    public void setThirdpartyCatalogName(String thirdpartyCatalogName) {
        this.thirdpartyCatalogName = thirdpartyCatalogName;
    }

    public Offer thirdpartyCatalogName(String thirdpartyCatalogName) {
        this.thirdpartyCatalogName = thirdpartyCatalogName;
        return this;
    }

    /**
     * Additional properties of the offer, specific to a deployment
     *
     * @return extendedPropertiesList
     **/
    @ApiModelProperty("Additional properties of the offer, specific to a deployment")
    public ExtendedPropertiesList getExtendedPropertiesList() {
        // Returns the stored reference, which is null unless the JSON carried
        // extendedPropertiesList or a setter supplied one.
        return extendedPropertiesList;
    }

    public void setExtendedPropertiesList(ExtendedPropertiesList extendedPropertiesList) {
        this.extendedPropertiesList = extendedPropertiesList;
    }

    /**
     * Fluent form of setExtendedPropertiesList, returning this for chaining.
     */
    public Offer extendedPropertiesList(ExtendedPropertiesList extendedPropertiesList) {
        this.extendedPropertiesList = extendedPropertiesList;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means an instance of a subclass is never equal to a plain Offer,
        // and Objects.equals below treats two null fields as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer offer = (Offer) o;
        // Two offers are equal only when all twenty-two fields match. Dates compare by their
        // millisecond value through Date.equals, and billing and extendedPropertiesList through
        // their own equals.
        return Objects.equals(this.offerId, offer.offerId) &&
                Objects.equals(this.offerType, offer.offerType) &&
                Objects.equals(this.quality, offer.quality) &&
                Objects.equals(this.price, offer.price) &&
                Objects.equals(this.currencyCode, offer.currencyCode) &&
                Objects.equals(this.billing, offer.billing) &&
                Objects.equals(this.vid, offer.vid) &&
                Objects.equals(this.purchaseType, offer.purchaseType) &&
                Objects.equals(this.offerName, offer.offerName) &&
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

    @Override
    public int hashCode() {
        // Hashes the same twenty-two fields that equals compares, so equal offers get equal hash
        // codes; a field added to equals must be added here too.
        return Objects.hash(offerId, offerType, quality, price, currencyCode, billing, vid, purchaseType, offerName, description, shortDescription, termsAndCondition, availabilityStartDate, availabilityEndDate, expiresDate, trialEnabled, externalProductId, externalCampaignId, rightsDestination, thirdpartyCatalogId, thirdpartyCatalogName, extendedPropertiesList);
    }

    @Override
    public String toString() {
        // Labels follow the Java field names except offerName, which prints under the label name
        // to match its getter and JSON key.
        StringBuilder sb = StringHelpers.startBuilderPair(
                "class Offer {\n",
                "    offerId: ");
        StringHelpers.appendThree(sb, toIndentedString(offerId),
                "\n",
                "    offerType: ");
        StringHelpers.appendThree(sb, toIndentedString(offerType),
                "\n",
                "    quality: ");
        StringHelpers.appendThree(sb, toIndentedString(quality),
                "\n",
                "    price: ");
        StringHelpers.appendThree(sb, toIndentedString(price),
                "\n",
                "    currencyCode: ");
        StringHelpers.appendThree(sb, toIndentedString(currencyCode),
                "\n",
                "    billing: ");
        // Nested objects such as billing and extendedPropertiesList print through their own
        // toString, and toIndentedString shifts their inner lines four spaces right so they sit
        // under their labels.
        StringHelpers.appendThree(sb, toIndentedString(billing),
                "\n",
                "    vid: ");
        StringHelpers.appendThree(sb, toIndentedString(vid),
                "\n",
                "    purchaseType: ");
        StringHelpers.appendThree(sb, toIndentedString(purchaseType),
                "\n",
                "    name: ");
        StringHelpers.appendThree(sb, toIndentedString(offerName),
                "\n",
                "    description: ");
        StringHelpers.appendThree(sb, toIndentedString(description),
                "\n",
                "    shortDescription: ");
        StringHelpers.appendThree(sb, toIndentedString(shortDescription),
                "\n",
                "    termsAndCondition: ");
        StringHelpers.appendThree(sb, toIndentedString(termsAndCondition),
                "\n",
                "    availabilityStartDate: ");
        StringHelpers.appendThree(sb, toIndentedString(availabilityStartDate),
                "\n",
                "    availabilityEndDate: ");
        StringHelpers.appendThree(sb, toIndentedString(availabilityEndDate),
                "\n",
                "    expiresDate: ");
        StringHelpers.appendThree(sb, toIndentedString(expiresDate),
                "\n",
                "    trialEnabled: ");
        StringHelpers.appendThree(sb, toIndentedString(trialEnabled),
                "\n",
                "    externalProductId: ");
        StringHelpers.appendThree(sb, toIndentedString(externalProductId),
                "\n",
                "    externalCampaignId: ");
        StringHelpers.appendThree(sb, toIndentedString(externalCampaignId),
                "\n",
                "    rightsDestination: ");
        StringHelpers.appendThree(sb, toIndentedString(rightsDestination),
                "\n",
                "    thirdpartyCatalogId: ");
        StringHelpers.appendThree(sb, toIndentedString(thirdpartyCatalogId),
                "\n",
                "    thirdpartyCatalogName: ");
        StringHelpers.appendThree(sb, toIndentedString(thirdpartyCatalogName),
                "\n",
                "    extendedPropertiesList: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(extendedPropertiesList),
                "\n",
                "}");
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field, such as an unset billing or date, prints as the text null instead of
        // throwing.
        if (o == null) {
            return "null";
        }
        // Only line breaks inside the value get the four-space indent, e.g. x\ny becomes x\n    y,
        // so a single-line value is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel has no field names, so the Parcel constructor must read these twenty-two values
        // in exactly this order; inserting a field here without matching it there shifts every
        // later value.
        dest.writeValue(this.offerId);
        dest.writeValue(this.offerType);
        dest.writeValue(this.quality);
        dest.writeValue(this.price);
        dest.writeValue(this.currencyCode);
        // writeValue chooses how to write billing from its runtime type, so a non-null Billing
        // must be a type Parcel supports, such as a Parcelable, or writing fails.
        dest.writeValue(this.billing);
        dest.writeValue(this.vid);
        dest.writeValue(this.purchaseType);
        dest.writeValue(this.offerName);
        dest.writeValue(this.description);
        dest.writeValue(this.shortDescription);
        dest.writeValue(this.termsAndCondition);
        // java.util.Date is Serializable and not Parcelable, so writeValue writes each date
        // through Java serialization.
        dest.writeValue(this.availabilityStartDate);
        dest.writeValue(this.availabilityEndDate);
        dest.writeValue(this.expiresDate);
        dest.writeValue(this.trialEnabled);
        dest.writeValue(this.externalProductId);
        dest.writeValue(this.externalCampaignId);
        dest.writeValue(this.rightsDestination);
        dest.writeValue(this.thirdpartyCatalogId);
        dest.writeValue(this.thirdpartyCatalogName);
        dest.writeValue(this.extendedPropertiesList);
    }

    /**
     * Rebuilds an offer from a parcel written by writeToParcel. These assignments replace the
     * initializers, so fields written as null come back null, and trialEnabled comes back null
     * rather than FALSE.
     */
    public Offer(Parcel in) {
        // Strings and boxed values are framework types, so no class loader is passed when reading
        // them.
        this.offerId = (String) in.readValue(null);
        this.offerType = (String) in.readValue(null);
        this.quality = (String) in.readValue(null);
        this.price = (String) in.readValue(null);
        this.currencyCode = (String) in.readValue(null);
        // Billing's class loader lets the parcel find the app class of the sixth written value
        // when recreating it.
        this.billing = (Billing) in.readValue(Billing.class.getClassLoader());
        this.vid = (String) in.readValue(null);
        this.purchaseType = (String) in.readValue(null);
        this.offerName = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.shortDescription = (String) in.readValue(null);
        this.termsAndCondition = (String) in.readValue(null);
        // Each date is read back through deserialization, giving a new Date object rather than the
        // one that was written.
        this.availabilityStartDate = (Date) in.readValue(Date.class.getClassLoader());
        this.availabilityEndDate = (Date) in.readValue(Date.class.getClassLoader());
        this.expiresDate = (Date) in.readValue(Date.class.getClassLoader());
        this.trialEnabled = (Boolean) in.readValue(null);
        this.externalProductId = (String) in.readValue(null);
        this.externalCampaignId = (String) in.readValue(null);
        this.rightsDestination = (String) in.readValue(null);
        this.thirdpartyCatalogId = (String) in.readValue(null);
        this.thirdpartyCatalogName = (String) in.readValue(null);
        // Read last because writeToParcel writes it last; the ExtendedPropertiesList class loader
        // lets the parcel locate its class.
        this.extendedPropertiesList = (ExtendedPropertiesList) in.readValue(ExtendedPropertiesList.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR when recreating an Offer, so
     * its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Offer[size];
        }
    };
}
