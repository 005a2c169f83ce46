/*
 * The callback through which a recording flow reports its final outcome to whoever started it.
 */
package app.recording;

/**
 * Told how a recording action ended: success or not, and the action code (2 cancel/stop,
 * 3 extend, 4 delete, 6 series, 7 series extend, 0 nothing done).
 */
public interface PlaybackSettings {
    void onStatusChanged(boolean success, int recordingAction);
}
