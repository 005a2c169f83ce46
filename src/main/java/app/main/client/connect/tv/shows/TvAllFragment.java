/*
 * Shows the series catalog as a grid of poster cards, titled with the dictionary's shows string
 * and reported as the "Home/Shows" screen with the browse-shows referrer.
 */
package app.main.client.connect.tv.shows;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import app.content.source.ContentDataSourceFactory;
import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.modules.DataSourceRequest;
import ui.browse.BaseContentFragment2;

/**
 * The TV Shows screen: a poster grid of the series catalog.
 */
public class TvAllFragment extends BaseContentFragment2 {

    /** Poster-sized cards, as ChannelGridHelper.getImageSizeModeFromModuleType gives for poster grids. */
    private static final int POSTER_IMAGE_SIZE_MODE = 2;

    @Override
    public DataSourceRequest createContentSource() {
        ContentDataSource<?> source = ContentDataSourceFactory.createSource(ContentDataSource.Type.SERIES);
        // The request is also stored in the inherited contentSource field, so the base class sees
        // the same source that this method returns.
        return contentSource = new DataSourceRequest(source, source.createRequestData());
    }

    @Override
    public int getImageSizeMode() {
        // A fixed mode, not derived from any module type.
        return POSTER_IMAGE_SIZE_MODE;
    }

    @Override
    public String getSeeAllTitle() {
        return ClientDictionary.getInstance().getString(AppResources.StringIds.shows);
    }

    @Override
    public ContentInfo.ReferrerCategoryType getReferrerCategoryType() {
        // The browse-shows referrer category is reported for content opened from this grid.
        return ContentInfo.ReferrerCategoryType.BROWSE_SHOWS;
    }

    @Override
    public String getScreenName() {
        // Screen name used for this grid.
        return "Home/Shows";
    }
}
