/*
 * Holds the ordered SeriesInfo entries that Gson reads from the "series_info" JSON key, and
 * carries them between Android components as a Parcelable. The list starts empty and can be filled
 * item by item or replaced whole. writeToParcel stores the whole list as one value, and the Parcel
 * constructor reads that value back with the SeriesInfo class loader, so the two must stay in
 * step.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of series info entries
 */
@ApiModel(description = "The seriesInfoList will contain the list of seriesInfo objects. The order of " +
    "seriesInfo objects is based on the order of series recordings present in seriesRecordings section, " +
    "followed by seriesInfo objects obtained from single recordings section present in the response.")
public class SeriesInfoList implements Parcelable {
  @SerializedName("series_info")
  private List<SeriesInfo> seriesInfos = new ArrayList<>();

  public SeriesInfoList() {
  }

  /**
   * Indents every line after the first by four spaces so nested output lines up inside toString;
   * "a\nb" becomes "a\n    b", and null becomes the text "null".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to the current list and returns this for chaining, so the list must be non-null; a
   * null passed to the setters or read from a Parcel makes this call fail.
   */
  public SeriesInfoList addSeriesInfosItem(SeriesInfo seriesInfosItem) {
    this.seriesInfos.add(seriesInfosItem);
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
    SeriesInfoList seriesInfoList = (SeriesInfoList) o;
    return Objects.equals(seriesInfos, seriesInfoList.seriesInfos);
  }

  @ApiModelProperty(required = true, value = "series info")
  public List<SeriesInfo> getSeriesInfos() {
    return seriesInfos;
  }

  @Override
  public int hashCode() {
    return Objects.hash(seriesInfos);
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes made through either
   * reference show up in the other.
   */
  public SeriesInfoList seriesInfos(List<SeriesInfo> seriesInfos) {
    this.seriesInfos = seriesInfos;
    return this;
  }

  public void setSeriesInfos(List<SeriesInfo> seriesInfos) {
    this.seriesInfos = seriesInfos;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringHelpers.startBuilderPair("class SeriesInfoList {\n", "    seriesInfos: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(seriesInfos), "\n", "}");
  }

  @Override
  public int describeContents() { return 0; }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(seriesInfos);
  }

  public static final Parcelable.Creator<SeriesInfoList> CREATOR = new Parcelable.Creator<SeriesInfoList>() {
    @Override
    public SeriesInfoList createFromParcel(Parcel in) {
      return new SeriesInfoList(in);
    }

    @Override
    public SeriesInfoList[] newArray(int size) {
      return new SeriesInfoList[size];
    }
  };

  /**
   * A null written by writeToParcel comes back as null here and replaces the empty default.
   */
  public SeriesInfoList(Parcel in) {
    this.seriesInfos = (List<SeriesInfo>) in.readValue(SeriesInfo.class.getClassLoader());
  }
}
