/*
 * Pairs a related offer id with a relation; both default to empty.
 */
package com.symerex.client.rest.data;

public class RelatedOfferDetail
{
    public String related_offer_id = "";
    public String relation = "";
}
