/*
 * A ranked search hit whose nested Result holds the matched item in one of several typed slots.
 */
package com.symerex.client.rest.data;

import com.symerex.client.rest.data.sharedref.SharedRefSearchHit;

public class SearchHitDetails {
    public int rank = 0;
    public String type = "";

    public static class Result {
        public ChannelData channel;
        public VideoOnDemandData vod;
        public ProgramData program;
        public SeriesData series;
        public SharedRefSearchHit shared_ref;
    }
    /**
     * Starts null, so readers must check it before reading the slot that matches type.
     */
    public Result result;
}
