package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import app.ui.alert.dialog.Alert2;

/** The mobile shell's main screen, reached from the launcher and the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MobileShellTest {

    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void mainScreenShowsTheMenuTabsAndFollowsTheSelectedOne() throws Exception {
        MainActivity main = started.startAndSignIn();

        assertEquals(5, main.fragmentTabs.getSize());
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.movies_tab_class), main.getCurrentScreenTag());
    }

    @Test
    public void signingOutFromTheMenuReturnsToTheShellAskingForSignIn() throws Exception {
        MainActivity main = started.startAndSignIn();
        Alert2.resetDialog(); // whatever the start showed (the shared presenter shows one alert at a time)

        main.findViewById(R.id.switch_user_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginController login = AppManager.getDependencyProvider().provideLoginController();
        StartedAppOnBackend.waitFor(() -> login.getLoginStatus() == LoginStatus.LoggedOut);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppManager.getDependencyProvider().provideAuthController().getHasAccessToken());
        Intent shell = shadowOf(main).getNextStartedActivity();
        assertEquals(MainShellActivity.class.getName(), shell.getComponent().getClassName());
        assertTrue(shell.getBooleanExtra("isUserLoggingOut", false));
        assertTrue(main.isFinishing());
    }
}
