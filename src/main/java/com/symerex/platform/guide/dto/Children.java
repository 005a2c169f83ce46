/*
 * Holds one children entry of a guide response: inventory ids as strings, formats as SubFolder
 * items, and four Long values that all start at 0. Gson reads and writes the fields under the JSON
 * keys in each @SerializedName. Because the no-argument constructor runs first, a key missing from
 * the JSON keeps its field default. The fluent methods and setters store what they are given, and
 * the add methods append to whatever list is held at that moment. writeToParcel and the Parcel
 * constructor move the same six fields in the same order, so Android can pass an instance between
 * components.
 */
package com.symerex.platform.guide.dto;

import com.symerex.client.rest.data.SubFolder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * children object
 */
@ApiModel(description = "children object")
public class Children implements Parcelable {
  /**
   * Starts as an empty list so addInventoryIdsListsItem works on a new instance. The JSON key is
   * inventory_ids_list, not the field name.
   */
  @SerializedName("inventory_ids_list")
  private List<String> inventoryIdsLists = new ArrayList<>();

  @SerializedName("format")
  private List<SubFolder> formats = new ArrayList<>();

  /**
   * The four Long fields are boxed, so each can hold null after a setter call or a parcel that
   * carried null, even though they start at 0.
   */
  @SerializedName("expires")
  private Long expires = 0L;

  @SerializedName("start_of_availability")
  private Long startOfAvailability = 0L;

  @SerializedName("latest_duration")
  private Long latestDuration = 0L;

  @SerializedName("latest_start_of_availability")
  private Long latestStartOfAvailability = 0L;

  public Children() {
  }

  /**
   * Keeps the given list itself, not a copy, so changes through either reference are seen by both.
   * After passing null, addInventoryIdsListsItem throws NullPointerException.
   */
  public Children inventoryIdsLists(List<String> inventoryIdsLists) {
    this.inventoryIdsLists = inventoryIdsLists;
    return this;
  }

  /**
   * Appends to the list held now and returns this for chaining. If an unmodifiable list was set
   * earlier, the add throws UnsupportedOperationException.
   */
  public Children addInventoryIdsListsItem(String inventoryIdsListsItem) {
    this.inventoryIdsLists.add(inventoryIdsListsItem);
    return this;
  }

  /**
   * List of inventory ids
   * @return inventoryIdsLists
   **/
  @ApiModelProperty(required = true, value = "List of inventory ids")
  public List<String> getInventoryIdsLists() {
    // Returns the live list, so callers that change it also change this object's equals and
    // hashCode results.
    return inventoryIdsLists;
  }

  public void setInventoryIdsLists(List<String> inventoryIdsLists) {
    this.inventoryIdsLists = inventoryIdsLists;
  }

  public Children formats(List<SubFolder> formats) {
    this.formats = formats;
    return this;
  }

  public Children addFormatsItem(SubFolder formatsItem) {
    this.formats.add(formatsItem);
    return this;
  }

  /**
   * List of formats
   * @return formats
   **/
  @ApiModelProperty(required = true, value = "List of formats")
  public List<SubFolder> getFormats() {
    return formats;
  }

  public void setFormats(List<SubFolder> formats) {
    this.formats = formats;
  }

  public Children expires(Long expires) {
    this.expires = expires;
    return this;
  }

  /**
   * Expires
   * @return expires
   **/
  @ApiModelProperty(value = "Expires")
  public Long getExpires() {
    return expires;
  }

  public void setExpires(Long expires) {
    this.expires = expires;
  }

  public Children startOfAvailability(Long startOfAvailability) {
    this.startOfAvailability = startOfAvailability;
    return this;
  }

  /**
   * Start of availability
   * @return startOfAvailability
   **/
  @ApiModelProperty(value = "Start of availability")
  public Long getStartOfAvailability() {
    return startOfAvailability;
  }

  public void setStartOfAvailability(Long startOfAvailability) {
    this.startOfAvailability = startOfAvailability;
  }

