/*
 * A wrapper for a list of series recordings under the JSON key series_recording, starting empty.
 */
package com.symerex.client.rest.data;

import com.vimeo.stag.UseStag;

import java.util.ArrayList;
import java.util.List;

@UseStag
public class SeriesRecordingsResponse {
    public List<SeriesRecording> series_recording = new ArrayList<SeriesRecording>();
}
