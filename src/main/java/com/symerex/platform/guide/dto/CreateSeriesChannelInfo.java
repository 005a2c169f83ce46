/*
 * Describes one channel entry of a series recording request: a post-roll duration, a channel id
 * and a repeat-episode flag, which default to 0, an empty string and false. Gson maps the fields
 * to the snake_case JSON keys. CreateSeriesRecording holds a list of these entries, so this
 * class's equals, hashCode and toString feed into that class's own. The parcel methods write and
 * read the three fields in one fixed order.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Create Series Channel Info Entity")
public class CreateSeriesChannelInfo implements Parcelable {
  @SerializedName("post_roll_duration")
  private Integer postRollDuration = 0;

  /**
   * Starts as an empty string rather than null. Gson with default settings leaves null fields out
   * of the JSON, so "" and null produce different request bodies.
   */
  @SerializedName("channel_id")
  private String channelId = "";

  /**
   * This is a boxed Boolean. After setAllowRepeatRecording(null), or a parcel carrying null,
   * unboxing the result of isAllowRepeatRecording in a condition throws NullPointerException.
   */
  @SerializedName("allow_repeat_recording")
  private Boolean allowRepeatRecording = false;

  public CreateSeriesChannelInfo() {
  }

  /**
   * Accepts any Integer, including negative values and null; no range is checked here.
   */
  public CreateSeriesChannelInfo postRollDuration(Integer postRollDuration) {
    this.postRollDuration = postRollDuration;
    return this;
  }

  /**
   * (Optional) Duration in minutes by which every recording within the series has to be extended beyond program&#39;s end time. Default value is 0.
   * @return postRollDuration
   **/
  @ApiModelProperty(value = "(Optional) Duration in minutes by which every recording within the series has to be extended beyond program's end time. Default value is 0.")
  public Integer getPostRollDuration() {
    return postRollDuration;
  }

  public void setPostRollDuration(Integer postRollDuration) {
    this.postRollDuration = postRollDuration;
  }

  public CreateSeriesChannelInfo channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  /**
   * (Optional) Channel ID for which the series recording is to be created. If not set, series recording will be created across all channels. User rights will be considered while creating series recording implicitly.
   * @return channelId
   **/
  @ApiModelProperty(value = "(Optional) Channel ID for which the series recording is to be created. If not set, series recording will be created across all channels. User rights will be considered while creating series recording implicitly.")
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public CreateSeriesChannelInfo allowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
    return this;
  }

  /**
   * (Optional) Indicates whether repeat episodes under series recordings are to recorded or not.
   * @return allowRepeatRecording
   **/
  @ApiModelProperty(value = "(Optional) Indicates whether repeat episodes under series recordings are to recorded or not.")
  public Boolean isAllowRepeatRecording() {
    return allowRepeatRecording;
  }

  public void setAllowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateSeriesChannelInfo createSeriesChannelInfo = (CreateSeriesChannelInfo) o;
    // Compares all three fields with Objects.equals, so two entries with the same channel but
    // different post-roll durations are not equal.
    return Objects.equals(this.postRollDuration, createSeriesChannelInfo.postRollDuration) &&
        Objects.equals(this.channelId, createSeriesChannelInfo.channelId) &&
        Objects.equals(this.allowRepeatRecording, createSeriesChannelInfo.allowRepeatRecording);
  }

  @Override
  public int hashCode() {
    return Objects.hash(postRollDuration, channelId, allowRepeatRecording);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSeriesChannelInfo {\n");
    
    sb.append("    postRollDuration: ").append(toIndentedString(postRollDuration)).append("\n");
    sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
    sb.append("    allowRepeatRecording: ").append(toIndentedString(allowRepeatRecording)).append("\n");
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
    // Only strings that contain line breaks are changed; a channel id without one is returned
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order is postRollDuration, then channelId, then allowRepeatRecording, and it must
    // match the reads in the Parcel constructor. Swapping two of these writes would make the casts
    // there fail with ClassCastException.
    out.writeValue(this.postRollDuration);
    out.writeValue(this.channelId);
    out.writeValue(this.allowRepeatRecording);
  }

  /**
   * Android requires this exact name so that parcels holding this type can be unpacked, including
   * the list inside CreateSeriesRecording.
   */
  public static final Parcelable.Creator<CreateSeriesChannelInfo> CREATOR
      = new Parcelable.Creator<CreateSeriesChannelInfo>() {
    public CreateSeriesChannelInfo createFromParcel(Parcel in) {
      return new CreateSeriesChannelInfo(in);
    }

    public CreateSeriesChannelInfo[] newArray(int size) {
      return new CreateSeriesChannelInfo[size];
    }
  };

  @SuppressWarnings("unchecked")
  public CreateSeriesChannelInfo(Parcel in) {
    // Each readValue returns the value that writeValue tagged, or null if null was written. Each
    // cast must match the type written at that position.
    this.postRollDuration = (Integer) in.readValue(null);
    this.channelId = (String) in.readValue(null);
    this.allowRepeatRecording = (Boolean) in.readValue(null);
  }
}
