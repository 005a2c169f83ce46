/*
 * Pairs a program id with an Integer status code and an optional ErrorWrapper, mapped by Gson from
 * program_id, http_status and error. The id starts empty, the status starts at 0 and the error
 * starts null. An object built locally without setters therefore reads as status 0 with no error.
 * equals, hashCode, toString and the Parcel path all cover the three fields in the same order.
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
 * Response for retain single recording
 */
@ApiModel(description = "Response for retain single recording")
public class RetainSingleRecordingResponse implements Parcelable {
  @SerializedName("program_id")
  private String programId = "";

  /**
   * 0 is the default until a value is set or read from JSON; the getter returns the boxed Integer,
   * so it is null after httpStatus(null).
   */
  @SerializedName("http_status")
  private Integer httpStatus = 0;

  /**
   * Null unless the JSON carries an error key or a setter supplies one.
   */
  @SerializedName("error")
  private ErrorWrapper error = null;

  /**
   * Program id to retain the single recordings.
   **/
  public RetainSingleRecordingResponse programId(String programId) {
    this.programId = programId;
    return this;
  }

  @ApiModelProperty(required = true, value = "Program id to retain the single recordings.")
  /**
   * Program id to retain the single recordings.
   **/
  public String getProgramId() {
    return programId;
  }

  public void setProgramId(String programId) {
    this.programId = programId;
  }

  /**
   * Http status code indicating the status of operation performed.
   **/
  public RetainSingleRecordingResponse httpStatus(Integer httpStatus) {
    this.httpStatus = httpStatus;
    return this;
  }

  @ApiModelProperty(required = true, value = "Http status code indicating the status of operation performed.")
  /**
   * Http status code indicating the status of operation performed.
   **/
  public Integer getHttpStatus() {
    return httpStatus;
  }

  public void setHttpStatus(Integer httpStatus) {
    this.httpStatus = httpStatus;
  }

  public RetainSingleRecordingResponse error(ErrorWrapper error) {
    this.error = error;
    return this;
  }

  @ApiModelProperty("Error object for this response section.")
  public ErrorWrapper getError() {
    return error;
  }

  public void setError(ErrorWrapper error) {
    this.error = error;
  }


  /**
   * Compares all three fields, so two responses for the same program differ when their status
   * codes or errors differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetainSingleRecordingResponse retainSingleRecordingResponse =
        (RetainSingleRecordingResponse) o;
    return Objects.equals(this.programId, retainSingleRecordingResponse.programId) &&
        Objects.equals(this.httpStatus, retainSingleRecordingResponse.httpStatus) &&
        Objects.equals(this.error, retainSingleRecordingResponse.error);
  }

  @Override
  public int hashCode() {
    return Objects.hash(programId, httpStatus, error);
  }


  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class RetainSingleRecordingResponse {\n", "    programId: ");
    StringHelpers.appendThree(sb, toIndentedString(programId), "\n", "    httpStatus: ");
    // The error goes through toIndentedString, so any multi-line output it gives is shifted four
    // spaces to nest under the error label.
    StringHelpers.appendThree(sb, toIndentedString(httpStatus), "\n", "    error: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(error), "\n", "}");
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
    // Written in the order id, status, error, and writeValue records each value's type; the Parcel
    // constructor reads them back in that order.
    dest.writeValue(this.programId);
    dest.writeValue(this.httpStatus);
    dest.writeValue(this.error);
  }

  public RetainSingleRecordingResponse() {
  }

  public RetainSingleRecordingResponse(Parcel in) {
    this.programId = (String) in.readValue(null);
    this.httpStatus = (Integer) in.readValue(null);
    // The error read uses ErrorWrapper's class loader so that class can be loaded; id and status
    // are platform types and need none.
    this.error = (ErrorWrapper) in.readValue(ErrorWrapper.class.getClassLoader());
  }

  public static final Creator<RetainSingleRecordingResponse> CREATOR =
      new Creator<RetainSingleRecordingResponse>() {
        @Override
        public RetainSingleRecordingResponse createFromParcel(Parcel source) {
          return new RetainSingleRecordingResponse(source);
        }

        @Override
        public RetainSingleRecordingResponse[] newArray(int size) {
          return new RetainSingleRecordingResponse[size];
        }
      };
}
