/*
 * Describes one cast entry as a Gson-mapped data object: identity keys, names, role, type,
 * descriptions, creation and last-modified times, and thumbnail references. Most fields map to
 * snake_case JSON keys, while rowKey, createDateTime and lastModifiedDateTime use camelCase keys.
 * Values are set by Gson, by chaining methods that return this, or by void setters. They are read
 * through the getters, toString and an Android Parcel, where writeToParcel and the Parcel
 * constructor must walk the fourteen fields in the same order. equals and hashCode cover all
 * fourteen fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Cast")
public class Cast implements Parcelable {
  @SerializedName("id")
  private String id = "";
  @SerializedName("name")
  private String name = "";
  @SerializedName("sub_title")
  private String subTitle = "";
  @SerializedName("description")
  private String description = "";
  @SerializedName("key")
  private String key = "";
  @SerializedName("rowKey")
  private String rowKey = "";
  @SerializedName("createDateTime")
  private Long createDateTime = 0L;
  @SerializedName("lastModifiedDateTime")
  private Long lastModifiedDateTime = 0L;
  @SerializedName("type")
  private String type = "";
  @SerializedName("first_name")
  private String firstName = "";
  @SerializedName("last_name")
  private String lastName = "";
  @SerializedName("thumbnail_id")
  private String thumbnailId = "";
  @SerializedName("role")
  private String role = "";
  @SerializedName("thumbnail_formats")
  private List<String> thumbnailFormats = new ArrayList<String>();

  public Cast() {
  }

  /**
   * Null prints as the text null; each line break in a value gains four spaces so that multi-line
   * values stay indented under their field.
   */
  private String indent(Object o){
    if(o == null){
      return "null";
    }
    else{
      return o.toString().replace("\n", "\n    ");
    }
  }

  /**
   * Appends to the current list and returns this; it throws NullPointerException after the list
   * has been set to null.
   */
  public Cast addThumbnailFormatsItem(String thumbnailFormatsItem) {
    this.thumbnailFormats.add(thumbnailFormatsItem);
    return this;
  }

  /**
   * Chaining setter: it assigns and returns this, so several fields can be set in one expression;
   * the void setters further down assign without returning.
   */
  public Cast createDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
    return this;
  }

  public Cast description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Using getClass instead of instanceof means a subclass instance never equals a Cast.
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    Cast cast = (Cast) o;
    // Every field takes part, including both timestamps and the ordered thumbnail list, so two
    // entries that differ only in lastModifiedDateTime, or only in the order of their formats, are
    // not equal.
    return Objects.equals(this.id, cast.id) &&
        Objects.equals(this.name, cast.name) &&
        Objects.equals(this.subTitle, cast.subTitle) &&
        Objects.equals(this.description, cast.description) &&
        Objects.equals(this.key, cast.key) &&
        Objects.equals(this.rowKey, cast.rowKey) &&
        Objects.equals(this.createDateTime, cast.createDateTime) &&
        Objects.equals(this.lastModifiedDateTime, cast.lastModifiedDateTime) &&
        Objects.equals(this.type, cast.type) &&
        Objects.equals(this.firstName, cast.firstName) &&
        Objects.equals(this.lastName, cast.lastName) &&
        Objects.equals(this.thumbnailId, cast.thumbnailId) &&
        Objects.equals(this.role, cast.role) &&
        Objects.equals(this.thumbnailFormats, cast.thumbnailFormats);
  }

  public Cast firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  @ApiModelProperty(value = "Creation data time")
  public Long getCreateDateTime() {
    return createDateTime;
  }

  @ApiModelProperty(value = "Description")
  public String getDescription() {
    return description;
  }

  @ApiModelProperty(value = "First Name")
  public String getFirstName() {
    return firstName;
  }

  @ApiModelProperty(value = "ID of the object")
  public String getId() {
    return id;
  }

  @ApiModelProperty(value = "Key")
  public String getKey() {
    return key;
  }

  @ApiModelProperty(value = "Last modified date time")
  public Long getLastModifiedDateTime() {
    return lastModifiedDateTime;
  }

  @ApiModelProperty(value = "Last Name")
  public String getLastName() {
    return lastName;
  }

  @ApiModelProperty(value = "Name")
  public String getName() {
    return name;
  }

  @ApiModelProperty(value = "Role")
  public String getRole() {
    return role;
  }

  @ApiModelProperty(value = "Rowkey")
  public String getRowKey() {
    return rowKey;
  }

  @ApiModelProperty(value = "String value representing the sub-title")
  public String getSubTitle() {
    return subTitle;
  }

  @ApiModelProperty(required = true, value = "Thumbnail formats")
  public List<String> getThumbnailFormats() {
    return thumbnailFormats;
  }

  @ApiModelProperty(value = "Thumbnail id")
  public String getThumbnailId() {
    return thumbnailId;
  }

  @ApiModelProperty(value = "type of the asset")
  public String getType() {
    return type;
  }

  @Override
  public int hashCode() {
    // The hash inputs mirror equals field for field; a field added to one must be added to the
    // other, or equal objects could hash differently.
    return Objects.hash(id, name, subTitle, description, key, rowKey, createDateTime, lastModifiedDateTime, type, firstName, lastName, thumbnailId, role, thumbnailFormats);
  }

  public Cast id(String id) {
    this.id = id;
    return this;
  }

  public Cast key(String key) {
    this.key = key;
    return this;
  }

  public Cast lastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
    return this;
  }

  public Cast lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  public Cast name(String name) {
    this.name = name;
    return this;
  }

  public Cast role(String role) {
    this.role = role;
    return this;
  }

  public Cast rowKey(String rowKey) {
    this.rowKey = rowKey;
    return this;
  }

  public void setCreateDateTime(Long createDateTime) {
    this.createDateTime = createDateTime;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLastModifiedDateTime(Long lastModifiedDateTime) {
    this.lastModifiedDateTime = lastModifiedDateTime;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setThumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
  }

  public void setThumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Cast subTitle(String subTitle) {
    this.subTitle = subTitle;
    return this;
  }

  public Cast thumbnailFormats(List<String> thumbnailFormats) {
    this.thumbnailFormats = thumbnailFormats;
    return this;
  }

  public Cast thumbnailId(String thumbnailId) {
    this.thumbnailId = thumbnailId;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Each field goes on its own line in declaration order, four spaces in, and the thumbnail list
    // prints through the list's own toString, passed through indent.
    sb.append("class Cast {\n");
    sb.append("    id: ").append(indent(id)).append("\n");
    sb.append("    name: ").append(indent(name)).append("\n");
    sb.append("    subTitle: ").append(indent(subTitle)).append("\n");
    sb.append("    description: ").append(indent(description)).append("\n");
    sb.append("    key: ").append(indent(key)).append("\n");
    sb.append("    rowKey: ").append(indent(rowKey)).append("\n");
    // Timestamps print as raw numbers, with no date formatting.
    sb.append("    createDateTime: ").append(indent(createDateTime)).append("\n");
    sb.append("    lastModifiedDateTime: ").append(indent(lastModifiedDateTime)).append("\n");
    sb.append("    type: ").append(indent(type)).append("\n");
    sb.append("    firstName: ").append(indent(firstName)).append("\n");
    sb.append("    lastName: ").append(indent(lastName)).append("\n");
    sb.append("    thumbnailId: ").append(indent(thumbnailId)).append("\n");
    sb.append("    role: ").append(indent(role)).append("\n");
    sb.append("    thumbnailFormats: ").append(indent(thumbnailFormats)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public Cast type(String type) {
    this.type = type;
    return this;
  }


  @Override
  public int describeContents() {
    // Zero declares that no file descriptors are among the written contents.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // This write order is the wire format that the Parcel constructor reads back field by field;
    // any reordering must be made on both sides, or the values shift and the casts fail.
    dest.writeValue(id);
    dest.writeValue(name);
    dest.writeValue(subTitle);
    dest.writeValue(description);
    dest.writeValue(key);
    dest.writeValue(rowKey);
    dest.writeValue(createDateTime);
    dest.writeValue(lastModifiedDateTime);
    dest.writeValue(type);
    dest.writeValue(firstName);
    dest.writeValue(lastName);
    dest.writeValue(thumbnailId);
    dest.writeValue(role);
    // The string list goes last as a single value and is read last in the Parcel constructor.
    dest.writeValue(thumbnailFormats);
  }

  /**
   * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<Cast> CREATOR = new Parcelable.Creator<Cast>() {
    @Override
    public Cast createFromParcel(android.os.Parcel in) {
      return new Cast(in);
    }

    @Override
    public Cast[] newArray(int size) {
      return new Cast[size];
    }
  };

  /**
   * Rebuilds an entry from a Parcel filled by writeToParcel; nulls that were written come back as
   * null and replace the declared defaults.
   */
  public Cast(android.os.Parcel in) {
    this.id = (String) in.readValue(null);
    this.name = (String) in.readValue(null);
    this.subTitle = (String) in.readValue(null);
    this.description = (String) in.readValue(null);
    this.key = (String) in.readValue(null);
    this.rowKey = (String) in.readValue(null);
    // These Long casts depend on the two timestamps sitting at positions seven and eight of the
    // written sequence.
    this.createDateTime = (Long) in.readValue(null);
    this.lastModifiedDateTime = (Long) in.readValue(null);
    this.type = (String) in.readValue(null);
    this.firstName = (String) in.readValue(null);
    this.lastName = (String) in.readValue(null);
    this.thumbnailId = (String) in.readValue(null);
    this.role = (String) in.readValue(null);
    // A null class loader is enough because the list holds only strings; the result is a new list,
    // not the one that was written.
    this.thumbnailFormats = (List<String>) in.readValue(null);
  }

}
