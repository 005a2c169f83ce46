package com.symerex.client.connect.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.core.config.ConfigOverrides;
import rx.Completable;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/** Job 3: sign-in with username and password on the login screen, then the post-login sequence. */
@RunWith(RobolectricTestRunner.class)
public class LoginSequenceTest {

    @Test
    public void signingInOnTheLoginScreenRunsThePostLoginSequenceAndOpensTheMainScreen() throws Exception {
        BackendServer backend = StartedAppOnBackend.startOnDefaultHost(null);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
            app.registerActivityLifecycleCallbacks(started);
            AppManager.appLifecycle = started;
            AtomicBoolean sequenceDone = new AtomicBoolean();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sequenceDone.set(true);
                }
            }, new IntentFilter(Constants.REFRESH_UI));

            MainShellActivity shell = Robolectric.buildActivity(MainShellActivity.class).setup().get();
            ShadowActivity shellShadow = shadowOf(shell);
            Intent loginIntent = waitForStart(shellShadow);
            assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
            ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
            ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
            login.findViewById(R.id.login_btn_signin).performClick();

            Intent main = waitForStart(shellShadow);
            LoginController controller = AppManager.getDependencyProvider().provideLoginController();
            assertEquals(LoginStatus.LoggedIn, controller.getLoginStatus());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // LoginSequenceBuilder tells the screens to refresh once its tasks have run.
            assertTrue(sequenceDone.get());
            assertTrue(login.isFinishing());
        } finally {
            ConfigOverrides.set("settings.host", null);
            ConfigOverrides.set("settings.secure_host", null);
            backend.stop();
        }
    }

    /** Idles the main thread (the login works on background threads) until the activity starts another. */
    private static Intent waitForStart(ShadowActivity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = activity.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }
}
