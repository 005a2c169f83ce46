/*
 * Describes one search hit that may carry a program, a VOD item, a series and a channel, each
 * stored as its own nullable reference under the matching JSON key. Nothing requires or limits
 * which of the four are present, so any getter can return null. equals, hashCode, toString and the
 * Parcel path cover all four fields in the order program, vod, series, channel.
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
 * Search Hit Result Details
 */
@ApiModel(description = "Search Hit Result Details")
public class Result implements Parcelable {
  /**
   * All four entity fields start as null and stay null when their key is absent from the JSON.
   */
  @SerializedName("program")
  private ProgramRoot program = null;

  @SerializedName("vod")
  private Vod vod = null;

  @SerializedName("series")
  private Series series = null;

  @SerializedName("channel")
  private Channel channel = null;

  public Result program(ProgramRoot program) {
    this.program = program;
    return this;
  }

  @ApiModelProperty("Program Entity")
  public ProgramRoot getProgram() {
    return program;
  }

  public void setProgram(ProgramRoot program) {
    this.program = program;
  }

  public Result vod(Vod vod) {
    this.vod = vod;
    return this;
  }

  @ApiModelProperty("Vod Entity")
  public Vod getVod() {
    return vod;
  }

  public void setVod(Vod vod) {
    this.vod = vod;
  }

  public Result series(Series series) {
    this.series = series;
    return this;
  }

  @ApiModelProperty("Series Entity")
  public Series getSeries() {
    return series;
  }

  public void setSeries(Series series) {
    this.series = series;
  }

  public Result channel(Channel channel) {
    this.channel = channel;
    return this;
  }

  @ApiModelProperty("Channel Entity")
  public Channel getChannel() {
    return channel;
  }

  public void setChannel(Channel channel) {
    this.channel = channel;
  }


  /**
   * Two hits are equal only when all four references compare equal through Objects.equals, with
   * two nulls counting as a match; the check delegates to each entity's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Result result = (Result) o;
    return Objects.equals(this.program, result.program) &&
        Objects.equals(this.vod, result.vod) &&
        Objects.equals(this.series, result.series) &&
        Objects.equals(this.channel, result.channel);
  }

  @Override
  public int hashCode() {
    return Objects.hash(program, vod, series, channel);
  }


  @Override
  public String toString() {
    // Prints every field, absent ones as null, with nested entity output indented by
    // toIndentedString.
    StringBuilder sb = StringHelpers.startBuilderPair("class Result {\n", "    program: ");
    StringHelpers.appendThree(sb, toIndentedString(program), "\n", "    vod: ");
    StringHelpers.appendThree(sb, toIndentedString(vod), "\n", "    series: ");
    StringHelpers.appendThree(sb, toIndentedString(series), "\n", "    channel: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(channel), "\n", "}");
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
    // Each entity goes through writeValue, which picks its encoding from the runtime type, so the
    // read order in the Parcel constructor must match this one.
    dest.writeValue(this.program);
    dest.writeValue(this.vod);
    dest.writeValue(this.series);
    dest.writeValue(this.channel);
  }

  public Result() {
  }

  public Result(Parcel in) {
    // Each read passes the expected type's class loader so that app-defined entity classes can be
    // loaded while rebuilding the object.
    this.program = (ProgramRoot) in.readValue(ProgramRoot.class.getClassLoader());
    this.vod = (Vod) in.readValue(Vod.class.getClassLoader());
    this.series = (Series) in.readValue(Series.class.getClassLoader());
    this.channel = (Channel) in.readValue(Channel.class.getClassLoader());
  }

  public static final Creator<Result> CREATOR = new Creator<Result>() {
    @Override
    public Result createFromParcel(Parcel source) {
      return new Result(source);
    }

    @Override
    public Result[] newArray(int size) {
      return new Result[size];
    }
  };
}
