/*
 * Holds the data for one referenced media item as a mutable record that Gson fills from JSON by
 * the keys on its fields, that callers build up through chained fluent methods, and that Android
 * components pass between each other as a Parcelable. Every field starts at a non-null default (an
 * empty string, zero, false or an empty ArrayList), so an instance from the no-argument
 * constructor returns no nulls until a setter or a parcel stores one. equals, hashCode, toString
 * and the parcel pair all walk the same nineteen fields, and writeToParcel and the Parcel
 * constructor must keep them in the same order.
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
 * Hinted Asset Ref
 */
@ApiModel(description = "Hinted Asset Ref")
public class HintedAssetRef implements Parcelable {

  /**
   * Gson fills each field by its JSON key, and when a key is absent from the payload the
   * initializer's default stays, so missing text reads back as an empty string rather than null.
   */
  @SerializedName("runtime")
  private String runtime = "";

  @SerializedName("child_protection_rating")
  private String childProtectionRating = "";

  @SerializedName("media_class")
  private String mediaClass = "";

  /**
   * The list starts as an empty ArrayList so addOvdViewingLicensesItem can append on a fresh
   * instance; the setter and fluent method store the caller's list itself, not a copy.
   */
  @SerializedName("ovd_viewing_license")
  private List<String> ovdViewingLicenses = new ArrayList<String>();

  @SerializedName("ovd_viewing_options")
  private List<String> ovdViewingOptions = new ArrayList<String>();

  @SerializedName("provider_id")
  private String providerId = "";

  @SerializedName("ref_id")
  private String refId = "";

  @SerializedName("ref_type")
  private String refType = "";

  /**
   * Both times are boxed Longs defaulting to 0L, so a setter or a parcel can leave null here, and
   * a caller unboxing that null to long gets a NullPointerException.
   */
  @SerializedName("start_time")
  private Long startTime = 0L;

  @SerializedName("end_time")
  private Long endTime = 0L;

  @SerializedName("channel_id")
  private String channelId = "";

  /**
   * The three flags are boxed Booleans defaulting to false; a null stored through a setter is kept
   * as null and is written to and read back from a parcel as null.
   */
  @SerializedName("is_recording_enabled")
  private Boolean isRecordingEnabled = false;

  @SerializedName("is_catchup_enabled")
  private Boolean isCatchupEnabled = false;

  @SerializedName("is_startover_enabled")
  private Boolean isStartoverEnabled = false;

  @SerializedName("provider_name")
  private String providerName = "";

  @SerializedName("provider_networks")
  private List<String> providerNetworks = new ArrayList<String>();

  /**
   * This is the only list whose elements are not Strings, which is why the Parcel constructor
   * passes the MediaArtifact class loader when reading it back.
   */
  @SerializedName("media")
  private List<MediaArtifact> medias = new ArrayList<MediaArtifact>();

  @SerializedName("max_source_resolution")
  private String maxSourceResolution = "";

  @SerializedName("media_aspect_ratio")
  private String mediaAspectRatio = "";

  /**
   * Gson and fluent callers start from this constructor, which leaves every field at its declared
   * default.
   */
  public HintedAssetRef() {
  }

  /**
   * String identifier that represents program runtime
   *
   * @return runtime
   **/
  @ApiModelProperty("String identifier that represents program runtime")
  public String getRuntime() {
    return runtime;
  }

  public void setRuntime(String runtime) {
    this.runtime = runtime;
  }

  /**
   * Assigns the same field as setRuntime but returns this, so calls chain, e.g. new
   * HintedAssetRef().runtime(r).refId(id).refType(t).
   */
  public HintedAssetRef runtime(String runtime) {
    this.runtime = runtime;
    return this;
  }

