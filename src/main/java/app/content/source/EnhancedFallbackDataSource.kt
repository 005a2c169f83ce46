/*
 * A FallbackDataSource whose primary source is allowed only if the enhanced recommendation API
 * check passes at construction; otherwise the fallback source serves every request.
 */
package app.content.source

import com.symerex.client.connect.core.datasources.ContentDataSource
import app.blur.AppUtils

class EnhancedFallbackDataSource(
    datasource: ContentDataSource<*>,
    fallbackDataSource: ContentDataSource<*>
) : FallbackDataSource(datasource, fallbackDataSource,
    AppUtils.isEnhancedRecommendationApiEnabled())
