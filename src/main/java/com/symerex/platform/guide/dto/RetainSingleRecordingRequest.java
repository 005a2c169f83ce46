/*
 * Request item pairing a program id with a Boolean retain flag, which Gson writes under program_id
 * and retain_this_recording. The fields start as an empty string and false. The fluent methods and
 * setters replace them without checking for null or an empty id. The Parcel write and read steps
 * handle programId first and then the flag, and equals and hashCode cover both fields.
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
 * Retain single recording request object.
 */
@ApiModel(description = "Retain single recording request object.")
public class RetainSingleRecordingRequest implements Parcelable {
  /**
   * Empty string, not null, until a value is set, so a default-built request serializes an empty
   * program_id.
   */
  @SerializedName("program_id")
  private String programId = "";

  @SerializedName("retain_this_recording")
  private Boolean retainThisRecording = false;

  /**
   * Program id of single recordings which was passed to retain single recordings.
   **/
  public RetainSingleRecordingRequest programId(String programId) {
    this.programId = programId;
    return this;
  }

  @ApiModelProperty("Program id of single recordings which was passed to retain single recordings.")
  /**
   * Program id of single recordings which was passed to retain single recordings.
   **/
  public String getProgramId() {
    return programId;
  }

  public void setProgramId(String programId) {
    this.programId = programId;
  }

  /**
   * boolean flag that defines retain this single recording true/false.
   **/
  public RetainSingleRecordingRequest retainThisRecording(Boolean retainThisRecording) {
    this.retainThisRecording = retainThisRecording;
    return this;
  }

  /**
   * Returns the boxed Boolean, which can be null after setRetainThisRecording(null); unboxing it
   * into a boolean would then throw NullPointerException.
   */
  @ApiModelProperty("boolean flag that defines retain this single recording true/false.")
  /**
   * boolean flag that defines retain this single recording true/false.
   **/
  public Boolean isRetainThisRecording() {
    return retainThisRecording;
  }

  public void setRetainThisRecording(Boolean retainThisRecording) {
    this.retainThisRecording = retainThisRecording;
  }


  /**
   * Matches on both fields with Objects.equals, so two requests for the same program but opposite
   * flags are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetainSingleRecordingRequest retainSingleRecordingRequest = (RetainSingleRecordingRequest) o;
    return Objects.equals(this.programId, retainSingleRecordingRequest.programId) &&
        Objects.equals(this.retainThisRecording, retainSingleRecordingRequest.retainThisRecording);
  }

  @Override
  public int hashCode() {
    return Objects.hash(programId, retainThisRecording);
  }


  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class RetainSingleRecordingRequest {\n", "    programId: ");
    StringHelpers.appendThree(sb, toIndentedString(programId), "\n", "    retainThisRecording: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(retainThisRecording), "\n", "}");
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

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The id is written before the flag, and the Parcel constructor reads them in that order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.programId);
    dest.writeValue(this.retainThisRecording);
  }

  public RetainSingleRecordingRequest() {
  }

  public RetainSingleRecordingRequest(Parcel in) {
    // String and Boolean are platform types, so readValue needs no class loader; a null written
    // here returns null instead of the field default.
    this.programId = (String) in.readValue(null);
    this.retainThisRecording = (Boolean) in.readValue(null);
  }

  /**
   * Android reads this public static final field when it rebuilds a request from a Parcel.
   */
  public static final Creator<RetainSingleRecordingRequest> CREATOR =
      new Creator<RetainSingleRecordingRequest>() {
        @Override
        public RetainSingleRecordingRequest createFromParcel(Parcel source) {
          return new RetainSingleRecordingRequest(source);
        }

        @Override
        public RetainSingleRecordingRequest[] newArray(int size) {
          return new RetainSingleRecordingRequest[size];
        }
      };
}
