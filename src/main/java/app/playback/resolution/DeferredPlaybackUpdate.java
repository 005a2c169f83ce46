/*
 * Holds a content id, a position in milliseconds and a session id for a later call. When run, it
 * updates the position on the controller first and then reports the position together with the
 * session id.
 */
package app.playback.resolution;

public final class DeferredPlaybackUpdate implements Runnable {
    public final PlaybackController target;
    public final String contentId;
    public final long positionMs;
    public final String sessionId;

    public DeferredPlaybackUpdate(PlaybackController playback, String contentId, long positionMs, String sessionId) {
        this.target = playback;
        this.contentId = contentId;
        this.positionMs = positionMs;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        target.updatePosition(contentId, positionMs);
        target.reportPosition(contentId, positionMs, sessionId);
    }
}
