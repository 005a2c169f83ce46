/*
 * Adds recording-only getters to the common playback params: channel, user and shard ids, a start
 * and end time, and whether the recording is catch-up.
 */
package app.media.url;

import com.symerex.client.connect.core.media.PlayableParams;

/**
 * Playback params of a recording: what {@link PlaybackUrlResolver#createRecordingURL} fills the
 * recording URL template with, on top of the common {@link PlayableParams}.
 */
public interface Playable extends PlayableParams {

    String getRecordingBackendChannelID();

    String getRecordingUserID();

    long getRecordingStartTime();

    long getRecordingEndTime();

    String getRecordingShardID();

    boolean isCatchup();
}
