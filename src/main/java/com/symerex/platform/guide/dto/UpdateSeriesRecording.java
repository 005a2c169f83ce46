/*
 * Bundles a series id with two lists, recording devices and per-channel update entries, for JSON
 * through Gson and for transfer in an Android Parcel. The lists start empty and either grow
 * through the add…Item methods or are replaced whole by setters and chained methods. The class
 * keeps whatever list reference it is given instead of a copy. equals, hashCode and toString cover
 * all three fields, and writeToParcel and the Parcel constructor handle them in one matching
 * order.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains multiple requests for updating a series recording for given series and channel.
 */
@ApiModel(description = "Contains multiple requests for updating a series recording for given series and channel.")
public class UpdateSeriesRecording implements Parcelable {

  @SerializedName("series_id")
  private String seriesId = "";

  /**
   * Starts as an empty ArrayList so addRecordingDevicesItem works on a fresh instance without
   * first setting a list; the channel-info list below follows the same rule.
   */
  @SerializedName("recording_devices")
  private List<RecordingDevices> recordingDevices = new ArrayList<RecordingDevices>();

  @SerializedName("update_series_channel_info")
  private List<UpdateSeriesChannelInfo> updateSeriesChannelInfos = new ArrayList<UpdateSeriesChannelInfo>();

  /**
   * (Required) Series ID for which series recording is to be created.
   *
   * @return seriesId
  **/
  @ApiModelProperty("(Required) Series ID for which series recording is to be created.")
  public String getSeriesId() {
    return seriesId;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public UpdateSeriesRecording seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  /**
   * (Optional) Device from which recording request is being provided. Only \&quot;netpvr\&quot; is supported. Defaults to \&quot;netpvr\&quot;.
   *
   * @return recordingDevices
  **/
  @ApiModelProperty(required = true, value = "(Optional) Device from which recording request is being provided. Only \"netpvr\" is supported. Defaults to \"netpvr\".")
  public List<RecordingDevices> getRecordingDevices() {
    return recordingDevices;
  }

  /**
   * Stores the caller's list itself, so later changes through either reference show in both; after
   * passing null, addRecordingDevicesItem throws NullPointerException.
   */
  public void setRecordingDevices(List<RecordingDevices> recordingDevices) {
    this.recordingDevices = recordingDevices;
  }

  public UpdateSeriesRecording recordingDevices(List<RecordingDevices> recordingDevices) {
    this.recordingDevices = recordingDevices;
    return this;
  }

  /**
   * Appends to whatever list is currently held and returns this, so items can be added in a chain.
   */
  public UpdateSeriesRecording addRecordingDevicesItem(RecordingDevices recordingDevicesItem) {
    this.recordingDevices.add(recordingDevicesItem);
    return this;
  }

  /**
   * Update Series Channel Info Entity
   *
   * @return updateSeriesChannelInfos
  **/
  @ApiModelProperty(required = true, value = "Update Series Channel Info Entity")
  public List<UpdateSeriesChannelInfo> getUpdateSeriesChannelInfos() {
    return updateSeriesChannelInfos;
  }

  public void setUpdateSeriesChannelInfos(List<UpdateSeriesChannelInfo> updateSeriesChannelInfos) {
    this.updateSeriesChannelInfos = updateSeriesChannelInfos;
  }

  public UpdateSeriesRecording updateSeriesChannelInfos(List<UpdateSeriesChannelInfo> updateSeriesChannelInfos) {
    this.updateSeriesChannelInfos = updateSeriesChannelInfos;
    return this;
  }

  /**
   * Adds one channel entry to the current list; this fails with NullPointerException if the list
   * was set to null.
   */
  public UpdateSeriesRecording addUpdateSeriesChannelInfosItem(UpdateSeriesChannelInfo updateSeriesChannelInfoItem) {
    this.updateSeriesChannelInfos.add(updateSeriesChannelInfoItem);
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateSeriesRecording updateSeriesRecording = (UpdateSeriesRecording) o;
    // List equality is element by element and order-sensitive, so the same channel entries in a
    // different order make two requests unequal; each channel entry compares by its duration,
    // channel id and repeat flag.
    return Objects.equals(this.seriesId, updateSeriesRecording.seriesId) &&
        Objects.equals(this.recordingDevices, updateSeriesRecording.recordingDevices) &&
        Objects.equals(this.updateSeriesChannelInfos, updateSeriesRecording.updateSeriesChannelInfos);
  }

  @Override
  public int hashCode() {
    return Objects.hash(seriesId, recordingDevices, updateSeriesChannelInfos);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateSeriesRecording {\n");
    
    sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
    // Each multi-line element, such as an UpdateSeriesChannelInfo block inside the list's
    // bracketed text, gets its inner lines indented by toIndentedString.
    sb.append("    recordingDevices: ").append(toIndentedString(recordingDevices)).append("\n");
    sb.append("    updateSeriesChannelInfos: ").append(toIndentedString(updateSeriesChannelInfos)).append("\n");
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


  public static final Creator<UpdateSeriesRecording> CREATOR = new Creator<UpdateSeriesRecording>() {
    @Override
    public UpdateSeriesRecording createFromParcel(Parcel in) {
      return new UpdateSeriesRecording(in);
    }

    @Override
    public UpdateSeriesRecording[] newArray(int size) {
      return new UpdateSeriesRecording[size];
    }
  };

  public UpdateSeriesRecording() {
  }

  public UpdateSeriesRecording(Parcel in) {
    this.seriesId = (String) in.readValue(null);
    // readValue needs a class loader that can find the element classes to rebuild each list entry;
    // the result is cast to the list type without a check, and the three reads must stay in
    // writeToParcel's order.
    this.recordingDevices = (List<RecordingDevices>) in.readValue(RecordingDevices.class.getClassLoader());
    this.updateSeriesChannelInfos = (List<UpdateSeriesChannelInfo>) in.readValue(UpdateSeriesChannelInfo.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(seriesId);
    // writeValue flattens a List as its size followed by each element, so every
    // UpdateSeriesChannelInfo goes through its own writeToParcel.
    dest.writeValue(recordingDevices);
    dest.writeValue(updateSeriesChannelInfos);
  }

  @Override
  public int describeContents() {
    // Zero signals that no file descriptors are part of the parcel.
    return 0;
  }
}
