/*
 * Moves the launcher through a fixed chain of steps, where each step starts from the callback of
 * the one before: the startup sequence completes, then the upgrade check runs, then sign-in, then
 * MainActivity is opened. startupSubscription holds whichever Rx chain is current, so that
 * onDestroy can cancel it. The upgrade screen is opened for a result, and onActivityResult picks
 * the chain up again. A failed startup sequence closes the screen, while a failed upgrade check
 * still lets sign-in run. The close receiver is registered in onCreate and removed in onDestroy.
 */
package com.symerex.client.connect.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.rest.data.UpgradeCheck;

import app.blur.UpgradeManager;
import app.logging.AppLogger;

import kotlin.Unit;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The mobile app's launcher: shows the splash while the session's startup sequence runs (provider,
 * client config, dictionary), then signs the user in with the stored credentials. Signed in, it
 * goes on to MainActivity; else it asks the user to sign in (the login screen) and goes on once
 * signed in, or without signing in when anonymous use is allowed. Started again with
 * "isUserLoggingOut" after a logout, it asks for sign-in at once.
 */
public class MainShellActivity extends AppCompatActivity {
    private static final String TAG = MainShellActivity.class.getSimpleName();
    /**
     * signIn reads this flag; when it is true, the attempt with stored credentials is skipped and
     * the login screen is forced.
     */
    public static final String EXTRA_IS_USER_LOGGING_OUT = "isUserLoggingOut";

    private LoginController loginController;
    /**
     * First holds the startup sequence, then is replaced by the upgrade check in checkForUpgrade;
     * only the reference held at the time is unsubscribed in onDestroy.
     */
    private Subscription startupSubscription;
    /** The app's close request (e.g. Back on the forced upgrade screen) closes the splash, as every BaseActivity. */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shell);
        // The receiver is registered before any async work starts, so a close broadcast that
        // arrives during startup still ends the splash.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(Constants.APP_CLOSE_ACTION));

        loginController = AppManager.getDependencyProvider().provideLoginController();
        // Results come back on the main thread because the next steps open activities. On error
        // the splash finishes, so sign-in never starts.
        startupSubscription = AppManager.getStartUpSequence()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkForUpgrade, throwable -> {
                    AppLogger.getLog().e(TAG, "startup sequence failed: {}", throwable.getMessage());
                    finish();
                });
    }

    /**
     * Asks the backend whether this version may run. When it asks for an upgrade (forced or
     * optional) the upgrade screen shows first; sign-in goes on once an optional one is declined,
     * or at once when the check can't be made.
     */
    private void checkForUpgrade() {
        // The check runs on the IO thread. The branch below reads UpgradeManager's
        // isUpgradeRequested state, not the emitted check value.
        startupSubscription = UpgradeManager.getInstance()
                .checkForUpgrade(this, AppManager.getDependencyProvider().provideRestConnector().getCoreServices(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(check -> {
                    if (UpgradeManager.getInstance().isUpgradeRequested()) {
                        // This request code is matched in onActivityResult to resume sign-in.
                        startActivityForResult(new Intent(this, ForceUpgradeActivity.class),
                                ForceUpgradeActivity.FORCE_UPGRADE_RESULT_CODE);
                    } else {
                        signIn();
                    }
                }, throwable -> {
                    AppLogger.getLog().w(TAG, "upgrade check failed: {}", throwable.getMessage());
                    // A failed check still lets the user sign in, so an unreachable check service
                    // doesn't block the app.
                    signIn();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the upgrade screen leads to sign-in, whatever its resultCode, unless the
        // check type equals FORCED_UPGRADE ignoring case. In that case nothing is started from
        // here.
        if (requestCode == ForceUpgradeActivity.FORCE_UPGRADE_RESULT_CODE
                && !UpgradeCheck.FORCED_UPGRADE.equalsIgnoreCase(UpgradeManager.getInstance().getAppCheckType())) {
            signIn();
        }
    }

    private void signIn() {
        // After a logout the stored credentials are not tried, so the user is not signed straight
        // back in.
        if (getIntent().getBooleanExtra(EXTRA_IS_USER_LOGGING_OUT, false)) {
            loginController.forceInteractiveLogin(this::onLoginResult);
            return;
        }
        // If the silent attempt fails and anonymous mode is off, the interactive login takes over,
        // and its result also ends up in onLoginResult. For example, status not LoggedIn with
        // anonymous mode on still reaches MainActivity.
        loginController.tryToLogin(status -> {
            if (status == LoginStatus.LoggedIn || FeatureFlags.getAllowAnonymousMode()) {
                return onLoginResult(status);
            }
            loginController.forceInteractiveLogin(this::onLoginResult);
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns Unit so it can serve as a Kotlin callback. runOnUiThread makes the navigation happen
     * on the UI thread, whichever thread the controller calls back on.
     */
    private Unit onLoginResult(LoginStatus status) {
        runOnUiThread(() -> {
            // The splash may already be closing, for example after a close broadcast; then
            // MainActivity is not started.
            if (isFinishing()) {
                return;
            }
            if (status == LoginStatus.LoggedIn || FeatureFlags.getAllowAnonymousMode()) {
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
        // Finishing takes the splash off the back stack, so Back from MainActivity doesn't return
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        // Unsubscribing stops the Rx callbacks from calling checkForUpgrade or signIn on a
        // destroyed activity. Login callbacks are not cancelled here and rely on the isFinishing
        // check instead.
        if (startupSubscription != null) {
            startupSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
