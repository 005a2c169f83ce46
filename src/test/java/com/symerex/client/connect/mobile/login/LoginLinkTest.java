/*
 * Reaches a signed-out main screen through the app's own flow. It builds the launcher activity,
 * picks the first provider, and then creates and destroys the sign-in activity with no input. The
 * next started intent must be MainActivity, and the shared login controller must not report
 * LoggedIn. Only then is the login deep link resolved and launched. A wrong password is submitted
 * and the form error awaited; then the right password is submitted and the test waits until the
 * controller reports LoggedIn and the activity is finishing.
 */
package com.symerex.client.connect.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.SmartLockStoreKt;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinks;

/**
 * The login link signs in where no sign-in prompt waits (the app's own prompt was closed and the
 * app went on signed out): a wrong password shows the form error, the right one signs in, the
 * screen closes and the error is not left showing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void loginLinkSignsInWithoutThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a fresh device: no saved password is offered (earlier tests' sign-ins saved one).
        SmartLockStoreKt.getSmartLockStore(app).disableAutoSignIn().await();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the package's launch intent rather than named, so the
        // test follows whichever activity the app declares as its entry point.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        VidSelectionActivity providers = Robolectric.buildActivity(VidSelectionActivity.class, StartedAppOnBackend.next()).setup().get();
        RecyclerView vids = providers.findViewById(R.id.vid_selection_recycler_view);
        StartedAppOnBackend.waitForText(vids, "");
        // getChildAt(0) is null until a row is laid out, which is why the wait comes first; the
        // first provider row is then clicked.
        vids.getChildAt(0).performClick();
        // The app's sign-in prompt is closed by the system: the app goes on to the main screen signed out.
        Robolectric.buildActivity(LoginActivity.class, StartedAppOnBackend.next()).setup().pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), StartedAppOnBackend.next().getComponent().getClassName());
        LoginController controller = AppManager.getDependencyProvider().provideLoginController();
        // The controller is fetched once and reused by the waits below. The check is for anything
        // other than LoggedIn, so any signed-out status passes.
        assertNotEquals(LoginStatus.LoggedIn, controller.getLoginStatus());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getLogin())).setPackage(app.getPackageName());
        // Resolving first shows that the manifest routes the login URI to LoginActivity, not just
        // that the activity can be built from it.
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        TextView error = login.findViewById(R.id.login_error);
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Wrong-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();
        // The wrong password must make the error visible before the second attempt; otherwise the
        // final visibility check would pass without testing anything.
        StartedAppOnBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();
        StartedAppOnBackend.waitFor(() -> controller.getLoginStatus() == LoginStatus.LoggedIn);
        // A LoggedIn status does not prove the screen closes, so finishing is awaited separately.
        StartedAppOnBackend.waitFor(login::isFinishing);
        // This is checked after finishing. The same error view made visible by the failed attempt
        // must no longer be visible.
        assertTrue(error.getVisibility() != View.VISIBLE);
    }
}
