/*
 * Body for a cancel request: an offer id plus an extended properties list. Both constructors
 * create a fresh, empty list, so a new instance never starts with a null list.
 */
package com.symerex.client.rest.data;

/**
 * Cancel post data
 */

public class CancelPostData
{
    public String offer_id;
    public ExtendedPropertiesList extended_properties_list;

    public CancelPostData()
    {
        offer_id = "";
        extended_properties_list = new ExtendedPropertiesList();
    }

    public CancelPostData(String offer)
    {
        offer_id = offer;
        extended_properties_list = new ExtendedPropertiesList();
    }
}
