package tv.player.overlay;

/**
 * What a {@link SeekOverlay} asks of the player that hosts it: the current media time and the
 * user's seek actions.
 */
public interface SeekOverlayCallback {

    /** The user started touching the seek bar. */
    void userIsInteracting();

    /** The user dragged away from the seek bar, dropping the scrub. */
    void userCancelled();

    /** The user released the seek bar at {@code position} (seek bar units). */
    void seek(int position);

    /** The player's current media time in seconds. */
    Integer getMediaTimeSecs();

    /** The seek bar reached its end. */
    void endOfSeekbar();
}
