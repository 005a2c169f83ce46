/*
 * Starts the app against backend data whose device limit is lowered to one, signs in, and signs
 * out through the switch-user button and its confirmation dialog. After the login controller
 * reports LoggedOut, it checks that the access token is gone, the backend lists no devices, and
 * the main screen has relaunched the shell with the isUserLoggingOut flag and finished.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.ui.alert.dialog.Alert2;

/** Signing out from the mobile shell, reached from the launcher and the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MobileShellTest {

    /**
     * The replacement works on raw text and needs the exact spacing shown; if the data file is
     * formatted otherwise nothing changes and the limit stays five.
     */
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend(data -> data.replace("\"max_devices\": 5", "\"max_devices\": 1"));

    /** The sign-in registered the device, which reached the account's device limit (one); signing out deregisters it. */
    @Test
    public void signingOutFromTheMenuDeregistersTheDeviceAndReturnsToTheShellAskingForSignIn() throws Exception {
        MainActivity main = started.startAndSignIn();
        // Waits for the registration to reach the backend, so the empty list checked later shows a
        // deregistration rather than a missing registration.
        waitFor(() -> started.backend.registeredDevices().size() == 1);
        Alert2.resetDialog(); // whatever the start showed (the shared presenter shows one alert at a time)

        main.findViewById(R.id.switch_user_button).performClick();
        // Idling shows the confirmation dialog before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginController login = AppManager.getDependencyProvider().provideLoginController();
        waitFor(() -> login.getLoginStatus() == LoginStatus.LoggedOut);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppManager.getDependencyProvider().provideAuthController().getHasAccessToken());
        assertEquals(Collections.emptyList(), started.backend.registeredDevices());
        Intent shell = shadowOf(main).getNextStartedActivity();
        assertEquals(MainShellActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue(shell.getBooleanExtra("isUserLoggingOut", false));
        assertTrue(main.isFinishing());
    }
}
