/*
 * Holds a list of search suggestions with an id and a total, mapped by Gson from the JSON keys
 * "id", "total" and "search_suggestions". Android parcelling writes id, total and the suggestions
 * list in that order, and the Parcel constructor reads them back in the same order. The list
 * starts empty, so addSearchSuggestionsItem works on a new instance. equals, hashCode and toString
 * all use id, total and searchSuggestions.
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
 * List of Search Suggestions
 * 
 */
@ApiModel(description = "List of Search Suggestions")
public class SearchsuggestionsRoot implements Parcelable
{

	/**
	 * Starts non-null, so toString shows the empty value rather than "null" until an id is set.
	 */
	@SerializedName("id")
	private String id = "";

	@SerializedName("total")
	private Integer total = 0;

	@SerializedName("search_suggestions")
	private List<SearchSuggestion> searchSuggestions = new ArrayList<SearchSuggestion>();

	/**
	 * The create class to serialize and deserialize data
	 */
	public static final Parcelable.Creator<SearchsuggestionsRoot> CREATOR = new Parcelable.Creator<SearchsuggestionsRoot>()
	{
		// Called by Android with a Parcel filled by writeToParcel; delegates to the Parcel
		// constructor.
		public SearchsuggestionsRoot createFromParcel(Parcel p_in)
		{
			return new SearchsuggestionsRoot(p_in);
		}

		public SearchsuggestionsRoot[] newArray(int size)
		{
			return new SearchsuggestionsRoot[size];
		}
	};

	/**
	 * Create a new SearchsuggestionsRoot instance
	 */
	public SearchsuggestionsRoot()
	{
	}

	/**
	 * Create a new SearchsuggestionsRoot instance with parcel object
	 */
	public SearchsuggestionsRoot(Parcel p_in)
	{
		// Read order must match writeToParcel: id, then total, then the suggestions list; swapping
		// id and total would fail a cast.
		id = (String) p_in.readValue(null);
		total = (Integer) p_in.readValue(null);
		// SearchSuggestion's class loader lets readValue rebuild the list elements.
		searchSuggestions = (List<SearchSuggestion>) p_in.readValue(SearchSuggestion.class.getClassLoader());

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
		// Pushes each continuation line of a nested value four spaces right; null prints as
		// "null".
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Identifier
	 */
	@ApiModelProperty("Identifier")
	public String getId()
	{
		return id;
	}

	/**
	 * Total
	 */
	@ApiModelProperty("Total")
	public Integer getTotal()
	{
		return total;
	}

	/**
	 * Search Suggestions
	 */
	@ApiModelProperty(value = "Search Suggestions", required = true)
	public List<SearchSuggestion> getSearchSuggestions()
	{
		return searchSuggestions;
	}

	/**
	 * Fluent style
	 */
	public SearchsuggestionsRoot id(String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @see #id(String)
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Fluent style
	 */
	public SearchsuggestionsRoot total(Integer total)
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
	public SearchsuggestionsRoot searchSuggestions(List<SearchSuggestion> searchSuggestions)
	{
		// Keeps the caller's list itself, so edits made through either reference show in both.
		this.searchSuggestions = searchSuggestions;
		return this;
	}

	/**
	 * Fluent style
	 */
	public SearchsuggestionsRoot addSearchSuggestionsItem(SearchSuggestion searchSuggestionsItem)
	{
		// Adds to the current list; after searchSuggestions(null) this throws
		// NullPointerException.
		this.searchSuggestions.add(searchSuggestionsItem);
		return this;
	}

	/**
	 * @see #searchSuggestions(List)
	 */
	public void setSearchSuggestions(List<SearchSuggestion> searchSuggestions)
	{
		this.searchSuggestions = searchSuggestions;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Exact runtime class required, so a subclass instance is never equal.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SearchsuggestionsRoot searchsuggestionsRoot = (SearchsuggestionsRoot) o;
		// Equal only when id, total and the ordered suggestion lists all match, nulls included.
		return Objects.equals(id, searchsuggestionsRoot.id) && Objects.equals(total, searchsuggestionsRoot.total) && Objects.equals(searchSuggestions, searchsuggestionsRoot.searchSuggestions);
	}

	@Override
	public int hashCode()
	{
		// Same fields as equals, so equal objects hash alike.
		return Objects.hash(id, total, searchSuggestions);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("class SearchsuggestionsRoot {\n");

		sb.append("    id: ").append(toIndentedString(id)).append("\n");
		sb.append("    total: ").append(toIndentedString(total)).append("\n");
		sb.append("    searchSuggestions: ").append(toIndentedString(searchSuggestions)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// This order is the Parcel layout that the constructor reads back.
		out.writeValue(id);
		out.writeValue(total);
		out.writeValue(searchSuggestions);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
