/*
 * Holds a list of shared search results, with a total, a list of navigators and a list of
 * SearchSharedHit hits, mapped by Gson from the keys "total", "navigators" and "hits". It is
 * Parcelable: writeToParcel writes total, navigators and hits in that order, and the Parcel
 * constructor reads them back in the same order. Lists start empty and total starts at zero, so
 * the add methods can be used on a new instance. equals, hashCode and toString are based on the
 * same three fields.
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
 * List of shared search results
 * 
 */
@ApiModel(description = "List of shared search results")
public class SearchsharedresultsRoot implements Parcelable
{
	
	/**
	 * Integer, so it can be null after setTotal(null) or a Parcel carrying null, not only 0.
	 */
	@SerializedName("total")
	private Integer total = 0;

	@SerializedName("navigators")
	private List<Navigator> navigators = new ArrayList<Navigator>();

	@SerializedName("hits")
	private List<SearchSharedHit> hits = new ArrayList<SearchSharedHit>();

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SearchsharedresultsRoot> CREATOR = new Parcelable.Creator<SearchsharedresultsRoot>()
	{
		// Android uses this to recreate the object; all reading happens in the Parcel constructor.
		public SearchsharedresultsRoot createFromParcel(Parcel p_in)
		{
			return new SearchsharedresultsRoot(p_in);
		}

		public SearchsharedresultsRoot[] newArray(int size)
		{
			return new SearchsharedresultsRoot[size];
		}
	};

	/**
	 * Create a new SearchsharedresultsRoot instance
	 */
	public SearchsharedresultsRoot()
	{
	}

	/**
	 * Create a new SearchsharedresultsRoot instance with parcel object
	 */
	public SearchsharedresultsRoot(Parcel p_in)
	{
		// Must mirror writeToParcel exactly; if total were read where a list was written, the
		// Integer cast would throw ClassCastException.
		total = (Integer) p_in.readValue(null);
		navigators = (List<Navigator>) p_in.readValue(Navigator.class.getClassLoader());
		// Passing SearchSharedHit's class loader lets the hit elements be recreated from the
		// Parcel.
		hits = (List<SearchSharedHit>) p_in.readValue(SearchSharedHit.class.getClassLoader());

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
		// A nested value spanning several lines gets four extra spaces after each newline,
		// matching the indent of the field labels.
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Total count of the inventory
	 */
	@ApiModelProperty("Total count of the inventory")
	public Integer getTotal()
	{
		return total;
	}

	/**
	 * (Optional, only appears when \"facets\" parameter is requested) Array of navigators with the attributes name, count, entries
	 */
	@ApiModelProperty(value = "(Optional, only appears when \"facets\" parameter is requested) Array of navigators with the attributes name, count, entries", required = true)
	public List<Navigator> getNavigators()
	{
		return navigators;
	}

	/**
	 * Array of search hits each with detailed attributes
	 */
	@ApiModelProperty(value = "Array of search hits each with detailed attributes", required = true)
	public List<SearchSharedHit> getHits()
	{
		return hits;
	}

	/**
	 * Fluent style
	 */
	public SearchsharedresultsRoot total(Integer total)
	{
		this.total = total;
		return this;
	}

	/**
	 * @see #total(Integer)
	 */
	public void setTotal(Integer total)
	{
		this.total = total;
	}

	/**
	 * Fluent style
	 */
	public SearchsharedresultsRoot navigators(List<Navigator> navigators)
	{
		this.navigators = navigators;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchsharedresultsRoot addNavigatorsItem(Navigator navigatorsItem)
	{
		// Appends to the held list; if that list has been set to null, this throws
		// NullPointerException.
		this.navigators.add(navigatorsItem);
		return this;
	}

	/**
	 * @see #navigators(List)
	 */
	public void setNavigators(List<Navigator> navigators)
	{
		this.navigators = navigators;
	}

	/**
	 * Fluent style
	 */
	public SearchsharedresultsRoot hits(List<SearchSharedHit> hits)
	{
		// Stores the reference as given, so the list is shared with the caller rather than copied.
		this.hits = hits;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchsharedresultsRoot addHitsItem(SearchSharedHit hitsItem)
	{
		this.hits.add(hitsItem);
		return this;
	}

	/**
	 * @see #hits(List)
	 */
	public void setHits(List<SearchSharedHit> hits)
	{
		this.hits = hits;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Only objects of exactly this runtime class can be equal; null and other classes give
		// false.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SearchsharedresultsRoot data = (SearchsharedresultsRoot) o;
		// Fields compare with Objects.equals, so two null totals match; lists must hold equal
		// elements in the same order.
		return Objects.equals(total, data.total) && Objects.equals(navigators, data.navigators) && Objects.equals(hits, data.hits);
	}

	@Override
	public int hashCode()
	{
		// Hash over the same fields as equals, as hash-based collections require.
		return Objects.hash(total, navigators, hits);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SearchsharedresultsRoot {\n");

		sb.append("    total: ").append(toIndentedString(total)).append("\n");
		sb.append("    navigators: ").append(toIndentedString(navigators)).append("\n");
		sb.append("    hits: ").append(toIndentedString(hits)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Defines the Parcel layout; the constructor must read in this order.
		out.writeValue(total);
		out.writeValue(navigators);
		out.writeValue(hits);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
