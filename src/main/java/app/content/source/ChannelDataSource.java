package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.ChannelRequest;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.epg.Channel;
import app.util.DataUtils;

import java.util.List;

import rx.Observable;

/**
 *  DataSource for channels collected from the EPGDataLoader by the ChannelRequest type. Gives fast
 *  access to channel data. All parameters set for the channel will filter the results (eg. network/skuIDs)
 *
 *  If you want to fetch an individual channel, set the type to  ChannelRequest.RequestType.CHANNEL_ID  and
 *  provide the channel Id read via ChannelRequest.getChannelId().  (The single channel is then
 *  retrieved synchronously.)
  */
public class ChannelDataSource extends ContentDataSource<ChannelRequest> {

    public static final String TAG = "ChannelsDataSource";

    public ChannelDataSource(){
        super(ContentDataSource.Type.CHANNEL, ChannelRequest.class);
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    // STATIC METHODS USED AS FUNCTIONS

    public static Observable<Channel> fromList(List<Channel> channelFilteredList) {
        return Observable.from(channelFilteredList);
    }

    // FILTER METHODS

    private Boolean matchesFilter(ChannelRequest request, Channel channel) {

        int filter = 0;

        // A null network or null SKU list means that criterion is not checked; both must pass for
        // the channel to match.
        if (request.getNetworkName() == null || request.getNetworkName().equalsIgnoreCase(channel.getNetwork()))
            filter++;

        // An empty SKU list on either side never matches, unlike a null request list which matches
        // everything.
        if (request.getSkuIDs() == null || containsAny(channel.getSKUIds(), request.getSkuIDs()))
            filter++;

        return (filter == 2);
    }

    // CORE IMPLEMENTATION

    @Override
    public Observable<ContentData> createObservable(ChannelRequest request) {

        // CHANNEL_ID returns at most one channel and always ends paging; an unknown id completes
        // empty.
        switch (request.getType()){
            case CHANNEL_ID:{
                Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(request.getChannelId());
                setHasMoreData(false);
                return ( (channel != null) ? Observable.just(ContentDataMapper.fromChannel(channel)) : Observable.empty());
            }
            case CHANNEL_ALL: {
                // All channels are filtered, gathered into a list so the limit can be applied,
                // then emitted one by one.
                return AppManager.getModels().getEpgDataLoader().getChannels()
                        .flatMap(ChannelDataSource::fromList)
                        .filter(info -> matchesFilter(request, info))
                        .toList()
                        .map(this::applyLimit)
                        .flatMap(ChannelDataSource::fromList)
                        .map(ContentDataMapper::fromChannel)
                        .doOnError(ChannelDataSource.this::onLoadError);
            }
            // Any other request type fails the stream instead of returning an empty result.
            default:
                return Observable.error(new SimpleException("Incorrect parameter provided for request"));
        }
    }

    /**
     * A load error stops paging so the caller does not keep requesting more pages.
     */
    private void onLoadError(Throwable throwable) {
        setHasMoreData(false);
    }

    private List<Channel> applyLimit(List<Channel> channels){
        // A page starts at the offset. Paging continues only when a limit is set and more channels
        // matched than it allows, e.g. 30 matches with limit 20 keep 20 and report more data.
        int limit = maxResults > 0 ? maxResults : -1;
        int from = Math.min(getOffset(), channels.size());
        boolean filtered = limit != -1 && channels.size() > from + limit;
        setHasMoreData(filtered);
        // subList is a view over the filtered list, not a copy.
        return channels.subList(from, filtered ? from + limit : channels.size());
    }

    private boolean containsAny(List<String> list1, List<String> list2){
        if(!DataUtils.isEmpty(list1) && !DataUtils.isEmpty(list2))
            for (String s : list2)
                if(list1.contains(s))
                    return true;
        return false;
    }

    public void onRequestError(Throwable throwable) {
        setHasMoreData(false);
    }
}
