/*
 * Wraps a list of series-recording details, starting empty.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.List;

public class SeriesRecordingDetailsResponse {
    public List<SeriesRecording> series_recording_details = new ArrayList<>();
}
