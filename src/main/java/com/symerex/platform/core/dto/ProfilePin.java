/*
 * Holds a single pin string for a user profile, which Gson reads and writes under the JSON key
 * "pin" and Android components pass to each other as a Parcelable. The fluent pin(...) and
 * setPin(...) both assign the same field without validation. equals and hashCode depend only on
 * that field, and writeToParcel and the Parcel constructor must keep the same one-value layout.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Pin details for user profile")
public class ProfilePin implements Parcelable {
  @SerializedName("pin")
  private String pin = "";
  public ProfilePin() {
    
  }
  
   /**
   * Pin.
   * @return pin
  **/
  @ApiModelProperty("Pin.")
  public String getPin() {
    return pin;
  }
  public ProfilePin pin(String pin) {
    this.pin = pin;
    return this;
  }
  public void setPin(String pin) {
    this.pin = pin;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfilePin profilePin = (ProfilePin) o;
    return Objects.equals(pin, profilePin.pin);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pin);  
  }

  @Override
  public String toString()  {
    StringBuilder sb = StringHelpers.startBuilderPair("class ProfilePin {\n","    pin: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(pin), "\n","}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null yields the text "null"; otherwise continuation lines get four spaces, so "a\nb" becomes
    // "a\n    b" and nests under its label.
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
    out.writeValue(pin);
  }

  /**
  * Retrieving values from Parcel object
  * @param in Parcel object
  */
  public ProfilePin(Parcel in) {
    // Reads back the one value writeToParcel wrote; a null pin comes back as null, not as the
    // empty default.
    pin = (String) in.readValue(null);
  }

   public static final Parcelable.Creator<ProfilePin> CREATOR = new Parcelable.Creator<ProfilePin>() 
   {
    @Override
    public ProfilePin createFromParcel(Parcel in) 
    {
      return new ProfilePin(in);
    }

    @Override
    public ProfilePin[] newArray(int size) 
    {    
      return new ProfilePin[size];
    }
  };
}
