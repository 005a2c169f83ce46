/*
 * Startup step that asks the recording manager for the account's usage summary once a session
 * exists. Every path ends in exactly one taskComplete call, so the login sequence moves on whether
 * the load succeeds, fails or is skipped.
 */
package com.symerex.client.connect.core.login.tasks;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;

import app.blur.AppPreferences;
import app.logging.AppLogger;
import app.recording.RecordingRefreshPolicyHandler;
import app.startup.task.StartupTask;

/**
 * Loads the signed-in account's cloud-DVR usage (quota), so recording screens start with it; a
 * failure leaves it unknown until the next refresh and does not stop the login.
 */
public class InitializeRecordingManager extends StartupTask {
    private static final String TAG = "InitializeRecordingManager";

    private final RecordingManager recordingManager;
    private final AuthController authController;
    private final ProfileManager profileManager;
    private final RecordingRefreshPolicyHandler refreshPolicyHandler;
    private final AppPreferences preferences;

    public InitializeRecordingManager(RecordingManager recordingManager, AuthController authController,
            ProfileManager profileManager, RecordingRefreshPolicyHandler refreshPolicyHandler,
            AppPreferences preferences, Context context) {
        super(context);
        this.recordingManager = recordingManager;
        this.authController = authController;
        this.profileManager = profileManager;
        this.refreshPolicyHandler = refreshPolicyHandler;
        this.preferences = preferences;
    }

    @Override
    public void execute() {
        // Without an access token or an active profile there is nothing to load for, so the step
        // completes at once without a request.
        if (!authController.getHasAccessToken() || profileManager.getActiveProfile() == null) {
            taskComplete();
            return;
        }
        // Success completes the step. An error is logged and also completes it, never taskError,
        // so a quota failure cannot stop login.
        recordingManager.loadRecordingUsageSummary().subscribe(this::taskComplete, error -> {
            AppLogger.getLog().e(TAG, "recording usage not loaded: {}", error);
            taskComplete();
        });
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
