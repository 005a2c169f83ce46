/*
 * Wraps the list of per-channel cancel results for one series recording cancel, which Gson reads
 * and writes under the key cancel_series_channel_info. Results are appended one at a time or the
 * list is replaced whole. The list crosses an Android Parcel as one generic value.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Contains multiple responses for series recording cancel.")
public class CancelSeriesRecordingResponse  implements Parcelable {
  @SerializedName("cancel_series_channel_info")
  private List<CancelSeriesChannelInfo> cancelSeriesChannelInfos = new ArrayList<CancelSeriesChannelInfo>();

  public CancelSeriesRecordingResponse() {
  }

  private String indent(Object o){
    if(o == null){
      return "null";
    }
    else{
      return o.toString().replace("\n", "\n    ");
    }
  }

  /**
   * Appends to whatever list is current, and returns this for chaining; it throws
   * NullPointerException if the list was replaced with null, and fails if the caller supplied a
   * list that does not support add.
   */
  public CancelSeriesRecordingResponse addCancelSeriesChannelInfosItem(CancelSeriesChannelInfo cancelSeriesChannelInfosItem) {
    this.cancelSeriesChannelInfos.add(cancelSeriesChannelInfosItem);
    return this;
  }

  public CancelSeriesRecordingResponse cancelSeriesChannelInfos(List<CancelSeriesChannelInfo> cancelSeriesChannelInfos) {
    this.cancelSeriesChannelInfos = cancelSeriesChannelInfos;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    CancelSeriesRecordingResponse cancelSeriesRecordingResponse = (CancelSeriesRecordingResponse) o;
    // List equality is element by element and in order, using CancelSeriesChannelInfo.equals, so
    // the same results in another order do not match.
    return Objects.equals(this.cancelSeriesChannelInfos, cancelSeriesRecordingResponse.cancelSeriesChannelInfos);
  }

  @ApiModelProperty(required = true, value = "cancel series response for series and channel")
  public List<CancelSeriesChannelInfo> getCancelSeriesChannelInfos() {
    return cancelSeriesChannelInfos;
  }

  @Override
  public int hashCode() {
    // Hashes the list, which is the only field that equals compares.
    return Objects.hash(cancelSeriesChannelInfos);
  }

  public void setCancelSeriesChannelInfos(List<CancelSeriesChannelInfo> cancelSeriesChannelInfos) {
    this.cancelSeriesChannelInfos = cancelSeriesChannelInfos;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CancelSeriesRecordingResponse {\n");
    sb.append("    cancelSeriesChannelInfos: ").append(indent(cancelSeriesChannelInfos)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // The whole list is written as one value, and Parcel writes each element in turn inside it.
    dest.writeValue(cancelSeriesChannelInfos);
  }

  public static final Parcelable.Creator<CancelSeriesRecordingResponse> CREATOR = new Parcelable.Creator<CancelSeriesRecordingResponse>() {
    @Override
    public CancelSeriesRecordingResponse createFromParcel(android.os.Parcel in) {
      return new CancelSeriesRecordingResponse(in);
    }

    @Override
    public CancelSeriesRecordingResponse[] newArray(int size) {
      return new CancelSeriesRecordingResponse[size];
    }
  };

  public CancelSeriesRecordingResponse(android.os.Parcel in) {
    // Reading back gives a new list, not the written object; the element class loader is passed so
    // the nested Parcelable results can be re-created.
    this.cancelSeriesChannelInfos = (List<CancelSeriesChannelInfo>) in.readValue(CancelSeriesChannelInfo.class.getClassLoader());
  }

}
