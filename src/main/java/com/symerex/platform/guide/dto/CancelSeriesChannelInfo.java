/*
 * Carries the result of cancelling one series recording on one channel: series and channel ids, an
 * HTTP status code and an optional error, all mapped from snake_case JSON by Gson. Callers fill it
 * through Gson, the chaining methods or the setters, and read it through the getters.
 * writeToParcel and the Parcel constructor move the four fields across an Android Parcel in one
 * fixed order. equals and hashCode cover all four fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Cancel Series Channel Info Object containing series and channel")
public class CancelSeriesChannelInfo  implements Parcelable {
  @SerializedName("series_id")
  private String seriesId = "";
  @SerializedName("channel_id")
  private String channelId = "";
  @SerializedName("http_status")
  private Integer httpStatus = 0;
  @SerializedName("error")
  private ErrorWrapper error = null;

  public CancelSeriesChannelInfo() {
  }

  /**
   * Null prints as the text null; each line break in a nested value gains four spaces so the
   * nested lines sit under the field name.
   */
  private String indent(Object o){
    if(o == null){
      return "null";
    }
    else{
      return o.toString().replace("\n", "\n    ");
    }
  }

  public CancelSeriesChannelInfo channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // getClass equality means a subclass instance never matches, even with identical fields.
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    CancelSeriesChannelInfo cancelSeriesChannelInfo = (CancelSeriesChannelInfo) o;
    // Objects.equals compares the boxed httpStatus by value, so two distinct Integer objects
    // holding the same code, such as 404 and 404, still match.
    return Objects.equals(this.seriesId, cancelSeriesChannelInfo.seriesId) &&
        Objects.equals(this.channelId, cancelSeriesChannelInfo.channelId) &&
        Objects.equals(this.httpStatus, cancelSeriesChannelInfo.httpStatus) &&
        Objects.equals(this.error, cancelSeriesChannelInfo.error);
  }

  public CancelSeriesChannelInfo error(ErrorWrapper error) {
    this.error = error;
    return this;
  }

  @ApiModelProperty(required = true, value = "Channel ID corresponding to given response.")
  public String getChannelId() {
    return channelId;
  }

  @ApiModelProperty(value = "Error object for this response section.")
  public ErrorWrapper getError() {
    return error;
  }

  @ApiModelProperty(required = true, value = "HTTP Response status code indicating the status for given series recording.")
  public Integer getHttpStatus() {
    return httpStatus;
  }

  @ApiModelProperty(required = true, value = "Series ID corresponding to given response.")
  public String getSeriesId() {
    return seriesId;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects share a hash code.
    return Objects.hash(seriesId, channelId, httpStatus, error);
  }

  /**
   * Chaining setter that returns this so that fields can be set in one expression; the void
   * setters below do the same assignment without a return.
   */
  public CancelSeriesChannelInfo httpStatus(Integer httpStatus) {
    this.httpStatus = httpStatus;
    return this;
  }

  public CancelSeriesChannelInfo seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setError(ErrorWrapper error) {
    this.error = error;
  }

  public void setHttpStatus(Integer httpStatus) {
    this.httpStatus = httpStatus;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CancelSeriesChannelInfo {\n");
    sb.append("    seriesId: ").append(indent(seriesId)).append("\n");
    sb.append("    channelId: ").append(indent(channelId)).append("\n");
    sb.append("    httpStatus: ").append(indent(httpStatus)).append("\n");
    sb.append("    error: ").append(indent(error)).append("\n");
    sb.append("}");
    return sb.toString();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // The Parcel constructor reads these four values back in this exact order; reordering either
    // side shifts values into the wrong fields and breaks the casts.
    dest.writeValue(seriesId);
    dest.writeValue(channelId);
    dest.writeValue(httpStatus);
    dest.writeValue(error);
  }

  public static final Parcelable.Creator<CancelSeriesChannelInfo> CREATOR = new Parcelable.Creator<CancelSeriesChannelInfo>() {
    @Override
    public CancelSeriesChannelInfo createFromParcel(android.os.Parcel in) {
      return new CancelSeriesChannelInfo(in);
    }

    @Override
    public CancelSeriesChannelInfo[] newArray(int size) {
      return new CancelSeriesChannelInfo[size];
    }
  };

  public CancelSeriesChannelInfo(android.os.Parcel in) {
    this.seriesId = (String) in.readValue(null);
    this.channelId = (String) in.readValue(null);
    // readValue hands back the Integer that was written; the cast fails if the write order above
    // has shifted.
    this.httpStatus = (Integer) in.readValue(null);
    // The ErrorWrapper class loader lets the Parcel find and re-create the nested error object.
    this.error = (ErrorWrapper) in.readValue(ErrorWrapper.class.getClassLoader());
  }

}
