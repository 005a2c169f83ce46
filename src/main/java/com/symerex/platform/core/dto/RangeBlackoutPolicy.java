/*
 * Describes a range API blackout policy: an optional Actions object, apply and remove times, the
 * device types and features it targets, and a policy type string. Gson maps it to JSON, and
 * Android components pass it to each other as a Parcelable. Both lists start empty; the fluent
 * methods and setters replace a list, and the add...Item methods append to it. equals, hashCode
 * and toString cover all six fields, and the Parcel constructor reads them in the order
 * writeToParcel writes them.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Range API blackout policy details.")
public class RangeBlackoutPolicy implements Parcelable {
  @SerializedName("actions")
  private Actions actions = null;
  @SerializedName("applyPolicyAt")
  private Date applyPolicyAt = null;
  @SerializedName("deviceTypes")
  private List<String> deviceTypes = new ArrayList<String>();
  @SerializedName("features")
  private List<String> features = new ArrayList<String>();
  @SerializedName("policyType")
  private String policyType = "";
  @SerializedName("removePolicyAt")
  private Date removePolicyAt = null;
  public RangeBlackoutPolicy() {
    
  }
  
   /**
   * Get actions
   * @return actions
  **/
  @ApiModelProperty("")
  public Actions getActions() {
    return actions;
  }
  public RangeBlackoutPolicy actions(Actions actions) {
    this.actions = actions;
    return this;
  }
  public void setActions(Actions actions) {
    this.actions = actions;
  }
  
   /**
   * Specifies the time at which this policy needs to be applied. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ
   * @return applyPolicyAt
  **/
  @ApiModelProperty("Specifies the time at which this policy needs to be applied. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
  public Date getApplyPolicyAt() {
    return applyPolicyAt;
  }
  public RangeBlackoutPolicy applyPolicyAt(Date applyPolicyAt) {
    this.applyPolicyAt = applyPolicyAt;
    return this;
  }
  public void setApplyPolicyAt(Date applyPolicyAt) {
    this.applyPolicyAt = applyPolicyAt;
  }
  
   /**
   * Policy can be applied on these type of devices (For example, phone-android, stb-other)
   * @return deviceTypes
  **/
  @ApiModelProperty(required = true, value = "Policy can be applied on these type of devices (For example, phone-android, stb-other)")
  public List<String> getDeviceTypes() {
    // Returns the stored list itself, not a copy, so changes the caller makes show up in this
    // object and in its equals and hashCode.
    return deviceTypes;
  }
  public RangeBlackoutPolicy deviceTypes(List<String> deviceTypes) {
    // Keeps the caller's reference as is, so later addDeviceTypesItem calls append to that same
    // list; those calls require the stored list to be non-null.
    this.deviceTypes = deviceTypes;
    return this;
  }
  public RangeBlackoutPolicy addDeviceTypesItem(String deviceTypesItem) {
    // Appends to the stored list, duplicates included, and returns this for chaining; on a fresh
    // instance addDeviceTypesItem("phone-android").addDeviceTypesItem("stb-other") leaves a
    // two-element list.
    this.deviceTypes.add(deviceTypesItem);
    return this;
  }

  public void setDeviceTypes(List<String> deviceTypes) {
    this.deviceTypes = deviceTypes;
  }
  
   /**
   * Policy can be applied on these type of devices (For example, mobileweb, stb-other)
   * @return features
  **/
  @ApiModelProperty(required = true, value = "Policy can be applied on these type of devices (For example, mobileweb, stb-other)")
  public List<String> getFeatures() {
    return features;
  }
  public RangeBlackoutPolicy features(List<String> features) {
    this.features = features;
    return this;
  }
  public RangeBlackoutPolicy addFeaturesItem(String featuresItem) {
    // Appends to the features list in the same way addDeviceTypesItem does for device types.
    this.features.add(featuresItem);
    return this;
  }

  public void setFeatures(List<String> features) {
    this.features = features;
  }
  
   /**
   * Type of the policy (For example \&quot;resident\&quot; policy)
   * @return policyType
  **/
  @ApiModelProperty("Type of the policy (For example \"resident\" policy)")
  public String getPolicyType() {
    return policyType;
  }
  public RangeBlackoutPolicy policyType(String policyType) {
    this.policyType = policyType;
    return this;
  }
  public void setPolicyType(String policyType) {
    this.policyType = policyType;
  }
  
   /**
   * Specifies the time at which this policy needs to be removed. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ
   * @return removePolicyAt
  **/
  @ApiModelProperty("Specifies the time at which this policy needs to be removed. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
  public Date getRemovePolicyAt() {
    return removePolicyAt;
  }
  public RangeBlackoutPolicy removePolicyAt(Date removePolicyAt) {
    this.removePolicyAt = removePolicyAt;
    return this;
  }
  public void setRemovePolicyAt(Date removePolicyAt) {
    this.removePolicyAt = removePolicyAt;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RangeBlackoutPolicy rangeBlackoutPolicy = (RangeBlackoutPolicy) o;
    // List equality is element by element and depends on order, so ["a","b"] and ["b","a"] make
    // two policies unequal; Date fields compare by their millisecond value.
    return Objects.equals(actions, rangeBlackoutPolicy.actions) &&
        Objects.equals(applyPolicyAt, rangeBlackoutPolicy.applyPolicyAt) &&
        Objects.equals(deviceTypes, rangeBlackoutPolicy.deviceTypes) &&
        Objects.equals(features, rangeBlackoutPolicy.features) &&
        Objects.equals(policyType, rangeBlackoutPolicy.policyType) &&
        Objects.equals(removePolicyAt, rangeBlackoutPolicy.removePolicyAt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(actions, applyPolicyAt, deviceTypes, features, policyType, removePolicyAt);  
  }

  @Override
  public String toString()  {
      StringBuilder sb = StringHelpers.startBuilderPair("class RangeBlackoutPolicy {\n","    actions: ");
    StringHelpers.appendThree(sb, toIndentedString(actions), "\n", "    applyPolicyAt: ");
    StringHelpers.appendThree(sb, toIndentedString(applyPolicyAt), "\n", "    deviceTypes: ");
    StringHelpers.appendThree(sb, toIndentedString(deviceTypes), "\n", "    features: ");
    StringHelpers.appendThree(sb, toIndentedString(features), "\n", "    policyType: ");
    StringHelpers.appendThree(sb, toIndentedString(policyType), "\n", "    removePolicyAt: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(removePolicyAt),"\n","}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order is actions, applyPolicyAt, deviceTypes, features, policyType,
    // removePolicyAt, and the Parcel constructor depends on this exact sequence.
    out.writeValue(actions);
    out.writeValue(applyPolicyAt);
    out.writeValue(deviceTypes);
    out.writeValue(features);
    out.writeValue(policyType);
    out.writeValue(removePolicyAt);
  }

  /**
  * Retrieving values from Parcel object
  * @param in Parcel object
  */
  public RangeBlackoutPolicy(Parcel in) {
    // Class loaders are passed for the Actions and Date reads so readValue can resolve those
    // types; the String lists and the plain String use null.
    actions = (Actions) in.readValue(Actions.class.getClassLoader());
    applyPolicyAt = (Date) in.readValue(Date.class.getClassLoader());
    // This cast is unchecked: readValue returns a raw list, and its elements are whatever
    // writeToParcel put in it.
    deviceTypes = (List<String>) in.readValue(null);
    features = (List<String>) in.readValue(null);
    policyType = (String) in.readValue(null);
    removePolicyAt = (Date) in.readValue(Date.class.getClassLoader());
  }

   public static final Parcelable.Creator<RangeBlackoutPolicy> CREATOR = new Parcelable.Creator<RangeBlackoutPolicy>() 
   {
    @Override
    public RangeBlackoutPolicy createFromParcel(Parcel in) 
    {
      // Rebuilds through the Parcel constructor, so fields are restored in writeToParcel's order.
      return new RangeBlackoutPolicy(in);
    }

    @Override
    public RangeBlackoutPolicy[] newArray(int size) 
    {    
      return new RangeBlackoutPolicy[size];
    }
  };
}
