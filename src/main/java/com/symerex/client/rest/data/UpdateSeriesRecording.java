/*
 * Carries a series id, target recording devices and per-channel series info for updating a series
 * recording.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class UpdateSeriesRecording {
	public String                            series_id;
	public List<String>                      recording_devices;
	public List<CreateSeriesChannelInfo>     update_series_channel_info;

	/**
	 * Unlike most data classes here, the no-argument constructor leaves every field null, so
	 * readers must null-check before use.
	 */
	public UpdateSeriesRecording() {
	    series_id                  = null;
	    recording_devices          = null;
	    update_series_channel_info = null;
	}

	/**
	 * Stores the given references as they are, so later changes to the caller's lists show through
	 * this object.
	 */
	public UpdateSeriesRecording(String seriesid, List<String> devices, List<CreateSeriesChannelInfo> info) {
	    series_id                  = seriesid;
	    recording_devices          = devices;
	    update_series_channel_info = info;
	}
}
