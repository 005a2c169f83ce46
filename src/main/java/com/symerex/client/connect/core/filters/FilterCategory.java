/*
 * Models a filter category that owns a mutable list of FilterSubcategory entries. Identity for
 * equals and hashCode is the id plus the Type, so the display name, search key and subcategories
 * never affect it. The nested Type enum pairs each category kind with a fixed string value.
 */
package com.symerex.client.connect.core.filters;

import java.util.ArrayList;
import java.util.List;

/*
* A filter category with its subcategories.
 */
public class FilterCategory
{
    public enum Type
    {
        FILTER_CAT_CONTENT("filter_cat_content"),
        FILTER_CAT_AVAILABLE_ON("filter_cat_available_on"),
        FILTER_CAT_TV_GENRE("filter_cat_tv_genre"),
        FILTER_CAT_MUSIC_GENRE("filter_cat_music_genre"),
        FILTER_CAT_PARENTAL("filter_cat_parental");


        private final String mValue;
        Type(String value)
        {
            mValue = value;
        }
        public String getValue()
        {
            return mValue;
        }
    }
    private String id;
    private String name;
    private String search_key;
    private Type mType;
    /**
     * Public and returned as is by getSubcategories, so every caller shares and can change this
     * same list.
     */
    public List<FilterSubcategory> subcategories;


    public FilterCategory(final String id)
    {
        this.id = id;
        // The list starts empty, never null.
        subcategories = new ArrayList<>();
    }


    public void addSubcategory(final FilterSubcategory subcategory)
    {
        subcategories.add(subcategory);
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        FilterCategory that = (FilterCategory) o;
        // Assumes a non-null id; two null types count as matching.
        return id.equals(that.id) && mType == that.mType;
    }


    public String getDisplayName()
    {
        return name;
    }


    public String getId()
    {
        return id;
    }


    public String getSearchKey()
    {
        return search_key;
    }


    public List<FilterSubcategory> getSubcategories()
    {
        return subcategories;
    }


    public Type getType()
    {
        return mType;
    }


    @Override
    public int hashCode()
    {
        int result = id.hashCode();
        // Combines the same two fields as equals, with a null type contributing 0, so equal
        // categories always hash alike.
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }


    public void setDisplayName(final String name)
    {
        this.name = name;
    }


    /**
     * The type takes part in equals and hashCode, so set it before the category is used as a key
     * in a hash-based collection.
     */
    public void setType(final Type type)
    {
        mType = type;
    }

}
