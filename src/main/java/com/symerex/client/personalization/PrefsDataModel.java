package com.symerex.client.personalization;

import com.symerex.client.rest.data.RecentsListItem;

import app.personalization.recents.model.KeywordCallback;
import app.personalization.recents.model.RecentsItem;
import personalization.recents.RecentsQuery;

import java.util.List;

import reactive.Observable;
import reactive.Observable2;

/**
 * Holds recents and recently searched keywords. Most methods return either Observable or
 * Observable2, and the two types are not interchangeable.
 */
public interface PrefsDataModel {

	/**
	 * Unlike the local and synchronize methods, this returns Observable rather than Observable2,
	 * as getRecentsObservable does.
	 */
	Observable<List<RecentsItem>> fetchRecents(RecentsQuery query);

	Observable2<List<RecentsItem>> getLocalRecents();

	Observable2<List<RecentsItem>> getLocalRecents(final RecentsQuery query);

	Observable2<List<RecentsItem>> synchronizeRecents();

	Observable2<Boolean> addRecentEvent(final RecentsListItem item);

	Observable2<Boolean> addRecentEvents(final List<RecentsListItem> items);

	/**
	 * Return recent event
	 */
	RecentsItem getRecentsEvent(String id);

	/**
	 * Return recent history
	 */
	Observable2<List<RecentsItem>> getRecentsHistory(String id);

	/**
	 * Return last played position
	 */
	long getLastPlayedPositionSeconds(String refId);

	/**
	 * Remove recent event
	 */
	Observable2<Boolean> removeRecentsEvent(String id);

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

	List<RecentsItem> getAllRecentsDataByProfileId();

	void findRecentlySearchedKeywords(KeywordCallback callback);

	void addRecentlySearchedKeyword(String keyword);

	void clearRecentlySearchedKeyword(KeywordCallback callback);

	void destroyAllData();

	/**
	 * This is a third getLocalRecents overload. Callers that pass a RecentsQuery reach the earlier
	 * overload instead.
	 */
	Observable2<List<RecentsItem>> getLocalRecents(final String contentType,
			final boolean continueWatching);
}
