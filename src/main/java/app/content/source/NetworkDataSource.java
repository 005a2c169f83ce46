/*
 * Lists content networks in pages of 30. The first call searches the provider-networks facet in
 * the user's preferred regions and stores every network name in networkNames. Each page then
 * requests network data for a slice of those names and maps it to ContentData. Later calls reuse
 * the stored names, slice from the current offset, and emit nothing once hasMoreData is false.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.Navigator;
import com.symerex.client.rest.data.NavigatorEntry;
import com.symerex.client.rest.data.NetworkData;

import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NetworkDataSource extends ContentDataSource<SearchRequest> {

  /**
   * Names requested per page; the has-more check also compares against it.
   */
  private int pageSize = 30;
  /**
   * Network names from the facet search, in the order received; filled on the first call and
   * sliced for each page after that.
   */
  private List<String> networkNames = new ArrayList<>();

  public NetworkDataSource() {
    super(Type.NETWORK, SearchRequest.class);
  }

  private Observable<ContentData> requestNetworks(final List<String> networks) {
    return AppManager.getModels().getNetworkDataProvider().requestNetworkData(networks)
        .flatMapObservable(new Func1<List<NetworkData>, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(List<NetworkData> networkData) {
            return toContentItems(networkData);
          }
        });
  }

  private Observable toContentItems(final List<NetworkData> networkData) {
    // A further page needs a full page back and names left beyond it: offset 0, 30 results and 75
    // names give true; offset 60 with 15 results gives false.
    setHasMoreData(networkData.size() == pageSize && networkNames.size() > getOffset() + pageSize);

    ArrayList contentData = new ArrayList(networkData.size());
    for (NetworkData item : networkData) {
      contentData.add(ContentDataMapper.fromNetwork(item));
    }
    return Observable.from(contentData);
  }

  @Override
  public Observable<ContentData> createObservable(final SearchRequest params) {
    // Get a list of all networks
    if (networkNames.isEmpty()) {
      return AppManager.getModels().getOnDemand().searchNetworks(params.withRegions(
          AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions()))
                 .flatMap(new Func1<List<Navigator>, Observable<ContentData>>() {
                   @Override
                   public Observable<ContentData> call(final List<Navigator> navigatorList) {
                     // An empty navigator list completes with nothing and leaves networkNames
                     // empty, so the next call searches again.
                     if (DataUtils.isEmpty(navigatorList)) {
                       return Observable.empty();
                     }

                     // Get the names of all the networks
                     for (Navigator navigator : navigatorList) {
                       // Only navigators whose upper-cased name is the PROVIDER_NETWORKS facet
                       // contribute names.
                       if (SearchRequest.Facet.valueOf(navigator.name.toUpperCase()) == SearchRequest.Facet.PROVIDER_NETWORKS) {
                         for (NavigatorEntry entry : navigator.entries) {
                           // The first page takes min(30, size) names from this list, so 12 names
                           // give one page of 12.
                           networkNames.add(entry.name);
                         }
                       }
                     }

                     // Load the first page of networks
                     return requestNetworks(networkNames.subList(0, Math.min(pageSize, networkNames.size())));
                   }
                 });
    } else {
      // Get the next page of networks
      return hasMoreData() ? requestNetworks(networkNames.subList(getOffset(), Math.min(getOffset() + pageSize, networkNames.size())))
                 : Observable.<ContentData>empty();
    }
  }

  @Override
  public SearchRequest createRequestData() {
    // Asks only for the provider-networks facet, the navigator that createObservable reads names
    // from.
    return new SearchRequest().withFacet(SearchRequest.Facet.PROVIDER_NETWORKS);
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
