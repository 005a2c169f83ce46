/*
 * Describes one policy: its id, call sign and uri, a type and an active flag, a window set by an
 * apply time and a remove time, a content provider, and network, region and distribution area call
 * signs, plus nested Audience and Actions objects. Gson maps each field to the JSON key named in
 * its SerializedName annotation. As a Parcelable, the object is flattened by writeToParcel and
 * rebuilt by the Parcel constructor through CREATOR, both walking the thirteen fields in the same
 * order. Each field has a getter, a fluent setter and a void setter, none of which checks its
 * input.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "Specfies Policy information.")
public class Policy implements Parcelable {

    /**
     * Gson matches these keys exactly and is case-sensitive, so a key spelled differently in the
     * JSON leaves the field at its default.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("callSign")
    private String callSign = "";

    @SerializedName("uri")
    private String uri = "";

    @SerializedName("policyType")
    private String policyType = "";

    /**
     * Starts false, so a policy parsed from JSON with no active key reads as inactive rather than
     * null.
     */
    @SerializedName("active")
    private Boolean active = false;

    /**
     * Both bounds of the policy window start null when no time is supplied; the class stores them
     * as given and compares them only in equals.
     */
    @SerializedName("applyPolicyAt")
    private Date applyPolicyAt = null;

    @SerializedName("removePolicyAt")
    private Date removePolicyAt = null;

    @SerializedName("contentProvider")
    private String contentProvider = "";

    @SerializedName("networkCallSign")
    private String networkCallSign = "";

    @SerializedName("regionCallSign")
    private String regionCallSign = "";

    @SerializedName("distributionAreaCallSign")
    private String distributionAreaCallSign = "";

    /**
     * Nested objects start null rather than empty, so callers reading audience or actions from a
     * parsed policy must allow for a missing value.
     */
    @SerializedName("audience")
    private Audience audience = null;

    @SerializedName("actions")
    private Actions actions = null;

    public Policy() {
    }

    /**
     * Reads the thirteen values in the same order writeToParcel writes them. The dates and the
     * nested Audience and Actions values are read with their own class loaders, while the strings
     * and the Boolean are read with none.
     */
    public Policy(Parcel in) {
        this.id = (String) in.readValue(null);
        this.callSign = (String) in.readValue(null);
        this.uri = (String) in.readValue(null);
        this.policyType = (String) in.readValue(null);
        this.active = (Boolean) in.readValue(null);
        this.applyPolicyAt = (Date) in.readValue(Date.class.getClassLoader());
        this.removePolicyAt = (Date) in.readValue(Date.class.getClassLoader());
        this.contentProvider = (String) in.readValue(null);
        this.networkCallSign = (String) in.readValue(null);
        this.regionCallSign = (String) in.readValue(null);
        this.distributionAreaCallSign = (String) in.readValue(null);
        this.audience = (Audience) in.readValue(Audience.class.getClassLoader());
        this.actions = (Actions) in.readValue(Actions.class.getClassLoader());
    }

    /**
     * Adds four spaces after each line break in a field's output, such as a nested object's
     * multi-line toString, so it sits inside the Policy block; a null field prints as null.
     */
    private String indentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent setters like this one assign the value and return this, so a policy can be built in
     * one chain such as new Policy().id(i).active(true).
     */
    public Policy actions(Actions actions) {
        this.actions = actions;
        return this;
    }

    /**
     * Get actions
     *
     * @return actions
     **/
    @ApiModelProperty("")
    public Actions getActions() {
        return actions;
    }

    /**
     * Get active
     *
     * @return active
     **/
    @ApiModelProperty("active")
    public Boolean isActive() {
        // Returns a Boolean rather than a boolean, so unboxing it in a condition throws
        // NullPointerException when active was set to null.
        return active;
    }

    /**
     * Accepts null, which then replaces the false default and is what isActive returns.
     */
    public Policy active(Boolean active) {
        this.active = active;
        return this;
    }

    /**
     * Specifies the time at which this policy needs to be applied.
     *
     * @return applyPolicyAt
     **/
    @ApiModelProperty("Specifies the time at which this policy needs to be applied.")
    public Date getApplyPolicyAt() {
        return applyPolicyAt;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date object also move this
     * policy's apply time.
     */
    public Policy applyPolicyAt(Date applyPolicyAt) {
        this.applyPolicyAt = applyPolicyAt;
        return this;
    }

    /**
     * Get audience
     *
     * @return audience
     **/
    @ApiModelProperty("")
    public Audience getAudience() {
        return audience;
    }

    public Policy audience(Audience audience) {
        this.audience = audience;
        return this;
    }

    /**
     * Specifies call sign. This is the channel Id.
     *
     * @return callSign
     **/
    @ApiModelProperty("Specifies call sign. This is the channel Id.")
    public String getCallSign() {
        return callSign;
    }

    public Policy callSign(String callSign) {
        this.callSign = callSign;
        return this;
    }

    /**
     * Specifies the content provider information.
     *
     * @return contentProvider
     **/
    @ApiModelProperty("Specifies the content provider information.")
    public String getContentProvider() {
        return contentProvider;
    }

    public Policy contentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
        return this;
    }

    /**
     * Specifies the Distribution Area callSign information.
     *
     * @return distributionAreaCallSign
     **/
    @ApiModelProperty("Specifies the Distribution Area callSign information.")
    public String getDistributionAreaCallSign() {
        return distributionAreaCallSign;
    }

    public Policy distributionAreaCallSign(String distributionAreaCallSign) {
        this.distributionAreaCallSign = distributionAreaCallSign;
        return this;
    }

    /**
     * unique identifier
     *
     * @return id
     **/
    @ApiModelProperty("unique identifier")
    public String getId() {
        return id;
    }

    public Policy id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals a Policy, even when the
        // fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Policy policy = (Policy) o;
        // Equality needs all thirteen fields to match. The nested audience and actions are
        // compared through their own equals methods, and two nulls count as equal.
        return Objects.equals(this.id, policy.id) &&
                Objects.equals(this.callSign, policy.callSign) &&
                Objects.equals(this.uri, policy.uri) &&
                Objects.equals(this.policyType, policy.policyType) &&
                Objects.equals(this.active, policy.active) &&
                Objects.equals(this.applyPolicyAt, policy.applyPolicyAt) &&
                Objects.equals(this.removePolicyAt, policy.removePolicyAt) &&
                Objects.equals(this.contentProvider, policy.contentProvider) &&
                Objects.equals(this.networkCallSign, policy.networkCallSign) &&
                Objects.equals(this.regionCallSign, policy.regionCallSign) &&
                Objects.equals(this.distributionAreaCallSign, policy.distributionAreaCallSign) &&
                Objects.equals(this.audience, policy.audience) &&
                Objects.equals(this.actions, policy.actions);
    }

    /**
     * Specifies the network callSign information.
     *
     * @return networkCallSign
     **/
    @ApiModelProperty("Specifies the network callSign information.")
    public String getNetworkCallSign() {
        return networkCallSign;
    }

    /**
     * Specifies type of policy such as Resident.
     *
     * @return policyType
     **/
    @ApiModelProperty("Specifies type of policy such as Resident.")
    public String getPolicyType() {
        return policyType;
    }

    /**
     * Specifies the region callSign information.
     *
     * @return regionCallSign
     **/
    @ApiModelProperty("Specifies the region callSign information.")
    public String getRegionCallSign() {
        return regionCallSign;
    }

    /**
     * Specifies the time at which this policy needs to be removed.
     *
     * @return removePolicyAt
     **/
    @ApiModelProperty("Specifies the time at which this policy needs to be removed.")
    public Date getRemovePolicyAt() {
        return removePolicyAt;
    }

    /**
     * Specifies uri identifier for policy.
     *
     * @return uri
     **/
    @ApiModelProperty("Specifies uri identifier for policy.")
    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal policies give equal hash
        // codes as long as Audience and Actions keep their own equals and hashCode in step.
        return Objects.hash(id, callSign, uri, policyType, active, applyPolicyAt, removePolicyAt, contentProvider,
                networkCallSign, regionCallSign, distributionAreaCallSign, audience, actions);
    }

    public Policy networkCallSign(String networkCallSign) {
        this.networkCallSign = networkCallSign;
        return this;
    }

    public Policy policyType(String policyType) {
        this.policyType = policyType;
        return this;
    }

    public Policy regionCallSign(String regionCallSign) {
        this.regionCallSign = regionCallSign;
        return this;
    }

    public Policy removePolicyAt(Date removePolicyAt) {
        this.removePolicyAt = removePolicyAt;
        return this;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setApplyPolicyAt(Date applyPolicyAt) {
        this.applyPolicyAt = applyPolicyAt;
    }

    public void setAudience(Audience audience) {
        this.audience = audience;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public void setDistributionAreaCallSign(String distributionAreaCallSign) {
        this.distributionAreaCallSign = distributionAreaCallSign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNetworkCallSign(String networkCallSign) {
        this.networkCallSign = networkCallSign;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public void setRegionCallSign(String regionCallSign) {
        this.regionCallSign = regionCallSign;
    }

    public void setRemovePolicyAt(Date removePolicyAt) {
        this.removePolicyAt = removePolicyAt;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Emits one labeled line per field in declaration order, between a class header and a closing
     * brace. For example, a policy with only id p1 set prints id: p1, blank values for the other
     * strings, active: false, and null for the dates, audience and actions.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("class Policy {\n");
        sb.append("    id: ").append(indentedString(id)).append("\n");
        sb.append("    callSign: ").append(indentedString(callSign)).append("\n");
        sb.append("    uri: ").append(indentedString(uri)).append("\n");
        sb.append("    policyType: ").append(indentedString(policyType)).append("\n");
        sb.append("    active: ").append(indentedString(active)).append("\n");
        sb.append("    applyPolicyAt: ").append(indentedString(applyPolicyAt)).append("\n");
        sb.append("    removePolicyAt: ").append(indentedString(removePolicyAt)).append("\n");
        sb.append("    contentProvider: ").append(indentedString(contentProvider)).append("\n");
        sb.append("    networkCallSign: ").append(indentedString(networkCallSign)).append("\n");
        sb.append("    regionCallSign: ").append(indentedString(regionCallSign)).append("\n");
        sb.append("    distributionAreaCallSign: ").append(indentedString(distributionAreaCallSign)).append("\n");
        sb.append("    audience: ").append(indentedString(audience)).append("\n");
        sb.append("    actions: ").append(indentedString(actions)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public Policy uri(String uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Writes the values in the order the Parcel constructor reads them; a new field must go at the
     * same position in both, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(callSign);
        dest.writeValue(uri);
        dest.writeValue(policyType);
        dest.writeValue(active);
        dest.writeValue(applyPolicyAt);
        dest.writeValue(removePolicyAt);
        dest.writeValue(contentProvider);
        dest.writeValue(networkCallSign);
        dest.writeValue(regionCallSign);
        dest.writeValue(distributionAreaCallSign);
        dest.writeValue(audience);
        dest.writeValue(actions);
    }

    /**
     * Android finds this static CREATOR by name when rebuilding a Policy from a Parcel or creating
     * a typed array of them.
     */
    @SuppressWarnings("unused")
    public static final Creator<Policy> CREATOR = new Creator<Policy>() {
        @Override
        public Policy createFromParcel(Parcel in) {
            return new Policy(in);
        }

        @Override
        public Policy[] newArray(int size) {
            return new Policy[size];
        }
    };
}
