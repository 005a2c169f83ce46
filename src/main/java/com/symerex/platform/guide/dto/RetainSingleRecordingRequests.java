/*
 * Collects several RetainSingleRecordingRequest items into one list under the JSON key
 * retain_single_recording_request, so one body can carry many program ids. The list begins empty
 * and is held and returned by reference. It can be replaced wholesale or grown one item at a time.
 * That single field drives equals, hashCode, toString and the Parcel round trip.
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
 * Contains list of retain single recording request objects.
 */
@ApiModel(description = "Contains list of retain single recording request objects.")
public class RetainSingleRecordingRequests implements Parcelable {
  /**
   * Initialised to a mutable ArrayList so addRetainSingleRecordingRequestItem works on a freshly
   * built object.
   */
  @SerializedName("retain_single_recording_request")
  private List<RetainSingleRecordingRequest> retainSingleRecordingRequest =
      new ArrayList<RetainSingleRecordingRequest>();

  public RetainSingleRecordingRequests retainSingleRecordingRequest(
      List<RetainSingleRecordingRequest> retainSingleRecordingRequest) {
    this.retainSingleRecordingRequest = retainSingleRecordingRequest;
    return this;
  }

  /**
   * Appends to the current list, so callers still holding the list from the getter see the new
   * item; a null or unmodifiable list makes this throw.
   */
  public RetainSingleRecordingRequests addRetainSingleRecordingRequestItem(
      RetainSingleRecordingRequest retainSingleRecordingRequestItem) {
    this.retainSingleRecordingRequest.add(retainSingleRecordingRequestItem);
    return this;
  }

  @ApiModelProperty(required = true, value = "retain single recording request object.")
  public List<RetainSingleRecordingRequest> getRetainSingleRecordingRequest() {
    return retainSingleRecordingRequest;
  }

  public void setRetainSingleRecordingRequest(
      List<RetainSingleRecordingRequest> retainSingleRecordingRequest) {
    this.retainSingleRecordingRequest = retainSingleRecordingRequest;
  }


  /**
   * Equal lists need the same items in the same order, each compared with
   * RetainSingleRecordingRequest.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetainSingleRecordingRequests retainSingleRecordingRequests = (RetainSingleRecordingRequests) o;
    return Objects.equals(this.retainSingleRecordingRequest,
        retainSingleRecordingRequests.retainSingleRecordingRequest);
  }

  /**
   * With a two-item list the result is 31 plus List.hashCode of those items; with a null list it
   * is 31.
   */
  @Override
  public int hashCode() {
    return Objects.hash(retainSingleRecordingRequest);
  }


  @Override
  public String toString() {
      return StringHelpers.appendThreeToString(StringHelpers.startBuilderPair(
              "class RetainSingleRecordingRequests {\n", "    retainSingleRecordingRequest: "),
              toIndentedString(retainSingleRecordingRequest), "\n", "}");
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
   * The list goes out as one tagged value holding each request in order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.retainSingleRecordingRequest);
  }

  public RetainSingleRecordingRequests() {
  }

  /**
   * The element class's loader is passed so readValue can load that class for each item; the list
   * read back is a fresh ArrayList.
   */
  public RetainSingleRecordingRequests(Parcel in) {
    this.retainSingleRecordingRequest =
        (List<RetainSingleRecordingRequest>) in.readValue(RetainSingleRecordingRequest.class
            .getClassLoader());
  }

  public static final Creator<RetainSingleRecordingRequests> CREATOR =
      new Creator<RetainSingleRecordingRequests>() {
        @Override
        public RetainSingleRecordingRequests createFromParcel(Parcel source) {
          return new RetainSingleRecordingRequests(source);
        }

        @Override
        public RetainSingleRecordingRequests[] newArray(int size) {
          return new RetainSingleRecordingRequests[size];
        }
      };
}