  /**
   * String identifier that represents child protection rating
   *
   * @return childProtectionRating
   **/
  @ApiModelProperty("String identifier that represents child protection rating")
  public String getChildProtectionRating() {
    return childProtectionRating;
  }

  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
  }

  public HintedAssetRef childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
  }

  /**
   * One of dailymotion, external, ott, tv, tve, vevo and vod. Identifier to further classify the
   * ref_type of the item
   *
   * @return mediaClass
   **/
  @ApiModelProperty(required = true,
      value = "One of dailymotion, external, ott, tv, tve, vevo and vod. Identifier to further classify the ref_type of the item")
  public String getMediaClass() {
    return mediaClass;
  }

  public void setMediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
  }

  public HintedAssetRef mediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
    return this;
  }

  /**
   * An array of types of ovd/tve vods. Either subscription vod (svod) or transactional vod (tvod)
   * or both.
   *
   * @return ovdViewingLicenses
   **/
  @ApiModelProperty(required = true,
      value = "An array of types of ovd/tve vods. Either subscription vod (svod) or transactional vod (tvod) or both.")
  public List<String> getOvdViewingLicenses() {
    // Returns the live list, not a copy, so changes the caller makes to it show up in this object,
    // its equals and hashCode, and its parceled output.
    return ovdViewingLicenses;
  }

  public void setOvdViewingLicenses(List<String> ovdViewingLicenses) {
    this.ovdViewingLicenses = ovdViewingLicenses;
  }

  public HintedAssetRef ovdViewingLicenses(List<String> ovdViewingLicenses) {
    this.ovdViewingLicenses = ovdViewingLicenses;
    return this;
  }

  /**
   * Appends to whatever list is held at the time; after setOvdViewingLicenses(null) this throws
   * NullPointerException, and a list that does not support add throws its own exception here.
   */
  public HintedAssetRef addOvdViewingLicensesItem(String ovdViewingLicensesItem) {
    this.ovdViewingLicenses.add(ovdViewingLicensesItem);
    return this;
  }

  /**
   * An array of viewing options of ovd/tve vods. Details include type (purchase, rental or
   * subscription), price, currency and quality.
   *
   * @return ovdViewingOptions
   **/
  @ApiModelProperty(required = true,
      value = "An array of viewing options of ovd/tve vods. Details include type (purchase, rental or subscription), price, currency and quality.")
  public List<String> getOvdViewingOptions() {
    return ovdViewingOptions;
  }

  public void setOvdViewingOptions(List<String> ovdViewingOptions) {
    this.ovdViewingOptions = ovdViewingOptions;
  }

  public HintedAssetRef ovdViewingOptions(List<String> ovdViewingOptions) {
    this.ovdViewingOptions = ovdViewingOptions;
    return this;
  }

  public HintedAssetRef addOvdViewingOptionsItem(String ovdViewingOptionsItem) {
    this.ovdViewingOptions.add(ovdViewingOptionsItem);
    return this;
  }

  /**
   * Provider Id
   *
   * @return providerId
   **/
  @ApiModelProperty("Provider Id")
  public String getProviderId() {
    return providerId;
  }

  public void setProviderId(String providerId) {
    this.providerId = providerId;
  }

  public HintedAssetRef providerId(String providerId) {
    this.providerId = providerId;
    return this;
  }

  /**
   * Identifier of the item.
   *
   * @return refId
   **/
  @ApiModelProperty("Identifier of the item.")
  public String getRefId() {
    return refId;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public HintedAssetRef refId(String refId) {
    this.refId = refId;
    return this;
  }

  /**
   * One of program, vod, series, channel and shared_ref. Identifier of the type of the item
   * returned in the search.
   *
   * @return refType
   **/
  @ApiModelProperty("One of program, vod, series, channel and shared_ref. Identifier of the type of the item returned in the search.")
  public String getRefType() {
    return refType;
  }

  public void setRefType(String refType) {
    this.refType = refType;
  }

  public HintedAssetRef refType(String refType) {
    this.refType = refType;
    return this;
  }

  /**
   * The program's start time in UTC (aka GMT), since epoch (January 1, 1970)
   *
   * @return startTime
   **/
  @ApiModelProperty("The program's start time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getStartTime() {
    return startTime;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public HintedAssetRef startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * The program's end time in UTC (aka GMT), since epoch (January 1, 1970)
   *
   * @return endTime
   **/
  @ApiModelProperty("The program's end time in UTC (aka GMT), since epoch (January 1, 1970)")
  public Long getEndTime() {
    return endTime;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public HintedAssetRef endTime(Long endTime) {
    this.endTime = endTime;
    return this;
  }

  /**
   * String identifier that represents a channel
   *
   * @return channelId
   **/
  @ApiModelProperty("String identifier that represents a channel")
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public HintedAssetRef channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  /**
   * flag indicating if recording is enabled
   *
   * @return isRecordingEnabled
   **/
  @ApiModelProperty("flag indicating if recording is enabled")
  public Boolean isIsRecordingEnabled() {
    // Returns the boxed value as stored, so it can be null after setIsRecordingEnabled(null) or
    // after reading a parcel that carried null.
    return isRecordingEnabled;
  }

  public void setIsRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
  }

  public HintedAssetRef isRecordingEnabled(Boolean isRecordingEnabled) {
    this.isRecordingEnabled = isRecordingEnabled;
    return this;
  }

  /**
   * flag for catchup enabled
   *
   * @return isCatchupEnabled
   **/
  @ApiModelProperty("flag for catchup enabled")
  public Boolean isIsCatchupEnabled() {
    return isCatchupEnabled;
  }

  public void setIsCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
  }

  public HintedAssetRef isCatchupEnabled(Boolean isCatchupEnabled) {
    this.isCatchupEnabled = isCatchupEnabled;
    return this;
  }

  /**
   * flag for startover enabled
   *
   * @return isStartoverEnabled
   **/
  @ApiModelProperty("flag for startover enabled")
  public Boolean isIsStartoverEnabled() {
    return isStartoverEnabled;
  }

  public void setIsStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
  }

  public HintedAssetRef isStartoverEnabled(Boolean isStartoverEnabled) {
    this.isStartoverEnabled = isStartoverEnabled;
    return this;
  }

  /**
   * Provider Name
   *
   * @return providerName
   **/
  @ApiModelProperty("Provider Name")
  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public HintedAssetRef providerName(String providerName) {
    this.providerName = providerName;
    return this;
  }

  /**
   * An array of provider networks.
   *
   * @return providerNetworks
   **/
  @ApiModelProperty(required = true, value = "An array of provider networks.")
  public List<String> getProviderNetworks() {
    return providerNetworks;
  }

  public void setProviderNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
  }

  public HintedAssetRef providerNetworks(List<String> providerNetworks) {
    this.providerNetworks = providerNetworks;
    return this;
  }

  public HintedAssetRef addProviderNetworksItem(String providerNetworksItem) {
    this.providerNetworks.add(providerNetworksItem);
    return this;
  }

  /**
   * Artifact
   *
   * @return medias
   **/
  @ApiModelProperty(required = true, value = "Artifact")
  public List<MediaArtifact> getMedias() {
    return medias;
  }

  public void setMedias(List<MediaArtifact> medias) {
    this.medias = medias;
  }

  public HintedAssetRef medias(List<MediaArtifact> medias) {
    this.medias = medias;
    return this;
  }

  /**
   * No check for null or duplicate items is made, so the same artifact can appear twice and both
   * copies count in equals and hashCode.
   */
  public HintedAssetRef addMediasItem(MediaArtifact mediasItem) {
    this.medias.add(mediasItem);
    return this;
  }

  /**
   * Resolution of the VOD clip (eg. HD, SD)
   *
   * @return maxSourceResolution
   **/
  @ApiModelProperty("Resolution of the VOD clip (eg. HD, SD)")
  public String getMaxSourceResolution() {
    return maxSourceResolution;
  }

  public void setMaxSourceResolution(String maxSourceResolution) {
    this.maxSourceResolution = maxSourceResolution;
  }

  public HintedAssetRef maxSourceResolution(String maxSourceResolution) {
    this.maxSourceResolution = maxSourceResolution;
    return this;
  }

  /**
   * Resolution of the artifact
   *
   * @return mediaAspectRatio
   **/
  @ApiModelProperty("Resolution of the artifact")
  public String getMediaAspectRatio() {
    return mediaAspectRatio;
  }

  public void setMediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
  }

  public HintedAssetRef mediaAspectRatio(String mediaAspectRatio) {
    this.mediaAspectRatio = mediaAspectRatio;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The same instance is equal without comparing the nineteen fields.
    if (this == o) {
      return true;
    }
    // getClass is compared rather than using instanceof, so an instance is never equal to a
    // subclass instance even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HintedAssetRef hintedAssetRef = (HintedAssetRef) o;
    // Objects.equals lets two nulls match, and the lists are compared with List.equals, which is
    // order-sensitive, so ["svod","tvod"] and ["tvod","svod"] make two objects unequal.
    return Objects.equals(this.runtime, hintedAssetRef.runtime)
           && Objects.equals(this.childProtectionRating, hintedAssetRef.childProtectionRating)
           && Objects.equals(this.mediaClass, hintedAssetRef.mediaClass)
           && Objects.equals(this.ovdViewingLicenses, hintedAssetRef.ovdViewingLicenses)
           && Objects.equals(this.ovdViewingOptions, hintedAssetRef.ovdViewingOptions)
           && Objects.equals(this.providerId, hintedAssetRef.providerId)
           && Objects.equals(this.refId, hintedAssetRef.refId)
           && Objects.equals(this.refType, hintedAssetRef.refType)
           && Objects.equals(this.startTime, hintedAssetRef.startTime)
           && Objects.equals(this.endTime, hintedAssetRef.endTime)
           && Objects.equals(this.channelId, hintedAssetRef.channelId)
           && Objects.equals(this.isRecordingEnabled, hintedAssetRef.isRecordingEnabled)
           && Objects.equals(this.isCatchupEnabled, hintedAssetRef.isCatchupEnabled)
           && Objects.equals(this.isStartoverEnabled, hintedAssetRef.isStartoverEnabled)
           && Objects.equals(this.providerName, hintedAssetRef.providerName)
           && Objects.equals(this.providerNetworks, hintedAssetRef.providerNetworks)
           && Objects.equals(this.medias, hintedAssetRef.medias)
           && Objects.equals(this.maxSourceResolution, hintedAssetRef.maxSourceResolution)
           && Objects.equals(this.mediaAspectRatio, hintedAssetRef.mediaAspectRatio);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes; because
    // every field is mutable, changing one while the instance is in a HashSet or is a HashMap key
    // leaves it filed under the old hash.
    return Objects.hash(runtime, childProtectionRating, mediaClass, ovdViewingLicenses,
        ovdViewingOptions, providerId, refId, refType, startTime, endTime, channelId,
        isRecordingEnabled, isCatchupEnabled, isStartoverEnabled, providerName, providerNetworks,
        medias, maxSourceResolution, mediaAspectRatio);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "name: value" line per field, indented four spaces inside
    // the braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class HintedAssetRef {\n");

    sb.append("    runtime: ").append(toIndentedString(runtime)).append("\n");
    sb.append("    childProtectionRating: ").append(toIndentedString(childProtectionRating))
        .append("\n");
    sb.append("    mediaClass: ").append(toIndentedString(mediaClass)).append("\n");
    sb.append("    ovdViewingLicenses: ").append(toIndentedString(ovdViewingLicenses))
        .append("\n");
    sb.append("    ovdViewingOptions: ").append(toIndentedString(ovdViewingOptions)).append("\n");
    sb.append("    providerId: ").append(toIndentedString(providerId)).append("\n");
    sb.append("    refId: ").append(toIndentedString(refId)).append("\n");
    sb.append("    refType: ").append(toIndentedString(refType)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
    sb.append("    isRecordingEnabled: ").append(toIndentedString(isRecordingEnabled))
        .append("\n");
    sb.append("    isCatchupEnabled: ").append(toIndentedString(isCatchupEnabled)).append("\n");
    sb.append("    isStartoverEnabled: ").append(toIndentedString(isStartoverEnabled))
        .append("\n");
    sb.append("    providerName: ").append(toIndentedString(providerName)).append("\n");
    sb.append("    providerNetworks: ").append(toIndentedString(providerNetworks)).append("\n");
    sb.append("    medias: ").append(toIndentedString(medias)).append("\n");
    sb.append("    maxSourceResolution: ").append(toIndentedString(maxSourceResolution))
        .append("\n");
    sb.append("    mediaAspectRatio: ").append(toIndentedString(mediaAspectRatio)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indenting every line break nests a multi-line value under its label, e.g. "class X {\n    a:
    // 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Zero tells Android that no special objects such as file descriptors are written into the
   * parcel.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each writeValue prefixes a type tag, which lets the Parcel constructor read each slot back
    // with readValue; this sequence is the only thing that ties slots to fields, so it must match
    // the constructor line for line.
    dest.writeValue(runtime);
    dest.writeValue(childProtectionRating);
    dest.writeValue(mediaClass);
    dest.writeValue(ovdViewingLicenses);
    dest.writeValue(ovdViewingOptions);
    dest.writeValue(providerId);
    dest.writeValue(refId);
    dest.writeValue(refType);
    dest.writeValue(startTime);
    dest.writeValue(endTime);
    dest.writeValue(channelId);
    dest.writeValue(isRecordingEnabled);
    dest.writeValue(isCatchupEnabled);
    dest.writeValue(isStartoverEnabled);
    dest.writeValue(providerName);
    dest.writeValue(providerNetworks);
    // Parcel.writeValue throws if the list holds an element of a type it cannot write.
    dest.writeValue(medias);
    dest.writeValue(maxSourceResolution);
    dest.writeValue(mediaAspectRatio);
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild instances, and createFromParcel
   * delegates to the Parcel constructor below.
   */
  public static final Parcelable.Creator<HintedAssetRef> CREATOR =
      new Parcelable.Creator<HintedAssetRef>() {
        @Override
        public HintedAssetRef createFromParcel(Parcel source) {
          return new HintedAssetRef(source);
        }

        @Override
        public HintedAssetRef[] newArray(int size) {
          // Returns an array of nulls of the requested size for Parcel to fill.
          return new HintedAssetRef[size];
        }
      };

  /**
   * The warning suppression covers the List casts, since readValue returns Object and the element
   * type of a list cannot be checked at runtime.
   */
  @SuppressWarnings("unchecked")
  public HintedAssetRef(Parcel parcel) {
    // Field initializers run first and are then overwritten, so a null that was written comes back
    // as null rather than the default; reading out of writeToParcel's order can silently swap
    // same-typed fields or throw ClassCastException.
    this.runtime = (String) parcel.readValue(null);
    this.childProtectionRating = (String) parcel.readValue(null);
    this.mediaClass = (String) parcel.readValue(null);
    // readValue rebuilds each list as a new ArrayList, so the rebuilt object shares no list with
    // the one that was written.
    this.ovdViewingLicenses = (List<String>) parcel.readValue(null);
    this.ovdViewingOptions = (List<String>) parcel.readValue(null);
    this.providerId = (String) parcel.readValue(null);
    this.refId = (String) parcel.readValue(null);
    this.refType = (String) parcel.readValue(null);
    this.startTime = (Long) parcel.readValue(null);
    this.endTime = (Long) parcel.readValue(null);
    this.channelId = (String) parcel.readValue(null);
    this.isRecordingEnabled = (Boolean) parcel.readValue(null);
    this.isCatchupEnabled = (Boolean) parcel.readValue(null);
    this.isStartoverEnabled = (Boolean) parcel.readValue(null);
    this.providerName = (String) parcel.readValue(null);
    this.providerNetworks = (List<String>) parcel.readValue(null);
    // The MediaArtifact class loader lets readValue resolve the element class; the other slots
    // pass null and use the default loader, which covers String, Long, Boolean and lists of
    // String.
    this.medias = (List<MediaArtifact>) parcel.readValue(MediaArtifact.class.getClassLoader());
    this.maxSourceResolution = (String) parcel.readValue(null);
    this.mediaAspectRatio = (String) parcel.readValue(null);
  }
}
