package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents update series request containing series and channel.
 */
@ApiModel(description = "Represents update series request containing series and channel.")
public class UpdateSeriesChannelInfo implements Parcelable {
  /**
   * Defaults to 0 minutes of extension. Gson keeps this default when the key is absent, but an
   * explicit JSON null makes the field null.
   */
  @SerializedName("post_roll_duration")
  private Integer postRollDuration = 0;

  /**
   * An empty string is kept as the default. Whether "" is treated as unset is up to the receiver.
   */
  @SerializedName("channel_id")
  private String channelId = "";

  @SerializedName("allow_repeat_recording")
  private Boolean allowRepeatRecording = false;

  /**
   * (Optional) Duration in minutes by which every recording within the series has to be extended beyond program&#39;s end time. default 0.
   *
   * @return postRollDuration
  **/
  @ApiModelProperty("(Optional) Duration in minutes by which every recording within the series has to be extended beyond program's end time. default 0.")
  public Integer getPostRollDuration() {
    return postRollDuration;
  }

  public void setPostRollDuration(Integer postRollDuration) {
    this.postRollDuration = postRollDuration;
  }

  public UpdateSeriesChannelInfo postRollDuration(Integer postRollDuration) {
    this.postRollDuration = postRollDuration;
    return this;
  }

  /**
   * (Optional) Channel ID for which the series recording is to be updated. If not set, series recording will be updated across all channels. User rights will be considered while updating series recording implicitly.
   *
   * @return channelId
  **/
  @ApiModelProperty("(Optional) Channel ID for which the series recording is to be updated. If not set, series recording will be updated across all channels. User rights will be considered while updating series recording implicitly.")
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public UpdateSeriesChannelInfo channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  /**
   * (Optional) Indicates whether repeat episodes under series recordings are to recorded or not.
   *
   * @return allowRepeatRecording
  **/
  @ApiModelProperty("(Optional) Indicates whether repeat episodes under series recordings are to recorded or not.")
  public Boolean isAllowRepeatRecording() {
    // Returns the boxed value, which can be null after deserialization or
    // setAllowRepeatRecording(null). Unboxing it directly would then throw.
    return allowRepeatRecording;
  }

  public void setAllowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
  }

  public UpdateSeriesChannelInfo allowRepeatRecording(Boolean allowRepeatRecording) {
    this.allowRepeatRecording = allowRepeatRecording;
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
    UpdateSeriesChannelInfo updateSeriesChannelInfo = (UpdateSeriesChannelInfo) o;
    // Objects.equals lets null fields compare equal, so a field left null and one set to null
    // match. A null never equals the defaults 0, "" or false.
    return Objects.equals(this.postRollDuration, updateSeriesChannelInfo.postRollDuration) &&
        Objects.equals(this.channelId, updateSeriesChannelInfo.channelId) &&
        Objects.equals(this.allowRepeatRecording, updateSeriesChannelInfo.allowRepeatRecording);
  }

  @Override
  public int hashCode() {
    return Objects.hash(postRollDuration, channelId, allowRepeatRecording);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateSeriesChannelInfo {\n");
    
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
    return o.toString().replace("\n", "\n    ");
  }


  public static final Creator<UpdateSeriesChannelInfo> CREATOR = new Creator<UpdateSeriesChannelInfo>() {
    @Override
    public UpdateSeriesChannelInfo createFromParcel(Parcel in) {
      return new UpdateSeriesChannelInfo(in);
    }

    @Override
    public UpdateSeriesChannelInfo[] newArray(int size) {
      return new UpdateSeriesChannelInfo[size];
    }
  };

  public UpdateSeriesChannelInfo() {
  }

  /**
   * Reads must follow the write order: Integer, then String, then Boolean. A mismatch makes a cast
   * fail with ClassCastException.
   */
  public UpdateSeriesChannelInfo(Parcel in) {
    this.postRollDuration = (Integer) in.readValue(null);
    this.channelId = (String) in.readValue(null);
    this.allowRepeatRecording = (Boolean) in.readValue(null);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue stores a type tag, so null boxed values survive the round trip.
    dest.writeValue(postRollDuration);
    dest.writeValue(channelId);
    dest.writeValue(allowRepeatRecording);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
