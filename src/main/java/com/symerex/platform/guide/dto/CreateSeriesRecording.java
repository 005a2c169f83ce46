/*
 * Builds the body of a request to create a series recording: the series id, a list of
 * RecordingDevices, a list of CreateSeriesChannelInfo entries and a client device id. Callers fill
 * it through the fluent methods or setters, Gson writes it under the snake_case keys, and Android
 * can pass it through a Parcel. The two lists start empty and the add methods append to them, so
 * one instance can be built step by step, as in new
 * CreateSeriesRecording().seriesId(id).addCreateSeriesChannelInfosItem(info). The parcel methods
 * must write and read the four fields in the same order.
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

@ApiModel(description = "Create Series Recording Info Objects")
public class CreateSeriesRecording implements Parcelable {
  /**
   * Defaults to an empty string. The existing comment calls it required, but nothing in this class
   * checks that it was set.
   */
  @SerializedName("series_id")
  private String seriesId = "";

  /**
   * Empty by default, so addRecordingDevicesItem can append at once. Each element's equality and
   * text come from RecordingDevices itself.
   */
  @SerializedName("recording_devices")
  private List<RecordingDevices> recordingDevices = new ArrayList<>();

  @SerializedName("create_series_channel_info")
  private List<CreateSeriesChannelInfo> createSeriesChannelInfos = new ArrayList<>();

  @SerializedName("client_device_id")
  private String clientDeviceId = "";

  public CreateSeriesRecording() {
  }

  public CreateSeriesRecording seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }

  /**
   * (Required) Series ID for which series recording is to be created.
   * @return seriesId
   **/
  @ApiModelProperty(value = "(Required) Series ID for which series recording is to be created.")
  public String getSeriesId() {
    return seriesId;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public CreateSeriesRecording recordingDevices(List<RecordingDevices> recordingDevices) {
    this.recordingDevices = recordingDevices;
    return this;
  }

  /**
   * Appends to the list held now, which after recordingDevices(list) or setRecordingDevices(list)
   * is the caller's own list. A null or unmodifiable list makes this call throw.
   */
  public CreateSeriesRecording addRecordingDevicesItem(RecordingDevices recordingDevicesItem) {
    this.recordingDevices.add(recordingDevicesItem);
    return this;
  }

  /**
   * (Optional) Device from which recording request is being provided. Only \&quot;netpvr\&quot; is supported. Default to \&quot;netpvr\&quot;
   * @return recordingDevices
   **/
  @ApiModelProperty(required = true, value = "(Optional) Device from which recording request is being provided. Only \"netpvr\" is supported. Default to \"netpvr\"")
  public List<RecordingDevices> getRecordingDevices() {
    return recordingDevices;
  }

  public void setRecordingDevices(List<RecordingDevices> recordingDevices) {
    this.recordingDevices = recordingDevices;
  }

  public CreateSeriesRecording createSeriesChannelInfos(List<CreateSeriesChannelInfo> createSeriesChannelInfos) {
    this.createSeriesChannelInfos = createSeriesChannelInfos;
    return this;
  }

  /**
   * Each appended entry stands for one channel of the series. An empty list is written as an empty
   * JSON array, not left out.
   */
  public CreateSeriesRecording addCreateSeriesChannelInfosItem(CreateSeriesChannelInfo createSeriesChannelInfosItem) {
    this.createSeriesChannelInfos.add(createSeriesChannelInfosItem);
    return this;
  }

  /**
   * create series recording info
   * @return createSeriesChannelInfos
   **/
  @ApiModelProperty(required = true, value = "create series recording info")
  public List<CreateSeriesChannelInfo> getCreateSeriesChannelInfos() {
    return createSeriesChannelInfos;
  }

  public void setCreateSeriesChannelInfos(List<CreateSeriesChannelInfo> createSeriesChannelInfos) {
    this.createSeriesChannelInfos = createSeriesChannelInfos;
  }

  public CreateSeriesRecording clientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
    return this;
  }

  /**
   * (Optional) Client Device Id
   * @return clientDeviceId
   **/
  @ApiModelProperty(value = "(Optional) Client Device Id")
  public String getClientDeviceId() {
    return clientDeviceId;
  }

  public void setClientDeviceId(String clientDeviceId) {
    this.clientDeviceId = clientDeviceId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateSeriesRecording createSeriesRecording = (CreateSeriesRecording) o;
    // The lists compare by size and then element by element with each element's equals, so order
    // matters. A CreateSeriesChannelInfo element compares its three fields.
    return Objects.equals(this.seriesId, createSeriesRecording.seriesId) &&
        Objects.equals(this.recordingDevices, createSeriesRecording.recordingDevices) &&
        Objects.equals(this.createSeriesChannelInfos, createSeriesRecording.createSeriesChannelInfos) &&
        Objects.equals(this.clientDeviceId, createSeriesRecording.clientDeviceId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(seriesId, recordingDevices, createSeriesChannelInfos, clientDeviceId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSeriesRecording {\n");
    
    sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
    sb.append("    recordingDevices: ").append(toIndentedString(recordingDevices)).append("\n");
    // Each channel entry prints over several lines. toIndentedString adds four spaces after every
    // line break, so those lines sit inside this object's braces.
    sb.append("    createSeriesChannelInfos: ").append(toIndentedString(createSeriesChannelInfos)).append("\n");
    sb.append("    clientDeviceId: ").append(toIndentedString(clientDeviceId)).append("\n");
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
    out.writeValue(this.seriesId);
    // writeValue writes each list whole, with a type tag for each element, and each must be read
    // back at this same position.
    out.writeValue(this.recordingDevices);
    out.writeValue(this.createSeriesChannelInfos);
    out.writeValue(this.clientDeviceId);
  }

  public static final Parcelable.Creator<CreateSeriesRecording> CREATOR
      = new Parcelable.Creator<CreateSeriesRecording>() {
    public CreateSeriesRecording createFromParcel(Parcel in) {
      return new CreateSeriesRecording(in);
    }

    public CreateSeriesRecording[] newArray(int size) {
      return new CreateSeriesRecording[size];
    }
  };

  @SuppressWarnings("unchecked")
  public CreateSeriesRecording(Parcel in) {
    this.seriesId = (String) in.readValue(null);
    // Reads each list with its element class's loader so readValue can find that class when
    // rebuilding the elements.
    this.recordingDevices = (List<RecordingDevices>) in.readValue(RecordingDevices.class.getClassLoader());
    this.createSeriesChannelInfos = (List<CreateSeriesChannelInfo>) in.readValue(CreateSeriesChannelInfo.class.getClassLoader());
    this.clientDeviceId = (String) in.readValue(null);
  }
}
