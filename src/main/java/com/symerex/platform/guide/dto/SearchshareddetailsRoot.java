/*
 * Holds a detailed list of shared search results, with a total, a list of navigators and a list of
 * SearchSharedHitDetail hits. Gson maps the JSON keys "total", "navigators" and "hits" onto the
 * fields, and Android parcelling passes through writeToParcel and the Parcel constructor, which
 * read and write the fields in one shared order. Defaults of zero and empty lists mean a new
 * instance can take items from addNavigatorsItem and addHitsItem at once. equals, hashCode and
 * toString work over the same three fields, so two instances with equal totals and equal ordered
 * lists are interchangeable.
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
public class SearchshareddetailsRoot implements Parcelable
{
	
	/**
	 * Boxed so it may hold null, for instance after setTotal(null); callers unboxing it must allow
	 * for that.
	 */
	@SerializedName("total")
	private Integer total = 0;

	@SerializedName("navigators")
	private List<Navigator> navigators = new ArrayList<Navigator>();

	@SerializedName("hits")
	private List<SearchSharedHitDetail> hits = new ArrayList<SearchSharedHitDetail>();

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SearchshareddetailsRoot> CREATOR = new Parcelable.Creator<SearchshareddetailsRoot>()
	{
		// Called by the Android framework with a Parcel written by writeToParcel; delegates to the
		// Parcel constructor.
		public SearchshareddetailsRoot createFromParcel(Parcel p_in)
		{
			return new SearchshareddetailsRoot(p_in);
		}

		public SearchshareddetailsRoot[] newArray(int size)
		{
			return new SearchshareddetailsRoot[size];
		}
	};

	/**
	 * Create a new SearchshareddetailsRoot instance
	 */
	public SearchshareddetailsRoot()
	{
	}

	/**
	 * Create a new SearchshareddetailsRoot instance with parcel object
	 */
	public SearchshareddetailsRoot(Parcel p_in)
	{
		// Reads follow the write order: total, then navigators, then hits; reordering either side
		// breaks the cast of at least one value.
		total = (Integer) p_in.readValue(null);
		navigators = (List<Navigator>) p_in.readValue(Navigator.class.getClassLoader());
		// The SearchSharedHitDetail class loader lets readValue recreate the hit elements;
		// whatever list arrives, null included, overwrites the default.
		hits = (List<SearchSharedHitDetail>) p_in.readValue(SearchSharedHitDetail.class.getClassLoader());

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
		// Shifts each line after the first four spaces right, so a nested block of three lines
		// keeps its last two lines indented under the field.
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
	public List<SearchSharedHitDetail> getHits()
	{
		return hits;
	}

	/**
	 * Fluent style
	 */
	public SearchshareddetailsRoot total(Integer total)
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
	public SearchshareddetailsRoot navigators(List<Navigator> navigators)
	{
		this.navigators = navigators;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchshareddetailsRoot addNavigatorsItem(Navigator navigatorsItem)
	{
		// Mutates the list currently held, which may be one the caller passed in; a null list
		// makes this throw NullPointerException.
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
	public SearchshareddetailsRoot hits(List<SearchSharedHitDetail> hits)
	{
		// No copy is taken; the caller's list becomes this object's list.
		this.hits = hits;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchshareddetailsRoot addHitsItem(SearchSharedHitDetail hitsItem)
	{
		this.hits.add(hitsItem);
		return this;
	}

	/**
	 * @see #hits(List)
	 */
	public void setHits(List<SearchSharedHitDetail> hits)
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
		// Exact class match, not instanceof, so a subclass instance is never equal.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SearchshareddetailsRoot data = (SearchshareddetailsRoot) o;
		// Null-safe comparison of all three fields; list equality depends on element order and on
		// each element's own equals.
		return Objects.equals(total, data.total) && Objects.equals(navigators, data.navigators) && Objects.equals(hits, data.hits);
	}

	@Override
	public int hashCode()
	{
		// Built from the same three fields as equals, so equal instances hash alike.
		return Objects.hash(total, navigators, hits);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SearchshareddetailsRoot {\n");

		sb.append("    total: ").append(toIndentedString(total)).append("\n");
		sb.append("    navigators: ").append(toIndentedString(navigators)).append("\n");
		sb.append("    hits: ").append(toIndentedString(hits)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The three writes set the order the Parcel constructor reads back; add a new field to
		// both in the same place.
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
