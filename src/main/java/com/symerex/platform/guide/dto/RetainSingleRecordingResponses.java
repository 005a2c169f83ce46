/*
 * Bundles RetainSingleRecordingResponse entries into one list under the JSON key
 * retain_single_recording_response. The list is created empty, kept by reference and exposed
 * directly by the getter, so changes made through that list show up in this object. Comparison,
 * hashing, text output and the Parcel round trip all use that one list.
 */
package com.symerex.platform.guide.dto;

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
 * Contains multiple responses for retain single recordings
 */
@ApiModel(description = "Contains multiple responses for retain single recordings")
public class RetainSingleRecordingResponses implements Parcelable {
  @SerializedName("retain_single_recording_response")
  private List<RetainSingleRecordingResponse> retainSingleRecordingResponse =
      new ArrayList<RetainSingleRecordingResponse>();

  /**
   * Stores the given list itself, not a copy; passing null leaves a null list that the add method
   * cannot append to.
   */
  public RetainSingleRecordingResponses retainSingleRecordingResponse(
      List<RetainSingleRecordingResponse> retainSingleRecordingResponse) {
    this.retainSingleRecordingResponse = retainSingleRecordingResponse;
    return this;
  }

  /**
   * Example: on a new object, two calls give a list of size 2 whose items keep their call order.
   */
  public RetainSingleRecordingResponses addRetainSingleRecordingResponseItem(
      RetainSingleRecordingResponse retainSingleRecordingResponseItem) {
    this.retainSingleRecordingResponse.add(retainSingleRecordingResponseItem);
    return this;
  }

  @ApiModelProperty(required = true, value = "")
  public List<RetainSingleRecordingResponse> getRetainSingleRecordingResponse() {
    return retainSingleRecordingResponse;
  }

  public void setRetainSingleRecordingResponse(
      List<RetainSingleRecordingResponse> retainSingleRecordingResponse) {
    this.retainSingleRecordingResponse = retainSingleRecordingResponse;
  }


  /**
   * Uses List.equals, so equal wrappers hold equal responses in the same positions; a null list
   * equals only another null list.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetainSingleRecordingResponses retainSingleRecordingResponses =
        (RetainSingleRecordingResponses) o;
    return Objects.equals(this.retainSingleRecordingResponse,
        retainSingleRecordingResponses.retainSingleRecordingResponse);
  }

  @Override
  public int hashCode() {
    return Objects.hash(retainSingleRecordingResponse);
  }


  @Override
  public String toString() {
      // A null list prints as null through toIndentedString instead of throwing.
      return StringHelpers.appendThreeToString(StringHelpers.startBuilderPair(
              "class RetainSingleRecordingResponses {\n", "    retainSingleRecordingResponse: "),
              toIndentedString(retainSingleRecordingResponse), "\n", "}");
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

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The whole list is written as one value, and the Parcel constructor reads it back as a single
    // value too.
    dest.writeValue(this.retainSingleRecordingResponse);
  }

  public RetainSingleRecordingResponses() {
  }

  public RetainSingleRecordingResponses(Parcel in) {
    // Passing the response class's loader lets readValue load those items; the result is a new
    // ArrayList, or null if the list was null.
    this.retainSingleRecordingResponse =
        (List<RetainSingleRecordingResponse>) in.readValue(RetainSingleRecordingResponse.class
            .getClassLoader());
  }

  public static final Creator<RetainSingleRecordingResponses> CREATOR =
      new Creator<RetainSingleRecordingResponses>() {
        @Override
        public RetainSingleRecordingResponses createFromParcel(Parcel source) {
          return new RetainSingleRecordingResponses(source);
        }

        @Override
        public RetainSingleRecordingResponses[] newArray(int size) {
          return new RetainSingleRecordingResponses[size];
        }
      };
}
