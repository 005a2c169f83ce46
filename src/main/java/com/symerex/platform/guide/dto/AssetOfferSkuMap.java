/*
 * Holds one asset id with its list of offer SKUs and a last-updated time. Gson fills it from
 * snake_case JSON keys, and it travels between Android components as a Parcelable. Chained methods
 * return this and plain setters return void, and both store the given references as they are.
 * Equality, hashing and toString all use the same three fields. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The map of the associations of Offer Sku(s) to an Asset.
 */
@ApiModel(description = "Asset Offer Sku")
public class AssetOfferSkuMap  implements Parcelable {

  /**
   * Defaults to 0 rather than null. Gson creates the object through the no-arg constructor, so a
   * response without asset_id keeps this value.
   */
  @SerializedName("asset_id")
  private Long assetId = 0L;
  
  /**
   * Starts as an empty list so addOfferSkuItem works on a fresh object. Once a setter or the
   * Parcel constructor puts null here, that method throws NullPointerException.
   */
  @SerializedName("offer_sku")
  private List<OfferSku> offerSku = new ArrayList<OfferSku>();
  
  @SerializedName("last_updated_time")
  private Date lastUpdatedTime = null;
  public AssetOfferSkuMap () {
    
  }
  
  /**
   * Indents every line after the first by four spaces, so a nested object's multi-line toString
   * lines up under its field name. A null value prints as the word null.
   */
  private String formatValue(Object o) {
      if (o == null) {
          return "null";
          }
    return o.toString().replace("\n", "\n    ");
    }
  
  public AssetOfferSkuMap addOfferSkuItem(OfferSku offerSkuItem) {
    this.offerSku.add(offerSkuItem);
    return this;
    }

   /**
   * Asset Id of Asset Offer Sku.
   * @return assetId
  **/
  @ApiModelProperty("Asset Id of Asset Offer Sku")
  public Long getAssetId() {
    return assetId;
    }

 
  public AssetOfferSkuMap assetId(Long assetId) {
    this.assetId = assetId;
    return this;
    }

   /**
   * Last updated time of AssetOfferSkuMap.
   * @return lastUpdatedTime
  **/
  @ApiModelProperty("Last updated time of AssetOfferSkuMap")
  public Date getLastUpdatedTime() {
    return lastUpdatedTime;
    }


  public AssetOfferSkuMap lastUpdatedTime(Date lastUpdatedTime) {
    this.lastUpdatedTime = lastUpdatedTime;
    return this;
    }

   /**
   * Array of Offer Skus associated with the asset.
   * @return offerSku
  **/
  @ApiModelProperty(required = true, value = "")
  public List<OfferSku> getOfferSku() {
    return offerSku;
    }

 
  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list also show
   * through getOfferSku.
   */
  public AssetOfferSkuMap offerSku(List<OfferSku> offerSku) {
    this.offerSku = offerSku;
    return this;
    }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
      }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // AssetOfferSkuMap.
    if (o == null || getClass() != o.getClass()) {
      return false;
      }
    AssetOfferSkuMap assetOfferSkuMap = (AssetOfferSkuMap) o;
    return Objects.equals(this.assetId, assetOfferSkuMap.assetId) &&
        Objects.equals(this.offerSku, assetOfferSkuMap.offerSku) &&
        Objects.equals(this.lastUpdatedTime, assetOfferSkuMap.lastUpdatedTime);
    }

  @Override
  public int hashCode() {
    return Objects.hash(assetId, offerSku, lastUpdatedTime);
    }

  /**
   * Sets the assetId.
   *
   * @param assetId assetId to use.
   */
  public void setAssetId(Long assetId) {
    this.assetId = assetId;
    }

  /**
   * Sets the lastUpdatedTime.
   *
   * @param lastUpdatedTime lastUpdatedTime to use.
   */
  public void setLastUpdatedTime(Date lastUpdatedTime) {
    this.lastUpdatedTime = lastUpdatedTime;
    }

  /**
   * Sets the offerSku.
   *
   * @param offerSku offerSku to use.
   */
  public void setOfferSku(List<OfferSku> offerSku) {
    this.offerSku = offerSku;
    }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssetOfferSkuMap {\n");
    
    sb.append("    assetId: ").append(formatValue(assetId)).append("\n");
    sb.append("    offerSku: ").append(formatValue(offerSku)).append("\n");
    sb.append("    lastUpdatedTime: ").append(formatValue(lastUpdatedTime)).append("\n");
    sb.append("}");
    return sb.toString();
    }

  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue tags each value with its type, so nulls survive the round trip. The constructor
    // reads the values back in this same order.
    out.writeValue(assetId);
    out.writeValue(offerSku);
    out.writeValue(lastUpdatedTime);
  }

  public static final Parcelable.Creator<AssetOfferSkuMap> CREATOR = new Parcelable.Creator<AssetOfferSkuMap>()  {
    @Override
    public AssetOfferSkuMap createFromParcel(Parcel in) { 
      return new AssetOfferSkuMap(in);
      }
    @Override
    public AssetOfferSkuMap[] newArray(int size) {
      return new AssetOfferSkuMap[size];
      }
    };

  
  /**
   * OfferSku's class loader is needed to recreate the list elements. Long is a platform class, so
   * assetId can be read with a null loader.
   */
  public AssetOfferSkuMap(Parcel in) {
    assetId = (Long) in.readValue(null);
    offerSku = (List<OfferSku>) in.readValue(OfferSku.class.getClassLoader());
    lastUpdatedTime = (Date) in.readValue(Date.class.getClassLoader());
    }
  }
