/*
 * Holds the list of recents entries, initially empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RecentsResponse {

	public List<RecentsListItem> recentlist_items = new ArrayList<>();
}
