/*
 * Holds one per-channel result of a series recording create or update request: the channel, the
 * resulting series recording, an HTTP status and an optional error. Gson fills the fields from
 * JSON through the @SerializedName keys, and the setters and fluent methods let code build
 * instances by hand. Instances also travel between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order. Equality, hash code and
 * text form are all derived from the same four fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Series Recording response for given actions (create or update)
 *
 */
@ApiModel(description = "Series Recording response for given actions (create or update)")
public class SeriesRecordingInfo implements Parcelable
{

    /**
     * Defaults to an empty string rather than null; because Gson uses the no-argument constructor
     * when one exists, this default stays if the channel_id key is absent from the JSON.
     */
    @SerializedName("channel_id")
    private String channelId = "";
    @SerializedName("series_recording")
    private SeriesRecording seriesRecording = null;
    /**
     * Boxed, so a setter call can clear it to null; it starts at 0 until a status is read or set.
     */
    @SerializedName("http_status")
    private Integer httpStatus = 0;
    @SerializedName("error")
    private ErrorWrapper error = null;

    public SeriesRecordingInfo()
    {
    }

    /**
     * Channel ID corresponding to given response.
     *
     * @return channelId
     **/
    @ApiModelProperty(value = "Channel ID corresponding to given response.", required = true)
    public String getChannelId()
    {
        return channelId;
    }

    /**
     * Complete Series Recording object corresponding to one series ID and channel ID combination.
     *
     * @return seriesRecording
     **/
    @ApiModelProperty(value = "Complete Series Recording object corresponding to one series ID and channel ID combination.")
    public SeriesRecording getSeriesRecording()
    {
        return seriesRecording;
    }

    /**
     * Http status code indicating the status for given series recording.
     *
     * @return httpStatus
     **/
    @ApiModelProperty(value = "Http status code indicating the status for given series recording.", required = true)
    public Integer getHttpStatus()
    {
        return httpStatus;
    }

    /**
     * Error object for this response section.
     *
     * @return error
     **/
    @ApiModelProperty(value = "Error object for this response section.")
    public ErrorWrapper getError()
    {
        return error;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public void setSeriesRecording(SeriesRecording seriesRecording)
    {
        this.seriesRecording = seriesRecording;
    }

    public void setHttpStatus(Integer httpStatus)
    {
        this.httpStatus = httpStatus;
    }

    public void setError(ErrorWrapper error)
    {
        this.error = error;
    }

    /**
     * Fluent counterpart of setChannelId: it returns this so calls chain, as in new
     * SeriesRecordingInfo().channelId(c).httpStatus(200).
     */
    public SeriesRecordingInfo channelId(String channelId)
    {
        this.channelId = channelId;
        return this;
    }

    public SeriesRecordingInfo seriesRecording(SeriesRecording seriesRecording)
    {
        this.seriesRecording = seriesRecording;
        return this;
    }

    public SeriesRecordingInfo httpStatus(Integer httpStatus)
    {
        this.httpStatus = httpStatus;
        return this;
    }

    public SeriesRecordingInfo error(ErrorWrapper error)
    {
        this.error = error;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance is never equal to a plain
        // SeriesRecordingInfo even when all fields match.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SeriesRecordingInfo seriesRecordingInfo = (SeriesRecordingInfo) o;
        // Objects.equals treats two null fields as equal, so cleared seriesRecording or error
        // values compare without throwing.
        return Objects.equals(this.channelId, seriesRecordingInfo.channelId) && Objects
            .equals(this.seriesRecording, seriesRecordingInfo.seriesRecording) && Objects
            .equals(this.httpStatus, seriesRecordingInfo.httpStatus) && Objects
            .equals(this.error, seriesRecordingInfo.error);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal instances always produce the
        // same hash.
        return Objects.hash(channelId, seriesRecording, httpStatus, error);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("class SeriesRecordingInfo {\n");

        sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
        sb.append("    seriesRecording: ").append(toIndentedString(seriesRecording))
            .append("\n");
        sb.append("    httpStatus: ").append(toIndentedString(httpStatus)).append("\n");
        sb.append("    error: ").append(toIndentedString(error)).append("\n");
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
        // Indents every line after the first so nested objects line up under their label; for
        // example "a\nb" becomes "a\n    b".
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
        // Order matters: the Parcel constructor reads channelId, seriesRecording, httpStatus and
        // error in exactly this sequence, so adding or reordering a field here needs the same
        // change there. writeValue stores a type tag with each value, which lets null fields pass
        // through.
        dest.writeValue(this.channelId);
        dest.writeValue(this.seriesRecording);
        dest.writeValue(this.httpStatus);
        dest.writeValue(this.error);
    }

    public SeriesRecordingInfo(Parcel in)
    {
        // A null loader is enough for String and Integer; the two DTO fields pass their own class
        // loader so the parcel can find those classes while unpacking them.
        this.channelId = (String) in.readValue(null);
        this.seriesRecording = (SeriesRecording) in.readValue(SeriesRecording.class.getClassLoader());
        this.httpStatus = (Integer) in.readValue(null);
        this.error = (ErrorWrapper) in.readValue(ErrorWrapper.class.getClassLoader());
    }

    /**
     * Required by Parcelable: Android looks up this static field by name to rebuild single
     * instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<SeriesRecordingInfo> CREATOR = new Parcelable.Creator<SeriesRecordingInfo>()
    {
        @Override
        public SeriesRecordingInfo createFromParcel(Parcel source)
        {
            return new SeriesRecordingInfo(source);
        }

        @Override
        public SeriesRecordingInfo[] newArray(int size)
        {
            return new SeriesRecordingInfo[size];
        }
    };
}
