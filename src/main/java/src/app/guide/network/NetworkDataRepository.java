package app.guide.network;

import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.NetworkData;
import com.symerex.client.rest.data.NetworkResponse;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.logging.AppLogger;
import app.util.DataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

import rx.schedulers.Schedulers;

/**
 * Manages fetching network data either from the cache or the app server.
 */

public class NetworkDataRepository
{
    /**
     * The log tag is the literal "g", so log filters must search for that value rather than the
     * class name.
     */
    public static final String TAG = "g";

    // Cache to store NetworkData objects in memory, keyed by lower-cased network name
    private final Map<String, NetworkData> networkCache = new HashMap<>();

    private GuideAPI guideApi;

    public NetworkDataRepository(GuideAPI guideApi)
    {
        this.guideApi = guideApi;
    }

    /**
     * Makes the REST call to the app server to fetch networks.
     */
    @WorkerThread
    private Single<List<NetworkData>> fetchNetworks(final List<String> networkIds)
    {
        // The API call runs only when a subscriber subscribes, not when this method is called.
        return Single.create(contentDataObserver -> loadNetworksFromApi(networkIds, contentDataObserver));
    }

    /**
     * Gets NetworkData objects from the cache.
     *
     * @param   networkIds  a list of network ids to get
     * @return  a list of networks found in the cache
     *          null if the cache is empty
     */
    @Nullable
    private synchronized List<NetworkData> getCachedNetworks(List<String> networkIds)
    {
        // Returning null here forces loadNetworkData to fetch, and tells it apart from a cache
        // that holds entries but none of the requested ids.
        if (networkCache.isEmpty())
            return null;

        List<NetworkData> cachedNetworks = new ArrayList<>();

        // Ids missing from the cache are skipped, so the result can be shorter than the request
        // and keeps the request order.
        for (String networkId : networkIds)
        {
            NetworkData networkData = networkCache.get(networkId.toLowerCase());
            if (networkData != null)
                cachedNetworks.add(networkData);
        }

        return cachedNetworks;
    }

    /**
     * Loads network data from the app server, caches it and reports the result.
     *
     * @param   networkIds                  a list of networks to load from app server
     * @param   contentDataObserver         the subscriber to notify of success or failure
     */
    private void loadNetworksFromApi(List networkIds, SingleSubscriber contentDataObserver)
    {
        try
        {
            List<NetworkData> networkDataList;

            String networksCsvStr = DataUtils.listToCSV(networkIds);
            // execute() is synchronous and blocks the calling thread, so this must run off the
            // main thread, as loadNetworkData arranges with Schedulers.io().
            NetworkResponse response = guideApi.getNetworks(networksCsvStr).execute().body();

            // A null or empty response still counts as success with an empty list, so subscribers
            // never see an error for "no networks found".
            if (response != null && DataUtils.isValid(response.networks))
            {
                cacheNetworks(response.networks);
                networkDataList = response.networks;
            }
            else
            {
                networkDataList = new ArrayList<>();
            }

            contentDataObserver.onSuccess(networkDataList);
        }
        catch (IOException e)
        {
            AppLogger.getLog().e(TAG, "Retrofit error thrown:{}", e.getMessage());
            // Only IOException reaches onError; other exceptions from the call are not caught
            // here.
            contentDataObserver.onError(e);
        }
    }

    private List getCachedNetworksFor(List uniqueNetworkIds, List networkIds)
    {
        return getCachedNetworks(uniqueNetworkIds);
    }

    private Single loadNetworkData(final List<String> networkIds) throws Exception
    {
        // Remove any duplicate ids
        LinkedHashSet<String> set = new LinkedHashSet<>(networkIds);
        // Dedup keeps first-seen order, so the size comparison below is not thrown off by repeated
        // ids, e.g. [A, a, B] stays three entries even though A and a share one cache key.
        final List<String> uniqueNetworkIds = new ArrayList<>(set);

        // Check the cache for networks
        final List<NetworkData> fromCache = getCachedNetworks(uniqueNetworkIds);
        // A full hit needs every unique id cached. One miss refetches the whole list, not just the
        // missing ids.
        if (fromCache != null && fromCache.size() == uniqueNetworkIds.size())
            return Single.just(fromCache);  // Found all from the cache, no need to go out to the app server

        // Fetch all requested networks, which populates the cache with any
        // new networks.  Then read all the networks from the cache.
        return fetchNetworks(uniqueNetworkIds)
                .map((fetched) -> {
                    List<NetworkData> cached = getCachedNetworks(uniqueNetworkIds);
                    return cached != null ? cached : new ArrayList<NetworkData>();
                })
                .subscribeOn(Schedulers.io());
    }

    private synchronized void cacheNetworks(List<NetworkData> list)
    {
        for (NetworkData networkData : list)
        {
            // Entries without a valid network name are not cached and so never come back from the
            // cache read after a fetch.
            if (DataUtils.isValid(networkData.network))
                networkCache.put(networkData.network.toLowerCase(), networkData);
        }
    }

    /**
     * Resolves the NetworkData objects for a list of network ids.
     *
     * @param   networkIds  list of network ids to get
     * @return  list of NetworkData objects
     */
    public Single<List<NetworkData>> requestNetworkData(final List<String> networkIds)
    {
        // Null or empty input gives an empty list without touching the cache or the server.
        if (DataUtils.isEmpty(networkIds))
            return Single.just(new ArrayList<>());
        else
            return Single.defer(() -> loadNetworkData(networkIds));
    }

    /**
     * Resolves the NetworkData object for a single network id.
     *
     * @param   networkId   the id of the network to get
     * @return  the network data
     */
    public Single<NetworkData> requestNetworkData(String networkId)
    {
        List<String> list = new ArrayList<>();
        list.add(networkId);

        return requestNetworkData(list).map((networks) -> {
            NetworkData data = null;

            // Emits null when the network was not found; callers must handle a null item.
            if (DataUtils.hasFirstItem(networks))
                data = networks.get(0);

            return data;
        });
    }
}
