/*
 * Wraps a list of Inventory objects with an identifier and a total count as a mutable record that
 * Gson fills by JSON key and Android passes between components as a Parcelable. total is stored on
 * its own and is never derived from or checked against the list, so addInventoriesItem and
 * setInventories leave it unchanged and the two can disagree, e.g. total 0 with three items.
 * writeToParcel and the Parcel constructor share one fixed field order.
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
 * List of Inventory Objects
 */
@ApiModel(description = "List of Inventory Objects")
public class InventoriesRoot implements Parcelable {

  @SerializedName("id")
  private String id = "";

  /**
   * Boxed Integer defaulting to 0; it can hold null after setTotal(null) or after reading a parcel
   * that carried null, and unboxing that null throws NullPointerException.
   */
  @SerializedName("total")
  private Integer total = 0;

  @SerializedName("inventories")
  private List<Inventory> inventories = new ArrayList<Inventory>();

  public InventoriesRoot() {
  }

  /**
   * Id
   *
   * @return id
   **/
  @ApiModelProperty("Id")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public InventoriesRoot id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Total count of the inventory
   *
   * @return total
   **/
  @ApiModelProperty("Total count of the inventory")
  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public InventoriesRoot total(Integer total) {
    this.total = total;
    return this;
  }

  /**
   * List of inventory
   *
   * @return inventories
   **/
  @ApiModelProperty(required = true, value = "List of inventory")
  public List<Inventory> getInventories() {
    // Hands out the live list, so items a caller adds to it change equals, hashCode and the
    // parceled output of this object.
    return inventories;
  }

  public void setInventories(List<Inventory> inventories) {
    this.inventories = inventories;
  }

  public InventoriesRoot inventories(List<Inventory> inventories) {
    this.inventories = inventories;
    return this;
  }

  public InventoriesRoot addInventoriesItem(Inventory inventoriesItem) {
    this.inventories.add(inventoriesItem);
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
    InventoriesRoot inventoriesRoot = (InventoriesRoot) o;
    // Matches id, total and the inventories list element by element in order, with Objects.equals
    // letting two nulls match.
    return Objects.equals(this.id, inventoriesRoot.id)
           && Objects.equals(this.total, inventoriesRoot.total)
           && Objects.equals(this.inventories, inventoriesRoot.inventories);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, total, inventories);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InventoriesRoot {\n");

    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    inventories: ").append(toIndentedString(inventories)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so that multi-line element output sits one level deeper than the
    // inventories label.
    return o.toString().replace("\n", "\n    ");
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes id, total and inventories in that order; the Parcel constructor depends on the same
    // order to cast each slot to its field's type.
    dest.writeValue(id);
    dest.writeValue(total);
    dest.writeValue(inventories);
  }

  public static final Parcelable.Creator<InventoriesRoot> CREATOR =
      new Parcelable.Creator<InventoriesRoot>() {
        @Override
        public InventoriesRoot createFromParcel(Parcel source) {
          return new InventoriesRoot(source);
        }

        @Override
        public InventoriesRoot[] newArray(int size) {
          return new InventoriesRoot[size];
        }
      };

  @SuppressWarnings("unchecked")
  public InventoriesRoot(Parcel parcel) {
    this.id = (String) parcel.readValue(null);
    this.total = (Integer) parcel.readValue(null);
    // The Inventory class loader lets readValue resolve the list's element class, and the list is
    // rebuilt as a new ArrayList.
    this.inventories = (List<Inventory>) parcel.readValue(Inventory.class.getClassLoader());
  }
}
