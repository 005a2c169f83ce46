/*
 * Holds a page of recording summaries plus a next-page cursor; both start empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of recordings
 */
public class RecordingsSummaryResponse
{
    public List<Recording> recording_summaries = new ArrayList<Recording>();
    public String next_page_cursor = "";
}
