/*
 * Forwards every status change, with its success flag and action code, to onDeleteAllRetry of the
 * fragment passed in, whatever the action was.
 */
package app.recordings.series;

import app.recording.RecordingStateListener;

/** Hands recording results of the recorded-episodes screen back to it (a retried delete-all reloads the list). */
public final class PlaybackSettings implements RecordingStateListener {
    public final RecordedEpisodesFragment owner;

    public PlaybackSettings(RecordedEpisodesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(boolean success, int recordingAction) {
        owner.onDeleteAllRetry(success, recordingAction);
    }
}
