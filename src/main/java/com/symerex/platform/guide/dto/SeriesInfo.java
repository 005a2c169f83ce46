/*
 * Pairs a series id with a channel id, filled by Gson from "series_id" and "channel_id" or rebuilt
 * from an Android Parcel. writeToParcel writes seriesId then channelId, and the Parcel constructor
 * reads them back in that order. Two instances are equal exactly when both ids match, and hashCode
 * and toString use the same two fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Shallow entity representing a series and channel combination for an account.
 * 
 */
@ApiModel(description = "Shallow entity representing a series and channel combination for an account.")
public class SeriesInfo implements Parcelable
{

	/**
	 * Starts non-null; the annotation marks it required, but nothing here checks that it is set.
	 */
	@SerializedName("series_id")
	private String seriesId = "";

	@SerializedName("channel_id")
	private String channelId = "";

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SeriesInfo> CREATOR = new Parcelable.Creator<SeriesInfo>()
	{
		// Android calls this to rebuild a SeriesInfo; the reading is done by the Parcel
		// constructor.
		public SeriesInfo createFromParcel(Parcel p_in)
		{
			return new SeriesInfo(p_in);
		}

		public SeriesInfo[] newArray(int size)
		{
			return new SeriesInfo[size];
		}
	};

	/**
	 * Create a new SeriesInfo instance
	 */
	public SeriesInfo()
	{
	}

	/**
	 * Create a new SeriesInfo instance with parcel object
	 */
	public SeriesInfo(Parcel p_in)
	{
		// Both values are Strings, so swapped reads would not fail a cast but would silently swap
		// the ids; keep this order matching writeToParcel.
		seriesId = (String) p_in.readValue(null);
		channelId = (String) p_in.readValue(null);

	}

	/**
	 * Convert the given object to indented String
	 */
	private String toIndentedString(Object o)
	{
		if (o == null)
		{
			return "null";
		}
		// Nested multi-line text gets four spaces after each newline; a null id prints as "null".
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Series Id
	 */
	@ApiModelProperty(value = "Series Id", required = true)
	public String getSeriesId()
	{
		return seriesId;
	}

	/**
	 * Channel Id
	 */
	@ApiModelProperty(value = "Channel Id", required = true)
	public String getChannelId()
	{
		return channelId;
	}

	/**
	 * Fluent style
	 */
	public SeriesInfo seriesId(String seriesId)
	{
		this.seriesId = seriesId;
		return this;
	}

	/**
	 * @see #seriesId(String)
	 */
	public void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}

	/**
	 * Fluent style
	 */
	public SeriesInfo channelId(String channelId)
	{
		this.channelId = channelId;
		return this;
	}

	/**
	 * @see #channelId(String)
	 */
	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Only the exact runtime class qualifies, so a subclass never equals a SeriesInfo.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SeriesInfo seriesInfo = (SeriesInfo) o;
		// Both ids must match, with null equal to null; series "a" on channel "b" differs from
		// series "a" on channel "c".
		return Objects.equals(seriesId, seriesInfo.seriesId) && Objects.equals(channelId, seriesInfo.channelId);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two ids as equals, so equal pairs hash alike.
		return Objects.hash(seriesId, channelId);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SeriesInfo {\n");

		sb.append("    seriesId: ").append(toIndentedString(seriesId)).append("\n");
		sb.append("    channelId: ").append(toIndentedString(channelId)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Write order, seriesId then channelId, is what the Parcel constructor expects.
		out.writeValue(seriesId);
		out.writeValue(channelId);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
