package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import rx.functions.Func1;

/**
 * <p>
 *   Used as a mapper from ContentData to ContentData to set the proper ContentDataSource.Type.
 * </p>
 */
public final class ProfileRecommendationMapper implements Func1 {
  /**
   * Shared instance; the mapper keeps no state.
   */
  public static final ProfileRecommendationMapper INSTANCE = new ProfileRecommendationMapper();

  @Override
  public final Object call(Object item) {
    // Non-ContentData input fails the cast; the item is changed in place and returned.
    ContentData contentData = (ContentData) item;
    contentData.dataSourceType = ContentDataSource.Type.PROFILE_RECOMMENDATION;
    return contentData;
  }
}
