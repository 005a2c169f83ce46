/*
 * Groups three nested wrapper objects (series recordings, single recordings and series info) into
 * one Gson-mapped and Parcelable holder. Unlike RecordingInput, its JSON keys are camelCase and
 * every field starts as null, so a key missing from the JSON leaves that getter returning null.
 * The fields are written to and read from a Parcel in a fixed order, with each nested object
 * handed to Parcel's generic value writer and read back with its own class's loader.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Holder Object containing both single and series recordings.
 **/
@ApiModel(description = "Holder Object containing both single and series recordings.")
public class RecordingMaster implements Parcelable {

    /**
     * This defaults to null rather than an empty wrapper, so callers must check for null before
     * walking into it. The same applies to recordings and seriesInfoList.
     */
    @SerializedName("seriesRecordings")
    private SeriesRecordings seriesRecordings = null;

    @SerializedName("recordings")
    private Recordings recordings = null;

    @SerializedName("seriesInfoList")
    private SeriesInfoList seriesInfoList = null;

    /**
     * Wrapper objects containing list of Single Recording entities.
     **/
    @ApiModelProperty("Wrapper objects containing list of Single Recording entities.")
    public Recordings getRecordings() {
        return recordings;
    }

    /**
     * Wrapper objects containing list of Series Info entities.
     **/
    @ApiModelProperty("Wrapper objects containing list of Series Info entities.")
    public SeriesInfoList getSeriesInfoList() {
        return seriesInfoList;
    }

    /**
     * Wrapper objects containing list of Series Recording entities.
     **/
    @ApiModelProperty("Wrapper objects containing list of Series Recording entities.")
    public SeriesRecordings getSeriesRecordings() {
        return seriesRecordings;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordingMaster recordingMaster = (RecordingMaster) o;
        // Delegates to each nested type's own equals through Objects.equals, which treats two null
        // wrappers as equal.
        return Objects.equals(this.seriesRecordings, recordingMaster.seriesRecordings) && Objects.equals(this.recordings, recordingMaster.recordings) && Objects.equals(this.seriesInfoList, recordingMaster.seriesInfoList);
    }

    @Override
    public int hashCode() {
        // hashCode hashes the same three fields that equals compares, so equality and hashing stay
        // consistent.
        return Objects.hash(seriesRecordings, recordings, seriesInfoList);
    }

    /**
     * Assigns the field and returns this so the three fluent setters can be chained.
     */
    public RecordingMaster recordings(Recordings recordings) {
        this.recordings = recordings;
        return this;
    }

    public RecordingMaster seriesInfoList(SeriesInfoList seriesInfoList) {
        this.seriesInfoList = seriesInfoList;
        return this;
    }

    public RecordingMaster seriesRecordings(SeriesRecordings seriesRecordings) {
        this.seriesRecordings = seriesRecordings;
        return this;
    }

    public void setRecordings(Recordings recordings) {
        this.recordings = recordings;
    }

    public void setSeriesInfoList(SeriesInfoList seriesInfoList) {
        this.seriesInfoList = seriesInfoList;
    }

    public void setSeriesRecordings(SeriesRecordings seriesRecordings) {
        this.seriesRecordings = seriesRecordings;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordingMaster {\n");
        // Nested objects are indented by toIndentedString, so a multi-line toString from a wrapper
        // stays visually inside this block.
        sb.append("    seriesRecordings: ").append(this.toIndentedString(this.seriesRecordings)).append("\n");
        sb.append("    recordings: ").append(this.toIndentedString(this.recordings)).append("\n");
        sb.append("    seriesInfoList: ").append(this.toIndentedString(this.seriesInfoList)).append("\n");
        sb.append("}");
        return sb.toString();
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
        // writeValue only accepts types Parcel knows how to flatten, such as Parcelable or
        // Serializable, so each nested type must be one of these. The write order here must match
        // the constructor's read order.
        out.writeValue(seriesRecordings);
        out.writeValue(recordings);
        out.writeValue(seriesInfoList);
    }

    public static final Parcelable.Creator<RecordingMaster> CREATOR = new Parcelable.Creator<RecordingMaster>() {
        @Override
        public RecordingMaster createFromParcel(Parcel parcel) {
            return new RecordingMaster(parcel);
        }

        @Override
        public RecordingMaster[] newArray(int size) {
            return new RecordingMaster[size];
        }
    };

    public RecordingMaster(Parcel parcel) {
        // Passing each type's class loader lets Parcel resolve the nested class by name when it
        // reconstructs it. The three reads follow the same order as writeToParcel.
        this.seriesRecordings = (SeriesRecordings) parcel.readValue(SeriesRecordings.class.getClassLoader());
        this.recordings = (Recordings) parcel.readValue(Recordings.class.getClassLoader());
        this.seriesInfoList = (SeriesInfoList) parcel.readValue(SeriesInfoList.class.getClassLoader());
    }

    /**
     * Gson uses this constructor, which leaves all three fields null until they are set.
     */
    public RecordingMaster() {

    }
}
