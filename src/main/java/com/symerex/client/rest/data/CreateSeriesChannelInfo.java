/*
 * Per-channel settings for creating a series recording, all set together through the single
 * constructor.
 */
package com.symerex.client.rest.data;

import static com.symerex.client.rest.data.DefaultConstants.BOOLEAN_VALUE;
import static com.symerex.client.rest.data.DefaultConstants.INTEGER_VALUE;

public class CreateSeriesChannelInfo {
    public int post_roll_duration = INTEGER_VALUE;
    public String channel_id = null;
    public boolean allow_repeat_recording = BOOLEAN_VALUE;
    public boolean is_series_across_all_channels = BOOLEAN_VALUE;

    /**
     * Field initializers run before this body, so the four arguments always replace the defaults
     * above. With no no-arg constructor, every caller must supply all four values.
     */
    public CreateSeriesChannelInfo(String channel_id_in, boolean allow_repeat_recording_in, int post_roll_duration_in, boolean is_series_across_all_channels_in) {
        post_roll_duration = post_roll_duration_in;
        channel_id = channel_id_in;
        allow_repeat_recording = allow_repeat_recording_in;
        is_series_across_all_channels = is_series_across_all_channels_in;
    }
}
