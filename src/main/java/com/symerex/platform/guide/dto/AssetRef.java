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
 * Every string field starts as "" and every list as empty, so an object built with the no-arg
 * constructor holds no nulls; setters and Parcel reads can still bring them in.
 */
@ApiModel(description = "Array of search hits each with detailed attributes")
public class AssetRef  implements Parcelable {

  
@SerializedName("runtime")
  private String runtime = "";

@SerializedName("child_protection_rating")
  private String childProtectionRating = "";

@SerializedName("media_class")
  private String mediaClass = "";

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
  public AssetRef () {
    
  }
  
  private String formatValue(Object o) {
      if (o == null) {
          return "null";
          }
    return o.toString().replace("\n", "\n    ");
    }
  
  /**
   * Appends in place; throws NullPointerException if the list was replaced with null.
   */
  public AssetRef addOvdViewingLicensesItem(String ovdViewingLicensesItem) {
    this.ovdViewingLicenses.add(ovdViewingLicensesItem);
    return this;
    }

   /**
   * An array of types of ovd/tve vods. Either subscription vod (svod) or transactional vod (tvod) or both.
   * @return ovdViewingLicenses
  **/
  @ApiModelProperty(required = true, value = "An array of types of ovd/tve vods. Either subscription vod (svod) or transactional vod (tvod) or both.")
  public List<String> getOvdViewingLicenses() {
    return ovdViewingLicenses;
    }

 
  public AssetRef ovdViewingLicenses(List<String> ovdViewingLicenses) {
    this.ovdViewingLicenses = ovdViewingLicenses;
    return this;
    }

  /**
   * Same rule as addOvdViewingLicensesItem: the list must not have been set to null.
   */
  public AssetRef addOvdViewingOptionsItem(String ovdViewingOptionsItem) {
    this.ovdViewingOptions.add(ovdViewingOptionsItem);
    return this;
    }

   /**
   * An array of viewing options of ovd/tve vods. Details include type (purchase, rental or subscription), price, currency and quality.
   * @return ovdViewingOptions
  **/
  @ApiModelProperty(required = true, value = "An array of viewing options of ovd/tve vods. Details include type (purchase, rental or subscription), price, currency and quality.")
  public List<String> getOvdViewingOptions() {
    return ovdViewingOptions;
    }

 
  public AssetRef ovdViewingOptions(List<String> ovdViewingOptions) {
    this.ovdViewingOptions = ovdViewingOptions;
    return this;
    }

   /**
   * String identifier that represents program runtime
   * @return runtime
  **/
  @ApiModelProperty("String identifier that represents program runtime")
  public String getRuntime() {
    return runtime;
  }

  public AssetRef runtime(String runtime) {
    this.runtime = runtime;
  return this;
  }


   /**
   * String identifier that represents child protection rating
   * @return childProtectionRating
  **/
  @ApiModelProperty("String identifier that represents child protection rating")
  public String getChildProtectionRating() {
    return childProtectionRating;
    }


