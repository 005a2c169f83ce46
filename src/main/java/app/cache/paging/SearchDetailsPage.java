/*
 * Wraps one search-details response with a more-available flag set by the caller. getItems reads
 * the hits straight from the wrapped response, which must therefore be non-null.
 */
package app.cache.paging;

import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHitDetails;

import java.util.List;

public class SearchDetailsPage {
  private final SearchDetailsResponse searchResponse;

  private boolean moreAvailable = false;

  public SearchDetailsPage(SearchDetailsResponse searchResponse, boolean moreAvailable) {
    this.searchResponse = searchResponse;
    this.moreAvailable = moreAvailable;
  }

  public List<SearchHitDetails> getItems() {
    return searchResponse.hits;
  }

  public boolean hasMore() {
    return moreAvailable;
  }
}
