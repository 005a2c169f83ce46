/*
 * The result for one channel of a series-recording request: channel, recording, HTTP status and
 * error, null or zero until set.
 */
package com.symerex.client.rest.data;

import com.symerex.platform.guide.dto.ErrorWrapper;

public class SeriesRecordingInfo {
    public String channel_id = null;
    public SeriesRecording series_recording = null;
    public int http_status = 0;
    public ErrorWrapper error = null;
}
