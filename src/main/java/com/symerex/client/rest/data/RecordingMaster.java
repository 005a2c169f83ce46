/*
 * Pairs a recordings response with a series recordings response, both non-null by default.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

@UseStag
public class RecordingMaster
{
    public RecordingsResponse recordings = new RecordingsResponse();
    public SeriesRecordingsResponse seriesRecordings = new SeriesRecordingsResponse();
}
