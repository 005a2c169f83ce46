package com.symerex.client.connect.core.sequencer.tasks;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;

import app.device.registration.DeviceRegistry;
import app.logging.AppLogger;
import app.startup.task.StartupTask;

/**
 * Registers this device with the account after a login (or deregisters it at logout). Refusals
 * for auth reasons fail the sequence; other failures let it go on (DeviceRegistry fails open).
 */
public class DeviceRegistration extends StartupTask {
    private static final String TAG = "DeviceRegistration";

    public enum SequenceType {
        LOGIN,
        LOGOUT
    }

    private final DeviceRegistry deviceRegistry;
    private final LoginController loginController;
    private final SequenceType sequenceType;

    public DeviceRegistration(DeviceRegistry deviceRegistry, LoginController loginController,
            SequenceType sequenceType, Context context) {
        super(context);
        this.deviceRegistry = deviceRegistry;
        this.loginController = loginController;
        this.sequenceType = sequenceType;
    }

    @Override
    public void execute() {
        if (sequenceType == SequenceType.LOGIN) {
            if (deviceRegistry.skipRegistration()) {
                taskComplete();
                return;
            }
            deviceRegistry.register().subscribe(this::taskComplete, this::onError);
        } else {
            if (deviceRegistry.skipDeregistration()) {
                taskComplete();
                return;
            }
            deviceRegistry.deregister().subscribe(this::taskComplete, this::onError);
        }
    }

    private void onError(Throwable error) {
        AppLogger.getLog().e(TAG, "device {} failed: {}", sequenceType, error);
        taskError(error);
    }

    @Override
    public boolean isCompleted() {
        return sequenceType == SequenceType.LOGIN
                ? deviceRegistry.isDeviceRegistered() && loginController.getLoginStatus() == LoginStatus.LoggedIn
                : !deviceRegistry.isDeviceRegistered();
    }
}
