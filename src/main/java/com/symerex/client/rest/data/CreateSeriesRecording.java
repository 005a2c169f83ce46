/*
 * Request body for creating a series recording: series id, recording devices, per-channel settings
 * and client device id.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class CreateSeriesRecording {
    public String series_id = null;
    public List<String> recording_devices = null;
    public List<CreateSeriesChannelInfo> create_series_channel_info = null;
    public String client_device_id;

    public CreateSeriesRecording() {
    }

    /**
     * Stores the given lists by reference, so later changes to them show in this request. The
     * no-arg constructor leaves every field null.
     */
    public CreateSeriesRecording(String series_id_in, List<String> recording_devices_in, List<CreateSeriesChannelInfo> create_series_channel_info_in, String client_device_id) {
        series_id = series_id_in;
        recording_devices = recording_devices_in;
        create_series_channel_info = create_series_channel_info_in;
        this.client_device_id = client_device_id;
    }
}
