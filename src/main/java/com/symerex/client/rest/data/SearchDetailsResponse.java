/*
 * Holds one page of detailed search results: a total count, the detailed hits and the navigators,
 * starting at zero and empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailsResponse {
    public int total = 0;
    public List<SearchHitDetails> hits = new ArrayList<SearchHitDetails>();
    public List<Navigator> navigators = new ArrayList<Navigator>();
}
