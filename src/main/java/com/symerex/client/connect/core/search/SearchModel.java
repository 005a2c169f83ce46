/*
 * Runs content searches split into typed sections (channels, TV series, movies, episodes, upcoming
 * programs) and fetches text suggestions. Results go to a SearchListener or, for the global
 * search, back to the caller by blocking. Each section comes from searchByType, which builds a
 * request with regions, DRM rights, sort order and type-specific filters, resolves bare
 * shared-reference hits and maps the hit list into a section on the io scheduler. Per-type
 * wrappers then post-process that section. performSearch merges the section streams and reports
 * them once as a list, keeping the subscription so that clear() or the next search cancels it.
 */
package com.symerex.client.connect.core.search;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;

import com.buckeye.tv.platform.R;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.blur.FilterManager;
import app.content.source.ContentDataSourceFactory;
import app.content.source.SharedRefRequest;
import app.cache.paging.ContentResult;
import app.cache.paging.IdsQuery;
import app.media.url.PlaybackEligibility;
import f.f.a.c.b.search.EmptyListOnError;
import app.media.client.main.core.search.RecentSearchStore;
import f.f.a.c.b.search.SearchPageAction;
import f.f.a.c.b.search.SearchResultCacher;
import f.f.a.c.b.search.SearchResultMapper;
import f.f.a.c.b.search.SearchResultRecorder;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class SearchModel {
    /**
     * Applies only to performGlobalSearch; performSearch has no timeout.
     */
    private static final long GLOBAL_SEARCH_TIMEOUT_SEC = 5;

    /**
     * displayIndex is held apart from the ordinal but matches it for every constant here; titleId
     * is a string resource id.
     */
    public enum SearchType {
        CHANNELS(0, R.string.search_channels),
        TV(1, R.string.tv),
        MOVIES(2, R.string.movies),
        EPISODES(3, R.string.episodes_text),
        UPCOMING(4, R.string.upcoming);

        private final int displayIndex;
        private final int titleId;

        private SearchType(int displayIndex, int titleId) {
            this.displayIndex = displayIndex;
            this.titleId = titleId;
        }

        public int getDisplayIndex() {
            return displayIndex;
        }

        public int getTitleId() {
            return titleId;
        }

    }

    /**
     * For performSearch, onSectionsLoading fires on subscription, then either onAllSectionsLoaded
     * once with every emitted section or onSectionsError; onSuggestionsLoaded is driven by
     * loadSuggestions.
     */
    public static interface SearchListener {

        void onSectionsLoading();

        void onSectionsError(Throwable th);

        void onAllSectionsLoaded(List<SearchSection> sections);
        void onSuggestionsLoaded(List<String> suggestions);
    }

    /**
     * A non-static inner class, so each section references its SearchModel; the filter methods
     * reassign data and return the same instance.
     */
    public class SearchSection {
        public SearchType type;
        public List<ContentData> data;
        public SearchSection(SearchType type, List<ContentData> data) {
            this.type= type;
            this.data= data;
        }
    }

    /**
     * Holds only the latest performSearch subscription; loadSuggestions and performGlobalSearch
     * keep none.
     */
    private Subscription subscription;
    private RecentSearchStore searchStore;
    private ProfileManager profileManager;
    private SearchListener listener;

    public SearchModel(SearchListener listener, ProfileManager profileManager) {
        this.listener = listener;
        this.profileManager= profileManager;
        initSearchStore(profileManager);
    }

    /**
     * Leaves listener null, so this instance suits performGlobalSearch and the filters but not
     * performSearch or loadSuggestions, which call into the listener.
     */
    public SearchModel(ProfileManager profileManager) {
        this.profileManager= profileManager;
        initSearchStore(profileManager);
    }

    private SearchSection createTvSection(List<ContentData> data) {
        return new SearchSection(SearchType.TV, data);
    }

    /**
     * A hit passes through unchanged unless its ref type is exactly shared_ref and it carries no
     * shared-ref assets; only then is a SHARED_REF_DETAILS lookup made by the hit's id, and what
     * that emits replaces the hit.
     */
    private Observable<ContentData> resolveSharedRefDetails(final ContentData searchHit) {
        if (!searchHit.getRefType().equals("shared_ref") || !DataUtils.isEmpty(searchHit.getSharedRefAssets())) {
            return Observable.just(searchHit);
        }

        return ContentDataSourceFactory.createSource(ContentDataSource.Type.SHARED_REF_DETAILS)
                .getData(new SharedRefRequest(searchHit.getId()));
    }

    private void initSearchStore(ProfileManager provider) {
        searchStore = new RecentSearchStore(provider, AppPreferences.getInstance(), null);
    }

    /**
     * Unsubscribing stops the pending merge so its listener callbacks no longer fire; the field is
     * not nulled, and repeated unsubscribe calls have no further effect.
     */
    public void clear() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Errors become an empty list through onErrorReturn, so the listener is still called; toSingle
     * expects exactly one emission from the source.
     */
    public void loadSuggestions(String text) {
        SearchRequest request = new SearchRequest()
                .ofType(SearchRequest.RefType.PROGRAM)
                .ofType(SearchRequest.RefType.SERIES)
                .ofType(SearchRequest.RefType.VOD)
                .inRange(0, 10).withSearchString(text);

        // The subscription is not stored, so clear() does not cancel a pending suggestion request.
        AppManager.getModels().getOnDemand().getSearchSuggestions(request)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(EmptyListOnError.INSTANCE).toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> SearchModel.this.notifySuggestionsLoaded((List<String>) suggestions));
    }

    /**
     * Each of these public filters rewrites section.data in place and returns the same section
     * object.
     */
    public SearchSection applyHomeFilter(SearchSection section) {
            return filterInHomeResults(section);
    }

    public SearchSection applyOutOfHomeFilter(SearchSection section) {
            return filterOutOfHomeResults(section);
    }

    public SearchSection applyTimeWindowFilter(SearchSection searchSection) {
        return filterByTimeWindow(searchSection);
    }

    public SearchSection createSearchSection(SearchType type, List<ContentData> data) {
        return new SearchSection(type, data);
    }

    /**
     * Method to perform a synchronous global search.
     * The observable times out after 5 sec.
     *
     * @param searchString the search query
     * @return list of search sections representing all the search requests.
     */
    public List<SearchSection> performGlobalSearch(String searchString) {
        Observable<SearchSection> tv = searchTv(searchString);
        Observable<SearchSection> channels = searchChannels(searchString);
        Observable<SearchSection> movies = searchMovies(searchString);
        Observable<SearchSection> episodes = searchEpisodes(searchString);

        // merge emits sections in completion order, not the order listed, and upcoming is left
        // out. A source error or the timeout, which governs the wait before each emission, is
        // rethrown by the blocking call instead of giving null. A TV search with no hits emits
        // nothing, so the list can lack a TV section.
        return Observable.merge(tv, channels, episodes, movies)
                .timeout(GLOBAL_SEARCH_TIMEOUT_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).toList()
                .toBlocking().singleOrDefault(null);
    }

    public void performSearch(String searchString) {
        // Cancels the previous search first so its late results cannot reach the listener after
        // this one's.
        clear();
        Observable<SearchSection> tv = searchTv(searchString);
        Observable<SearchSection> channels = searchChannels(searchString);
        Observable<SearchSection> movies = searchMovies(searchString);
        Observable<SearchSection> episodes = searchEpisodes(searchString);
        Observable<SearchSection> upcoming = searchUpcoming(searchString);

        // The query is stored before any request runs, so it is recorded even if the search fails
        // or is cancelled.
        if (!AppManager.isTVDevice()) {
            searchStore.storeRecentSearch(searchString);
        }

        // The method references dereference listener immediately, which requires the listener
        // constructor; callbacks run on the main thread.
        subscription= Observable.merge(tv, channels, episodes, movies, upcoming)
                .observeOn(AndroidSchedulers.mainThread()).toList()
                .doOnSubscribe(listener::onSectionsLoading)
                .subscribe(listener::onAllSectionsLoaded, listener::onSectionsError);
    }

    private Observable<SearchSection> searchByType(SearchType type, String query) {
        SearchRequest request= new SearchRequest();

        // Every section request carries the sorted preferred regions and the DRM rights value.
        request.withRegions(AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions())
                .addQuery("drm_rights", AppManager.getDRMRightsQueryValue());

        long startTime;
        long timeSlice;

        // This window is used only by EPISODES and MOVIES. Out of home it starts at now rounded
        // down to one minute, with a slice of 60. In home it ends at now rounded down to five
        // minutes: a rounded 1,000,000 gives a start of 395,200 and a slice of 604800.
        if (AppUtils.isUserOutOfHome()) {
            startTime= DateUtils.roundDownCurrentTimeToNearestXMinutes(1);
            timeSlice= 60L;
        } else {
            startTime= DateUtils.roundDownCurrentTimeToNearestXMinutes(5) - (604800L);
            timeSlice= 604800L;
        }

        switch (type) {
            case CHANNELS:
                request.ofType(SearchRequest.RefType.CHANNEL);
                request.allowSharedEpisodes(false);
                break;

            case TV:
                request.ofType(SearchRequest.RefType.SERIES);
                request.allowSharedEpisodes(true);
                break;

            case EPISODES:
                // VOD is searched only when the account allows it and the user is not out of home
                // without OOH VOD; otherwise only programs are searched, and MOVIES repeats this
                // rule.
                if ((AppUtils.isUserOutOfHome() && !PlaybackEligibility.isVodPlaybackInOOHEnabled()) ||
                        !PlaybackEligibility.isVodAllowedForAccount()) {
                    request.ofType(SearchRequest.RefType.PROGRAM);
                } else {
                    request.ofType(SearchRequest.RefType.VOD).ofType(SearchRequest.RefType.PROGRAM);
                }
                request.addQueryParam("category", "tv,sports,news,music");
                request.addQueryParam("start_time", startTime);
                request.addQueryParam("timeslice", timeSlice);
                request.allowSharedEpisodes(true);
                request.returnSharedRefDetails();
                break;

            case MOVIES:
                if ((AppUtils.isUserOutOfHome() && !PlaybackEligibility.isVodPlaybackInOOHEnabled()) ||
                        !PlaybackEligibility.isVodAllowedForAccount()) {
                    request.ofType(SearchRequest.RefType.PROGRAM);
                } else {
                    request.ofType(SearchRequest.RefType.VOD).ofType(SearchRequest.RefType.PROGRAM);
                }
                request.addQueryParam("category", "movies");
                request.addQueryParam("start_time", startTime);
                request.addQueryParam("timeslice", timeSlice);
                request.allowSharedEpisodes(true);
                request.returnSharedRefDetails();
                break;

            // UPCOMING ignores the window above: it starts at the rounded current time, passes
            // both values as strings and looks forward instead of back.
            case UPCOMING :
                request.ofType(SearchRequest.RefType.PROGRAM);
                request.addQueryParam("start_time", String.valueOf(DateUtils.roundDownCurrentTimeToNearestXMinutes(5)));
                request.addQueryParam("timeslice", String.valueOf(604800));
                request.allowSharedEpisodes(false);
                break;

            default:
                break;
        }
        // Timezone, sort and query text are set after the switch, so they hold for every type.
        FilterManager.applyTimezoneIfSupported(request);
        request.sortBy("year,availability_time", "desc,desc").withSearchString(query);

        ContentDataSource.Type sourceType= type == SearchType.CHANNELS ?
                ContentDataSource.Type.CHANNEL_SEARCH_RESULT : ContentDataSource.Type.SEARCH_RESULT;

        // flatMap may resolve hits asynchronously, so resolved hits can move from their original
        // position; toList waits for every hit before the mapper builds one section.
        return ContentDataSourceFactory.createSource(sourceType).getData(request)
                .flatMap(this::resolveSharedRefDetails)
                .toList().map(new SearchResultMapper(this, type))
                .subscribeOn(Schedulers.io());
    }

    private Observable<SearchSection> searchChannels(String query) {
        return searchByType(SearchType.CHANNELS, query);
    }

    private Observable<SearchSection> searchEpisodes(String query) {
        return searchByType(SearchType.EPISODES, query).map(new SearchPageAction(SearchModel.this));
    }

    private Observable<SearchSection> searchMovies(String query) {
        return searchByType(SearchType.MOVIES, query).map(new SearchResultRecorder(SearchModel.this));
    }

    private Observable<SearchSection> searchTv(String query) {
        // TV hits are swapped for full series records fetched by id.
        return searchByType(SearchType.TV, query).flatMap(this::loadSeriesResults);
    }

    private Observable<SearchSection> searchUpcoming(String query) {
        return searchByType(SearchType.UPCOMING, query).map(new SearchResultCacher(SearchModel.this));
    }

    private SearchSection wrapSearchSection(SearchType type, List<ContentData> data) {
        return new SearchSection(type, data);
    }

    private boolean isEpisodeOrSegment(ContentData item) {
        return "episode".equalsIgnoreCase(item.getEmFormat()) || "segment".equalsIgnoreCase(item.getEmFormat());
    }

    /**
     * Programs defer to representsLiveProgram, series count as live when their live children list
     * has a first inventory id, and any other ref type is not live.
     */
    private boolean isLiveContent(ContentData item) {
        if (item.getRefType().equalsIgnoreCase(SearchRequest.RefType.PROGRAM.toString())) {
            return item.representsLiveProgram();

        } else if (item.getRefType().equalsIgnoreCase(SearchRequest.RefType.SERIES.toString())) {
            return item.getSeriesData() != null &&
                    item.getSeriesData().live_children != null &&
                    DataUtils.hasFirstItem(item.getSeriesData().live_children.inventory_ids_list);

        } else {
            return false;
        }
    }

    /**
     * Passes only when a start is strictly after now and strictly before now plus 604800: with now
     * at 1000, starts 1001 to 605799 pass, while 1000 and 605800 fail. Shared-ref hits pass if any
     * hinted asset qualifies; other items need non-null program data.
     */
    private boolean startsWithinWeek(ContentData item) {
        long currentTime= DateUtils.getCurrentTimeSeconds();

        // In case of shared_ref search hit, match is successful if any asset starts within a week
        if (item.getType() == ContentData.Type.SHARED_REF_SEARCH_HIT) {
            for (HintedAssetRef hint : item.getSharedRefSearchHitsAssets()) {
                long startTime = hint.start_time;
                if (currentTime < startTime && startTime < currentTime + 604800L ) {
                    return true;
                }
            }
            return false;
        } else {
            long startTime = item.getProgramData().start_time;
            return currentTime >= startTime || startTime >= currentTime + 604800L ? false : true;
        }

    }

    /**
     * Keeps programs that are live or, in home, past with catchup; keeps VOD only in home and only
     * in episode or segment format; always keeps SHARED_REF items; drops the rest.
     */
    private SearchSection filterInHomeResults(SearchSection data) {

        ArrayList<ContentData> filtered = new ArrayList<>();
        // Home state is read once, so every item is judged against the same value.
        boolean isInHome = profileManager.isUserInHome();

        for (ContentData item : data.data) {

            if (item.getRefType().equalsIgnoreCase(SearchRequest.RefType.PROGRAM.toString())) {
                if (isLiveContent(item)) {
                    filtered.add(item);
                }
                if (isInHome && item.isPastProgramWithCatchup()){
                    filtered.add(item);
                }
            } else if (isInHome && item.getRefType().equalsIgnoreCase(SearchRequest.RefType.VOD.toString()) &&
                    isEpisodeOrSegment(item)) {
                filtered.add(item);

            } else if (item.getType() == ContentData.Type.SHARED_REF) {
                filtered.add(item);
            }
        }

        data.data = filtered;
        return data;
    }

    /**
     * Out of home only live programs stay, in home every program stays; VOD of any format is kept
     * only in home, and SHARED_REF items are always kept.
     */
    private SearchSection filterOutOfHomeResults(SearchSection data) {

        ArrayList<ContentData> filtered = new ArrayList<>();
        boolean isInHome = profileManager.isUserInHome();

        for (ContentData item : data.data) {

            if (item.getRefType().equalsIgnoreCase(SearchRequest.RefType.PROGRAM.toString())) {
                if(!isInHome && !isLiveContent(item)) {
                    continue;
                }
                filtered.add(item);

            } else if (isInHome && item.getRefType().equalsIgnoreCase(SearchRequest.RefType.VOD.toString())) {
                filtered.add(item);

            } else if (item.getType() == ContentData.Type.SHARED_REF) {
                filtered.add(item);
            }
        }

        data.data = filtered;
        return data;
    }

    /**
     * Raw Observable; the later stages cast the emitted items back to a list.
     */
    private Observable loadSeriesResults(final SearchSection sec) {
        ArrayList<String> ids = new ArrayList<>();
        for (ContentData e : sec.data) {
            ids.add(e.getId());
        }

        // Ends with Observable.empty, so the merge receives no TV section for an empty hit list.
        if (DataUtils.isEmpty(ids)) {
            return Observable.empty();
        }

        // The resulting TV section holds the fetched series filtered by filterSeriesItems, not the
        // original search hits.
        return AppManager.getModels().getOnDemand().getSeries(new IdsQuery(ids))
                .flatMap(this::filterSeriesItems)
                .map(items -> createTvSection((List<ContentData>) items));
    }

    /**
     * Rebuilds the list, keeping only items that pass startsWithinWeek.
     */
    private SearchSection filterByTimeWindow(SearchSection data) {
        ArrayList<ContentData> list = new ArrayList<>();
        for (ContentData item : data.data) {
            if (startsWithinWeek(item)) {
                list.add(item);
            }
        }
        data.data = list;
        return data;
    }

    /**
     * Returns the immutable Collections.emptyList() for any throwable.
     */
    public static List emptyListOnError(Throwable th) {
        return Collections.emptyList();
    }

    private void notifySuggestionsLoaded(List<String> suggestions) {
        listener.onSuggestionsLoaded(suggestions);
    }

    /**
     * Returns all series items when VOD playback is available to the user,
     * otherwise only the live ones.
     * */
    private Observable filterSeriesItems(ContentResult result) {
        // Emits an empty list, so an empty TV section is still produced.
        if (DataUtils.isEmpty(result.getItems())) {
            return Observable.just(Collections.emptyList());
        }

        // Enabled OOH VOD alone returns every item, whatever the home state or account permission;
        // otherwise full results need both in-home status and account VOD.
        if((profileManager.isUserInHome() && PlaybackEligibility.isVodAllowedForAccount())
                || PlaybackEligibility.isVodPlaybackInOOHEnabled()) {
            return Observable.just(result.getItems());
        }

        // Otherwise only live items remain, gathered back into one list.
        return Observable.from(result.getItems())
                .filter(item -> isLiveContent(item))
                .toList();
    }

}
