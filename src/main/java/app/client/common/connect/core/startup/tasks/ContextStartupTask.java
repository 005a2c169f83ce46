/*
 * Startup task that reads the billing id from the auth controller, obtained through the app's
 * dependency provider, and hands it to the logger as its external user id.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;

import app.logging.AppLogger;
import app.startup.task.StartupTask;

/**
 * Puts the signed-in account into the logging context, so later events carry it.
 */
public class ContextStartupTask extends StartupTask {
    public ContextStartupTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        String billingId = AppManager.getDependencyProvider().provideAuthController().getBillingId();
        // A null or empty id leaves the logger's user id unchanged, and the task completes either
        // way.
        if (billingId != null && !billingId.isEmpty()) {
            AppLogger.getLog().updateExternalUserId(billingId);
        }
        taskComplete();
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
