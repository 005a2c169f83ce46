/*
 * Holds a total count, starting at 0, and a list of video items, starting empty and mutable.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class VideoOnDemandResponse {
	public int total;
	public List<VideoOnDemandData> inventories;
	
	public VideoOnDemandResponse() {
		total = 0;
		inventories = new ArrayList<VideoOnDemandData>();
	}
}
