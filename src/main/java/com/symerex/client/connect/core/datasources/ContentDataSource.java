/*
 * Callers call getData once per page. It checks the request against requestClass, hands it to the
 * subclass's createObservable, and wraps the result so that subscribing sets pending and
 * termination or unsubscription clears it. Only a completed page advances offset, by the number of
 * items it emitted; an errored or cancelled page leaves offset unchanged. clear resets offset and
 * hasMoreData for a reload. Otherwise hasMoreData changes only through setHasMoreData.
 */
package com.symerex.client.connect.core.datasources;

import androidx.annotation.Nullable;

import rx.Observable;

/**
 * A source of content items (a row or grid of tiles), loaded page by page. Subclasses build the
 * Observable of one page in {@link #createObservable}; this class keeps the paging state: the
 * offset of the next page, the page size (maxResults) and whether more pages exist.
 *
 * @param <T> the type of the request data a page is loaded for
 */
public abstract class ContentDataSource<T> {

    /**
     * The kinds of source (what ContentDataSourceFactory builds for each).
     */
    public enum Type {
        UNKNOWN, VOD, SERIES, MOVIE, CLIP, MUSIC, EPISODE, PROGRAM, CHANNEL, LIVE, NETWORK, OFFER,
        MARKETING, SEARCH_RESULT, CHANNEL_SEARCH_RESULT, FULL_SEARCH_QUERY, SHARED_REF_DETAILS,
        RECENTLY_RECORDED, RECENTLY_WATCHED, RELATED_TO_RECENTS, RELATED_CONTENT,
        PROFILE_RECOMMENDATION, PROFILE_RECOMMENDATION_WITH_FALLBACK, POPULARITY_RECOMMENDATION,
        POPULARITY_RECOMMENDATION_WITH_FALLBACK, SCHEDULED_RECORDINGS, SPORTS_ON_NOW, NEWS_ON_NOW,
        MOVIES_ON_NOW, CATCHUP, AGGREGATOR_LIST, CURATED_AGGREGATOR_LIST
    }

    protected final Type type;
    @Nullable
    private final Class<T> requestClass;
    protected int maxResults;
    private int offset = 0;
    private boolean hasMoreData = true;
    /**
     * This is volatile so that a write from the thread running the Observable's callbacks is seen
     * by a thread reading isPending.
     */
    private volatile boolean pending;

    public ContentDataSource(Type type) {
        this(type, null);
    }

    public ContentDataSource(Type type, @Nullable Class<T> requestClass) {
        this.type = type;
        this.requestClass = requestClass;
    }

    public Type getType() {
        return type;
    }

    /**
     * Builds the Observable of one page for the request.
     */
    public abstract Observable<ContentData> createObservable(T requestData);

    /**
     * Loads the next page: the offset moves on by the number of items the page emitted once it
     * completes.
     */
    @SuppressWarnings("unchecked")
    public Observable<ContentData> getData(@Nullable Object requestData) {
        // A null request, or a source built without a request class, skips the check. A mismatch
        // returns an error Observable rather than throwing, so the subscriber gets it in onError.
        if (requestData != null && requestClass != null && !requestClass.isInstance(requestData)) {
            return Observable.error(new IllegalArgumentException(
                    type + " source takes " + requestClass.getSimpleName() + ", not " + requestData.getClass().getSimpleName()));
        }
        // A one-element array lets the lambdas below change the count, since they may only capture
        // effectively final locals. A new array is made on each getData call.
        final int[] count = {0};
        // The cast is unchecked; only the check above rejects a non-null request of the wrong
        // class. Example: at offset 0, a page that emits 20 items and completes moves offset to
        // 20, while one that errors after 5 items leaves it at 0.
        return createObservable((T) requestData)
                .doOnSubscribe(() -> pending = true)
                .doOnNext(item -> count[0]++)
                .doOnCompleted(() -> offset += count[0])
                .doOnTerminate(() -> pending = false)
                .doOnUnsubscribe(() -> pending = false);
    }

    /**
     * True while a page request is in flight.
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * A new request of the type this source takes (null when it takes none).
     */
    public T createRequestData() {
        if (requestClass == null) {
            return null;
        }
        try {
            // This needs an accessible no-argument constructor. If there is none, the exception is
            // swallowed and null is returned, just as for a source with no request class.
            return requestClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * True when loading needs a signed-in user.
     */
    public boolean requiresAuth() {
        // Returns true for every source unless a subclass overrides it.
        return true;
    }

    /**
     * Starts over from the first page.
     */
    public void clear() {
        // maxResults is left alone, so the page size survives a reload.
        offset = 0;
        hasMoreData = true;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public int getOffset() {
        return offset;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getPageSize() {
        // Returns the same value as getMaxResults. maxResults starts at 0 until setMaxResults is
        // called.
        return maxResults;
    }
}
