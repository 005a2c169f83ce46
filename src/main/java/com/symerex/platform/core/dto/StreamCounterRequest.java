/*
 * Carries what a client reports about a media player action: the SKU and reference ids of the
 * media, the device's id, type, name and firmware, the transport, studio, stream URL, session id
 * and network type, plus the playback position and duration. Gson maps each field to its
 * snake_case JSON key. The same thirteen fields run through equals, hashCode, toString,
 * writeToParcel and the Parcel constructor in one fixed order. An object is built either with the
 * no-arg constructor and setters, or by chaining the fluent methods, each of which returns this. A
 * new field has to be added at the same place in each of those methods.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Request to stream manager corresponding to an action on the media player in the client.
 */
@ApiModel(description = "Request to stream manager corresponding to an action on the media player in the client.")

public class StreamCounterRequest implements Parcelable {
  /**
   * Every String field starts as an empty string, so a request made with the no-arg constructor,
   * or parsed by Gson from JSON that leaves a key out, holds "" there instead of null.
   */
  @SerializedName("sku_id")
  private String skuId = "";

  @SerializedName("ref_id")
  private String refId = "";

  @SerializedName("native_device_id")
  private String nativeDeviceId = "";

  @SerializedName("device_type")
  private String deviceType = "";

  @SerializedName("device_name")
  private String deviceName = "";

  @SerializedName("firmware")
  private String firmware = "";

  @SerializedName("transport")
  private String transport = "";

  @SerializedName("studio_name")
  private String studioName = "";

  /**
   * Boxed Long defaulting to 0L. Unlike a primitive long it can hold null, which writeValue and
   * readValue carry through a Parcel and which Objects.equals and Objects.hash accept.
   */
  @SerializedName("current_stream_position")
  private Long currentStreamPosition = 0L;

  /**
   * Same boxed Long rules as the position. Its 0L default stays in place when nothing sets it, for
   * example for channel content.
   */
  @SerializedName("duration")
  private Long duration = 0L;

  @SerializedName("stream_url")
  private String streamUrl = "";

  @SerializedName("stream_session_id")
  private String streamSessionId = "";

  @SerializedName("network_type")
  private String networkType = "";

  public StreamCounterRequest() {
  }

