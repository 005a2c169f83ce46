/*
 * Callbacks a playback controller uses to push its state into the mobile controls: refresh the
 * seek bar and buttons, and show or hide skip.
 */
package app.mobile.playback;

/**
 * What a {@link BasePlaybackController} drives on the mobile playback controls (the
 * MobilePlaybackControlsView of the full-screen player).
 */
public interface MobilePlaybackControllersView {

    /** Re-reads the controller's position and abilities into the seek bar and buttons. */
    void updateSeekBarAndButtonState();

    void setSkipBtnVisibility(boolean visible);
}
