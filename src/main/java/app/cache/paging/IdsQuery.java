/*
 * Holds ids for a batched lookup and the cache time to send with it, which is the connector
 * default until setCacheTime changes it.
 */
package app.cache.paging;

import com.symerex.client.rest.MobiRestConnector;

import java.util.List;

public class IdsQuery {
  private String cacheTime = MobiRestConnector.CACHE_TIME_DEFAULT;

  private List<String> ids;

  public IdsQuery(List<String> ids) {
    this.ids = ids;
  }

  public String getCacheTime() {
    return cacheTime;
  }

  public List<String> getIds() {
    return ids;
  }

  public void setCacheTime(String cacheTime) {
    this.cacheTime = cacheTime;
  }
}
