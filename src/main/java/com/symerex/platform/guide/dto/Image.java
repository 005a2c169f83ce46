/*
 * Holds one image entry, made of an identifier, a name and a list of format strings, as a mutable
 * record that Gson reads from JSON by its field keys and that Android passes between components as
 * a Parcelable. The no-argument constructor leaves empty defaults, the fluent methods return the
 * same instance for chaining, and writeToParcel and the Parcel constructor must handle the three
 * fields in the same order.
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
 * Image Entity
 */
@ApiModel(description = "Image Entity")
public class Image implements Parcelable {

  /**
   * Starts as an empty ArrayList so addFormatsItem works on a fresh instance; the setter stores
   * the given list itself, so later changes by the caller show through.
   */
  @SerializedName("formats")
  private List<String> formats = new ArrayList<String>();

  @SerializedName("id")
  private String id = "";

  @SerializedName("name")
  private String name = "";

  public Image() {
  }

  /**
   * image formats
   *
   * @return formats
   **/
  @ApiModelProperty(required = true, value = "image formats")
  public List<String> getFormats() {
    return formats;
  }

  public void setFormats(List<String> formats) {
    this.formats = formats;
  }

  public Image formats(List<String> formats) {
    this.formats = formats;
    return this;
  }

  public Image addFormatsItem(String formatsItem) {
    this.formats.add(formatsItem);
    return this;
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

  public Image id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Name
   *
   * @return name
   **/
  @ApiModelProperty("Name")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Image name(String name) {
    this.name = name;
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
    Image image = (Image) o;
    // Compares the formats list in order, and uses null-tolerant Objects.equals on id and name;
    // hashCode uses the same three fields to stay consistent with this.
    return Objects.equals(this.formats, image.formats)
           && Objects.equals(this.id, image.id)
           && Objects.equals(this.name, image.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(formats, id, name);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Image {\n");

    sb.append("    formats: ").append(toIndentedString(formats)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // Shifts each continuation line four spaces right, so a two-line value "a\nb" prints as "a\n
    // b" under its label.
    return o.toString().replace("\n", "\n    ");
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Slots are written as formats, id, name; the Parcel constructor reads in that order, so a
    // reorder here must be matched there.
    dest.writeValue(formats);
    dest.writeValue(id);
    dest.writeValue(name);
  }

  public static final Parcelable.Creator<Image> CREATOR =
      new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
          return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
          return new Image[size];
        }
      };

  @SuppressWarnings("unchecked")
  public Image(Parcel parcel) {
    // readValue(null) uses the default loader, which covers a String list and Strings; a null
    // written for any field comes back as null, not the empty default.
    this.formats = (List<String>) parcel.readValue(null);
    this.id = (String) parcel.readValue(null);
    this.name = (String) parcel.readValue(null);
  }
}