  public Children latestDuration(Long latestDuration) {
    this.latestDuration = latestDuration;
    return this;
  }

  /**
   * Duration of the latest, currently available episodes and segments
   * @return latestDuration
   **/
  @ApiModelProperty(value = "Duration of the latest, currently available episodes and segments")
  public Long getLatestDuration() {
    return latestDuration;
  }

  public void setLatestDuration(Long latestDuration) {
    this.latestDuration = latestDuration;
  }

  public Children latestStartOfAvailability(Long latestStartOfAvailability) {
    this.latestStartOfAvailability = latestStartOfAvailability;
    return this;
  }

  /**
   * The latest start of availability date of currently available episodes and segments
   * @return latestStartOfAvailability
   **/
  @ApiModelProperty(value = "The latest start of availability date of currently available episodes and segments")
  public Long getLatestStartOfAvailability() {
    return latestStartOfAvailability;
  }

  public void setLatestStartOfAvailability(Long latestStartOfAvailability) {
    this.latestStartOfAvailability = latestStartOfAvailability;
  }

  /**
   * Equal only when both are of exactly the same class and all six fields match by Objects.equals.
   * The lists compare element by element in order, so [a, b] and [b, a] differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Children children = (Children) o;
    return Objects.equals(this.inventoryIdsLists, children.inventoryIdsLists) &&
        Objects.equals(this.formats, children.formats) &&
        Objects.equals(this.expires, children.expires) &&
        Objects.equals(this.startOfAvailability, children.startOfAvailability) &&
        Objects.equals(this.latestDuration, children.latestDuration) &&
        Objects.equals(this.latestStartOfAvailability, children.latestStartOfAvailability);
  }

  /**
   * Hashes the same six fields that equals compares, so equal objects get equal hash codes.
   * Changing a list after storing the object in a HashSet changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(inventoryIdsLists, formats, expires, startOfAvailability, latestDuration, latestStartOfAvailability);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Children {\n");
    
    sb.append("    inventoryIdsLists: ").append(toIndentedString(inventoryIdsLists)).append("\n");
    sb.append("    formats: ").append(toIndentedString(formats)).append("\n");
    sb.append("    expires: ").append(toIndentedString(expires)).append("\n");
    sb.append("    startOfAvailability: ").append(toIndentedString(startOfAvailability)).append("\n");
    sb.append("    latestDuration: ").append(toIndentedString(latestDuration)).append("\n");
    sb.append("    latestStartOfAvailability: ").append(toIndentedString(latestStartOfAvailability)).append("\n");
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
    // Adds four spaces after every line break, so a nested object's multi-line toString lines up
    // under its field name; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeValue records a type tag before each value, so null fields and the lists come through
   * intact. The order here must match the reads in the Parcel constructor exactly.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(this.inventoryIdsLists);
    out.writeValue(this.formats);
    out.writeValue(this.expires);
    out.writeValue(this.startOfAvailability);
    out.writeValue(this.latestDuration);
    out.writeValue(this.latestStartOfAvailability);
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild instances, and arrays
   * of them, from a parcel.
   */
  public static final Parcelable.Creator<Children> CREATOR
      = new Parcelable.Creator<Children>() {
    public Children createFromParcel(Parcel in) {
      return new Children(in);
    }

    public Children[] newArray(int size) {
      return new Children[size];
    }
  };

  @SuppressWarnings("unchecked")
  public Children(Parcel in) {
    this.inventoryIdsLists = (List<String>) in.readValue(null);
    // Passes SubFolder's class loader so readValue can resolve the class of each format element.
    // The other reads pass null because strings and Longs need no loader.
    this.formats = (List<SubFolder>) in.readValue(SubFolder.class.getClassLoader());
    this.expires = (Long) in.readValue(null);
    this.startOfAvailability = (Long) in.readValue(null);
    this.latestDuration = (Long) in.readValue(null);
    this.latestStartOfAvailability = (Long) in.readValue(null);
  }
}
