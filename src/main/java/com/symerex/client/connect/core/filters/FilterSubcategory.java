/*
 * Describes one subcategory of a FilterCategory, linked back to its parent through setCategory.
 * Equality and hash code combine the id with the parent, so two subcategories with the same id
 * under different parents are distinct.
 */
package com.symerex.client.connect.core.filters;

/**
 * A subcategory of a filter category.
 */
public class FilterSubcategory
{
    /**
     * Stays null until setCategory is called.
     */
    private FilterCategory mParentCategory;
    private String id;
    private String name;
    private String search_value;


    public FilterSubcategory(final String id)
    {
        this.id = id;
    }


    public FilterSubcategory(final String id, final String displayName)
    {
        this.id = id;
        name = displayName;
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

        FilterSubcategory that = (FilterSubcategory) o;

        if (!id.equals(that.id))
        {
            return false;
        }
        // Equal when both parents are null, or when the parents are equal by
        // FilterCategory.equals, which compares id and type.
        return !(mParentCategory != null ? !mParentCategory.equals(that.mParentCategory) : that.mParentCategory != null);
    }


    public FilterCategory getCategory()
    {
        return mParentCategory;
    }


    public String getDisplayName()
    {
        return name;
    }


    public String getId()
    {
        return id;
    }


    public String getSearchValue()
    {
        return search_value;
    }


    @Override
    public int hashCode()
    {
        int result = id.hashCode();
        // Mirrors equals, with a null parent contributing 0.
        result = 31 * result + (mParentCategory != null ? mParentCategory.hashCode() : 0);
        return result;
    }


    /**
     * Changing the parent changes equality and hash code.
     */
    public void setCategory(final FilterCategory category)
    {
        mParentCategory = category;
    }


    public void setDisplayName(final String displayName)
    {
        name = displayName;
    }
}
