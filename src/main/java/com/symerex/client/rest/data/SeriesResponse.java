/*
 * One page of series metadata with a total count, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SeriesResponse {
    public int total = 0;
    public List<SeriesData> inventories = new ArrayList<SeriesData>();
}
