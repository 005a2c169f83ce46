/*
 * A recommendation list plus next_index, a long starting at zero.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsResponse {

	public List<Recommendation> recommendation = new ArrayList<>();;
	public long next_index = 0;
}
