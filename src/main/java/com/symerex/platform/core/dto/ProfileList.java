/*
 * Holds a list of Profile objects together with one ProfileStat. Gson fills it from the "profiles"
 * and "profile_stat" keys, and Android can pass it as a Parcelable. As in Profile, fluent methods
 * return this for chaining, and writeToParcel and the Parcel constructor must keep the same order:
 * profiles first, then profileStat.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ProfileList
 */
@ApiModel(description = "List of Profiles")
public class ProfileList implements Parcelable {
  @SerializedName("profiles")
  private List<Profile> profiles = new ArrayList<Profile>();

  @SerializedName("profile_stat")
  private ProfileStat profileStat = null;

  /**
   * Formats a value for toString: null becomes "null", and each newline gains four spaces so
   * nested Profile dumps stay indented.
   */
  private String indentValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to the current list, which may be a list passed in through profiles(...) or
   * setProfiles, so that caller's list changes too.
   */
  public ProfileList addProfilesItem(Profile profilesItem) {
    this.profiles.add(profilesItem);
    return this;
  }


  /**
   * Profile Stat.
   *
   * @return profileStat
   **/
  @ApiModelProperty("Profile Stat.")
  public ProfileStat getProfileStat() {
    return profileStat;
  }

  /**
   * List of profiles.
   *
   * @return profiles
   **/
  @ApiModelProperty(required = true, value = "List of profiles.")
  public List<Profile> getProfiles() {
    // Returns the live list, not a copy.
    return profiles;
  }

  public ProfileList profileStat(ProfileStat profileStat) {
    this.profileStat = profileStat;
    return this;
  }

  public ProfileList profiles(List<Profile> profiles) {
    this.profiles = profiles;
    return this;
  }

  public void setProfileStat(ProfileStat profileStat) {
    this.profileStat = profileStat;
  }

  public void setProfiles(List<Profile> profiles) {
    this.profiles = profiles;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProfileList {\n");
    sb.append("    profiles: ").append(indentValue(profiles)).append("\n");
    sb.append("    profileStat: ").append(indentValue(profileStat)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int hashCode() {
    return Objects.hash(profiles, profileStat);
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileList profileList = (ProfileList)o;
    // Lists compare element by element in order, each Profile through its own equals.
    return Objects.equals(profiles, profileList.profiles) &&
           Objects.equals(profileStat, profileList.profileStat);
  }

  public ProfileList() {
    this.profileStat = null;
    this.profiles = new ArrayList<>();
  }
  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
      // Each Profile in the list is written through writeValue, which relies on Profile being
      // Parcelable.
      parcel.writeValue(profiles);
      parcel.writeValue(profileStat);
  }
  public ProfileList(Parcel in) {
      // Unchecked cast; the Profile class loader lets readValue find Profile's CREATOR for each
      // element.
      profiles = (List<Profile>) in.readValue(Profile.class.getClassLoader());
      profileStat = (ProfileStat) in.readValue(ProfileStat.class.getClassLoader());
  }

  public static final Parcelable.Creator<ProfileList> CREATOR = new Parcelable.Creator<ProfileList>() {
      @Override
      public ProfileList createFromParcel(Parcel in) {
          return new ProfileList(in);
      }

      @Override
      public ProfileList[] newArray(int size) {
          return new ProfileList[size];
      }
  };
}
