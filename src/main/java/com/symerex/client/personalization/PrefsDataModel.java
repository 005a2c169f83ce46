package com.symerex.client.personalization;

import com.symerex.client.rest.data.RecentsListItem;

import app.personalization.recents.model.KeywordCallback;
import app.personalization.recents.model.RecentsItem;
import personalization.recents.RecentsQuery;

import java.util.List;


import rx.Single;

/**
 * Holds recents and recently searched keywords. Most methods return either rx.Observable or
 * Single, and the two types are not interchangeable.
 */
public interface PrefsDataModel {

	/**
	 * Unlike the local and synchronize methods, this returns rx.Observable rather than Single,
	 * as getRecentsObservable does.
	 */
	rx.Observable<List<RecentsItem>> fetchRecents(RecentsQuery query);

	Single<List<RecentsItem>> getLocalRecents();

	Single<List<RecentsItem>> getLocalRecents(final RecentsQuery query);

	Single<List<RecentsItem>> synchronizeRecents();

	Single<Boolean> addRecentEvent(final RecentsListItem item);

	Single<Boolean> addRecentEvents(final List<RecentsListItem> items);

	/**
	 * Return recent event
	 */
	RecentsItem getRecentsEvent(String id);

	/**
	 * Return recent history
	 */
	Single<List<RecentsItem>> getRecentsHistory(String id);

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

	rx.Observable<Boolean> getRecentsObservable();

	List<RecentsItem> getAllRecentsDataByProfileId();

	void findRecentlySearchedKeywords(KeywordCallback callback);

	void addRecentlySearchedKeyword(String keyword);

	void clearRecentlySearchedKeyword(KeywordCallback callback);

	void destroyAllData();

	/**
	 * This is a third getLocalRecents overload. Callers that pass a RecentsQuery reach the earlier
	 * overload instead.
	 */
	Single<List<RecentsItem>> getLocalRecents(final String contentType,
			final boolean continueWatching);
}
