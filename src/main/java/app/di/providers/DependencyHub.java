/*
 * Holds one replaceable, process-wide PlayerProvider that builds the player for a recording.
 * Callers read it with getDependencyProvider and may replace it with setDependencyProvider.
 */
package app.di.providers;

import android.app.Activity;

import com.symerex.client.mediaengine.VideoView;
import com.symerex.client.rest.data.Recording;

import app.epg.Channel;
import app.playback.options.BasePlayerBuilder;
import app.playback.options.RecordingPlayer2;
import app.playback.resolution.MediaPlayer2;

/**
 * Players an app form may build its own way. By default a recording that is not a catch-up plays
 * in a RecordingPlayer2 (the channel may be unknown).
 */
public final class DependencyHub {

    /** Builds the player of a recording. */
    public interface PlayerProvider {
        MediaPlayer2 getRecordingPlayer(Channel channel, Recording recording, BasePlayerBuilder options,
                                        Activity activity, VideoView videoView);
    }

    /**
     * volatile makes a provider set on one thread visible to players built on another; the default
     * lambda passes all five arguments unchanged to RecordingPlayer2.
     */
    private static volatile PlayerProvider provider =
            (channel, recording, options, activity, videoView) ->
                    new RecordingPlayer2(channel, recording, options, activity, videoView);

    private DependencyHub() {}

    public static PlayerProvider getDependencyProvider() {
        return provider;
    }

    /**
     * Nothing rejects null here, so after setting null, getDependencyProvider returns null.
     */
    public static void setDependencyProvider(PlayerProvider playerProvider) {
        provider = playerProvider;
    }
}
