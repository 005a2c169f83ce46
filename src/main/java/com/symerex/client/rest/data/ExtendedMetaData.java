/*
 * Pairs a field name with a list of string values and is marked @UseStag for Stag's Gson adapter
 * support. Equality and hashing use both members.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static com.symerex.client.rest.data.DefaultConstants.STRING_VALUE;

@UseStag
public class ExtendedMetaData
{
    public String fieldName = STRING_VALUE;
    public List<String> fieldValue = new ArrayList<>();

    /**
     * Stores the list by reference without copying, and accepts null for either argument.
     */
    public ExtendedMetaData(String name, List<String> value)
    {
        this.fieldName = name;
        this.fieldValue = value;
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
        final ExtendedMetaData that = (ExtendedMetaData) o;
        // Both fields compare with Objects.equals, so the lists must match in order: ["a","b"]
        // differs from ["b","a"].
        return !Objects.equals(this.fieldName, that.fieldName) ||
                !Objects.equals(this.fieldValue, that.fieldValue)? false : true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(fieldName, fieldValue);
    }

    public ExtendedMetaData()
    {
    }
}
