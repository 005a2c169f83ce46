/*
 * Builds a program search for episodes and drops every result whose format is clip from the stream
 * the parent search class produces. The request asks for programs sorted by episode number, air
 * date and availability, limited to the user's preferred regions, and adds on-demand items when
 * the account allows them.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;

import app.media.url.PlaybackEligibility;

import rx.Observable;

public class EpisodeSearchSource extends SearchDataSource {

    public EpisodeSearchSource() {
        super(ContentDataSource.Type.EPISODE);
    }

    @Override
    public Observable<ContentData> createObservable(SearchRequest requestData) {
        // The literal is on the left of the comparison, so an item with a null format is kept
        // rather than causing an exception.
        return super.createObservable(requestData).filter((ContentData content) -> {
            // Filter out any clips
            return !"clip".equalsIgnoreCase(content.getEmFormat());
        });
    }

    @Override
    public SearchRequest createRequestData(){
        SearchRequest search = new SearchRequest()
                .ofType(SearchRequest.RefType.PROGRAM)
                .sortBy("episode_number,original_air_date,start_of_availability,name", "desc,desc,desc,asc")
                .applyCacheExpireTime(MobiRestConnector.CACHE_TIME_DEFAULT)
                .withRegions(AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
        // The same request object is modified in place, so the type setting built above stays on
        // the request that is returned.
        if (PlaybackEligibility.isVodAllowedForAccount()) {
            search.ofType(SearchRequest.RefType.VOD);
        }
        return search;
    }
}
