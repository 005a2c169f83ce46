/*
 * Per-channel series-cancel result: ids, HTTP status and error, null or zero until filled.
 */
package com.symerex.client.rest.data;

import com.symerex.platform.guide.dto.ErrorWrapper;

public class CancelSeriesChannelInfo {
    public String channel_id = null;
    public String series_id = null;
    public int http_status = 0;
    public ErrorWrapper error = null;
}
