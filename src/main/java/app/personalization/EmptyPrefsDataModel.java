/*
 * Implements the personalization model as a no-op for profiles without storage. Writes are
 * dropped, and reads return empty lists, false, zero or null. Callbacks are invoked synchronously
 * with empty or negative results, so callers waiting on them still proceed.
 */
package app.personalization;

import personalization.recents.SearchKeywordListener;
import personalization.recents.RecentsEvent;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.data.RecentsListItem;

import personalization.recents.RecentsQuery;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;

public class EmptyPrefsDataModel implements PrefsDataModel {

    /**
     * The keyword is discarded; later lookups still return an empty list.
     */
    @Override
    public void addRecentlySearchedKeyword(String searchKeyword) {

    }

    @Override
    public void findRecentlySearchedKeywords(SearchKeywordListener callback) {
        // Calls back at once on the caller's thread, with an empty list rather than an error.
        callback.onSearchKeywordQuerySuccess(Collections.emptyList());
    }

    @Override
    public void clearRecentlySearchedKeyword(SearchKeywordListener callback) {
        // Reports false because there was nothing stored to clear.
        callback.onSearchKeywordCleared(false);
    }

    @Override
    public Single<Boolean> addRecentEvent(RecentsListItem recentsListItem) {
        // Returns false, meaning nothing was stored; the same holds for the other write methods.
        return Single.just(false);
    }

    @Override
    public Single<Boolean> addRecentEvents(List<RecentsListItem> listItems) {
        return Single.just(false);
    }

    @Override
    public Single<Boolean> removeRecentsEvent(String recentsId) {
        return Single.just(false);
    }

    @Override
    public RecentsEvent getRecentsEvent(String recentsId) {
        // Returns null for any id, so callers must check the result before using it.
        return null;
    }

    @Override
    public long getLastPlayedPositionSeconds(String recentsId) {
        // Zero makes playback start from the beginning of any item.
        return 0;
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents() {
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(String type, boolean isGetAllRecents) {
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(RecentsQuery recentQuery) {
        return Single.just(Collections.emptyList());
    }

    @Override
    public List<RecentsEvent> getAllRecentsDataByProfileId() {
        return Collections.emptyList();
    }

    @Override
    public Observable<List<RecentsEvent>> fetchRecents(RecentsQuery recentQuery) {
        return Observable.just(Collections.emptyList());
    }

    @Override
    public Single<List<RecentsEvent>> getRecentsHistory(String whereStatement) {
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<RecentsEvent>> synchronizeRecents() {
        return Single.just(Collections.emptyList());
    }

    @Override
    public boolean isValidSession() {
        // An empty model never has a valid session.
        return false;
    }

    @Override
    public Observable<Boolean> getRecentsObservable() {
        // Returns null rather than an empty Observable, so subscribers must null-check first.
        return null;
    }

    /**
     * Nothing is stored, so there is nothing to delete.
     */
    @Override
    public void destroyAllData() {

    }
}
