/*
 * Two sinks for the same millisecond position, one keyed by content alone and one also by a
 * playback session id.
 */
package app.playback.resolution;

/**
 * Takes the playback positions that a DeferredPlaybackUpdate applies: the locally kept position
 * of a content item, and the report of it for a playback session.
 */
public interface PlaybackController {

    void updatePosition(String contentId, long positionMs);

    void reportPosition(String contentId, long positionMs, String sessionId);
}
