/*
 * Maps a ContentDataSource.Type to a newly built ContentDataSource through one static switch, and
 * each call constructs fresh instances with nothing cached between calls. Some types are served by
 * two sources wrapped together in an EnhancedFallbackDataSource. Several sources get the auth
 * controller from AppManager's dependency provider, or the ClientDictionary singleton, at
 * construction. Types without a case are rejected with an exception.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.dictionary.ClientDictionary;

public class ContentDataSourceFactory {
    /**
     * Factory method to create an instance of ContentDataSource.
     *
     * @param type     - The datasource type, found in ContentDataSource.Type
     */
    public static ContentDataSource<?> createSource(ContentDataSource.Type type) {
        // Switching on a null type throws NullPointerException before any case runs, so callers
        // must pass a non-null type.
        switch (type) {
            case NETWORK:
                return new NetworkDataSource();
            case CHANNEL:
                return new ChannelDataSource();

            case SERIES:
                // The series source comes first and the series fallback source second; the same
                // pairing pattern is used for movies and both recommendation-with-fallback types.
                return new EnhancedFallbackDataSource(new SeriesDataSource(), new SeriesFallbackDataSource());
            case CLIP:
                return new ClipDataSource();

            case MUSIC:
                return new MusicDataSource();
            case MOVIE:
                return new EnhancedFallbackDataSource(new MovieDataSource(), new MovieSearchDataSource()); // fallback
            case VOD:
                return new VodDataSource();

            case POPULARITY_RECOMMENDATION:
                return new RecommendationDataSource();
            case PROFILE_RECOMMENDATION:
                // The auth controller is looked up from the dependency provider on every call, so
                // each new source holds whatever the provider returns at creation time.
                return new ProfileRecommendationSource(AppManager.getDependencyProvider().provideAuthController());
            case POPULARITY_RECOMMENDATION_WITH_FALLBACK:
                // The popularity and profile fallback variants wrap the same sources as their
                // plain cases, with a SearchResultsDataSource as the second source.
                return new EnhancedFallbackDataSource(new RecommendationDataSource(), new SearchResultsDataSource());
            case PROFILE_RECOMMENDATION_WITH_FALLBACK:
                return new EnhancedFallbackDataSource(new ProfileRecommendationSource(AppManager.getDependencyProvider().provideAuthController()), new SearchResultsDataSource());

            case RECENTLY_WATCHED:
                return new RecentlyWatchedSource();
            case RELATED_TO_RECENTS:
                return new RelatedRecentsDataSource(AppManager.getDependencyProvider().provideAuthController());

            case RECENTLY_RECORDED:
                return new RecentlyRecordedSource();
            case SCHEDULED_RECORDINGS:
                return new ScheduledRecordingsDataSource();

            case SPORTS_ON_NOW:
                return new SportsOnNowDataSource();
            case NEWS_ON_NOW:
                return new NewsOnNowDataSource();
            case MOVIES_ON_NOW:
                return new MoviesOnNowDataSource();

            case AGGREGATOR_LIST:
                return new AggregatorListDataSource();
            case SEARCH_RESULT:
                return new SearchResultsDataSource();
            case CHANNEL_SEARCH_RESULT:
                return new ChannelSearchDataSource();              // search for channels

            case MARKETING:
                // The marketing source is handed the shared ClientDictionary instance rather than
                // a new dictionary.
                return new MarketingDataSource(ClientDictionary.getInstance());

            case RELATED_CONTENT:
                return new RelatedContentDataSource(AppManager.getDependencyProvider().provideAuthController());
            case FULL_SEARCH_QUERY:
                return new FullSearchDataSource();
            case LIVE:
                return new LiveSearchDataSource();
            case OFFER:
                return new OfferDataSource();                        // data source related to offers
            case CATCHUP:
                return new CatchupDataSource();                      // data source related to catchup
            case PROGRAM:
                return new ProgramDataSource();                      // data source related to programs
            case EPISODE:
                return new EpisodeSearchSource();                    // data source related to episodes
            case SHARED_REF_DETAILS:
                return new SharedRefDataSource();

            // Any Type value without its own case lands here, so adding a new Type requires adding
            // a case above or callers will get IllegalArgumentException.
            default:
                throw new IllegalArgumentException("ContentDataSourceFactory -> " +
                        "createSource() is called with illegal data type: " + type.name());
        }
    }
}
