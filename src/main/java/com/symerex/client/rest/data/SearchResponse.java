/*
 * One page of search results: a total count, the hits and the navigators, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse {
    public int total = 0;
    public List<SearchHit> hits = new ArrayList<>();
    public List<Navigator> navigators = new ArrayList<>();
}
