/*
 * Holds one timestamp blackout policy as received from or sent to the service: Gson maps the JSON
 * keys onto the seven fields, and Android parcels carry it between components. Each field has a
 * chaining setter that returns this, a getter and a plain setter, which all read and write the
 * same field directly. Equality, hashing, toString and the parcel format all cover the same seven
 * fields, and writeToParcel and the Parcel constructor must use the same field order.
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

/**
 * Timestamp API blackout policy details.
 */
@ApiModel(description = "Timestamp API blackout policy details.")
public class TsBlackoutPolicy implements Parcelable {
  /**
   * Left null by default, unlike id and policyType, so a policy with no actions serialises and
   * prints as null.
   */
  @SerializedName("actions")
  private Actions actions = null;

  /**
   * Returns this so calls can be chained, e.g. new
   * TsBlackoutPolicy().id("p1").policyType("resident").
   */
  public TsBlackoutPolicy actions(Actions actions) {
    this.actions = actions;
    return this;
  }

  /**
   * Get actions
   *
   * @return actions
   **/
  @ApiModelProperty(value = "")
  public Actions getActions() {
    return actions;
  }

  public void setActions(Actions actions) {
    this.actions = actions;
  }


  @SerializedName("applyPolicyAt")
  private Date applyPolicyAt = null;

  /**
   * Stores the given Date object itself; a caller that later changes that Date also changes this
   * policy.
   */
  public TsBlackoutPolicy applyPolicyAt(Date applyPolicyAt) {
    this.applyPolicyAt = applyPolicyAt;
    return this;
  }

  /**
   * Specifies the time at which this policy needs to be applied. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ
   *
   * @return applyPolicyAt
   **/
  @ApiModelProperty(value = "Specifies the time at which this policy needs to be applied. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
  public Date getApplyPolicyAt() {
    return applyPolicyAt;
  }

  public void setApplyPolicyAt(Date applyPolicyAt) {
    this.applyPolicyAt = applyPolicyAt;
  }


  /**
   * Starts as an empty string rather than null, so a policy built without an id still passes
   * equals against another empty-id policy.
   */
  @SerializedName("id")
  private String id = "";

  public TsBlackoutPolicy id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Id of the policy
   *
   * @return id
   **/
  @ApiModelProperty(value = "Id of the policy")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }


  @SerializedName("policyType")
  private String policyType = "";

  public TsBlackoutPolicy policyType(String policyType) {
    this.policyType = policyType;
    return this;
  }

  /**
   * Type of the policy (For example "resident" policy)
   *
   * @return policyType
   **/
  @ApiModelProperty(value = "Type of the policy (For example \"resident\" policy)")
  public String getPolicyType() {
    return policyType;
  }

  public void setPolicyType(String policyType) {
    this.policyType = policyType;
  }


  @SerializedName("removePolicyAt")
  private Date removePolicyAt = null;

  public TsBlackoutPolicy removePolicyAt(Date removePolicyAt) {
    this.removePolicyAt = removePolicyAt;
    return this;
  }

