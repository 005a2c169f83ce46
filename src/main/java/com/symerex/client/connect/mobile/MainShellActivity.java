package com.symerex.client.connect.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;

import app.logging.AppLogger;

import kotlin.Unit;
import rx.Subscription;

/**
 * The mobile app's launcher: shows the splash while it signs the user in with the stored
 * credentials. Signed in, it waits for the startup sequence and goes on to MainActivity; else it
 * asks the user to sign in (the login screen), and goes on once signed in, or without signing in
 * when anonymous use is allowed. Started again with "isUserLoggingOut" after a logout.
 */
public class MainShellActivity extends AppCompatActivity {
    private static final String TAG = MainShellActivity.class.getSimpleName();
    public static final String EXTRA_IS_USER_LOGGING_OUT = "isUserLoggingOut";

    private Subscription startupSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shell);

        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        boolean loggingOut = getIntent().getBooleanExtra(EXTRA_IS_USER_LOGGING_OUT, false);
        if (loggingOut) {
            loginController.forceInteractiveLogin(this::onLoginResult);
        } else {
            loginController.tryToLogin(status -> {
                if (status == LoginStatus.LoggedIn || FeatureFlags.getAllowAnonymousMode()) {
                    return onLoginResult(status);
                }
                loginController.forceInteractiveLogin(this::onLoginResult);
                return Unit.INSTANCE;
            });
        }
    }

    private Unit onLoginResult(LoginStatus status) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (status == LoginStatus.LoggedIn) {
                startupSubscription = AppManager.getStartUpSequence().subscribe(this::goToMain, throwable -> {
                    AppLogger.getLog().e(TAG, "startup sequence failed: {}", throwable.getMessage());
                    finish();
                });
            } else if (FeatureFlags.getAllowAnonymousMode()) {
                goToMain();
            } else {
                AppLogger.getLog().i(TAG, "not signed in, closing");
                finish();
            }
        });
        return Unit.INSTANCE;
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (startupSubscription != null) {
            startupSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
