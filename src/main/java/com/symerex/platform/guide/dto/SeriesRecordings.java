/*
 * Wraps a list of SeriesRecording entities, of the imported client REST data type, under the JSON
 * key series_recording. Items are added one at a time or the whole list is replaced, and the
 * object parcels as its single list field.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.rest.data.SeriesRecording;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of Series Recordings Entities.
 *
 */
@ApiModel(description = "List of Series Recordings Entities.")
public class SeriesRecordings implements Parcelable
{
    /**
     * Initialised to an empty list so adding items to a new instance works without first calling a
     * setter.
     */
    @SerializedName("series_recording")
    private List<SeriesRecording> seriesRecordings = new ArrayList<>();

    public SeriesRecordings()
    {
    }

    /**
     * Mutates the held list and returns this for chaining; after the list has been set to null,
     * this call throws NullPointerException.
     */
    public SeriesRecordings addSeriesRecordingsItem(SeriesRecording seriesRecordingsItem)
    {
        this.seriesRecordings.add(seriesRecordingsItem);
        return this;
    }

    /**
     * Get seriesRecordings
     *
     * @return seriesRecordings
     **/
    @ApiModelProperty(required = true, value = "")
    public List<SeriesRecording> getSeriesRecordings()
    {
        return seriesRecordings;
    }

    /**
     * Set seriesRecordings
     *
     * @param seriesRecordings seriesRecordings to set
     */
    public void setSeriesRecordings(List<SeriesRecording> seriesRecordings)
    {
        this.seriesRecordings = seriesRecordings;
    }

    public SeriesRecordings seriesRecordings(List<SeriesRecording> seriesRecordings)
    {
        this.seriesRecordings = seriesRecordings;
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
        SeriesRecordings seriesRecordings0 = (SeriesRecordings) o;
        // Equality rests only on the list, compared element by element in order, so two wrappers
        // with empty lists are equal.
        return Objects.equals(this.seriesRecordings, seriesRecordings0.seriesRecordings);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(seriesRecordings);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("class SeriesRecordings {\n");

        // The list's own toString gives the bracketed form, and toIndentedString pushes any
        // multi-line element text 4 spaces to the right.
        sb.append("    seriesRecordings: ").append(toIndentedString(seriesRecordings)).append("\n");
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
        // This is the only field written, so the Parcel constructor reads exactly one value back.
        dest.writeValue(this.seriesRecordings);
    }

    public SeriesRecordings(Parcel in)
    {
        // Uses SeriesRecording's class loader so the parcel can resolve the element class; the
        // cast to the list type is unchecked.
        this.seriesRecordings = (List<SeriesRecording>) in.readValue(SeriesRecording.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeriesRecordings> CREATOR = new Parcelable.Creator<SeriesRecordings>()
    {
        @Override
        public SeriesRecordings createFromParcel(Parcel source)
        {
            return new SeriesRecordings(source);
        }

        @Override
        public SeriesRecordings[] newArray(int size)
        {
            return new SeriesRecordings[size];
        }
    };
}
