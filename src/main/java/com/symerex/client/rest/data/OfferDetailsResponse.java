package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty list means no offers were returned.
 */
public class OfferDetailsResponse {
    public List<OfferData> offers = new ArrayList<>();
}
