/*
 * Holds one named setting whose value is raw bytes, mapped to the JSON keys name and value by Gson
 * and passed between Android components as a Parcelable. Equality and hashing compare the byte
 * array by content. writeToParcel and the Parcel constructor move the two fields in one order:
 * name first, then value.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * Setting information for profile or account.
 */
@ApiModel(description = "Setting information for profile or account.")

public class Setting implements Parcelable {
  @SerializedName("name")
  private String name = "";

  /**
   * Defaults to a zero-length array. The setters keep the caller's array itself, so later writes
   * into that array change this setting.
   */
  @SerializedName("value")
  private byte[] value = new byte[]{};

  public Setting() {
  }

  @ApiModelProperty(required = true, value = "Name of the setting at either profile or account level.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Any structured data. Its base64 encoded to prevent parsing issues if its json or xml data
   **/
  @ApiModelProperty(required = true, value = "Any structured data. Its base64 encoded to prevent parsing issues if its json or xml data")
  public byte[] getValue() {
    return value;
  }

  public void setValue(byte[] value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Setting setting = (Setting) o;
    // Arrays.equals compares the bytes one by one; plain equals on two arrays would only match the
    // very same array instance.
    return Objects.equals(this.name, setting.name) &&
        Arrays.equals(this.value, setting.value);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode keeps the hash consistent with the content-based equals: two settings whose
    // bytes are equal, held in different arrays, get the same hash.
    return Objects.hash(name, Arrays.hashCode(value));
  }

  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class Setting {\n", "    name: ");
    StringHelpers.appendThree(sb, toIndentedString(name), "\n", "    value: ");
    // For a byte array, toIndentedString prints the array's default Object string, not its bytes.
    return StringHelpers.appendThreeToString(sb, toIndentedString(value), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public Setting name(String name) {
    this.name = name;
    return this;
  }

  public Setting value(byte[] value) {
    this.value = value;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(name);
    dest.writeValue(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Setting(Parcel parcel) {
    // readValue(null) uses the default class loader, which is enough for String and byte[]. The
    // reads follow the write order; swapping them would cast the wrong value.
    this.name = (String) parcel.readValue(null);
    this.value = (byte[]) parcel.readValue(null);
  }

  public static final Parcelable.Creator<Setting> CREATOR = new Parcelable.Creator<Setting>() {
    @Override
    public Setting createFromParcel(Parcel source) {
      return new Setting(source);
    }

    @Override
    public Setting[] newArray(int size) {
      return new Setting[size];
    }
  };
}
