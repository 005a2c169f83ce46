/*
 * Wraps a total count and a list of AssetOfferSkuMap entries, is read from JSON by Gson and
 * carries the same data across Android Parcels. The total is stored apart from the list, and
 * nothing here updates it when items are added or the list is replaced. It therefore reflects only
 * what the JSON, total() or setTotal supplied. Parceling writes total, then the list, and each
 * entry is rebuilt through AssetOfferSkuMap's own Parcel constructor.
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
 * The list of Map of the associations of Offer Sku(s) to an Asset.
 */
@ApiModel(description = "Asset Offer mapping List response type")
public class AssetOfferSkuMapList  implements Parcelable {

  
  /**
   * Defaults to 0, so a response without a total key reads as zero even when the list has entries.
   */
  @SerializedName("total")
  private Integer total = 0;
  
  @SerializedName("asset_offer_sku_map")
  private List<AssetOfferSkuMap> assetOfferSkuMap = new ArrayList<AssetOfferSkuMap>();
  public AssetOfferSkuMapList () {
    
  }
  
  /**
   * Adds four spaces after each newline in a value's toString, so the nested entries print
   * indented under assetOfferSkuMap.
   */
  private String formatValue(Object o) {
      if (o == null) {
          return "null";
          }
    return o.toString().replace("\n", "\n    ");
    }
  
  /**
   * Appends to whatever list is held at the time, so it fails once the list has been set to null.
   * It returns this for chaining.
   */
  public AssetOfferSkuMapList addAssetOfferSkuMapItem(AssetOfferSkuMap assetOfferSkuMapItem) {
    this.assetOfferSkuMap.add(assetOfferSkuMapItem);
    return this;
    }

   /**
   * Array of AssetOfferSkuMap.
   * @return assetOfferSkuMap
  **/
  @ApiModelProperty(required = true, value = "List of Asset Offer Information")
  public List<AssetOfferSkuMap> getAssetOfferSkuMap() {
    return assetOfferSkuMap;
    }

 
  public AssetOfferSkuMapList assetOfferSkuMap(List<AssetOfferSkuMap> assetOfferSkuMap) {
    this.assetOfferSkuMap = assetOfferSkuMap;
    return this;
    }

   /**
   * Total number of AssetOfferSkuMap in the list.
   * @return total
  **/
  @ApiModelProperty("Total elements present in the the List.")
  public Integer getTotal() {
    return total;
    }

 
  public AssetOfferSkuMapList total(Integer total) {
    this.total = total;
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
    AssetOfferSkuMapList assetOfferSkuMapList = (AssetOfferSkuMapList) o;
    // Per List.equals, the lists are equal only when they hold equal entries in the same order,
    // and the totals must also match.
    return Objects.equals(this.total, assetOfferSkuMapList.total) &&
        Objects.equals(this.assetOfferSkuMap, assetOfferSkuMapList.assetOfferSkuMap);
    }

  @Override
  public int hashCode() {
    return Objects.hash(total, assetOfferSkuMap);
    }

  /**
   * Sets the assetOfferSkuMap.
   *
   * @param assetOfferSkuMap assetOfferSkuMap to use.
   */
  public void setAssetOfferSkuMap(List<AssetOfferSkuMap> assetOfferSkuMap) {
    this.assetOfferSkuMap = assetOfferSkuMap;
    }

  /**
   * Sets the total.
   *
   * @param total total to use.
   */
  public void setTotal(Integer total) {
    this.total = total;
    }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssetOfferSkuMapList {\n");
    
    sb.append("    total: ").append(formatValue(total)).append("\n");
    sb.append("    assetOfferSkuMap: ").append(formatValue(assetOfferSkuMap)).append("\n");
    sb.append("}");
    return sb.toString();
    }

  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(total);
    out.writeValue(assetOfferSkuMap);
  }

  public static final Parcelable.Creator<AssetOfferSkuMapList> CREATOR = new Parcelable.Creator<AssetOfferSkuMapList>()  {
    @Override
    public AssetOfferSkuMapList createFromParcel(Parcel in) { 
      return new AssetOfferSkuMapList(in);
      }
    @Override
    public AssetOfferSkuMapList[] newArray(int size) {
      return new AssetOfferSkuMapList[size];
      }
    };

  
  /**
   * Reads in the order writeToParcel writes. AssetOfferSkuMap's class loader lets the Parcel find
   * that class and its CREATOR for each list element.
   */
  public AssetOfferSkuMapList(Parcel in) {
    total = (Integer) in.readValue(null);
    assetOfferSkuMap = (List<AssetOfferSkuMap>) in.readValue(AssetOfferSkuMap.class.getClassLoader());
    }
  }
