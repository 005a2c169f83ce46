/*
 * Wraps a list of related offers that starts empty, not null.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RelatedOffersResponse
{
    public List<RelatedOffer> related_offers = new ArrayList<RelatedOffer>();
}
