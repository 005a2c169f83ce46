/*
 * Holds one batch search response, with a total, a list of navigators and a list of SearchHit
 * hits, whose type comes from the com.symerex.client.rest.data package rather than this one. Gson
 * fills the fields from the JSON keys "total", "navigators" and "hits", and a Parcel round trip
 * goes through writeToParcel and the Parcel constructor, which must keep one field order. A new
 * object starts with a zero total and empty lists, so the add methods work without first setting a
 * list. equals, hashCode and toString use the same three fields.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.rest.data.SearchHit;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Batch Search Results List
 * 
 */
@ApiModel(description = "Batch Search Results List")
public class SearchresultsRoot implements Parcelable
{
	
	/**
	 * An Integer rather than an int, so null is possible after setTotal(null) or reading a Parcel
	 * that carried null.
	 */
	@SerializedName("total")
	private Integer total = 0;

	@SerializedName("navigators")
	private List<Navigator> navigators = new ArrayList<Navigator>();

	@SerializedName("hits")
	private List<SearchHit> hits = new ArrayList<SearchHit>();

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SearchresultsRoot> CREATOR = new Parcelable.Creator<SearchresultsRoot>()
	{
		// Entry point Android uses to rebuild the object; it just calls the Parcel constructor.
		public SearchresultsRoot createFromParcel(Parcel p_in)
		{
			return new SearchresultsRoot(p_in);
		}

		public SearchresultsRoot[] newArray(int size)
		{
			return new SearchresultsRoot[size];
		}
	};

	/**
	 * Create a new SearchresultsRoot instance
	 */
	public SearchresultsRoot()
	{
	}

	/**
	 * Create a new SearchresultsRoot instance with parcel object
	 */
	public SearchresultsRoot(Parcel p_in)
	{
		// Order is fixed by writeToParcel: total first, then navigators, then hits; a mismatch
		// makes the casts fail or mix up the lists.
		total = (Integer) p_in.readValue(null);
		navigators = (List<Navigator>) p_in.readValue(Navigator.class.getClassLoader());
		// SearchHit's class loader is supplied so readValue can rebuild hit objects that live in
		// another package.
		hits = (List<SearchHit>) p_in.readValue(SearchHit.class.getClassLoader());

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
		// Nested toString output is pushed four spaces right on each new line; a null value prints
		// as the text "null".
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Total count of the search Results
	 */
	@ApiModelProperty("Total count of the search Results")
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
	public List<SearchHit> getHits()
	{
		return hits;
	}

	/**
	 * Fluent style
	 */
	public SearchresultsRoot total(Integer total)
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
	public SearchresultsRoot navigators(List<Navigator> navigators)
	{
		this.navigators = navigators;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchresultsRoot addNavigatorsItem(Navigator navigatorsItem)
	{
		// Adds to the current list; throws NullPointerException if the list was replaced by null.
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
	public SearchresultsRoot hits(List<SearchHit> hits)
	{
		// Stores the given reference directly, so the object shares the list with the caller.
		this.hits = hits;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchresultsRoot addHitsItem(SearchHit hitsItem)
	{
		this.hits.add(hitsItem);
		return this;
	}

	/**
	 * @see #hits(List)
	 */
	public void setHits(List<SearchHit> hits)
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
		// Requires the exact same runtime class, so subclasses are never equal to this class.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SearchresultsRoot data = (SearchresultsRoot) o;
		// Two objects with total 5 and equal lists in the same order are equal; total 5 against
		// null is not.
		return Objects.equals(total, data.total) && Objects.equals(navigators, data.navigators) && Objects.equals(hits, data.hits);
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals, keeping the equals/hashCode contract for use in
		// hash-based collections.
		return Objects.hash(total, navigators, hits);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SearchresultsRoot {\n");

		sb.append("    total: ").append(toIndentedString(total)).append("\n");
		sb.append("    navigators: ").append(toIndentedString(navigators)).append("\n");
		sb.append("    hits: ").append(toIndentedString(hits)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Write order here defines the read order in the Parcel constructor; change both together.
		out.writeValue(total);
		out.writeValue(navigators);
		out.writeValue(hits);

	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the object carries no file descriptors.
		return 0;
	}
}