  /**
   * SKU to which the asset belongs to.
   **/
  @ApiModelProperty("SKU to which the asset belongs to.")
  public String getSkuId() {
    return skuId;
  }

  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  /**
   * Identifier for the media being streamed as provided by the guide.
   **/
  @ApiModelProperty("Identifier for the media being streamed as provided by the guide.")
  public String getRefId() {
    return refId;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  /**
   * Identifier for the device from which the request is originating. This field should be populated from the result of a call to a device API that is responsible for generating unique device IDs and is the same value supplied to register the device to the account prior to streaming.
   **/
  @ApiModelProperty("Identifier for the device from which the request is originating. This field should be populated from the result of a call to a device API that is responsible for generating unique device IDs and is the same value supplied to register the device to the account prior to streaming.")
  public String getNativeDeviceId() {
    return nativeDeviceId;
  }

  public void setNativeDeviceId(String nativeDeviceId) {
    this.nativeDeviceId = nativeDeviceId;
  }

  /**
   * Type of the device from which the request is originating.
   **/
  @ApiModelProperty("Type of the device from which the request is originating.")
  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  /**
   * Name of the device from which the request is originating.
   **/
  @ApiModelProperty("Name of the device from which the request is originating.")
  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  /**
   * Firmware version of the device from which the request is originating.
   **/
  @ApiModelProperty("Firmware version of the device from which the request is originating.")
  public String getFirmware() {
    return firmware;
  }

  public void setFirmware(String firmware) {
    this.firmware = firmware;
  }

  /**
   * Transport protocol for the stream.
   **/
  @ApiModelProperty("Transport protocol for the stream.")
  public String getTransport() {
    return transport;
  }

  public void setTransport(String transport) {
    this.transport = transport;
  }

  /**
   * Name of the studio that has the rights to the content being streamed.
   **/
  @ApiModelProperty("Name of the studio that has the rights to the content being streamed.")
  public String getStudioName() {
    return studioName;
  }

  public void setStudioName(String studioName) {
    this.studioName = studioName;
  }

  /**
   * Current stream position being viewed by the user (in seconds). For channel types, this value is the epoch time. For vod, recording and program types, this value is the number of seconds from the start of the clip.
   **/
  @ApiModelProperty("Current stream position being viewed by the user (in seconds). For channel types, this value is the epoch time. For vod, recording and program types, this value is the number of seconds from the start of the clip.")
  public Long getCurrentStreamPosition() {
    return currentStreamPosition;
  }

  public void setCurrentStreamPosition(Long currentStreamPosition) {
    this.currentStreamPosition = currentStreamPosition;
  }

  /**
   * Provides the length of the VOD, program and recording content (in seconds). Not required for channel content.
   **/
  @ApiModelProperty("Provides the length of the VOD, program and recording content (in seconds). Not required for channel content.")
  public Long getDuration() {
    return duration;
  }

  public void setDuration(Long duration) {
    this.duration = duration;
  }

  /**
   * Stream URL being played by the client.
   **/
  @ApiModelProperty("Stream URL being played by the client.")
  public String getStreamUrl() {
    return streamUrl;
  }

  public void setStreamUrl(String streamUrl) {
    this.streamUrl = streamUrl;
  }

  /**
   * The i parameter used in streaming URLs.
   **/
  @ApiModelProperty("The i parameter used in streaming URLs.")
  public String getStreamSessionId() {
    return streamSessionId;
  }

  public void setStreamSessionId(String streamSessionId) {
    this.streamSessionId = streamSessionId;
  }

  /**
   * The client's current network
   **/
  @ApiModelProperty("The client's current network")
  public String getNetworkType() {
    return networkType;
  }

  public void setNetworkType(String networkType) {
    this.networkType = networkType;
  }

  /**
   * Equality is field by field over all thirteen fields using Objects.equals, which counts two
   * nulls as equal. Two Long values such as 600L match even when they are different objects,
   * because Long.equals compares values.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test makes a subclass instance unequal to this class, which keeps equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StreamCounterRequest streamCounterRequest = (StreamCounterRequest) o;
    return Objects.equals(this.skuId, streamCounterRequest.skuId) &&
        Objects.equals(this.refId, streamCounterRequest.refId) &&
        Objects.equals(this.nativeDeviceId, streamCounterRequest.nativeDeviceId) &&
        Objects.equals(this.deviceType, streamCounterRequest.deviceType) &&
        Objects.equals(this.deviceName, streamCounterRequest.deviceName) &&
        Objects.equals(this.firmware, streamCounterRequest.firmware) &&
        Objects.equals(this.transport, streamCounterRequest.transport) &&
        Objects.equals(this.studioName, streamCounterRequest.studioName) &&
        Objects.equals(this.currentStreamPosition, streamCounterRequest.currentStreamPosition) &&
        Objects.equals(this.duration, streamCounterRequest.duration) &&
        Objects.equals(this.streamUrl, streamCounterRequest.streamUrl) &&
        Objects.equals(this.streamSessionId, streamCounterRequest.streamSessionId) &&
        Objects.equals(this.networkType, streamCounterRequest.networkType);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields that equals compares, so equal requests always get equal
    // hashes. Leaving a field out of one of the two methods but not the other would break that
    // rule.
    return Objects.hash(skuId, refId, nativeDeviceId, deviceType, deviceName, firmware, transport, studioName, currentStreamPosition, duration, streamUrl, streamSessionId, networkType);
  }

  @Override
  public String toString() {
    // Each StringHelpers call receives one field's indented value, a newline and the label of the
    // next field, so every label is passed one call ahead of its value. The last call passes the
    // closing brace instead of a label.
    StringBuilder sb = StringHelpers.startBuilderPair("class StreamCounterRequest {\n", "    skuId: ");
    StringHelpers.appendThree(sb, toIndentedString(skuId), "\n", "    refId: ");
    StringHelpers.appendThree(sb, toIndentedString(refId), "\n", "    nativeDeviceId: ");
    StringHelpers.appendThree(sb, toIndentedString(nativeDeviceId), "\n", "    deviceType: ");
    StringHelpers.appendThree(sb, toIndentedString(deviceType), "\n", "    deviceName: ");
    StringHelpers.appendThree(sb, toIndentedString(deviceName), "\n", "    firmware: ");
    StringHelpers.appendThree(sb, toIndentedString(firmware), "\n", "    transport: ");
    StringHelpers.appendThree(sb, toIndentedString(transport), "\n", "    studioName: ");
    StringHelpers.appendThree(sb, toIndentedString(studioName), "\n", "    currentStreamPosition: ");
    StringHelpers.appendThree(sb, toIndentedString(currentStreamPosition), "\n", "    duration: ");
    StringHelpers.appendThree(sb, toIndentedString(duration), "\n", "    streamUrl: ");
    StringHelpers.appendThree(sb, toIndentedString(streamUrl), "\n", "    streamSessionId: ");
    StringHelpers.appendThree(sb, toIndentedString(streamSessionId), "\n", "    networkType: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(networkType), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null. Otherwise four spaces follow each newline in the
    // value's text, so "a\nb" becomes "a\n    b" and nested output lines up under its label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Each fluent method sets one field and returns this so calls chain, as in new
   * StreamCounterRequest().skuId(s).duration(600L). They assign the same fields as the bean
   * setters.
   */
  public StreamCounterRequest skuId(String skuId) {
    this.skuId = skuId;
    return this;
  }

  public StreamCounterRequest refId(String refId) {
    this.refId = refId;
    return this;
  }

  public StreamCounterRequest nativeDeviceId(String nativeDeviceId) {
    this.nativeDeviceId = nativeDeviceId;
    return this;
  }

  public StreamCounterRequest deviceType(String deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  public StreamCounterRequest deviceName(String deviceName) {
    this.deviceName = deviceName;
    return this;
  }

  public StreamCounterRequest firmware(String firmware) {
    this.firmware = firmware;
    return this;
  }

  public StreamCounterRequest transport(String transport) {
    this.transport = transport;
    return this;
  }

  public StreamCounterRequest studioName(String studioName) {
    this.studioName = studioName;
    return this;
  }

  /**
   * A null passed here is stored as it is. The 0L default only holds for an object whose field was
   * never set.
   */
  public StreamCounterRequest currentStreamPosition(Long currentStreamPosition) {
    this.currentStreamPosition = currentStreamPosition;
    return this;
  }

  public StreamCounterRequest duration(Long duration) {
    this.duration = duration;
    return this;
  }

  public StreamCounterRequest streamUrl(String streamUrl) {
    this.streamUrl = streamUrl;
    return this;
  }

  public StreamCounterRequest streamSessionId(String streamSessionId) {
    this.streamSessionId = streamSessionId;
    return this;
  }

  public StreamCounterRequest networkType(String networkType) {
    this.networkType = networkType;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each value, so nulls and the boxed Longs survive the
    // trip. The Parcel constructor must read these thirteen values back in exactly this order.
    dest.writeValue(skuId);
    dest.writeValue(refId);
    dest.writeValue(nativeDeviceId);
    dest.writeValue(deviceType);
    dest.writeValue(deviceName);
    dest.writeValue(firmware);
    dest.writeValue(transport);
    dest.writeValue(studioName);
    dest.writeValue(currentStreamPosition);
    dest.writeValue(duration);
    dest.writeValue(streamUrl);
    dest.writeValue(streamSessionId);
    dest.writeValue(networkType);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors; only strings and longs are written.
    return 0;
  }

  /**
   * Reads the values back in the order writeToParcel wrote them. Each cast matches the type
   * written at that slot, so reading out of order would either throw ClassCastException or quietly
   * swap two strings. readValue(null) uses the default class loader, which is enough for String
   * and Long.
   */
  public StreamCounterRequest(Parcel parcel) {
    this.skuId = (String) parcel.readValue(null);
    this.refId = (String) parcel.readValue(null);
    this.nativeDeviceId = (String) parcel.readValue(null);
    this.deviceType = (String) parcel.readValue(null);
    this.deviceName = (String) parcel.readValue(null);
    this.firmware = (String) parcel.readValue(null);
    this.transport = (String) parcel.readValue(null);
    this.studioName = (String) parcel.readValue(null);
    this.currentStreamPosition = (Long) parcel.readValue(null);
    this.duration = (Long) parcel.readValue(null);
    this.streamUrl = (String) parcel.readValue(null);
    this.streamSessionId = (String) parcel.readValue(null);
    this.networkType = (String) parcel.readValue(null);
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild requests from a Parcel.
   * createFromParcel hands the Parcel to the reading constructor, and newArray supplies typed
   * arrays.
   */
  public static final Parcelable.Creator<StreamCounterRequest> CREATOR = new Parcelable.Creator<StreamCounterRequest>() {
    @Override
    public StreamCounterRequest createFromParcel(Parcel source) {
      return new StreamCounterRequest(source);
    }

    @Override
    public StreamCounterRequest[] newArray(int size) {
      return new StreamCounterRequest[size];
    }
  };
}
