/*
 * Startup step that marks the profile as selected when the account is a bulk one and otherwise
 * changes nothing.
 */
package com.symerex.client.connect.core.login.tasks;

import android.content.Context;

import com.symerex.client.connect.core.login.ProfileManager;

import app.logging.AppLogger;
import app.startup.task.StartupTask;

/**
 * A bulk account (shared sets such as in hotels) has no "who's watching" step: its profile
 * counts as chosen as soon as the account signs in.
 */
public class BulkAccountCheckTask extends StartupTask {
    private static final String TAG = "BulkAccountCheckTask";
    private final ProfileManager profileManager;

    public BulkAccountCheckTask(Context context, ProfileManager profileManager) {
        super(context);
        this.profileManager = profileManager;
    }

    @Override
    public void execute() {
        if (profileManager.isBulkAccount()) {
            AppLogger.getLog().i(TAG, "bulk account: profile selection skipped");
            profileManager.setProfileSelected(true);
        }
        // Reached on both paths, so this step never fails or holds up the sequence.
        taskComplete();
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
