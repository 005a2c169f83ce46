package app.content.source;

import app.blur.SearchQueryParams;

/**
 * Defaults start on and shared-episode grouping starts off; the setters return this so calls can
 * be chained.
 */
public class SearchQueryRequest extends SearchQueryParams {

  private boolean sharedEpisodesAllowed = false;
  private boolean defaultsAllowed = true;

  /**
   * @param value Whether to allow application of default experience parameters.
   */
  public SearchQueryRequest allowDefaults(boolean value) {
    defaultsAllowed = value;
    return this;
  }

  /**
   * @param value Whether search for shared episodes.
   */
  public SearchQueryRequest allowSharedEpisodes(boolean value) {
    sharedEpisodesAllowed = value;
    return this;
  }

  public boolean isAllowDefaults() {
    return defaultsAllowed;
  }

  public boolean isSharedEpisodesAllowed() {
    return sharedEpisodesAllowed;
  }

  /**
   * Adds the params of an encoded query string to this request.
   */
  public SearchQueryRequest query(String queryString, boolean queryParamsOnly) {
    // Mutates this request and returns it for chaining.
    addAllFromEncodedQuery(queryString, queryParamsOnly);
    return this;
  }
}
