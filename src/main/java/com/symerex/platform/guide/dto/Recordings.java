/*
 * Wraps a list of Recording entries that Gson maps from the JSON key recording, and that travels
 * in a Parcel as a single list value. The list starts empty and is stored and returned by
 * reference rather than copied. addRecordingsItem appends to whatever list is currently held.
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
 * List of Single Recordings Entities.
 */
@ApiModel(description = "List of Single Recordings Entities.")
public class Recordings implements Parcelable {
  @SerializedName("recording")
  private List<Recording> recordings = new ArrayList<Recording>();

  public Recordings recordings(List<Recording> recordings) {
    this.recordings = recordings;
    return this;
  }

  /**
   * Appends to the held list, so it throws NullPointerException after recordings(null) and
   * UnsupportedOperationException if an unmodifiable list was stored.
   */
  public Recordings addRecordingsItem(Recording recordingsItem) {
    this.recordings.add(recordingsItem);
    return this;
  }

  @ApiModelProperty(required = true, value = "")
  public List<Recording> getRecordings() {
    return recordings;
  }

  public void setRecordings(List<Recording> recordings) {
    this.recordings = recordings;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Recordings recordings = (Recordings) o;
    return Objects.equals(this.recordings, recordings.recordings);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the list in a one-element array, giving 31 plus the list's hash code, or
    // 31 when the list is null.
    return Objects.hash(recordings);
  }


  @Override
  public String toString() {
      return StringHelpers.appendThreeToString(StringHelpers.startBuilderPair("class Recordings {\n", "    recordings: "),
              toIndentedString(recordings), "\n", "}");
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
    // writeValue writes the whole list, elements included, as one tagged value.
    dest.writeValue(this.recordings);
  }

  public Recordings() {
  }

  public Recordings(Parcel in) {
    // Recording's class loader is handed to readValue so the element class can be loaded; the list
    // read back is a new ArrayList, or null if null was written.
    this.recordings = (List<Recording>) in.readValue(Recording.class.getClassLoader());
  }

  public static final Creator<Recordings> CREATOR = new Creator<Recordings>() {
    @Override
    public Recordings createFromParcel(Parcel source) {
      return new Recordings(source);
    }

    @Override
    public Recordings[] newArray(int size) {
      return new Recordings[size];
    }
  };
}
