/*
 * Keeps a per-profile on-device copy of recently watched items in a RecentsStore and keeps it in
 * step with the backend through PrefsAPI. fetchRecents reads from the server; fetchAllRecents
 * pulls completed and pending lists, merges them, sorts them newest first and hands them to
 * storeSyncedRecents to prune and save. Adding writes locally, syncs, posts to the server, then
 * writes again, and restores earlier local copies on failure. Blocking store work runs on a
 * two-thread executor, directly or through an Rx scheduler built on it. Changes are announced on a
 * lazily created PublishSubject.
 */
package personalization.recents;

import com.symerex.client.auth.AuthController;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.personalization.objectbox.RecentsData;
import com.symerex.client.rest.PrefsAPI;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.RecentsPostData;
import com.symerex.client.rest.data.RecentsResponse;

import app.recents.objectbox.RecentsStore;

import app.util.DataUtils;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Retrieves local Recents which are stored on Device.
 * Based on {@link PrefsDataModel}.
 * Adds, Removes and Fetches data.
 */
public class RecentsRepository implements PrefsDataModel {
    /**
     * Maximum number of Recents items.
     */
    public static final int MAX_RECENT_ITEMS = 100;
    /**
     * Maximum number of items to be stored in recently searched keywords.
     */
    private static final int MAX_RECENT_SEARCH_ITEMS = 10;
    /**
     * Number of threads for the Executor.
     */
    private static final int kNumberOfExecutorThreads = 2;
    /**
     * Logger for RecentsRepository.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RecentsRepository.class);
    /**
     * Recents is Data backed with Object Box. Provides CRUD operations.
     */
    private RecentsStore dataStore;
    /**
     * Current ProfileId
     */
    private String profileId;
    /**
     * Executor Service to run Async tasks.
     */
    private ThreadPoolExecutor executor;
    /**
     * Prefs API to make server requests.
     */
    private PrefsAPI prefsApi;
    /**
     * Authentication Controller for authenticating user and grant access_tokens
     * needed to make requests for backend requests.
     */
    private AuthController authController;
    /**
     * The observable for subscribing to changes in Recents.
     */
    private PublishSubject<Boolean> recentsSubject;
    /**
     * Scheduler to process work off main-thread.
     */
    private Scheduler scheduler;

    /**
     * The pool is started here, and the scheduler wraps that same executor, so Rx store work and
     * the keyword tasks share two threads.
     */
    public RecentsRepository(BoxStore boxStore, String profId, AuthController authController, PrefsAPI api) {
        profileId = profId;
        this.authController = authController;
        this.prefsApi = api;
        this.executor = createExecutor();
        this.scheduler = Schedulers.from(executor);
        dataStore = new RecentsStore(boxStore);
    }

    private List<RecentsEvent> getLocalRecentsByCategoryAndRefType(String refTypes, String category, Boolean completion) throws Exception {
        return dataStore.getAllRecentsEventsByCategoryAndRefType(refTypes, profileId, category, completion);
    }

    /**
     * execute() blocks until the response arrives, so this must run off the main thread;
     * getRecentsHistory runs it on the scheduler.
     */
    private List<RecentsEvent> fetchRecentsHistory(String category) throws Exception {
        RecentsResponse response = prefsApi.getRecentsHistory(profileId, bearerToken(), category).execute().body();
        List<RecentsEvent> items = new ArrayList<>();
        for (RecentsListItem item : response.recentlist_items) {
            items.add(new RecentsEvent(item));
        }
        LOG.debug("Fetched Recent History Data.");
        return items;
    }

    private Completable removeRemoteRecents(String refId, List<RecentsEvent> localData) {
        return prefsApi.removeRecents(profileId, bearerToken(), refId);
    }

    private Boolean removeRecentItemLocally(String refId) throws Exception {
        dataStore.removeRecentItem(profileId, refId);
        notifyRecentsChanged();
        return Boolean.TRUE;
    }

    private void storeSyncedRecents(List<RecentsEvent> events) {
        // fetchAllRecents sorts events newest first, so index 0 holds the latest creation_time.
        // With no events the cutoff is -1, and every local record created after -1 is kept.
        long localLastRecentsEventModifiedTimestamp = -1L;
        if (DataUtils.isValid(events)) {
            localLastRecentsEventModifiedTimestamp = events.get(0).getData().creation_time;
        }
        pruneStaleRecents(events, localLastRecentsEventModifiedTimestamp);
        saveRecentsToDb(events);
        LOG.debug("Synchronized Recents.");
    }

