/*
 * Wraps a list of RecentListItem entries, stored under the JSON key "recentlist_items" for Gson,
 * and makes the whole list Parcelable. Callers either add items one at a time with
 * addRecentlistItemsItem or replace the whole list. equals, hashCode and toString delegate to the
 * list, so two wrappers are equal only when they hold equal items in the same order.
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

@ApiModel(description = "List of recent items.")
public class RecentList implements Parcelable {
  @SerializedName("recentlist_items")
  private List<RecentListItem> recentlistItems = new ArrayList<RecentListItem>();
  public RecentList() {
    
  }
  
   /**
   * Get recentlistItems
   * @return recentlistItems
  **/
  @ApiModelProperty(required = true, value = "")
  public List<RecentListItem> getRecentlistItems() {
    return recentlistItems;
  }
  public RecentList recentlistItems(List<RecentListItem> recentlistItems) {
    this.recentlistItems = recentlistItems;
    return this;
  }
  public RecentList addRecentlistItemsItem(RecentListItem recentlistItemsItem) {
    this.recentlistItems.add(recentlistItemsItem);
    return this;
  }

  public void setRecentlistItems(List<RecentListItem> recentlistItems) {
    this.recentlistItems = recentlistItems;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecentList recentList = (RecentList) o;
    return Objects.equals(recentlistItems, recentList.recentlistItems);
  }

  @Override
  public int hashCode() {
    return Objects.hash(recentlistItems);  
  }

  @Override
  public String toString()  {
      StringBuilder sb = StringHelpers.startBuilderPair("class RecentList {\n","    recentlistItems: ");
    // Each item's multi-line toString passes through toIndentedString, so its inner lines get four
    // extra spaces and nest under the recentlistItems label.
    return StringHelpers.appendThreeToString(sb, toIndentedString(recentlistItems), "\n","}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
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
    // writeValue stores the list and writes each element as a Parcelable, so each RecentListItem's
    // writeToParcel runs for its entry.
    out.writeValue(recentlistItems);
  }

  /**
  * Retrieving values from Parcel object
  * @param in Parcel object
  */
  public RecentList(Parcel in) {
    // The RecentListItem class loader is needed here so readValue can find that class's CREATOR
    // when it rebuilds each element.
    recentlistItems = (List<RecentListItem>) in.readValue(RecentListItem.class.getClassLoader());
  }

   public static final Parcelable.Creator<RecentList> CREATOR = new Parcelable.Creator<RecentList>() 
   {
    @Override
    public RecentList createFromParcel(Parcel in) 
    {
      return new RecentList(in);
    }

    @Override
    public RecentList[] newArray(int size) 
    {    
      return new RecentList[size];
    }
  };
}
