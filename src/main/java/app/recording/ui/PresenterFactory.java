/*
 * Supplies RecordingActivityController instances as the action handler for a
 * RecordingButtonBinder, built from the ContentLoader and Activity fixed at construction.
 */
package app.recording.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.recording.ContentLoader;
import app.recording.RecordingActionHandler;
import app.recording.RecordingButtonBinder;

/**
 * Factory to create the RecordingActivityController.
 */
public class PresenterFactory extends RecordingButtonBinder {

    private ContentLoader presenter;
    private Activity activity;

    /**
     * @param presenter ContentLoader.
     * @param activity  Activity.
     */
    public PresenterFactory(@NonNull ContentLoader presenter, @NonNull Activity activity) {
        super();
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    @NonNull
    public RecordingActionHandler createActionHandler(@NonNull Context context) {
        // Each call builds a new controller from the stored activity and presenter rather than
        // from the context argument, so every caller gets its own instance.
        return new RecordingActivityController(activity, presenter);
    }
}
