/*
 * Describes one system role by name and an admin flag. Gson maps it to the JSON keys roleName and
 * isAdmin, and it moves between Android components as a Parcelable. Both fields pass through
 * equals, hashCode, toString and the Parcel write and read in the order roleName, then isAdmin.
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
 * A system role.
 */
@ApiModel(description = "List of system roles")

public class SystemRole implements Parcelable {
  @SerializedName("roleName")
  private String roleName = "";

  /**
   * Boxed Boolean defaulting to false. A setter call or a Parcel read can leave it null, so
   * unboxing the result of isIsAdmin into a primitive boolean would then throw
   * NullPointerException.
   */
  @SerializedName("isAdmin")
  private Boolean isAdmin = false;

  public SystemRole() {
  }

  /**
   * Role Name.
   **/
  @ApiModelProperty("Role Name.")
  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  /**
   * Is admin.
   **/
  @ApiModelProperty("Is admin.")
  public Boolean isIsAdmin() {
    return isAdmin;
  }

  public void setIsAdmin(Boolean isAdmin) {
    this.isAdmin = isAdmin;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemRole device = (SystemRole) o;
    // Roles are equal when both the name and the flag match. Objects.equals treats two null names
    // or two null flags as equal.
    return Objects.equals(this.roleName, device.roleName) &&
        Objects.equals(this.isAdmin, device.isAdmin);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(roleName, isAdmin);
  }

  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class SystemRole {\n", "    roleName: ");
    StringHelpers.appendThree(sb, toIndentedString(roleName), "\n", "    isAdmin: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(isAdmin), "\n", "}");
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

  public SystemRole roleName(String roleName) {
    this.roleName = roleName;
    return this;
  }

  public SystemRole isAdmin(Boolean isAdmin) {
    this.isAdmin = isAdmin;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(roleName);
    // The admin flag is written second, and the Parcel constructor reads it second.
    dest.writeValue(isAdmin);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public SystemRole(Parcel parcel) {
    this.roleName = (String) parcel.readValue(null);
    // readValue(null) uses the default class loader, which is enough for String and Boolean.
    this.isAdmin = (Boolean) parcel.readValue(null);
  }

  public static final Parcelable.Creator<SystemRole> CREATOR = new Parcelable.Creator<SystemRole>() {
    @Override
    public SystemRole createFromParcel(Parcel source) {
      return new SystemRole(source);
    }

    @Override
    public SystemRole[] newArray(int size) {
      return new SystemRole[size];
    }
  };
}
