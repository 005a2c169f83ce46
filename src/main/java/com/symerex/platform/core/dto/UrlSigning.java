/*
 * Carries the salt that a successful play response supplies for signing URLs. Gson maps the JSON
 * key "salt" onto the single field, and the class can be sent through Android parcels, with
 * equality, hashing and printing all based on that one value.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * URL signing parameters for a successful play response.
 */
@ApiModel(description = "URL signing parameters for a successful play response.")
public class UrlSigning implements Parcelable {
  /**
   * Defaults to an empty string, so an object built without a salt never returns null from getSalt
   * unless null is set explicitly.
   */
  @SerializedName("salt")
  private String salt = "";

  /**
   * Returns this so the value can be set while constructing, e.g. new UrlSigning().salt(value).
   */
  public UrlSigning salt(String salt) {
    this.salt = salt;
    return this;
  }

  /**
   * Salt for signing URLs
   *
   * @return salt
   **/
  @ApiModelProperty(value = "Salt for signing URLs")
  public String getSalt() {
    return salt;
  }

  public void setSalt(String salt) {
    this.salt = salt;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes exactly means a subclass instance is never equal to a plain UrlSigning.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UrlSigning urlSigning = (UrlSigning) o;
    return Objects.equals(this.salt, urlSigning.salt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salt);
  }


  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class UrlSigning {\n", "    salt: ");
    // A null salt prints as "null" through indent instead of throwing.
    return StringHelpers.appendThreeToString(sb, indent(salt), "\n", "}");
  }

  @Override
  public int describeContents() {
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
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The single value written here is the one the Parcel constructor reads back.
    out.writeValue(salt);
  }

  /*
   * Constructor for re-creation from parcel
   */
  public UrlSigning(Parcel in) {
    // readValue(null) uses the default class loader, which is enough for a String.
    salt = (String) in.readValue(null);
  }

  public UrlSigning() {
  }

  /**
   * Parcelable support
   */
  public static final Parcelable.Creator<UrlSigning> CREATOR
      = new Parcelable.Creator<UrlSigning>() {
    @Override
    public UrlSigning createFromParcel(Parcel in) {
      return new UrlSigning(in);
    }

    @Override
    public UrlSigning[] newArray(int size) {
      return new UrlSigning[size];
    }
  };
}
