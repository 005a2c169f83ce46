/*
 * Holds one detailed search response, with a total, a list of navigators and a list of
 * SearchHitDetail hits, filled either by Gson from the JSON keys on the fields or from an Android
 * Parcel. The Parcel constructor and writeToParcel must handle the three fields in the same order:
 * total, then navigators, then hits. The field initialisers give a fresh object a zero total and
 * empty lists, so items can be appended straight away with addNavigatorsItem or addHitsItem.
 * equals, hashCode and toString all cover the same three fields.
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
 * Search Details Root
 * 
 */
@ApiModel(description = "Search Details Root")
public class SearchdetailsRoot implements Parcelable
{

	/**
	 * Boxed Integer, so a setter or a Parcel holding null can leave it null; getTotal then returns
	 * null rather than 0.
	 */
	@SerializedName("total")
	private Integer total = 0;

	@SerializedName("navigators")
	private List<Navigator> navigators = new ArrayList<Navigator>();

	@SerializedName("hits")
	private List<SearchHitDetail> hits = new ArrayList<SearchHitDetail>();

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SearchdetailsRoot> CREATOR = new Parcelable.Creator<SearchdetailsRoot>()
	{
		// Android calls this when unparcelling; it hands the Parcel to the Parcel constructor,
		// which reads the fields back.
		public SearchdetailsRoot createFromParcel(Parcel p_in)
		{
			return new SearchdetailsRoot(p_in);
		}

		public SearchdetailsRoot[] newArray(int size)
		{
			return new SearchdetailsRoot[size];
		}
	};

	/**
	 * Create a new SearchdetailsRoot instance
	 */
	public SearchdetailsRoot()
	{
	}

	/**
	 * Create a new SearchdetailsRoot instance with parcel object
	 */
	public SearchdetailsRoot(Parcel p_in)
	{
		// Reads must follow the write order in writeToParcel; reading a list where total was
		// written would fail the Integer cast with ClassCastException.
		total = (Integer) p_in.readValue(null);
		// Passing the Navigator class loader lets readValue rebuild the list's elements; the list
		// read here replaces the default empty one.
		navigators = (List<Navigator>) p_in.readValue(Navigator.class.getClassLoader());
		hits = (List<SearchHitDetail>) p_in.readValue(SearchHitDetail.class.getClassLoader());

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
		// Indents every continuation line of a nested value by four spaces, so "a\nb" becomes "a\n
		// b" and nested blocks line up under their field label.
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Total count of the Search Details
	 */
	@ApiModelProperty("Total count of the Search Details")
	public Integer getTotal()
	{
		return total;
	}

	/**
	 * Array of navigators with the attributes name, count , entries
	 */
	@ApiModelProperty(value = "(Optional, only appears when \"facets\" parameter is requested) Array of navigators with the attributes name, count , entries", required = true)
	public List<Navigator> getNavigators()
	{
		return navigators;
	}

	/**
	 * Array of search hits each with detailed attributes
	 */
	@ApiModelProperty(value = "Array of search hits each with detailed attributes", required = true)
	public List<SearchHitDetail> getHits()
	{
		return hits;
	}

	/**
	 * Fluent style
	 */
	public SearchdetailsRoot total(Integer total)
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
	public SearchdetailsRoot navigators(List<Navigator> navigators)
	{
		// Keeps the caller's list itself, not a copy, so later changes to that list show up in
		// this object.
		this.navigators = navigators;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchdetailsRoot addNavigatorsItem(Navigator navigatorsItem)
	{
		// Appends to whichever list is current; after navigators(null) or setNavigators(null) this
		// throws NullPointerException.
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
	public SearchdetailsRoot hits(List<SearchHitDetail> hits)
	{
		this.hits = hits;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchdetailsRoot addHitsItem(SearchHitDetail hitsItem)
	{
		this.hits.add(hitsItem);
		return this;
	}

	/**
	 * @see #hits(List)
	 */
	public void setHits(List<SearchHitDetail> hits)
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
		// Comparing getClass means an instance of a subclass never equals a SearchdetailsRoot,
		// even with the same field values.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SearchdetailsRoot searchdetailsRoot = (SearchdetailsRoot) o;
		// Objects.equals treats two nulls as equal; lists compare element by element in order, so
		// the same hits in another order make the objects unequal.
		return Objects.equals(total, searchdetailsRoot.total) && Objects.equals(navigators, searchdetailsRoot.navigators) && Objects.equals(hits, searchdetailsRoot.hits);
	}

	@Override
	public int hashCode()
	{
		// Hashes exactly the fields equals compares, so equal objects always get equal hash codes.
		return Objects.hash(total, navigators, hits);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SearchdetailsRoot {\n");

		sb.append("    total: ").append(toIndentedString(total)).append("\n");
		sb.append("    navigators: ").append(toIndentedString(navigators)).append("\n");
		sb.append("    hits: ").append(toIndentedString(hits)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// writeValue stores a type tag with each value, which is what lets the constructor read
		// them back with readValue.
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
