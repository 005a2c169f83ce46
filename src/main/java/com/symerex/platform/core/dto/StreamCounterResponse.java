/*
 * Holds the server's reply to a stream counter request: the counter id, the keep-alive time and
 * optional UrlSigning data. Gson reads these from JSON, and the object moves between Android
 * components as a Parcelable. The three fields go through equals, hashCode, toString,
 * writeToParcel and the Parcel constructor in one order: id, keepAliveTime, urlSigning. The nested
 * UrlSigning takes part in equality, hashing and printing through its own equals, hashCode and
 * toString.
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
 * Stream manager response indicating the operation was successful on the server.
 */
@ApiModel(description = "Stream manager response indicating the operation was successful on the server.")

public class StreamCounterResponse implements Parcelable {
  @SerializedName("id")
  private String id = "";

  @SerializedName("keep_alive_time")
  private Long keepAliveTime = 0L;

  /**
   * Unlike the other two fields, this one defaults to null. Callers need to check it before use,
   * and toString prints it as null.
   */
  @SerializedName("url_signing")
  private UrlSigning urlSigning = null;

  public StreamCounterResponse() {
  }

  /**
   * Identifier for the counter tracking stream usage for this request.
   **/
  @ApiModelProperty("Identifier for the counter tracking stream usage for this request.")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Max. time (in milliseconds) before which the next heartbeat has to be sent to the server.
   **/
  @ApiModelProperty("Max. time (in milliseconds) before which the next heartbeat has to be sent to the server.")
  public Long getKeepAliveTime() {
    return keepAliveTime;
  }

  public void setKeepAliveTime(Long keepAliveTime) {
    this.keepAliveTime = keepAliveTime;
  }

  /**
   * URL signing parameters for a successful play response.
   **/
  @ApiModelProperty("URL signing parameters for a successful play response.")
  public UrlSigning getUrlSigning() {
    return urlSigning;
  }

  public void setUrlSigning(UrlSigning urlSigning) {
    this.urlSigning = urlSigning;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StreamCounterResponse streamCounterResponse = (StreamCounterResponse) o;
    // urlSigning is compared with Objects.equals, which calls UrlSigning's own equals when both
    // values are non-null and treats two nulls as equal.
    return Objects.equals(this.id, streamCounterResponse.id) &&
        Objects.equals(this.keepAliveTime, streamCounterResponse.keepAliveTime) &&
        Objects.equals(this.urlSigning, streamCounterResponse.urlSigning);
  }

  @Override
  public int hashCode() {
    // Covers the same three fields as equals, so equal responses always get equal hashes.
    return Objects.hash(id, keepAliveTime, urlSigning);
  }

  @Override
  public String toString() {
    // The labels run one call ahead of their values: each call passes one field's value, a newline
    // and the label of the next field.
    StringBuilder sb = StringHelpers.startBuilderPair("class StreamCounterResponse {\n", "    id: ");
    StringHelpers.appendThree(sb, toIndentedString(id), "\n", "    keepAliveTime: ");
    StringHelpers.appendThree(sb, toIndentedString(keepAliveTime), "\n", "    urlSigning: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(urlSigning), "\n", "}");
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

  public StreamCounterResponse id(String id) {
    this.id = id;
    return this;
  }

  public StreamCounterResponse keepAliveTime(Long keepAliveTime) {
    this.keepAliveTime = keepAliveTime;
    return this;
  }

  public StreamCounterResponse urlSigning(UrlSigning urlSigning) {
    this.urlSigning = urlSigning;
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeValue(keepAliveTime);
    // writeValue picks the encoding from the runtime type of urlSigning. A null is written as a
    // null tag and comes back as null.
    dest.writeValue(urlSigning);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public StreamCounterResponse(Parcel parcel) {
    this.id = (String) parcel.readValue(null);
    this.keepAliveTime = (Long) parcel.readValue(null);
    // UrlSigning's class loader is passed so that readValue can find that class while rebuilding
    // it. The two reads before it need none, since String and Long are built-in types.
    this.urlSigning = (UrlSigning) parcel.readValue(UrlSigning.class.getClassLoader());
  }

  /**
   * Android locates this static CREATOR field by name; createFromParcel hands the Parcel to the
   * reading constructor above.
   */
  public static final Parcelable.Creator<StreamCounterResponse> CREATOR = new Parcelable.Creator<StreamCounterResponse>() {
    @Override
    public StreamCounterResponse createFromParcel(Parcel source) {
      return new StreamCounterResponse(source);
    }

    @Override
    public StreamCounterResponse[] newArray(int size) {
      return new StreamCounterResponse[size];
    }
  };
}
