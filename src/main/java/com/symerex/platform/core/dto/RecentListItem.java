/*
 * Represents one entry of a recent-items list as thirteen String, Long and Boolean fields, each
 * mapped by Gson to its snake_case JSON key and carried through Android Parcels. The fluent
 * methods return this for chaining, while the setters return nothing; both assign the field
 * directly with no validation. equals, hashCode, toString and the Parcel write/read pair all walk
 * the same thirteen fields in declaration order.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class RecentListItem implements Parcelable {
  @SerializedName("category")
  private String category = "";
  @SerializedName("completed")
  private Boolean completed = false;
  @SerializedName("creation_time")
  private Long creationTime = 0L;
  @SerializedName("current_stream_position")
  private String currentStreamPosition = "";
  @SerializedName("duration")
  private String duration = "";
  @SerializedName("duration_watched")
  private Long durationWatched = 0L;
  @SerializedName("em_format")
  private String emFormat = "";
  @SerializedName("percent_completed")
  private String percentCompleted = "";
  @SerializedName("recent_id")
  private String recentId = "";
  @SerializedName("ref_id")
  private String refId = "";
  @SerializedName("ref_type")
  private String refType = "";
  @SerializedName("series_id")
  private String seriesId = "";
  @SerializedName("shared_ref_id")
  private String sharedRefId = "";
  /**
   * Leaves every field default in place; Gson uses a no-arg constructor when one exists, so keys
   * absent from the JSON keep these defaults.
   */
  public RecentListItem() {
    
  }
  
   /**
   * Get category
   * @return category
  **/
  @ApiModelProperty("")
  public String getCategory() {
    return category;
  }
  public RecentListItem category(String category) {
    // Each fluent method returns this, so new RecentListItem().refId("r").completed(true) builds
    // an item in one expression; null is accepted.
    this.category = category;
    return this;
  }
  public void setCategory(String category) {
    this.category = category;
  }
  
   /**
   * Get completed
   * @return completed
  **/
  @ApiModelProperty("")
  public Boolean isCompleted() {
    return completed;
  }
  public RecentListItem completed(Boolean completed) {
    this.completed = completed;
    return this;
  }
  public void setCompleted(Boolean completed) {
    this.completed = completed;
  }
  
   /**
   * Get creationTime
   * @return creationTime
  **/
  @ApiModelProperty("")
  public Long getCreationTime() {
    return creationTime;
  }
  public RecentListItem creationTime(Long creationTime) {
    this.creationTime = creationTime;
    return this;
  }
  public void setCreationTime(Long creationTime) {
    this.creationTime = creationTime;
  }
  
   /**
   * Get currentStreamPosition
   * @return currentStreamPosition
  **/
  @ApiModelProperty("")
  public String getCurrentStreamPosition() {
    return currentStreamPosition;
  }
  public RecentListItem currentStreamPosition(String currentStreamPosition) {
    this.currentStreamPosition = currentStreamPosition;
    return this;
  }
  public void setCurrentStreamPosition(String currentStreamPosition) {
    this.currentStreamPosition = currentStreamPosition;
  }
  
   /**
   * Get duration
   * @return duration
  **/
  @ApiModelProperty("")
  public String getDuration() {
    return duration;
  }
  public RecentListItem duration(String duration) {
    this.duration = duration;
    return this;
  }
  public void setDuration(String duration) {
    this.duration = duration;
  }
  
   /**
   * Get durationWatched
   * @return durationWatched
  **/
  @ApiModelProperty("")
  public Long getDurationWatched() {
    return durationWatched;
  }
  public RecentListItem durationWatched(Long durationWatched) {
    this.durationWatched = durationWatched;
    return this;
  }
  public void setDurationWatched(Long durationWatched) {
    this.durationWatched = durationWatched;
  }
  
   /**
   * Get emFormat
   * @return emFormat
  **/
  @ApiModelProperty("")
  public String getEmFormat() {
    return emFormat;
  }
  public RecentListItem emFormat(String emFormat) {
    this.emFormat = emFormat;
    return this;
  }
  public void setEmFormat(String emFormat) {
    this.emFormat = emFormat;
  }
  
   /**
   * Get percentCompleted
   * @return percentCompleted
  **/
  @ApiModelProperty("")
  public String getPercentCompleted() {
    return percentCompleted;
  }
  public RecentListItem percentCompleted(String percentCompleted) {
    this.percentCompleted = percentCompleted;
    return this;
  }
  public void setPercentCompleted(String percentCompleted) {
    this.percentCompleted = percentCompleted;
  }
  
   /**
   * Get recentId
   * @return recentId
  **/
  @ApiModelProperty("")
  public String getRecentId() {
    return recentId;
  }
  public RecentListItem recentId(String recentId) {
    this.recentId = recentId;
    return this;
  }
  public void setRecentId(String recentId) {
    this.recentId = recentId;
  }
  
   /**
   * Get refId
   * @return refId
  **/
  @ApiModelProperty("")
  public String getRefId() {
    return refId;
  }
  public RecentListItem refId(String refId) {
    this.refId = refId;
    return this;
  }
  public void setRefId(String refId) {
    this.refId = refId;
  }
  
   /**
   * Get refType
   * @return refType
  **/
  @ApiModelProperty("")
  public String getRefType() {
    return refType;
  }
  public RecentListItem refType(String refType) {
    this.refType = refType;
    return this;
  }
  public void setRefType(String refType) {
    this.refType = refType;
  }
  
   /**
   * Get seriesId
   * @return seriesId
  **/
  @ApiModelProperty("")
  public String getSeriesId() {
    return seriesId;
  }
  public RecentListItem seriesId(String seriesId) {
    this.seriesId = seriesId;
    return this;
  }
  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }
  
   /**
   * Get sharedRefId
   * @return sharedRefId
  **/
  @ApiModelProperty("")
  public String getSharedRefId() {
    return sharedRefId;
  }
  public RecentListItem sharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
    return this;
  }
  public void setSharedRefId(String sharedRefId) {
    this.sharedRefId = sharedRefId;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass is compared, a subclass instance never equals a RecentListItem.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecentListItem recentListItem = (RecentListItem) o;
    // Each field is compared null-safely, but an empty string and null differ, so a default
    // instance does not equal one whose strings were set to null.
    return Objects.equals(category, recentListItem.category) &&
        Objects.equals(completed, recentListItem.completed) &&
        Objects.equals(creationTime, recentListItem.creationTime) &&
        Objects.equals(currentStreamPosition, recentListItem.currentStreamPosition) &&
        Objects.equals(duration, recentListItem.duration) &&
        Objects.equals(durationWatched, recentListItem.durationWatched) &&
        Objects.equals(emFormat, recentListItem.emFormat) &&
        Objects.equals(percentCompleted, recentListItem.percentCompleted) &&
        Objects.equals(recentId, recentListItem.recentId) &&
        Objects.equals(refId, recentListItem.refId) &&
        Objects.equals(refType, recentListItem.refType) &&
        Objects.equals(seriesId, recentListItem.seriesId) &&
        Objects.equals(sharedRefId, recentListItem.sharedRefId);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields as equals, so equal items get equal hash codes, as HashSet
    // and HashMap require.
    return Objects.hash(category, completed, creationTime, currentStreamPosition, duration, durationWatched, emFormat, percentCompleted, recentId, refId, refType, seriesId, sharedRefId);  
  }

  @Override
  public String toString()  {
      // Builds one labelled line per field in declaration order; each value goes through
      // toIndentedString and is followed by a newline and the next label, and the last call closes
      // with "}".
      StringBuilder sb = StringHelpers.startBuilderPair("class RecentListItem {\n","    category: ");
    StringHelpers.appendThree(sb, toIndentedString(category), "\n","    completed: ");
    StringHelpers.appendThree(sb, toIndentedString(completed), "\n","    creationTime: ");
    StringHelpers.appendThree(sb, toIndentedString(creationTime), "\n", "    currentStreamPosition: ");
    StringHelpers.appendThree(sb, toIndentedString(currentStreamPosition), "\n", "    duration: ");
    StringHelpers.appendThree(sb, toIndentedString(duration), "\n","    durationWatched: ");
    StringHelpers.appendThree(sb, toIndentedString(durationWatched), "\n","    emFormat: ");
    StringHelpers.appendThree(sb, toIndentedString(emFormat), "\n","    percentCompleted: ");
    StringHelpers.appendThree(sb, toIndentedString(percentCompleted), "\n","    recentId: ");
    StringHelpers.appendThree(sb, toIndentedString(recentId), "\n","    refId: ");
    StringHelpers.appendThree(sb, toIndentedString(refId), "\n", "    refType: ");
    StringHelpers.appendThree(sb, toIndentedString(refType), "\n", "    seriesId: ");
    StringHelpers.appendThree(sb, toIndentedString(seriesId), "\n", "    sharedRefId: ");
    return StringHelpers.appendThreeToString(sb, toIndentedString(sharedRefId), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns "null" for a missing value; otherwise each newline gains four spaces of indent, so
    // "x\ny" becomes "x\n    y" and nested text lines up under its label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  @Override
  public int describeContents() {
    // Zero means no special objects such as file descriptors are written into the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes thirteen values in declaration order, and the Parcel constructor reads them back by
    // position. Adding, removing or reordering a field here needs the same change there, or later
    // values load into the wrong fields and fail their casts.
    out.writeValue(category);
    out.writeValue(completed);
    out.writeValue(creationTime);
    out.writeValue(currentStreamPosition);
    out.writeValue(duration);
    out.writeValue(durationWatched);
    out.writeValue(emFormat);
    out.writeValue(percentCompleted);
    out.writeValue(recentId);
    out.writeValue(refId);
    out.writeValue(refType);
    out.writeValue(seriesId);
    out.writeValue(sharedRefId);
  }

  /**
  * Retrieving values from Parcel object
  * @param in Parcel object
  */
  public RecentListItem(Parcel in) {
    // A null class loader is enough because every value read here is a String, Boolean or Long.
    category = (String) in.readValue(null);
    completed = (Boolean) in.readValue(null);
    // A ClassCastException on these reads means the layout no longer matches writeToParcel, for
    // example a Long read where a String was written.
    creationTime = (Long) in.readValue(null);
    currentStreamPosition = (String) in.readValue(null);
    duration = (String) in.readValue(null);
    durationWatched = (Long) in.readValue(null);
    emFormat = (String) in.readValue(null);
    percentCompleted = (String) in.readValue(null);
    recentId = (String) in.readValue(null);
    refId = (String) in.readValue(null);
    refType = (String) in.readValue(null);
    seriesId = (String) in.readValue(null);
    sharedRefId = (String) in.readValue(null);
  }

   public static final Parcelable.Creator<RecentListItem> CREATOR = new Parcelable.Creator<RecentListItem>() 
   {
    @Override
    public RecentListItem createFromParcel(Parcel in) 
    {
      // Android looks up this static CREATOR field by name to rebuild items, including those
      // inside a RecentList read from a Parcel.
      return new RecentListItem(in);
    }

    @Override
    public RecentListItem[] newArray(int size) 
    {    
      // Returns an array of the requested size with every slot null.
      return new RecentListItem[size];
    }
  };
}
