/*
 * Runs searches against a search-result data source, keeping one request object whose search
 * string is updated in place. loadSearchResult sets the string and fetches the first results,
 * optionally putting one matching shop offer in front; loadNextPage then fetches further pages
 * with the same request while the source reports more data.
 */
package f.f.a.c.b.search.loader;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.vending.VendingManager;

import app.content.source.ContentDataMapper;
import app.content.source.ContentDataSourceFactory;
import app.content.source.SearchResultsDataSource;

import java.util.List;

import rx.Observable;

/**
 * Loads searched data
 */
public class SearchLoader {

    private SearchRequest request;
    /**
     * Must be a SearchResultsDataSource, since getTotalSearchResult casts it to that type.
     */
    private ContentDataSource<?> dataSource;
    private VendingManager vendingManager;

    /**
     * Constructor for {@link SearchLoader}
     *
     * @param request {@link SearchRequest} instance
     */
    public SearchLoader(SearchRequest request) {
        this.request = request;
        dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.SEARCH_RESULT);
        vendingManager = VendingManager.getInstance();
    }

    /**
     * Returns data from the SearchLoader datasource
     */
    private Observable<ContentData> getPageData() {
        // Reuses the same request object, so the results depend on the search string last set and
        // on the paging state the source holds.
        return dataSource.getData(request);
    }

    private Observable<ContentData> searchOffers(String search) {
        // Case-insensitive substring match on offer names; take(1) keeps only the first match in
        // sorted order. For example, "sport" matches an offer named "Sports Pack".
        return Observable.from(vendingManager.getSortedOffers())
                .filter(offer -> offer.getOfferDetails().getName().toLowerCase().contains(search.toLowerCase()))
                .map(ContentDataMapper::fromOffer)
                .take(1);
    }

    /**
     * Returns last searched total result
     */
    public int getTotalSearchResult() {
        return ((SearchResultsDataSource) dataSource).getTotalResults();
    }

    /**
     * Load next page for last searched result
     */
    public Observable<List<ContentData>> loadNextPage() {
        // With no more data the returned stream completes without emitting, not even an empty
        // list.
        if (dataSource.hasMoreData()) {
            return getPageData().toList();
        } else {
            return Observable.empty();
        }
    }

    /**
     * Fetch initial search result for {@code String} and {@link SearchRequest} instance.
     *
     * @param search search keyword
     */
    public Observable<List<ContentData>> loadSearchResult(String search) {
        // Sets the string on the shared request, so later loadNextPage calls continue this same
        // search.
        request.withSearchString(search);
        if (FeatureFlags.getEnableShop()) {
            // concat emits the matched offer first, then the page results, and toList gathers both
            // into a single list.
            return Observable.concat(searchOffers(search), getPageData()).toList();
        } else
            return getPageData().toList();
    }

    public void saveSearchedKeyword(String search) {
        AppManager.getModels().getPrefDataModel().addRecentlySearchedKeyword(search);
    }

    /**
     * Takes the source and vending manager directly instead of creating them.
     */
    public SearchLoader(SearchRequest request, ContentDataSource dataSource, VendingManager vendingManager) {
        this.request = request;
        this.dataSource = dataSource;
        this.vendingManager = vendingManager;
    }
}