  public AssetRef childProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    return this;
    }

   /**
   * One of dailymotion, external, ott, tv, tve, vevo and vod. Identifier to further classify the ref_type of the item
   * @return mediaClass
  **/
  @ApiModelProperty(required = true, value = "One of dailymotion, external, ott, tv, tve, vevo and vod. Identifier to further classify the ref_type of the item")
  public String getMediaClass() {
    return mediaClass;
    }


  public AssetRef mediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
    return this;
    }

   /**
   * Provider Id
   * @return providerId
  **/
  @ApiModelProperty("Provider Id")
  public String getProviderId() {
    return providerId;
    }


  public AssetRef providerId(String providerId) {
    this.providerId = providerId;
    return this;
    }

   /**
   * Identifier of the item.
   * @return refId
  **/
  @ApiModelProperty("Identifier of the item.")
  public String getRefId() {
    return refId;
    }


  public AssetRef refId(String refId) {
    this.refId = refId;
    return this;
    }

   /**
   * One of program, vod, series, channel and shared_ref. Identifier of the type of the item returned in the search.
   * @return refType
  **/
  @ApiModelProperty("One of program, vod, series, channel and shared_ref. Identifier of the type of the item returned in the search.")
  public String getRefType() {
    return refType;
    }


  public AssetRef refType(String refType) {
    this.refType = refType;
    return this;
    }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
      }
    if (o == null || getClass() != o.getClass()) {
      return false;
      }
    AssetRef assetRef = (AssetRef) o;
    // Compares all eight fields with null-safe checks; the lists are compared in order.
    return Objects.equals(this.runtime, assetRef.runtime) &&
        Objects.equals(this.childProtectionRating, assetRef.childProtectionRating) &&
        Objects.equals(this.mediaClass, assetRef.mediaClass) &&
        Objects.equals(this.ovdViewingLicenses, assetRef.ovdViewingLicenses) &&
        Objects.equals(this.ovdViewingOptions, assetRef.ovdViewingOptions) &&
        Objects.equals(this.providerId, assetRef.providerId) &&
        Objects.equals(this.refId, assetRef.refId) &&
        Objects.equals(this.refType, assetRef.refType);
    }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals.
    return Objects.hash(runtime, childProtectionRating, mediaClass, ovdViewingLicenses, ovdViewingOptions, providerId, refId, refType);
    }

  /**
   * Sets the childProtectionRating.
   *
   * @param childProtectionRating childProtectionRating to use.
   */
  public void setChildProtectionRating(String childProtectionRating) {
    this.childProtectionRating = childProtectionRating;
    }

  /**
   * Sets the mediaClass.
   *
   * @param mediaClass mediaClass to use.
   */
  public void setMediaClass(String mediaClass) {
    this.mediaClass = mediaClass;
    }

  /**
   * Sets the ovdViewingLicenses.
   *
   * @param ovdViewingLicenses ovdViewingLicenses to use.
   */
  public void setOvdViewingLicenses(List<String> ovdViewingLicenses) {
    this.ovdViewingLicenses = ovdViewingLicenses;
    }

  /**
   * Sets the ovdViewingOptions.
   *
   * @param ovdViewingOptions ovdViewingOptions to use.
   */
  public void setOvdViewingOptions(List<String> ovdViewingOptions) {
    this.ovdViewingOptions = ovdViewingOptions;
    }

  /**
   * Sets the providerId.
   *
   * @param providerId providerId to use.
   */
  public void setProviderId(String providerId) {
    this.providerId = providerId;
    }

  /**
   * Sets the refId.
   *
   * @param refId refId to use.
   */
  public void setRefId(String refId) {
    this.refId = refId;
    }

  /**
   * Sets the refType.
   *
   * @param refType refType to use.
   */
  public void setRefType(String refType) {
    this.refType = refType;
    }

  /**
   * Sets the runtime.
   *
   * @param runtime runtime to use.
   */
  public void setRuntime(String runtime) {
    this.runtime = runtime;
    }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssetRef {\n");
    
    sb.append("    runtime: ").append(formatValue(runtime)).append("\n");
    sb.append("    childProtectionRating: ").append(formatValue(childProtectionRating)).append("\n");
    sb.append("    mediaClass: ").append(formatValue(mediaClass)).append("\n");
    sb.append("    ovdViewingLicenses: ").append(formatValue(ovdViewingLicenses)).append("\n");
    sb.append("    ovdViewingOptions: ").append(formatValue(ovdViewingOptions)).append("\n");
    sb.append("    providerId: ").append(formatValue(providerId)).append("\n");
    sb.append("    refId: ").append(formatValue(refId)).append("\n");
    sb.append("    refType: ").append(formatValue(refType)).append("\n");
    sb.append("}");
    return sb.toString();
    }

  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(runtime);
    out.writeValue(childProtectionRating);
    out.writeValue(mediaClass);
    out.writeValue(ovdViewingLicenses);
    out.writeValue(ovdViewingOptions);
    out.writeValue(providerId);
    out.writeValue(refId);
    out.writeValue(refType);
  }

  public static final Parcelable.Creator<AssetRef> CREATOR = new Parcelable.Creator<AssetRef>()  {
    @Override
    public AssetRef createFromParcel(Parcel in) { 
      return new AssetRef(in);
      }
    @Override
    public AssetRef[] newArray(int size) {
      return new AssetRef[size];
      }
    };

  
  
  /**
   * Reads the values back in write order. A null class loader is enough because only Strings and
   * lists of Strings are stored.
   */
  public AssetRef(Parcel in) {
    runtime = (String) in.readValue(null);
    childProtectionRating = (String) in.readValue(null);
    mediaClass = (String) in.readValue(null);
    // Unchecked cast: the element types of the list are not verified.
    ovdViewingLicenses = (List<String>) in.readValue(null);
    ovdViewingOptions = (List<String>) in.readValue(null);
    providerId = (String) in.readValue(null);
    refId = (String) in.readValue(null);
    refType = (String) in.readValue(null);
    }
  }