  /**
   * Specifies the time at which this policy needs to be removed. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ
   *
   * @return removePolicyAt
   **/
  @ApiModelProperty(value = "Specifies the time at which this policy needs to be removed. Format yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
  public Date getRemovePolicyAt() {
    return removePolicyAt;
  }

  public void setRemovePolicyAt(Date removePolicyAt) {
    this.removePolicyAt = removePolicyAt;
  }


  @SerializedName("deviceTypes")
  private List<String> deviceTypes = new ArrayList<>();

  /**
   * Keeps the caller's list by reference, so later changes to that list show up here; passing null
   * makes a later addDeviceTypesItem throw NullPointerException.
   */
  public TsBlackoutPolicy deviceTypes(List<String> deviceTypes) {
    this.deviceTypes = deviceTypes;
    return this;
  }

  /**
   * Works on a new instance without a prior set because the field starts as an empty ArrayList.
   */
  public TsBlackoutPolicy addDeviceTypesItem(String deviceTypesItem) {
    deviceTypes.add(deviceTypesItem);
    return this;
  }

  /**
   * Policy can be applied on these type of devices (For example, phone-android, stb-other)
   *
   * @return deviceTypes
   **/
  @ApiModelProperty(required = true, value = "Policy can be applied on these type of devices (For example, phone-android, stb-other)")
  public List<String> getDeviceTypes() {
    // Returns the internal list, not a copy, so callers can change the policy's contents through
    // it.
    return deviceTypes;
  }

  public void setDeviceTypes(List<String> deviceTypes) {
    this.deviceTypes = deviceTypes;
  }


  @SerializedName("features")
  private List<String> features = new ArrayList<>();

  public TsBlackoutPolicy features(List<String> features) {
    this.features = features;
    return this;
  }

  /**
   * Appends to whatever list is currently held, which may be one supplied through features or
   * setFeatures.
   */
  public TsBlackoutPolicy addFeaturesItem(String featuresItem) {
    features.add(featuresItem);
    return this;
  }

  /**
   * Policy can be applied on these type of devices (For example, mobileweb, stb-other)
   *
   * @return features
   **/
  @ApiModelProperty(required = true, value = "Policy can be applied on these type of devices (For example, mobileweb, stb-other)")
  public List<String> getFeatures() {
    return features;
  }

  public void setFeatures(List<String> features) {
    this.features = features;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check, unlike instanceof, means an instance of a subclass never equals a plain
    // TsBlackoutPolicy.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TsBlackoutPolicy tsBlackoutPolicy = (TsBlackoutPolicy) o;
    // Objects.equals is null-safe, so two policies whose dates are both null compare equal; lists
    // compare element by element in order.
    return Objects.equals(this.actions, tsBlackoutPolicy.actions) &&
        Objects.equals(this.applyPolicyAt, tsBlackoutPolicy.applyPolicyAt) &&
        Objects.equals(this.id, tsBlackoutPolicy.id) &&
        Objects.equals(this.policyType, tsBlackoutPolicy.policyType) &&
        Objects.equals(this.removePolicyAt, tsBlackoutPolicy.removePolicyAt) &&
        Objects.equals(this.deviceTypes, tsBlackoutPolicy.deviceTypes) &&
        Objects.equals(this.features, tsBlackoutPolicy.features);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields compared in equals, so equal policies always produce equal hash
    // codes.
    return Objects.hash(actions, applyPolicyAt, id, policyType, removePolicyAt, deviceTypes, features);
  }


  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class TsBlackoutPolicy {\n", "    actions: ");
    // Each value goes through indent so a multi-line value, such as the nested actions, stays
    // aligned under its label.
    StringHelpers.appendThree(sb, indent(actions), "\n", "    applyPolicyAt: ");
    StringHelpers.appendThree(sb, indent(applyPolicyAt), "\n", "    id: ");
    StringHelpers.appendThree(sb, indent(id), "\n", "    policyType: ");
    StringHelpers.appendThree(sb, indent(policyType), "\n", "    removePolicyAt: ");
    StringHelpers.appendThree(sb, indent(removePolicyAt), "\n", "    deviceTypes: ");
    StringHelpers.appendThree(sb, indent(deviceTypes), "\n", "    features: ");
    return StringHelpers.appendThreeToString(sb, indent(features), "\n", "}");
  }

  @Override
  public int describeContents() {
    // Zero signals that the parcel holds no file descriptors.
    return 0;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String indent(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b"; the first line gets no extra indent because its label
    // already precedes it.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue tags each entry with its type, so nulls are written and read back as null; the
    // order here must match the Parcel constructor.
    out.writeValue(actions);
    out.writeValue(applyPolicyAt);
    out.writeValue(id);
    out.writeValue(policyType);
    out.writeValue(removePolicyAt);
    out.writeValue(deviceTypes);
    out.writeValue(features);
  }

  /*
   * Constructor for re-creation from parcel
   */
  public TsBlackoutPolicy(Parcel in) {
    // Reads in the same order as writeToParcel; changing either order alone would assign values to
    // the wrong fields or fail the casts.
    actions = (Actions) in.readValue(Actions.class.getClassLoader());
    applyPolicyAt = (Date) in.readValue(Date.class.getClassLoader());
    id = (String) in.readValue(null);
    policyType = (String) in.readValue(null);
    removePolicyAt = (Date) in.readValue(Date.class.getClassLoader());
    // The raw List cast is unchecked; elements come back as whatever types writeValue stored,
    // strings for this model.
    deviceTypes = (List) in.readValue(null);
    features = (List) in.readValue(null);
  }

  /**
   * Gson instantiates through a no-argument constructor when one exists, so the field defaults
   * above apply to JSON input too.
   */
  public TsBlackoutPolicy() {
  }

  /**
   * Parcelable support
   */
  public static final Parcelable.Creator<TsBlackoutPolicy> CREATOR
      = new Parcelable.Creator<TsBlackoutPolicy>() {
    // Android looks up this public static CREATOR field by name to rebuild instances from a
    // parcel.
    @Override
    public TsBlackoutPolicy createFromParcel(Parcel in) {
      return new TsBlackoutPolicy(in);
    }

    @Override
    public TsBlackoutPolicy[] newArray(int size) {
      return new TsBlackoutPolicy[size];
    }
  };
}
