/*
 * Holds one page of ContentData with a more-available flag and the server's total count. The
 * shorter constructors default to an empty ArrayList, no more data and a total of zero. getItems
 * returns the list that was passed in, not a copy.
 */
package app.cache.paging;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

public class ContentResult {
  private List<ContentData> items;

  private boolean moreAvailable;

  private int totalResults;

  public ContentResult() {
    this(new ArrayList<ContentData>());
  }

  public List<ContentData> getItems() {
    return items;
  }

  public int getTotalResults() {
    return totalResults;
  }

  public boolean hasMoreData() {
    return moreAvailable;
  }

  public ContentResult(List<ContentData> items) {
    this(items, false);
  }

  public ContentResult(List<ContentData> items, boolean moreAvailable) {
    this(items, moreAvailable, 0);
  }

  public ContentResult(List<ContentData> items, boolean moreAvailable, int totalResults) {
    this.items = items;
    this.moreAvailable = moreAvailable;
    this.totalResults = totalResults;
  }
}
