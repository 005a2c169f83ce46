/*
 * Wraps a list of SystemRole entries under the JSON key systemRole for Gson, and as a Parcelable
 * for Android. The list starts empty. It is replaced through the setter or the fluent systemRole
 * method, and grown through addSystemRoleItem. writeToParcel stores the whole list as one value,
 * and the Parcel constructor, reached through CREATOR, reads it back using SystemRole's class
 * loader.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of system roles
 */
@ApiModel(description = "List of system roles")

public class SystemRoleList implements Parcelable {
  /**
   * Starts as an empty ArrayList so addSystemRoleItem works right away. The setters keep the
   * caller's list itself rather than a copy.
   */
  @SerializedName("systemRole")
  private List<SystemRole> systemRole = new ArrayList<SystemRole>();

  public SystemRoleList() {
  }

  /**
   * List of systemRole.
   **/
  @ApiModelProperty(required = true, value = "List of systemRole.")
  public List<SystemRole> getSystemRole() {
    return systemRole;
  }

  public void setSystemRole(List<SystemRole> systemRole) {
    this.systemRole = systemRole;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemRoleList devicesList = (SystemRoleList) o;
    // Lists are equal when they hold equal SystemRole elements in the same order, since
    // List.equals calls each element's equals.
    return Objects.equals(this.systemRole, devicesList.systemRole);
  }

  @Override
  public int hashCode() {
    return Objects.hash(systemRole);
  }

  @Override
  public String toString() {
    return StringHelpers.appendThreeToString(
        StringHelpers.startBuilderPair("class SystemRoleList {\n", "    systemRole: ")
        , toIndentedString(systemRole), "\n", "}");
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

  public SystemRoleList systemRole(List<SystemRole> systemRole) {
    this.systemRole = systemRole;
    return this;
  }

  public SystemRoleList addSystemRoleItem(SystemRole systemRole) {
    // Writes into the list the field holds now, possibly a list the caller passed in. If null was
    // set before, this throws NullPointerException.
    this.systemRole.add(systemRole);
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each element is a Parcelable, so writeValue writes it with its class name, and the elements'
    // own writeToParcel runs for each one.
    dest.writeValue(systemRole);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public SystemRoleList(Parcel parcel) {
    // SystemRole's class loader lets readValue find that class and rebuild each element through
    // its CREATOR. The cast to List<SystemRole> is unchecked.
    this.systemRole = (List<SystemRole>) parcel.readValue(SystemRole.class.getClassLoader());
  }

  public static final Parcelable.Creator<SystemRoleList> CREATOR = new Parcelable.Creator<SystemRoleList>() {
    @Override
    public SystemRoleList createFromParcel(Parcel source) {
      return new SystemRoleList(source);
    }

    @Override
    public SystemRoleList[] newArray(int size) {
      return new SystemRoleList[size];
    }
  };
}
