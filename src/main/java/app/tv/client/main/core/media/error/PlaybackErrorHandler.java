package app.tv.client.main.core.media.error;

/**
 * A screen's own handler of playback errors, offered to PlaybackUtils.showMediaAlert next to the
 * standard alerts; every caller passes null, so only the standard alerts show.
 */
public interface PlaybackErrorHandler {
}
