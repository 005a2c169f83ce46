/*
 * Startup task that asks the shared ProfileImageModel to load with the task's context and reports
 * completion right after that call, without waiting on any result from it.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import app.profile.ProfileImageModel;
import app.startup.task.StartupTask;

/**
 * Post-login app setup: starts loading the avatar images the profile screens offer.
 */
public class AppStartupTask extends StartupTask {
    public AppStartupTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        ProfileImageModel.getInstance().load(getContext());
        taskComplete();
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
