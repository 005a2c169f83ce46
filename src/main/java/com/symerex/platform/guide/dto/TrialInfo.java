/*
 * Holds one trial offer as six text fields that Gson maps to and from snake_case JSON keys and
 * that Android can pass between components inside a Parcel. Each field can be filled three ways:
 * the plain setter, a chained method that returns this, or its JSON key. All six fields feed
 * equals, hashCode and toString alike. Parcel writing and reading walk the fields in one fixed
 * order, so writeToParcel and the Parcel constructor must always change together.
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
public class TrialInfo implements Parcelable {
    /**
     * Starts as an empty string rather than null, so an instance built through the no-argument
     * constructor, which Gson uses when one exists, keeps "" for any key the JSON leaves out; the
     * other five fields follow the same rule.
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
     * Returns this so calls chain, e.g. new TrialInfo().trialType("opt-in").trialPrice("0") sets
     * two fields in one expression; the other five chained methods work the same way.
     */
    public TrialInfo trialType(String trialType) {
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

    public TrialInfo trialBillingPeriod(String trialBillingPeriod) {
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
        // The number of periods is held as text like every other field; nothing in this class
        // parses it or checks that it is numeric.
        return trialBillingCycle;
    }

    public void setTrialBillingCycle(String trialBillingCycle) {
        this.trialBillingCycle = trialBillingCycle;
    }

    public TrialInfo trialBillingCycle(String trialBillingCycle) {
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

    public TrialInfo trialDescription(String trialDescription) {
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

    public TrialInfo trialPrice(String trialPrice) {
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

    public TrialInfo trialCurrencyCode(String trialCurrencyCode) {
        this.trialCurrencyCode = trialCurrencyCode;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance, or a
        // TrialInfo2 holding identical values, is never equal to a TrialInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrialInfo trialInfo = (TrialInfo) o;
        // Objects.equals treats two nulls as equal, so fields left null after a Parcel read still
        // compare without a NullPointerException.
        return Objects.equals(this.trialType, trialInfo.trialType) &&
                Objects.equals(this.trialBillingPeriod, trialInfo.trialBillingPeriod) &&
                Objects.equals(this.trialBillingCycle, trialInfo.trialBillingCycle) &&
                Objects.equals(this.trialDescription, trialInfo.trialDescription) &&
                Objects.equals(this.trialPrice, trialInfo.trialPrice) &&
                Objects.equals(this.trialCurrencyCode, trialInfo.trialCurrencyCode);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so two equal instances always
        // produce the same hash.
        return Objects.hash(trialType, trialBillingPeriod, trialBillingCycle, trialDescription, trialPrice, trialCurrencyCode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TrialInfo {\n");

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
        // Indents every line after the first by four spaces so a multi-line value stays under its
        // label, e.g. "a\nb" becomes "a\n    b"; a null value prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Android finds this public static field by name to rebuild instances; createFromParcel hands
     * off to the Parcel constructor, and newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Creator<TrialInfo> CREATOR = new Creator<TrialInfo>() {
        @Override
        public TrialInfo createFromParcel(Parcel in) {
            return new TrialInfo(in);
        }

        @Override
        public TrialInfo[] newArray(int size) {
            return new TrialInfo[size];
        }
    };

    /**
     * Leaves the "" defaults in place; the Parcel constructor overwrites all of them.
     */
    public TrialInfo() {
    }

    public TrialInfo(Parcel in) {
        // Reads back in the same order writeToParcel wrote. A null class loader is enough because
        // every value is a String. A field that was written as null comes back null, not "".
        this.trialType = (String) in.readValue(null);
        this.trialBillingPeriod = (String) in.readValue(null);
        this.trialBillingCycle = (String) in.readValue(null);
        this.trialDescription = (String) in.readValue(null);
        this.trialPrice = (String) in.readValue(null);
        this.trialCurrencyCode = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type for readValue; swapping two lines here without
        // swapping them in the constructor would silently exchange those fields.
        dest.writeValue(trialType);
        dest.writeValue(trialBillingPeriod);
        dest.writeValue(trialBillingCycle);
        dest.writeValue(trialDescription);
        dest.writeValue(trialPrice);
        dest.writeValue(trialCurrencyCode);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form carries no file descriptors.
        return 0;
    }

}
