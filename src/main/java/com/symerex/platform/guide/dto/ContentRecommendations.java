/*
 * Wraps the list of Recommendation items that Gson reads and writes under the JSON key
 * recommendation, and lets Android carry that list through a Parcel. The accessors use the
 * singular name while the field is plural, and all of them act on the same list.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.rest.data.Recommendation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Recommendations Results for Content")
public class ContentRecommendations implements Parcelable {
  /**
   * Starts empty, so addRecommendationItem can append without a list being set first, and JSON
   * without this key leaves it empty rather than null.
   */
  @SerializedName("recommendation")
  private List<Recommendation> recommendations = new ArrayList<>();

  public ContentRecommendations() {
  }

  /**
   * Stores the caller's list itself, so a later addRecommendationItem appends to that same list. A
   * null argument makes that append throw NullPointerException.
   */
  public ContentRecommendations recommendation(List<Recommendation> recommendation) {
    this.recommendations = recommendation;
    return this;
  }

  public ContentRecommendations addRecommendationItem(Recommendation recommendationItem) {
    this.recommendations.add(recommendationItem);
    return this;
  }

  /**
   * List of recommendation with attributes metadata root id and ref type.
   * @return recommendation
   **/
  @ApiModelProperty(required = true, value = "List of recommendation with attributes metadata root id and ref type.")
  public List<Recommendation> getRecommendation() {
    return recommendations;
  }

  public void setRecommendation(List<Recommendation> recommendation) {
    this.recommendations = recommendation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContentRecommendations contentRecommendations = (ContentRecommendations) o;
    // Equality depends on the list alone, compared in order using each Recommendation's own
    // equals.
    return Objects.equals(this.recommendations, contentRecommendations.recommendations);
  }

  @Override
  public int hashCode() {
    return Objects.hash(recommendations);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContentRecommendations {\n");
    
    sb.append("    recommendation: ").append(toIndentedString(recommendations)).append("\n");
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
    // writeValue tags the list so the single readValue in the Parcel constructor can rebuild it.
    out.writeValue(this.recommendations);
  }

  public static final Parcelable.Creator<ContentRecommendations> CREATOR
      = new Parcelable.Creator<ContentRecommendations>() {
    public ContentRecommendations createFromParcel(Parcel in) {
      return new ContentRecommendations(in);
    }

    public ContentRecommendations[] newArray(int size) {
      return new ContentRecommendations[size];
    }
  };

  @SuppressWarnings("unchecked")
  public ContentRecommendations(Parcel in) {
    // Passes Recommendation's class loader so readValue can resolve each element's class. The
    // result is a list built from the parcel, not the sender's instance.
    this.recommendations = (List<Recommendation>) in.readValue(Recommendation.class.getClassLoader());
  }
}
