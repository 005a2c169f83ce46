/*
 * Request body wrapping a list of recents entries. The list is either built empty, copied from an
 * existing list, or made of one entry assembled from separate values.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RecentsPostData {

	public List<RecentsListItem> recentlist_items = new ArrayList<>();
	
	public RecentsPostData() {
		super();
	}
	
	public RecentsPostData(List<RecentsListItem> list) {
		super();
		// Copies the list so later changes to the caller's list leave this body unchanged, while
		// the item objects themselves are shared; a null list throws NullPointerException.
		this.recentlist_items = new ArrayList<>(list);
	}

	/**
	 * Sets nine item fields from the arguments and leaves recent_id at its empty default.
	 */
	public RecentsPostData(String refId, String refType, String emFormat, String category,
			String duration, String currentPosition, Long creationTime,
			String percentCompleted, boolean completed) {
		super();
		RecentsListItem item = new RecentsListItem();
		item.ref_id = refId;
		item.ref_type = refType;
		item.em_format = emFormat;
		item.category = category;
		item.duration = duration;
		item.current_stream_position = currentPosition;
		item.creation_time = creationTime;
		item.percent_completed = percentCompleted;
		item.completed = completed;
		// Adds to the list created by the field initializer, so the body holds exactly one item.
		recentlist_items.add(item);
	}
}
