/*
 * Startup task that fetches the remote logging config for this device type and app version, then
 * configures remote logging and completes.
 */
package f.f.a.c.b.provider.tasks;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.remotelogging.RemoteLoggingManager;

import app.logging.AppLogger;
import app.startup.task.StartupTask;
import app.util.AppUtil;

/**
 * Reloads the remote logging config for the provider and applies it; without a config the
 * logging decision is made on the defaults, so a failed load does not stop the sequence.
 */
public class RemoteLoggingTask extends StartupTask {
    private static final String TAG = RemoteLoggingTask.class.getSimpleName();
    private final RemoteLoggingManager remoteLoggingManager;

    public RemoteLoggingTask(Context context, RemoteLoggingManager remoteLoggingManager) {
        super(context);
        this.remoteLoggingManager = remoteLoggingManager;
    }

    @Override
    public void execute() {
        Context context = getContext();
        String deviceType = AppManager.getDeviceTypeAsString();
        // A load error is logged and then turned into completion by onErrorComplete. As a result,
        // configure and taskComplete run in both cases, and taskError is never called.
        remoteLoggingManager.loadConfigFromServer(context, deviceType, AppUtil.getApplicationVersion(context),
                        AppManager.getDependencyProvider().provideRestConnector().getCoreServices(context))
                .doOnError(e -> AppLogger.getLog().e(TAG, "Remote logging config not loaded: {}", e))
                .onErrorComplete()
                .subscribe(() -> {
                    // configure uses the context and device type read once at the start of
                    // execute.
                    remoteLoggingManager.configure(context, deviceType);
                    taskComplete();
                });
    }

    @Override
    public boolean isCompleted() {
        // Never reports itself completed.
        return false;
    }
}
