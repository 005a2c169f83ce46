/*
 * Declares one callback with no arguments and no result. The implementer decides how playback
 * ends.
 */
package app.playback;

/**
 * Told when the user dismisses the alert that the DMA (market) changed during playback, so the
 * playing screen can end playback.
 */
public interface DmaUpdateCallback {
    void onDmaUpdateAlertDismiss();
}
