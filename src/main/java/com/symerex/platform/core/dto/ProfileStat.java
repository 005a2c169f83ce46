/*
 * Carries three integer counters named registered, max and remaining for a profile, filled from
 * JSON by Gson and passed through Android Parcels. Nothing here checks or computes a relation
 * between the three; each one is set on its own through a fluent method or a setter. equals,
 * hashCode and toString all cover the same three fields. The Parcel constructor reads them back in
 * exactly the order writeToParcel writes them.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Profile Stat")
public class ProfileStat implements Parcelable {
  @SerializedName("registered")
  private Integer registered = 0;
  @SerializedName("max")
  private Integer max = 0;
  @SerializedName("remaining")
  private Integer remaining = 0;
  public ProfileStat() {
    
  }
  
   /**
   * Max.
   * @return max
  **/
  @ApiModelProperty("Max.")
  public Integer getMax() {
    return max;
  }
  public ProfileStat max(Integer max) {
    this.max = max;
    return this;
  }
  public void setMax(Integer max) {
    this.max = max;
  }
  
   /**
   * Registered.
   * @return registered
  **/
  @ApiModelProperty("Registered.")
  public Integer getRegistered() {
    return registered;
  }
  public ProfileStat registered(Integer registered) {
    this.registered = registered;
    return this;
  }
  public void setRegistered(Integer registered) {
    this.registered = registered;
  }
  
   /**
   * Remaining.
   * @return remaining
  **/
  @ApiModelProperty("Remaining.")
  public Integer getRemaining() {
    return remaining;
  }
  public ProfileStat remaining(Integer remaining) {
    this.remaining = remaining;
    return this;
  }
  public void setRemaining(Integer remaining) {
    this.remaining = remaining;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileStat profileStat = (ProfileStat) o;
    // Objects.equals treats two null fields as equal, so values restored as null from a Parcel
    // still compare consistently; hashCode uses the same three fields to keep the equals contract.
    return Objects.equals(registered, profileStat.registered) &&
        Objects.equals(max, profileStat.max) &&
        Objects.equals(remaining, profileStat.remaining);
  }

  @Override
  public int hashCode() {
    return Objects.hash(registered, max, remaining);  
  }

  @Override
  public String toString()  {
      // Output gives each field its own labelled line indented by four spaces, and each value
      // passes through toIndentedString before it reaches the StringHelpers calls.
      StringBuilder sb = StringHelpers.startBuilderPair("class ProfileStat {\n","    registered: ");
    StringHelpers.appendThree(sb, toIndentedString(registered), "\n", "    max: ");
    StringHelpers.appendThree(sb, toIndentedString(max), "\n","    remaining: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(remaining), "\n","}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order is registered, max, remaining, and the Parcel constructor must read in that same
    // order; a swap here would load max into registered.
    out.writeValue(registered);
    out.writeValue(max);
    out.writeValue(remaining);
  }

  /**
  * Retrieving values from Parcel object
  * @param in Parcel object
  */
  public ProfileStat(Parcel in) {
    // A null class loader is enough because only Integer values are read.
    registered = (Integer) in.readValue(null);
    max = (Integer) in.readValue(null);
    remaining = (Integer) in.readValue(null);
  }

   public static final Parcelable.Creator<ProfileStat> CREATOR = new Parcelable.Creator<ProfileStat>() 
   {
    @Override
    public ProfileStat createFromParcel(Parcel in) 
    {
      return new ProfileStat(in);
    }

    @Override
    public ProfileStat[] newArray(int size) 
    {    
      return new ProfileStat[size];
    }
  };
}
