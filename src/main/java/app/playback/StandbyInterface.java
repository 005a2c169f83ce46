/*
 * Lets the standby overlay reach its host, which is PlaybackDialogs here, through this single
 * method.
 */
package app.playback;

/** What the standby overlay asks of its host: to start counting idle time again. */
public interface StandbyInterface {
    void refreshStandbyTimer();
}
