/*
 * Startup task that requests the remote-logging configuration from the server. It passes the
 * device type, the app version and the core services of the retrying REST connector, all resolved
 * with the task's context.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.remotelogging.RemoteLoggingManager;

import app.logging.AppLogger;
import app.startup.task.StartupTask;
import app.util.AppUtil;

/**
 * Loads the remote-logging configuration for the signed-in account; without it logging stays as
 * it was, so a failure does not stop the login.
 */
public class RemoteLoggingStartupTask extends StartupTask {
    private static final String TAG = "RemoteLoggingStartupTask";
    private final RemoteLoggingManager remoteLoggingManager;

    public RemoteLoggingStartupTask(Context context, RemoteLoggingManager remoteLoggingManager) {
        super(context);
        this.remoteLoggingManager = remoteLoggingManager;
    }

    @Override
    public void execute() {
        // All inputs are gathered when execute runs, not in the constructor.
        remoteLoggingManager.loadConfigFromServer(getContext(), AppManager.getDeviceTypeAsString(),
                AppUtil.getApplicationVersion(getContext()),
                AppManager.getModels().getRestConnectorWithRetries().getCoreServices(getContext()))
                .subscribe(this::taskComplete, error -> {
                    // Success and failure both call taskComplete, so the startup sequence goes on
                    // either way, and a failure only leaves an error log entry.
                    AppLogger.getLog().e(TAG, "remote logging config not loaded: {}", error);
                    taskComplete();
                });
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
