/*
 * Describes one billing arrangement (type, price, currency code, period, cycle, description and an
 * optional nested TrialInfo) as a Gson-mapped JSON object that Android can also pass as a
 * Parcelable. Every value but trialInfo is kept as text, including price and billingCycle, so no
 * parsing or range checking happens here. Builder methods return this for chaining while the void
 * setters perform the same assignments. equals, hashCode, toString and both parcel methods cover
 * the same seven fields, with the parcel write and read in one fixed order.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "billing object")
public class Billing implements Parcelable
{
    @SerializedName("billing_type")
    private String billingType = "";

    /**
     * Held as a String, so precision and format are whatever the JSON supplied; equals compares
     * text, so "9.90" and "9.9" are different prices.
     */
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

    /**
     * The only non-String field and the only one that starts as null, so a default Billing has no
     * trial info and callers must allow for that.
     */
    @SerializedName("trial_info")
    private TrialInfo trialInfo = null;

    /**
     * default constructor
     */
    public Billing()
    {
    }

    private String toIndentedString(final Object o)
    {
        if (o == null)
        {
            return "null";
        }
        // Indents later lines of a nested value by four spaces; for trialInfo, if its toString
        // spans several lines, they print indented under the trialInfo label inside the Billing
        // braces.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * build Billing
     *
     * @param billingCycle billing cycle
     * @return Billing
     */
    public Billing billingCycle(final String billingCycle)
    {
        // Stored as given; nothing checks that the text is a number.
        this.billingCycle = billingCycle;
        return this;
    }

    /**
     * build Billing
     *
     * @param billingDescription billing description
     * @return Billing
     */
    public Billing billingDescription(final String billingDescription)
    {
        this.billingDescription = billingDescription;
        return this;
    }

    /**
     * build Billing
     *
     * @param billingPeriod billing period
     * @return Billing
     */
    public Billing billingPeriod(final String billingPeriod)
    {
        this.billingPeriod = billingPeriod;
        return this;
    }

    /**
     * build Billing
     *
     * @param billingType billing type
     * @return Billing
     */
    public Billing billingType(final String billingType)
    {
        this.billingType = billingType;
        return this;
    }

    /**
     * build Billing
     *
     * @param currencyCode currency code
     * @return Billing
     */
    public Billing currencyCode(final String currencyCode)
    {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Identity short-cut before comparing fields.
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final Billing billing = (Billing) o;
        // Equivalent to ANDing seven Objects.equals checks; trialInfo is compared through its own
        // equals, and two null trial infos count as equal.
        return !(!Objects.equals(billingType, billing.billingType) || !Objects.equals(price, billing.price)
                || !Objects.equals(currencyCode, billing.currencyCode)
                || !Objects.equals(billingPeriod, billing.billingPeriod)
                || !Objects.equals(billingCycle, billing.billingCycle)
                || !Objects.equals(billingDescription, billing.billingDescription)
                || !Objects.equals(trialInfo, billing.trialInfo));
    }

    /**
     * get billing cycle
     *
     * @return billing cycle
     */
    @ApiModelProperty(value = "The number of billing periods")
    public String getBillingCycle()
    {
        return billingCycle;
    }

    /**
     * get billing description
     *
     * @return billing description
     */
    @ApiModelProperty(value = "A specific billing description")
    public String getBillingDescription()
    {
        return billingDescription;
    }

    /**
     * get billing period
     *
     * @return billing period
     */
    @ApiModelProperty(value = "A period entity, one of year, month, day, hour, minute or second")
    public String getBillingPeriod()
    {
        return billingPeriod;
    }

    /**
     * get billing type
     *
     * @return billing type
     */
    @ApiModelProperty(value = "The type of billing, one of 'recurring' or 'fixed'")
    public String getBillingType()
    {
        return billingType;
    }

    /**
     * get currency code
     *
     * @return currency code
     */
    @ApiModelProperty(value = "ISO4217 currency code")
    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /**
     * get price
     *
     * @return price
     */
    @ApiModelProperty(value = "A price value of the offer")
    public String getPrice()
    {
        return price;
    }

    /**
     * get trial info
     *
     * @return trial info
     */
    @ApiModelProperty(value = "")
    public TrialInfo getTrialInfo()
    {
        return trialInfo;
    }

    @Override
    public int hashCode()
    {
        // Covers exactly the fields equals compares, so equal Billings hash alike as long as
        // TrialInfo's hashCode agrees with its own equals.
        return Objects.hash(billingType, price, currencyCode, billingPeriod, billingCycle, billingDescription,
                trialInfo);
    }

    /**
     * build Billing
     *
     * @param price price
     * @return Billing
     */
    public Billing price(final String price)
    {
        this.price = price;
        return this;
    }

    /**
     * set billing cycle
     *
     * @param billingCycle billing cycle
     */
    public void setBillingCycle(final String billingCycle)
    {
        this.billingCycle = billingCycle;
    }

    /**
     * set billing description
     *
     * @param billingDescription billing description
     */
    public void setBillingDescription(final String billingDescription)
    {
        this.billingDescription = billingDescription;
    }

    /**
     * set billing period
     *
     * @param billingPeriod billing period
     */
    public void setBillingPeriod(final String billingPeriod)
    {
        this.billingPeriod = billingPeriod;
    }

    /**
     * set billing type
     *
     * @param billingType billing type
     */
    public void setBillingType(final String billingType)
    {
        this.billingType = billingType;
    }

    /**
     * set currency code
     *
     * @param currencyCode currency code
     */
    public void setCurrencyCode(final String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    /**
     * set price
     *
     * @param price price
     */
    public void setPrice(final String price)
    {
        this.price = price;
    }

    /**
     * set trial info
     *
     * @param trialInfo trial info
     */
    public void setTrialInfo(final TrialInfo trialInfo)
    {
        // Accepts null, which restores the no-trial state the default constructor starts in.
        this.trialInfo = trialInfo;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("class Billing {\n");
        sb.append("    billingType: ").append(toIndentedString(billingType)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
        sb.append("    billingPeriod: ").append(toIndentedString(billingPeriod)).append("\n");
        sb.append("    billingCycle: ").append(toIndentedString(billingCycle)).append("\n");
        sb.append("    billingDescription: ").append(toIndentedString(billingDescription)).append("\n");
        // A null trialInfo prints as null through toIndentedString rather than throwing.
        sb.append("    trialInfo: ").append(toIndentedString(trialInfo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * build Billing
     *
     * @param trialInfo trial info
     * @return Billing
     */
    public Billing trialInfo(final TrialInfo trialInfo)
    {
        this.trialInfo = trialInfo;
        return this;
    }

    @Override
    public int describeContents()
    {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // Write order is the only key the reader has; the Parcel constructor reads these seven
        // values back in this sequence, with trialInfo last.
        out.writeValue(this.billingType);
        out.writeValue(this.price);
        out.writeValue(this.currencyCode);
        out.writeValue(this.billingPeriod);
        out.writeValue(this.billingCycle);
        out.writeValue(this.billingDescription);
        out.writeValue(this.trialInfo);
    }

    /**
     * generate Billing from the given parcel
     *
     * @param in parcel to read from
     */
    public Billing(final Parcel in)
    {
        this.billingType = (String) in.readValue(null);
        this.price = (String) in.readValue(null);
        this.currencyCode = (String) in.readValue(null);
        this.billingPeriod = (String) in.readValue(null);
        this.billingCycle = (String) in.readValue(null);
        this.billingDescription = (String) in.readValue(null);
        // trialInfo is read with TrialInfo's own class loader so the app class can be resolved
        // while unparceling, whereas the String reads above pass null. Any order mismatch with
        // writeToParcel would fail at one of these casts.
        this.trialInfo = (TrialInfo) in.readValue(TrialInfo.class.getClassLoader());
    }

    /**
     * Lets Android rebuild Billing instances and arrays from a Parcel, delegating each instance to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Billing> CREATOR = new Parcelable.Creator<Billing>()
    {

        @Override
        public Billing createFromParcel(final Parcel parcel)
        {
            return new Billing(parcel);
        }

        @Override
        public Billing[] newArray(final int size)
        {
            return new Billing[size];
        }

    };
}
