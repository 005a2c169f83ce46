/*
 * Wraps the per-channel cancel results in a list that starts empty, not null.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class CancelSeriesRecordingResponse {
    public List<CancelSeriesChannelInfo> cancel_series_channel_info = new ArrayList<>();
}
