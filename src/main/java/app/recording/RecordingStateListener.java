package app.recording;

/** A PlaybackSettings kept by a recordings screen to hear how its recording actions ended. */
public interface RecordingStateListener extends PlaybackSettings {
}
