/*
 * Playable parameters for a recorded program, built from a fully detailed recording and,
 * optionally, its channel. The nested builder validates the recording, picks the aspect ratio that
 * also serves as the switch group key, and falls back from the backend channel ID to the plain
 * channel ID. The params object then takes the user ID, start and end timestamps and duration from
 * the recording itself, and keeps its own URL salt.
 */
package app.playback.options;

import android.content.Context;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.epg.Channel;
import app.media.url.Playable;
import app.util.DataUtils;

public class RecordingPlayableParams extends AbstractPlayableParams implements Playable {

    private final Recording recording;
    private final boolean catchup;
    private final String backendChannelId;
    private final String recordingUserId;
    private final long startTime;
    private final long endTime;
    private String playbackUrlSalt;

    public RecordingPlayableParams(final RecordingPlayableParamsBuilder builder) {
        super(builder);
        this.recording = builder.recording;
        this.recordingUserId = recording.rec_uid;
        this.catchup = builder.catchup;
        this.backendChannelId = builder.backendChannelId;
        // Start and end come from RecordingUtils rather than from raw recording fields, and
        // getDuration is their difference.
        RecordingUtils.StartEndTime recordingTimeRange = RecordingUtils.INSTANCE
            .getRecordingStartAndEndTime(recording);
        this.startTime = recordingTimeRange.getStartTimeAbsTimestamp();
        this.endTime = recordingTimeRange.getEndTimeAbsTimestamp();
    }

    public static String aspectRatioFor(Channel channel, Recording recording) {
        return resolveMediaAspectRatio(channel, recording);
    }

    /**
     * Prefers the recording's own ratio, then the channel's, then "16x9"; a null channel simply
     * skips the middle step.
     */
    private static String resolveMediaAspectRatio(@Nullable final Channel channel,
                                                  @NonNull final Recording recording) {
        if (DataUtils.isValid(recording.media_aspect_ratio)) {
            return recording.media_aspect_ratio;
        } else if (channel != null && DataUtils.isValid(channel.getMediaAspectRatio())) {
            return channel.getMediaAspectRatio();
        }

        return "16x9";
    }

    @Override
    public String getMediaClass() {
        return recording.media_class;
    }

    @Override
    public String getMediaID() {
        return recording.media_id;
    }

    @Override
    public MediaConstants.MEDIA_TYPE getMediaType() {
        return MediaConstants.MEDIA_TYPE.RECORDING;
    }

    @Override
    public String getRecordingBackendChannelID() {
        return backendChannelId;
    }

    @Override
    public String getRecordingUserID() {
        return recordingUserId;
    }

    @Override
    public long getRecordingStartTime() {
        return startTime;
    }

    @Override
    public long getRecordingEndTime() {
        return endTime;
    }

    @Override
    public String getRecordingShardID() {
        return recording.netpvr_shard_id;
    }

    /**
     * Reads and writes its own salt field rather than the base class's, so a salt set here is
     * visible only through these two overrides.
     */
    @Override
    public String getUrlSalt() {
        return playbackUrlSalt;
    }

    @Override
    public void setUrlSalt(String salt) {
        playbackUrlSalt = salt;
    }

    @Override
    public boolean isCatchup() {
        return catchup;
    }

    /**
     * Replaces any duration set on the builder. With start 1000 and end 4600 it returns 3600, in
     * the units of the recording timestamps.
     */
    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    public static class RecordingPlayableParamsBuilder
            extends PlayableParamsBuilder<RecordingPlayableParamsBuilder> {

        public final Recording recording;

        /**
         * Stays false unless catchup(true) is called before build.
         */
        public boolean catchup = false;

        public final String backendChannelId;

        public RecordingPlayableParamsBuilder(Context context, @Nullable Channel channel,
                                              Recording recording) {
            super(RecordingPlayableParamsBuilder.class, context, MediaConstants.MEDIA_TYPE.RECORDING,
                aspectRatioFor(channel, recording));
            this.recording = recording;
            // Rejects recordings that RecordingUtils does not accept as individual full-detail
            // records, after the superclass has already resolved the switch group.
            if (!RecordingUtils.INSTANCE.isValidIndividualRecording(recording)) {
                throw new IllegalArgumentException(
                    "Recording does not contain necessary data for playback. Are you using" +
                        " recording details DTO?"
                );
            }

            // A backend channel ID that is not valid by DataUtils falls back to channel_id.
            this.backendChannelId = DataUtils.isValid(recording.backend_channel_id) ?
                recording.backend_channel_id : recording.channel_id;
        }

        public RecordingPlayableParams build() {
            return new RecordingPlayableParams(this);
        }

        public RecordingPlayableParamsBuilder catchup(boolean cUp) {
            catchup = cUp;
            return this;
        }

    }

}
