/*
 * Wraps a list of SeriesRecordingDetail entries so the list can travel as JSON under the key
 * series_recording_details through Gson, and between Android components as a Parcelable. The list
 * starts empty. It can be replaced through the bean setter or the fluent seriesRecordingDetails
 * method, or grown through addSeriesRecordingDetailsItem. writeToParcel stores the whole list as
 * one value, and the Parcel constructor, reached through CREATOR, reads that single value back, so
 * the two must stay in step.
 */
package com.symerex.platform.core.dto;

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
 * List of SeriesRecordingDetail objects
 */
@ApiModel(description = "List of Series Recording Detail entities")

public class SeriesRecordingDetailList implements Parcelable {
  /**
   * Starts as an empty ArrayList so that addSeriesRecordingDetailsItem works on a fresh object.
   * Both setters store the caller's list reference itself, so later changes to that list show
   * through here.
   */
  @SerializedName("series_recording_details")
  private List<SeriesRecordingDetail> seriesRecordingDetails = new ArrayList<SeriesRecordingDetail>();

  public SeriesRecordingDetailList() {
  }

  @ApiModelProperty(required = true, value = "")
  public List<SeriesRecordingDetail> getSeriesRecordingDetails() {
    return seriesRecordingDetails;
  }

  public void setSeriesRecordingDetails(List<SeriesRecordingDetail> seriesRecordingDetails) {
    this.seriesRecordingDetails = seriesRecordingDetails;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of a subclass never equals
    // an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SeriesRecordingDetailList seriesRecordingDetailList = (SeriesRecordingDetailList) o;
    // The wrappers are equal when the two lists are equal by List.equals, meaning the same
    // elements in the same order; two null lists are also equal.
    return Objects.equals(this.seriesRecordingDetails, seriesRecordingDetailList.seriesRecordingDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(seriesRecordingDetails);
  }

  @Override
  public String toString() {
    return StringHelpers.appendThreeToString(
        StringHelpers.startBuilderPair("class SeriesRecordingDetailList {\n", "    seriesRecordingDetails: ")
        , toIndentedString(seriesRecordingDetails), "\n", "}");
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

  public SeriesRecordingDetailList seriesRecordingDetails(List<SeriesRecordingDetail> seriesRecordingDetails) {
    this.seriesRecordingDetails = seriesRecordingDetails;
    return this;
  }

  public SeriesRecordingDetailList addSeriesRecordingDetailsItem(SeriesRecordingDetail seriesRecordingDetailsItem) {
    // Appends to whatever list the field holds now; if null was set before, this throws
    // NullPointerException.
    this.seriesRecordingDetails.add(seriesRecordingDetailsItem);
    return this;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags the value as a list and writes each element with its own type tag, so the
    // reading constructor must read exactly one value.
    dest.writeValue(seriesRecordingDetails);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public SeriesRecordingDetailList(Parcel parcel) {
    // The element class loader lets readValue resolve the element types while it rebuilds the
    // list; the cast is unchecked, so the element types are whatever was written.
    this.seriesRecordingDetails = (List<SeriesRecordingDetail>) parcel.readValue(SeriesRecordingDetail.class.getClassLoader());
  }

  public static final Parcelable.Creator<SeriesRecordingDetailList> CREATOR = new Parcelable.Creator<SeriesRecordingDetailList>() {
    @Override
    public SeriesRecordingDetailList createFromParcel(Parcel source) {
      return new SeriesRecordingDetailList(source);
    }

    @Override
    public SeriesRecordingDetailList[] newArray(int size) {
      return new SeriesRecordingDetailList[size];
    }
  };
}
