/*
 * Links an offer id to its related offer details, a list starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RelatedOffer
{
    public String offer_id = "";
    public List<RelatedOfferDetail> related_offer_details = new ArrayList<RelatedOfferDetail>();
}
