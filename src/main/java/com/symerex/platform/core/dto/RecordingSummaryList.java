/*
 * Wraps one page of RecordingSummary results together with the cursor for the next page, mapped to
 * JSON by the Gson keys and passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the list first and the cursor second, and that order has to match.
 * equals and hashCode both use the two fields.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "List of Recording Summary entities")
public class RecordingSummaryList implements android.os.Parcelable {

    /**
     * Starts as an empty mutable list that addRecordingSummariesItem appends to.
     * recordingSummaries() and setRecordingSummaries replace it with the caller's own list,
     * uncopied; once a null is stored, addRecordingSummariesItem throws NullPointerException.
     */
    @SerializedName("recording_summaries")
    private List<RecordingSummary> recordingSummaries = new ArrayList();
    /**
     * Starts as the empty string rather than null. A setter, Gson or the parcel can store null in
     * its place, so getNextPageCursor can return either.
     */
    @SerializedName("next_page_cursor")
    private String nextPageCursor = "";

    public RecordingSummaryList() {
    }

    private String toIndentedString(Object paramObject) {
        return paramObject == null ? "null" :
            paramObject.toString().replace("\n", "\n    ");
    }

    public RecordingSummaryList addRecordingSummariesItem(RecordingSummary recordingSummariesItem) {
        this.recordingSummaries.add(recordingSummariesItem);
        return this;
    }

    /**
     * Equal only when both fields match: the list element by element, in order, through
     * RecordingSummary.equals, and then the cursor.
     */
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        RecordingSummaryList localRecordingSummaryList = (RecordingSummaryList) paramObject;
        return
            Objects.equals(this.recordingSummaries, localRecordingSummaryList.recordingSummaries) &&
                Objects.equals(this.nextPageCursor, localRecordingSummaryList.nextPageCursor);
    }

    @ApiModelProperty("A cursor value which should be used as a query param to fetch next page of results. This field will be NULL if next page is not available.")
    public String getNextPageCursor() {
        return this.nextPageCursor;
    }

    @ApiModelProperty(required = true, value = "")
    public List<RecordingSummary> getRecordingSummaries() {
        return this.recordingSummaries;
    }

    public int hashCode() {
        return Objects.hash(new Object[] { this.recordingSummaries, this.nextPageCursor });
    }

    public RecordingSummaryList nextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
        return this;
    }

    public RecordingSummaryList recordingSummaries(List<RecordingSummary> recordingSummaries) {
        this.recordingSummaries = recordingSummaries;
        return this;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public void setRecordingSummaries(List<RecordingSummary> recordingSummaries) {
        this.recordingSummaries = recordingSummaries;
    }

    public String toString() {
        StringBuilder localStringBuilder =
            new StringBuilder().append("class RecordingSummaryList {\n").append("    recordingSummaries: ").append(
                toIndentedString(this.recordingSummaries));
        localStringBuilder.append("\n");
        localStringBuilder.append("    nextPageCursor: ").append(toIndentedString(this.nextPageCursor))
                          .append("\n");
        localStringBuilder.append("}");
        return localStringBuilder.toString();
    }

    /**
     * writeValue writes the list item by item, each RecordingSummary as a Parcelable through its
     * own writeToParcel, and then writes the cursor.
     */
    public void writeToParcel(android.os.Parcel parcel, int paramInt) {
        parcel.writeValue(this.recordingSummaries);
        parcel.writeValue(this.nextPageCursor);
    }

    public static final android.os.Parcelable.Creator<RecordingSummaryList> CREATOR =
        new android.os.Parcelable.Creator<RecordingSummaryList>() {
            public RecordingSummaryList createFromParcel(android.os.Parcel paramAnonymousParcel) {
                return new RecordingSummaryList(paramAnonymousParcel);
            }

            public RecordingSummaryList[] newArray(int paramAnonymousInt) {
                return new RecordingSummaryList[paramAnonymousInt];
            }
        };

    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public RecordingSummaryList(android.os.Parcel paramParcel) {
        // RecordingSummary's class loader is passed so the list elements can be resolved and
        // rebuilt through RecordingSummary.CREATOR. The list must be read before the cursor to
        // match the write order.
        this.recordingSummaries =
            (List) paramParcel.readValue(RecordingSummary.class.getClassLoader());
        this.nextPageCursor = (String) paramParcel.readValue(null);
    }
}
