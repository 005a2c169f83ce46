/*
 * A series id with its per-channel recording results, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SeriesRecordingResponse {
    public String series_id = "";
    public List<SeriesRecordingInfo> series_recording_info = new ArrayList<SeriesRecordingInfo>();
}
