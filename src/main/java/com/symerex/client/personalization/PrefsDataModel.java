package com.symerex.client.personalization;

import rx.Observable;
import personalization.recents.SearchKeywordListener;
import personalization.recents.RecentsEvent;
import com.symerex.client.rest.data.RecentsListItem;

import personalization.recents.RecentsQuery;

import java.util.List;


import rx.Single;

/**
 * Holds recents and recently searched keywords. Most methods return either Observable or
 * Single, and the two types are not interchangeable.
 */
public interface PrefsDataModel {

	/**
	 * Unlike the local and synchronize methods, this returns Observable rather than Single,
	 * as getRecentsObservable does.
	 */
	Observable<List<RecentsEvent>> fetchRecents(RecentsQuery query);

	Single<List<RecentsEvent>> getLocalRecents();

	Single<List<RecentsEvent>> getLocalRecents(final RecentsQuery query);

	Single<List<RecentsEvent>> synchronizeRecents();

	Single<Boolean> addRecentEvent(final RecentsListItem item);

	Single<Boolean> addRecentEvents(final List<RecentsListItem> items);

	/**
	 * Return recent event
	 */
	RecentsEvent getRecentsEvent(String id);

	/**
	 * Return recent history
	 */
	Single<List<RecentsEvent>> getRecentsHistory(String id);

	/**
	 * Return last played position
	 */
	long getLastPlayedPositionSeconds(String refId);

	/**
	 * Remove recent event
	 */
	Single<Boolean> removeRecentsEvent(String id);

	/**
	 * SUCCESS is one of the values, so holding an ErrorType does not by itself mean something
	 * failed.
	 */
	enum ErrorType {
		SUCCESS, GENERIC_ERROR, NETWORK_ERROR, SERVER_ERROR
	}

	/**
	 * Session check
	 */
	boolean isValidSession();

	Observable<Boolean> getRecentsObservable();

	List<RecentsEvent> getAllRecentsDataByProfileId();

	void findRecentlySearchedKeywords(SearchKeywordListener callback);

	void addRecentlySearchedKeyword(String keyword);

	void clearRecentlySearchedKeyword(SearchKeywordListener callback);

	void destroyAllData();

	/**
	 * This is a third getLocalRecents overload. Callers that pass a RecentsQuery reach the earlier
	 * overload instead.
	 */
	Single<List<RecentsEvent>> getLocalRecents(final String contentType,
			final boolean continueWatching);
}
