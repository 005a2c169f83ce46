/*
 * Carries an account's recording-time quota as three Long counts that Gson fills from the
 * time_used, time_available and time_alloted keys, and that Android can pass between components in
 * a Parcel. The fluent methods return this for chaining, and the plain setters return nothing.
 * Neither kind checks that the counts agree with each other or are non-negative. equals, hashCode,
 * writeToParcel and the Parcel constructor all walk the same three fields in the same order, so a
 * new field must be added to each of them.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Usage Summary indicating quota used for a given account.
 */
@ApiModel(description = "Usage Summary indicating quota used for a given account.")
public class RecordingUsageSummary implements Parcelable {
  /**
   * Starts at 0L. Gson builds the object through the no-argument constructor, so a key missing
   * from the JSON keeps this zero, while a setter can still store null.
   */
  @SerializedName("time_used")
  private Long timeUsed = 0L;

  @SerializedName("time_available")
  private Long timeAvailable = 0L;

  @SerializedName("time_alloted")
  private Long timeAlloted = 0L;

  /**
   * Example: new RecordingUsageSummary().timeUsed(30L).timeAvailable(90L) sets two counts in one
   * expression.
   */
  public RecordingUsageSummary timeUsed(Long timeUsed) {
    this.timeUsed = timeUsed;
    return this;
  }

  @ApiModelProperty(required = true, value = "Time consumed in minutes")
  public Long getTimeUsed() {
    return timeUsed;
  }

  public void setTimeUsed(Long timeUsed) {
    this.timeUsed = timeUsed;
  }

  public RecordingUsageSummary timeAvailable(Long timeAvailable) {
    this.timeAvailable = timeAvailable;
    return this;
  }

  @ApiModelProperty(required = true, value = "Time remaining in minutes")
  public Long getTimeAvailable() {
    return timeAvailable;
  }

  public void setTimeAvailable(Long timeAvailable) {
    this.timeAvailable = timeAvailable;
  }

  /**
   * nDVR minutes purchased for the given account.
   **/
  public RecordingUsageSummary timeAlloted(Long timeAlloted) {
    this.timeAlloted = timeAlloted;
    return this;
  }

  @ApiModelProperty(required = true, value = "nDVR minutes purchased for the given account.")
  /**
   * nDVR minutes purchased for the given account.
   **/
  public Long getTimeAlloted() {
    return timeAlloted;
  }

  public void setTimeAlloted(Long timeAlloted) {
    this.timeAlloted = timeAlloted;
  }


  /**
   * Uses getClass() rather than instanceof, so a subclass instance never equals a plain one;
   * Objects.equals counts two null fields as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecordingUsageSummary recordingUsageSummary = (RecordingUsageSummary) o;
    return Objects.equals(this.timeUsed, recordingUsageSummary.timeUsed) &&
        Objects.equals(this.timeAvailable, recordingUsageSummary.timeAvailable) &&
        Objects.equals(this.timeAlloted, recordingUsageSummary.timeAlloted);
  }

  @Override
  public int hashCode() {
    return Objects.hash(timeUsed, timeAvailable, timeAlloted);
  }


  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class RecordingUsageSummary {\n", "    timeUsed: ");
    StringHelpers.appendThree(sb, toIndentedString(timeUsed), "\n", "    timeAvailable: ");
    StringHelpers.appendThree(sb, toIndentedString(timeAvailable), "\n", "    timeAlloted: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(timeAlloted), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Each newline gains four spaces, so "a\nb" becomes "a\n    b" and nested output stays under
    // this object's indentation.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeValue tags each value with its type and accepts null, and the Parcel constructor must
   * read the values back in this exact order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(timeUsed);
    dest.writeValue(timeAvailable);
    dest.writeValue(timeAlloted);
  }

  public RecordingUsageSummary() {
  }

  /**
   * A value written as null comes back as null rather than the 0L default; a null class loader is
   * enough because Long is a platform type.
   */
  public RecordingUsageSummary(Parcel in) {
    this.timeUsed = (Long) in.readValue(null);
    this.timeAvailable = (Long) in.readValue(null);
    this.timeAlloted = (Long) in.readValue(null);
  }

  /**
   * Android looks up this field by name to rebuild the object from a Parcel; newArray gives typed
   * arrays of the requested size.
   */
  public static final Creator<RecordingUsageSummary> CREATOR =
      new Creator<RecordingUsageSummary>() {
        @Override
        public RecordingUsageSummary createFromParcel(Parcel source) {
          return new RecordingUsageSummary(source);
        }

        @Override
        public RecordingUsageSummary[] newArray(int size) {
          return new RecordingUsageSummary[size];
        }
      };
}
