/*
 * Wraps a list of extended properties that starts empty, so callers can add entries straight away.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended properties list data
 */
public class ExtendedPropertiesList
{
    public List<ExtendedProperty> extended_property;

    public ExtendedPropertiesList()
    {
        extended_property = new ArrayList<>();
    }
}
