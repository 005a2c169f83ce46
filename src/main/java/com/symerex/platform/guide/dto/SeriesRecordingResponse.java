/*
 * Groups the per-channel results for one series into a single response: a series ID plus a list of
 * SeriesRecordingInfo entries. Gson maps the series_id and series_recording_info keys onto the
 * fields, and code can also build a response by chaining seriesId with
 * addSeriesRecordingInfosItem. It passes between Android components as a Parcelable, writing both
 * fields in order and reading them back in the same order through the Parcel constructor.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains multiple responses for series recording for given actions (create or update)
 *
 */
@ApiModel(description = "Contains multiple responses for series recording for given actions (create or update)")
public class SeriesRecordingResponse implements Parcelable
{
    @SerializedName("series_id")
    private String seriesId = "";

    public SeriesRecordingResponse()
    {
    }

    /**
     * Series ID corresponding to given response.
     *
     * @return seriesId
     **/
    @ApiModelProperty(required = true, value = "Series ID corresponding to given response.")
    public String getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(String seriesId)
    {
        this.seriesId = seriesId;
    }

    /**
     * Starts as an empty list so addSeriesRecordingInfosItem works on a fresh instance; the getter
     * hands out this same list, so changes made through it change this response.
     */
    @SerializedName("series_recording_info")
    private List<SeriesRecordingInfo> seriesRecordingInfos = new ArrayList<>();

    public SeriesRecordingResponse seriesId(String seriesId)
    {
        this.seriesId = seriesId;
        return this;
    }

    /**
     * Appends to the current list and returns this; if the list was replaced with null through a
     * setter, this call throws NullPointerException.
     */
    public SeriesRecordingResponse addSeriesRecordingInfosItem(SeriesRecordingInfo seriesRecordingInfosItem)
    {
        this.seriesRecordingInfos.add(seriesRecordingInfosItem);
        return this;
    }

    /**
     * response for series recording for given chanel
     *
     * @return seriesRecordingInfos
     **/
    @ApiModelProperty(required = true, value = "response for series recording for given chanel")

    public List<SeriesRecordingInfo> getSeriesRecordingInfos()
    {
        return seriesRecordingInfos;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * response.
     */
    public void setSeriesRecordingInfos(List<SeriesRecordingInfo> seriesRecordingInfos)
    {
        this.seriesRecordingInfos = seriesRecordingInfos;
    }

    public SeriesRecordingResponse seriesRecordingInfos(List<SeriesRecordingInfo> seriesRecordingInfos)
    {
        this.seriesRecordingInfos = seriesRecordingInfos;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SeriesRecordingResponse seriesRecordingResponse = (SeriesRecordingResponse) o;
        // List equality goes element by element in order, so two responses holding the same infos
        // in a different order are not equal.
        return Objects.equals(this.seriesId, seriesRecordingResponse.seriesId)
            && Objects.equals(this.seriesRecordingInfos, seriesRecordingResponse.seriesRecordingInfos);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(seriesId, seriesRecordingInfos);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("class SeriesRecordingResponse {\n");

        sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
        sb.append("    seriesRecordingInfos: ").append(toIndentedString(seriesRecordingInfos))
            .append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o)
    {
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.seriesId);
        // The list goes through writeValue, which writes each SeriesRecordingInfo element in turn;
        // the constructor must read it back right after seriesId.
        dest.writeValue(this.seriesRecordingInfos);
    }

    public SeriesRecordingResponse(Parcel in)
    {
        this.seriesId = (String) in.readValue(null);
        // Passing SeriesRecordingInfo's class loader lets the parcel resolve the element class
        // while rebuilding the list; the cast is unchecked, so the element type is not verified
        // here.
        this.seriesRecordingInfos = (List<SeriesRecordingInfo>) in.readValue(SeriesRecordingInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeriesRecordingResponse> CREATOR = new Parcelable.Creator<SeriesRecordingResponse>()
    {
        @Override
        public SeriesRecordingResponse createFromParcel(Parcel source)
        {
            return new SeriesRecordingResponse(source);
        }

        @Override
        public SeriesRecordingResponse[] newArray(int size)
        {
            return new SeriesRecordingResponse[size];
        }
    };
}
