package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * total is a boxed Integer and may differ from offer_ids.size().
 */
public class OfferIdsResponse {

    public Integer total = 0;
    public List<String> offer_ids = new ArrayList<>();
}
