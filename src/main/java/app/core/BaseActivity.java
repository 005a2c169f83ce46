/*
 * Base Android activity that forwards lifecycle and activity-result events to a
 * CoreActivityDelegate created in onCreate. Alerts go to AlertManager, and auth errors are passed
 * with the subclass's error callback. It also manages two Rx subscriptions. The startup-sequence
 * subscription notifies a StartupListener on completion and releases itself on either outcome. The
 * dictionary-language subscription restarts the app when the language changes. Subclasses supply
 * the error callback, the screen-view logging run on every resume, and the UI refresh reached
 * through onRefreshAction.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.CoreActivityDelegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.blur.PermissionManager;
import app.logging.AppLogger;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.AlertManager;
import app.ui.alert.dialog.AuthError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Subscription;

/**
 * Base activity class.
 */
public abstract class BaseActivity extends AppCompatActivity implements ScreenCallbacks {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Assigned in onCreate; lifecycle callbacks that use it depend on onCreate having run first.
     */
    private CoreActivityDelegate mActivityDelegate;
    /**
     * Bound to the main looper in onCreate, so anything posted to it runs on the UI thread.
     */
    public Handler mHandler;
    private Subscription mLanguageChangedObservable;
    private Subscription mSubscription;

    private void restartApplication(String message) {
        AppManager.restartApp(this);
    }

    private void handleStartupCompleted(StartupListener startupListener) {
        // The listener is called before the subscription is released, so it runs while
        // mSubscription is still set.
        AppLogger.getLog().v(TAG, "this is an activity subscribing to on complete()");
        startupListener.onStartupCompleted();

        unSubscribeToStartupSequence();
    }

    private void handleStartupError(Throwable throwable) {
        // The error is only logged and the StartupListener is never told; the subscription is
        // still released.
        AppLogger.getLog().e(TAG, "this is an activity subscribing to on error(), message {}", throwable.getMessage());

        unSubscribeToStartupSequence();
    }

    public void restartAppForLanguage(String message) {
        AppManager.restartApp(this);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first, then the delegate sees the same request and result codes.
        mActivityDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAlert(@NonNull Alert2 alert) {
        // Only AuthError alerts get the subclass's error callback, which may be null because
        // getOnErrorListener is nullable.
        if (alert instanceof AuthError) {
            AlertManager.getInstance().showErrorAlertFromUIThread((AuthError) alert, this, getOnErrorListener());
        } else {
            AlertManager.getInstance().showAlertFromUIThread(alert, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is built after super.onCreate and before its own onCreate call.
        mActivityDelegate = new CoreActivityDelegate(this);
        mHandler = new Handler(getMainLooper());

        mActivityDelegate.onCreate();
    }

    @Override
    public void onDestroy() {
        // The delegate and the shared dialog state are torn down before super.onDestroy.
        mActivityDelegate.onDestroy();
        Alert2.resetDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivityDelegate.onPause();
    }

    @Override
    public final void onRefreshAction(String action) {
        refreshUI(action);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate resumes first, then the screen view is logged on every resume, not only the
        // first.
        this.mActivityDelegate.onResume();
        this.logScreenView();
    }


    public void subscribeToDictionaryLanguageChangedObservable() {
        // TV devices never subscribe, so language changes do not restart the app there.
        if (AppManager.isTVDevice())
            return;

        // Drops any earlier subscription so repeated calls keep a single restart action.
        unsubscribeToDictionaryLanguageChangedObservable();

        mLanguageChangedObservable = AppManager.getDependencyProvider().provideClientDictionary()
                .getDictionaryLanguageChangedObservable().subscribe(new RestartAppAction(this));
    }

    public void subscribeToStartupSequence(StartupListener startupListener) {

        // Both the completion and the error path end by clearing mSubscription.
        mSubscription = AppManager.getStartUpSequence()
                .subscribe(() -> {
                    handleStartupCompleted(startupListener);
                }, (Throwable throwable) -> {
                    handleStartupError(throwable);
                });
    }

    public void unSubscribeToStartupSequence() {

        // A second call finds null and does nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void unsubscribeToDictionaryLanguageChangedObservable() {
        if (mLanguageChangedObservable != null) {
            mLanguageChangedObservable.unsubscribe();
            mLanguageChangedObservable = null;
        }
    }

    @Nullable
    public abstract AuthError.ErrorCallback getOnErrorListener();

    /**
     * Defaults to null; subclasses override it to name their screen.
     */
    public String getScreenName() {
        return null;
    }

    @Override
    public abstract void logScreenView();

    public abstract void refreshUI(String refreshType);


    /**
     * Source retention keeps this annotation out of class files, so reflection cannot see it at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetained {
    }
}
