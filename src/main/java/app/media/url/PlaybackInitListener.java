/*
 * Callback that reports the outcome of starting playback as one boolean status.
 */
package app.media.url;

public interface PlaybackInitListener {
    void playbackInitiated(boolean status);
}
