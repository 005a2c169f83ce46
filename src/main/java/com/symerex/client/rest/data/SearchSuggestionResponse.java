/*
 * A suggestion response with an id, a total count and the suggestion entries, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionResponse {
    public String id = "";
    public List<SuggestionData> search_suggestions = new ArrayList<>();
    public int total = 0;
}
