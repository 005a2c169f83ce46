/*
 * Startup step that reports exactly one outcome. It raises an AccountSuspendedError when the
 * profile manager says the account is suspended, and completes otherwise.
 */
package com.symerex.client.connect.core.login.tasks;

import android.content.Context;

import com.symerex.client.connect.core.login.ProfileManager;

import app.startup.task.StartupTask;

/**
 * Stops the login of a suspended account: the sequence fails with AccountSuspendedError, so the
 * user stays signed out and is told why.
 */
public class SuspendAccountCheckTask extends StartupTask {
    private final ProfileManager profileManager;

    public SuspendAccountCheckTask(Context context, ProfileManager profileManager) {
        super(context);
        this.profileManager = profileManager;
    }

    @Override
    public void execute() {
        if (profileManager.isAccountSuspended()) {
            taskError(new AccountSuspendedError());
        } else {
            taskComplete();
        }
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    /** The signed-in account is suspended. */
    public static class AccountSuspendedError extends Exception {
        public AccountSuspendedError() {
            super("account suspended");
        }
    }
}