    private List<RecentsEvent> notifyAndReturn(List<RecentsEvent> items) {
        notifyRecentsChanged();
        return items;
    }

    private void notifyRecentsChanged() {
        // The field is read once, so the null check and onNext use the same subject. Until
        // getRecentsObservable has been called there is no subject, and change notices are
        // dropped.
        PublishSubject<Boolean> subject = recentsSubject;
        if (subject != null) {
            subject.onNext(Boolean.TRUE);
        }
    }

    private Completable addRemoteRecents(List<RecentsListItem> items, String id) {
        RecentsPostData postData = new RecentsPostData(items);
        Completable observable = prefsApi.addRecents(id, bearerToken(), postData);
        return observable.subscribeOn(Schedulers.io());
    }


    /**
     * Remove items from DB and the to be added events list
     * if they are stale (or older) than what is there in recents DB.
     *
     * @param newEvents                         the list of data to add.
     * @param localLastModifiedEventTimestamp   local last modified timestamp.
     */
    private void pruneStaleRecents(List<RecentsEvent> newEvents, long localLastModifiedEventTimestamp) {
        // Local records created after the cutoff count as newer than the server copy: they stay in
        // the DB and their ref ids are dropped from newEvents. Every other local record is deleted
        // and replaced from newEvents. Example: with a cutoff of 500, local A created at 600 is
        // kept and the server's A is skipped, while local B created at 400 is removed and B from
        // newEvents is saved.
        List<RecentsData> localRecents = dataStore.getAllRecentsDataByProfileId(profileId);
        List<RecentsData> eventsToRemove = new ArrayList<>();
        List<String> eventsToNotAdd = new ArrayList<>();

        for (RecentsData data : localRecents) {
            if (data.getCreated_time() > localLastModifiedEventTimestamp) {
                eventsToNotAdd.add(data.getRef_id());
            } else {
                eventsToRemove.add(data);
            }
        }
        dataStore.removeRecentsList(eventsToRemove);
        // final deletion of events from the current event list which are older than
        // what is present in local db.
        if (!DataUtils.isEmpty(eventsToNotAdd)) {
            // Removal goes through the iterator so newEvents can be changed while it is walked;
            // the caller's list is edited in place.
            Iterator<RecentsEvent> iterator = newEvents.iterator();
            while (iterator.hasNext()) {
                if (eventsToNotAdd.contains(iterator.next().getData().ref_id)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * A non-null business item is written as a RecentsEvent. Only when business is null is the
     * entry named by customer removed, so customer must then be non-null.
     */
    private void applyRecentChange(RecentsListItem business, RecentsListItem customer) {
        if (business != null) {
            dataStore.insertRecentsEvent(profileId, new RecentsEvent(business));
        } else {
            dataStore.removeRecentItem(profileId, customer.ref_id);
        }
    }

    private void applyRemoteItems(List<RecentsListItem> remoteItems, List<RecentsListItem> localItems) {
        if (DataUtils.isValid(remoteItems)) {
            // Entries are matched by ref_id; if localItems has duplicate ref ids, the later one
            // wins in the index.
            Map<String, RecentsListItem> customerIndex = indexByRefId(localItems);
            for (RecentsListItem business : remoteItems) {
                applyRecentChange(business, customerIndex.get(business.ref_id));
            }
        }
    }

    /**
     * Fetch all the recents (including completed) at once from the backend.
     *
     * @return the {@link Single}
     */
    private Single<List<RecentsEvent>> fetchAllRecents() {
        // Both queries are capped at 100 and run in parallel on the io scheduler. The results are
        // flattened and de-duplicated by RecentsEvent equality. Comparing right to left orders
        // them by creation_time newest first, which storeSyncedRecents relies on. With no valid
        // session, fetchRecents returns empty lists, so an empty list is stored.
        RecentsQuery completedQuery = new RecentsQuery.Builder().completed().length(100).build();
        RecentsQuery pendingQuery = new RecentsQuery.Builder().notCompleted().length(100).build();
        return Observable.merge(fetchRecents(completedQuery).subscribeOn(Schedulers.io()),
                        fetchRecents(pendingQuery).subscribeOn(Schedulers.io()))
                .flatMap(Observable::from)
                .distinct()
                .toSortedList((left, right) -> right.getData().creation_time.compareTo(left.getData().creation_time))
                .toSingle()
                .observeOn(scheduler)
                .doOnSuccess(this::storeSyncedRecents);
    }

    private Map<String, RecentsListItem> indexByRefId(List<RecentsListItem> customer) {
        Map<String, RecentsListItem> index = new HashMap<>();
        for (RecentsListItem item : customer) {
            index.put(item.ref_id, item);
        }
        return index;
    }

    private String bearerToken() {
        return authController.getAccessTokenBearer();
    }

    private Single<List<RecentsEvent>> queryLocalRecents(String refTypes, String category, Boolean completion) {
        return Single.fromCallable(() -> dataStore.getAllRecentsEventsByCategoryAndRefType(refTypes, profileId, category, completion)).subscribeOn(scheduler);
    }

    /**
     * Items with no stored event are skipped. The snapshot collected here is what
     * restoreItemsOnError writes back.
     */
    private List<RecentsListItem> localDataFor(List<RecentsListItem> items) {
        List<RecentsListItem> local = new ArrayList<>();
        for (RecentsListItem item : items) {
            RecentsEvent event = getRecentsEvent(item.ref_id);
            if (event != null && event.getData() != null) {
                local.add(event.getData());
            }
        }
        return local;
    }

    private static List<RecentsListItem> filterValidItems(List<RecentsListItem> items) {
        List<RecentsListItem> validList = new ArrayList<>();
        if (items != null) {
            for (RecentsListItem item : items) {
                if (isValidItem(item)) {
                    validList.add(item);
                }
            }
        }
        return validList;
    }

    private ThreadPoolExecutor createExecutor() {
        // Core and maximum size are both two, so the pool never changes size, and extra tasks wait
        // in the unbounded queue. The zero keep-alive does not affect core threads. Threads are
        // named Personalization and run at maximum priority.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(kNumberOfExecutorThreads, kNumberOfExecutorThreads,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                (Runnable r) -> {
                    Thread t = new Thread(r, "Personalization");
                    t.setPriority(Thread.MAX_PRIORITY);
                    return t;
                });
        // Both threads start now rather than on the first submitted task.
        executor.prestartAllCoreThreads();
        return executor;
    }

    /**
     * Process events and adds them to the database.
     *
     * @param events list of recent events to process.
     */
    private void saveRecentsToDb(List<RecentsEvent> events) {
        if (events == null)
            return;

        dataStore.insertRecentsToDB(profileId, events);
    }

    private static boolean isValidItem(RecentsListItem item) {
        // Missing or unparseable numbers become -1 and fail the range check. Example: position 30
        // with duration 20 is rejected, while position 0 with duration 0 passes, provided ref_id
        // and ref_type are valid.
        long streamPos = DataUtils.parseLong(item.current_stream_position, -1L);
        long duration = DataUtils.parseLong(item.duration, -1L);
        return streamPos >= 0 && streamPos <= duration
                && DataUtils.isValid(item.ref_id) && DataUtils.isValid(item.ref_type);
    }

    private void addLocalRecentsTo(List<RecentsListItem> recentLocal, List<RecentsListItem> items, String profId) {
        // Earlier stored copies must be captured before insertRecentsEvent overwrites them, so
        // these two steps cannot be swapped.
        recentLocal.addAll(localDataFor(items));
        dataStore.insertRecentsEvent(profId, items);
    }

    private Boolean insertRecentsLocal(String profId, List<RecentsListItem> apiList) throws Exception {
        dataStore.insertRecentsEvent(profId, apiList);
        notifyRecentsChanged();
        return Boolean.TRUE;
    }

    private Boolean restoreItemsOnError(List<RecentsListItem> recentLocal, List<RecentsListItem> apiList, Throwable e) {
        // The saved earlier copies go in as the remote list, so each is written back over the item
        // just inserted. Items with no earlier copy stay as inserted. FALSE tells the caller the
        // add failed.
        applyRemoteItems(recentLocal, apiList);
        return Boolean.FALSE;
    }

    private void saveSearchKeyword(String queryString) {
        dataStore.insertSearchKeywordAndMaintainCount(profileId, queryString, MAX_RECENT_SEARCH_ITEMS);
    }

    private void clearSearchHistory(SearchKeywordListener listener) {
        dataStore.clearSearchedKeywords(profileId);
        listener.onSearchKeywordCleared(true);
    }

    private void deliverSearchKeywords(SearchKeywordListener listener) {
        // The listener is called on an executor thread, not the caller's thread; the same holds in
        // clearSearchHistory.
        listener.onSearchKeywordQuerySuccess(dataStore.getSearchedKeywords(profileId));
    }

    private List<RecentsEvent> loadAllRecents() throws Exception {
        return dataStore.getAllRecentsEventsByProfileId(profileId);
    }

    private List<RecentsEvent> loadRecentsByCategory(String category, boolean completed) throws Exception {
        return dataStore.getAllRecentsEventsByCategory(profileId, category, completed);
    }

    public Boolean removeRecentItemAndNotify(String refId) {
        dataStore.removeRecentItem(profileId, refId);
        notifyRecentsChanged();
        return Boolean.TRUE;
    }

    public List<RecentsEvent> passThroughAndNotify(List<RecentsEvent> events) {
        notifyRecentsChanged();
        return events;
    }

    @Override
    public Single<Boolean> addRecentEvent(RecentsListItem recentsListItem) {
        if (recentsListItem == null) {
            return Single.just(Boolean.FALSE);
        }
        final List<RecentsListItem> recentsItemList = new ArrayList<>();
        recentsItemList.add(recentsListItem);
        return addRecentEvents(recentsItemList);
    }

    @Override
    public Single<Boolean> addRecentEvents(List<RecentsListItem> recentsListItems) {
        final List<RecentsListItem> validItems = filterValidItems(recentsListItems);
        if (DataUtils.isEmpty(validItems) || !isValidSession()) {
            return Single.just(Boolean.FALSE);
        }
        // addLocalRecentsTo, the post and the second local write all use the id captured here,
        // even if destroyAllData clears the field meanwhile.
        final String profId = profileId;
        final List<RecentsListItem> recentLocal = new ArrayList<>();
        // The order is: write locally and snapshot earlier copies, sync (sync errors are ignored),
        // post to the server, then write again on the scheduler and notify. The second write is
        // needed because the sync can replace or drop the new items. An error in any other step is
        // turned into restoreItemsOnError and FALSE.
        return Completable.fromAction(() -> addLocalRecentsTo(recentLocal, validItems, profId))
                .subscribeOn(scheduler)
                .andThen(fetchAllRecents().onErrorReturn(error -> null).toCompletable())
                .andThen(addRemoteRecents(validItems, profId))
                .observeOn(scheduler)
                .andThen(Single.fromCallable(() -> insertRecentsLocal(profId, validItems)))
                .onErrorReturn((e) -> restoreItemsOnError(recentLocal, validItems, e));
    }

    @Override
    public void addRecentlySearchedKeyword(final String queryString) {
        // The call returns at once; the store work is queued on the executor.
        executor.execute(() -> saveSearchKeyword(queryString));
    }

    @Override
    public void clearRecentlySearchedKeyword(final SearchKeywordListener listener) {
        executor.execute(() -> clearSearchHistory(listener));
    }

    @Override
    public void destroyAllData() {
        dataStore.destroyAllData();
        // From here on, every store and backend call in this object uses a null profile id, since
        // only the constructor sets it.
        profileId = null;
    }

    @Override
    public Observable<List<RecentsEvent>> fetchRecents(RecentsQuery query) {
        if (query == null || !isValidSession()) {
            return Observable.just(Collections.emptyList());
        }
        // With no ref types, a single request is sent with a null ref type. Otherwise one request
        // is sent per type, so "a,b" makes two getRecents calls whose items end up in one list.
        List<String> refTypes = DataUtils.csvToList(query.refTypes);
        List<String> requestedTypes;
        if (DataUtils.isEmpty(refTypes)) {
            requestedTypes = Collections.singletonList("");
        } else {
            requestedTypes = refTypes;
        }
        List<Observable<RecentsEvent>> tasks = new ArrayList<>();
        for (String refType : requestedTypes) {
            // Empty entries inside the CSV are also sent as null.
            if (DataUtils.isEmpty(refType)) {
                refType = null;
            }
            Observable<RecentsEvent> eventObservable = prefsApi
                    .getRecents(profileId, bearerToken(), query.category, query.completion, refType, Integer.toString(query.limit))
                    .flatMap(response -> Observable.from(response.recentlist_items))
                    .map(recentsListItem -> {
                        // Once such an item is stored, getLastPlayedPositionSeconds reports its
                        // full duration.
                        if (recentsListItem.completed) {
                            // forcefully set streamPosition for completed items
                            recentsListItem.current_stream_position = recentsListItem.duration;
                        }
                        return new RecentsEvent(recentsListItem);
                    });
            tasks.add(eventObservable);
        }
        // toList emits one list after every request finishes; if any request fails, the whole
        // Observable fails.
        return Observable.merge(tasks).toList();
    }

    @Override
    public void findRecentlySearchedKeywords(final SearchKeywordListener listener) {
        executor.execute(() -> deliverSearchKeywords(listener));
    }

    @Override
    public List<RecentsEvent> getAllRecentsDataByProfileId() {
        return dataStore.getAllRecentsEventsByProfileId(profileId);
    }

    @Override
    public long getLastPlayedPositionSeconds(String refId) {
        // Returns 0 when the store has no record for refId or the stored position cannot be
        // parsed.
        long timeSeconds = 0L;
        RecentsEvent event = dataStore.getRecentsEventByRefId(profileId, refId);
        if (event != null) {
            String timeString = event.getData().current_stream_position;
            timeSeconds = DataUtils.parseLong(timeString, timeSeconds);
        }
        return timeSeconds;
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents() {
        return Single.fromCallable(this::loadAllRecents).subscribeOn(scheduler);
    }

    @Override
    public RecentsEvent getRecentsEvent(String refId) {
        return dataStore.getRecentsEventByRefId(profileId, refId);
    }

    @Override
    public Single<List<RecentsEvent>> getRecentsHistory(String category) {
        if (!isValidSession()) {
            return Single.just(Collections.emptyList());
        }
        return Single.fromCallable(() -> fetchRecentsHistory(category)).subscribeOn(scheduler);
    }

    @Override
    public synchronized Observable<Boolean> getRecentsObservable() {
        PublishSubject<Boolean> t = recentsSubject;

        if (t == null) {
            t = PublishSubject.create();
            recentsSubject = t;
        }

        return t;
    }

    @Override
    public boolean isValidSession() {
        // The bearer token is requested from AuthController on every check, so a session can
        // become invalid between calls.
        return DataUtils.isValid(profileId) && DataUtils.isValid(bearerToken());
    }

    @Override
    public Single<Boolean> removeRecentsEvent(String refId) {
        if (DataUtils.isEmpty(refId) || !isValidSession()) {
            return Single.just(Boolean.FALSE);
        }

        // Sync errors are ignored. The local entry is removed, and listeners notified, only after
        // the server delete completes; a failed server call leaves the local item and fails the
        // Single.
        return fetchAllRecents()
                .onErrorReturn(error -> null)
                .flatMapCompletable(localData -> removeRemoteRecents(refId, localData))
                .andThen(Single.fromCallable(() -> removeRecentItemLocally(refId)))
                .subscribeOn(scheduler);
    }

    @Override
    public Single<List<RecentsEvent>> synchronizeRecents() {
        // Unlike the other callers of fetchAllRecents, this one passes sync errors on to the
        // subscriber.
        return fetchAllRecents().map(this::notifyAndReturn).subscribeOn(scheduler);
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(String category, final boolean completed) {
        return Single.fromCallable(() -> loadRecentsByCategory(category, completed)).subscribeOn(scheduler);
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(RecentsQuery query) {
        // onErrorComplete swallows sync errors, so the local query still runs on whatever the
        // store holds. A completion that DataUtils.isValid accepts goes through Boolean.valueOf,
        // so "true" gives TRUE and any other such text gives FALSE; otherwise null is passed.
        return fetchAllRecents()
                .toCompletable()
                .onErrorComplete()
                .<List<RecentsEvent>>andThen(queryLocalRecents(query.refTypes, query.category,
                        DataUtils.isValid(query.completion) ? Boolean.valueOf(query.completion) : null));
    }

}
