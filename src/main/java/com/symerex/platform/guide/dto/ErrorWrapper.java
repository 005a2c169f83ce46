/*
 * Carries the error_code, error_message and error_detail strings returned for a failed request.
 * Each defaults to an empty string, so an absent JSON key reads as "" rather than null. Gson maps
 * the keys, and the parcel methods let an error travel between Android components, with the three
 * fields written and read in the same order.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Returned when there is an application error processing the request.")
public class ErrorWrapper implements Parcelable {
  /**
   * Empty by default, yet null still appears after setErrorCode(null) or a parcel that carried
   * null. A check for a missing code therefore has to handle both "" and null.
   */
  @SerializedName("error_code")
  private String errorCode = "";

  @SerializedName("error_message")
  private String errorMessage = "";

  @SerializedName("error_detail")
  private String errorDetail = "";

  public ErrorWrapper() {
  }

  public ErrorWrapper errorCode(String errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  /**
   * Error code
   * @return errorCode
   **/
  @ApiModelProperty(value = "Error code")
  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorWrapper errorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

  /**
   * Error message
   * @return errorMessage
   **/
  @ApiModelProperty(value = "Error message")
  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public ErrorWrapper errorDetail(String errorDetail) {
    this.errorDetail = errorDetail;
    return this;
  }

  /**
   * Error detail
   * @return errorDetail
   **/
  @ApiModelProperty(value = "Error detail")
  public String getErrorDetail() {
    return errorDetail;
  }

  public void setErrorDetail(String errorDetail) {
    this.errorDetail = errorDetail;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorWrapper errorWrapper = (ErrorWrapper) o;
    // Two errors are equal only when code, message and detail all match; the same code with a
    // different message is a different value.
    return Objects.equals(this.errorCode, errorWrapper.errorCode) &&
        Objects.equals(this.errorMessage, errorWrapper.errorMessage) &&
        Objects.equals(this.errorDetail, errorWrapper.errorDetail);
  }

  @Override
  public int hashCode() {
    return Objects.hash(errorCode, errorMessage, errorDetail);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorWrapper {\n");
    
    sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
    sb.append("    errorMessage: ").append(toIndentedString(errorMessage)).append("\n");
    // toIndentedString indents detail text that contains line breaks, so "line1\nline2" prints
    // line2 on a new line with four spaces in front.
    sb.append("    errorDetail: ").append(toIndentedString(errorDetail)).append("\n");
    sb.append("}");
    return sb.toString();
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
  public void writeToParcel(Parcel out, int flags) {
    // Writes code, message and detail in that order, and the constructor below reads them back in
    // the same order. Since all three are String, a mismatch would swap values without any error.
    out.writeValue(this.errorCode);
    out.writeValue(this.errorMessage);
    out.writeValue(this.errorDetail);
  }

  public static final Parcelable.Creator<ErrorWrapper> CREATOR
      = new Parcelable.Creator<ErrorWrapper>() {
    // Delegates to the Parcel constructor, which reads the three strings that writeToParcel wrote.
    public ErrorWrapper createFromParcel(Parcel in) {
      return new ErrorWrapper(in);
    }

    public ErrorWrapper[] newArray(int size) {
      return new ErrorWrapper[size];
    }
  };

  @SuppressWarnings("unchecked")
  public ErrorWrapper(Parcel in) {
    this.errorCode = (String) in.readValue(null);
    this.errorMessage = (String) in.readValue(null);
    this.errorDetail = (String) in.readValue(null);
  }
}
