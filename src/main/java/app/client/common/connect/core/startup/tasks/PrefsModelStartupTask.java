/*
 * Startup task that points the personalization proxy at the authenticated profile, then waits for
 * its recents synchronization to end before reporting completion.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import app.logging.AppLogger;
import app.personalization.PrefsModelProxy;
import app.startup.task.StartupTask;

/**
 * Switches the personalization store (recents, searches) to the signed-in profile and syncs its
 * recents; a failed sync leaves the local recents and does not stop the login.
 */
public class PrefsModelStartupTask extends StartupTask {
    private static final String TAG = "PrefsModelStartupTask";
    private final PrefsModelProxy prefsModel;

    public PrefsModelStartupTask(PrefsModelProxy prefsModel, Context context) {
        super(context);
        this.prefsModel = prefsModel;
    }

    @Override
    public void execute() {
        // The profile switch runs before the sync is started, so the sync begins only once the
        // proxy is set to the signed-in profile.
        prefsModel.useAuthenticatedProfile(getContext());
        // A successful sync and an error both end the task, and the error is only logged.
        prefsModel.synchronizeRecents().subscribe(recents -> taskComplete(), error -> {
            AppLogger.getLog().e(TAG, "recents sync failed: {}", error);
            taskComplete();
        });
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
