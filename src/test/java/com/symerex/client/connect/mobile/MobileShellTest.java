package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.blur.AppPreferences;
import app.ui.alert.dialog.Alert2;

/** The mobile shell's screens, opened the way the app opens them once it has started. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the signed-in session's content stays cached for the next test
public class MobileShellTest {

    // The screens below are reached after the start; before it they send the user back to
    // the splash screen.
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void mainScreenShowsTheMenuTabsAndFollowsTheSelectedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, main.fragmentTabs.getSize());
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.movies_tab_class), main.getCurrentScreenTag());
    }

    @Test
    public void signingOutFromTheMenuReturnsToTheShellAskingForSignIn() throws Exception {
        started.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void acceptingTheEulaRecordsItAndClosesTheScreen() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();

        eula.findViewById(R.id.accept_eula_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getInstance().isEULAAccepted());
        assertTrue(eula.isFinishing());
    }

    @Test
    public void upgradeButtonOpensTheStore() {
        ForceUpgradeActivity upgrade = Robolectric.buildActivity(ForceUpgradeActivity.class).setup().get();

        upgrade.findViewById(R.id.upgrade_button).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void legalWebPageLoadsItsLinkAndRefusesOthers() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewUrl", "https://www.example.com/privacy")
                .putExtra("webViewTitleText", "Privacy Policy");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://www.example.com/privacy", shadowOf(view).getLastLoadedUrl());
        assertEquals("Privacy Policy", web.getSupportActionBar().getTitle());
        assertEquals(View.GONE, web.findViewById(R.id.webview_controls).getVisibility());

        Intent bad = new Intent(page).putExtra("webViewUrl", "file:///etc/hosts");
        WebViewActivity refused = Robolectric.buildActivity(WebViewActivity.class, bad).setup().get();
        assertEquals(null, shadowOf((WebView) refused.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
