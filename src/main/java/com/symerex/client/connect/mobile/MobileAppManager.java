/*
 * Supplies the mobile application's startup tasks, credentials, login prompt and dependency module
 * to the AppManager base, and keeps the state those tasks create. createStartupTasks assembles
 * task objects whose run methods do the setup: they create a shared MessageWarden, inject UI
 * implementations, configure Countly analytics and REST logging headers, log the Firebase token,
 * register restart and locale broadcast receivers, install a parental PIN delegate and attach an
 * EAS lifecycle listener. onTerminate later unregisters the receivers and clears the PIN delegate.
 * Most tasks are static nested classes, so they reach the application through static accessors
 * rather than an enclosing instance.
 */
package com.symerex.client.connect.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.buckeye.tv.platform.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.AppManagerTasks;
import com.symerex.client.connect.mobile.eas.MobileEASController;
import com.symerex.client.connect.mobile.login.LoginActivityCredentialsPrompterKt;
import com.symerex.client.rest.MobiRestConnector;

import androidx.annotation.Nullable;

import app.blur.ConfigResolver;
import app.blur.PlayIconUpdater;
import app.media.url.auth.AuthorizationFlow;
import app.mobile.playback.ParentalPinResolver;
import app.offers.ab.AccountNavigator;
import com.symerex.client.connect.core.dependency.AppModule;
import app.vid.VidManager.DefaultCredentials;
import app.logging.AppLogger;
import app.logging.CountlyInitializer;
import app.core.config.ConfigOverrides;
import app.ui.actionsheet.AccountActionSheet;
import app.ui.core.DefaultPlayIconRenderer;
import app.util.AppUtil;
import com.google.firebase.FirebaseApp;

/**
 * Application class of the mobile app: supplies the startup tasks, the credentials
 * and the login prompt used by AppManager.
 */

public class MobileAppManager extends AppManager {

    private static final String TAG = MobileAppManager.class.getSimpleName();

    /**
     * Static, so one warden is shared across the process; it stays null until WardenSetup runs.
     */
    private static MessageWarden warden;

    private BroadcastReceiver restartReceiver;
    private BroadcastReceiver localeReceiver;

    public static MessageWarden getWarden() {
        return warden;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static MessageWarden setWarden(MessageWarden warden) {
        MobileAppManager.warden = warden;
        return warden;
    }

    /**
     * getContext through getContext4 all return the same base-class application context; the
     * static task classes call them because they have no enclosing instance.
     */
    public static Context getContext() {
        return AppManager.appContext;
    }

    public static Context getContext2() {
        return AppManager.appContext;
    }

    public static Context getContext3() {
        return AppManager.appContext;
    }

    public static String getTAG() {
        return TAG;
    }

    /**
     * These static accessors take the instance so the static ReceiverSetup task can read and write
     * the private receiver fields.
     */
    public static BroadcastReceiver getRestartReceiver(MobileAppManager that) {
        return that.restartReceiver;
    }

    public static BroadcastReceiver setRestartReceiver(MobileAppManager that, BroadcastReceiver restartReceiver) {
        that.restartReceiver = restartReceiver;
        return restartReceiver;
    }

    public static BroadcastReceiver getLocaleReceiver(MobileAppManager that) {
        return that.localeReceiver;
    }

    public static BroadcastReceiver setLocaleReceiver(MobileAppManager that, BroadcastReceiver localeReceiver) {
        that.localeReceiver = localeReceiver;
        return localeReceiver;
    }

    public static Context getContext4() {
        return AppManager.appContext;
    }

    /**
     * Creates the shared MessageWarden that getWarden returns from then on.
     */
    public static class WardenSetup extends AppManagerTasks.Task {

        @Override
        public void run() {
            setWarden(new MessageWarden());
        }
    }

    public static class DependencyInjector extends AppManagerTasks.Task {

        @Override
        public void run() {
            // The action sheet takes its login controller from the dependency provider, so the
            // provider has to be available by the time this task runs.
            AccountNavigator.injectInstance(new AccountActionSheet(getContext(), MobileAppManager.getDependencyProvider().provideLoginController()));
            PlayIconUpdater.injectInstance(new DefaultPlayIconRenderer());

        }
    }

    public static class FirebaseTokenLogger extends AppManagerTasks.Task {

        @Override
        public void run() {
            // Checks that at least one FirebaseApp is initialized before asking FirebaseInstanceId
            // for a token, so the lookup is skipped when Firebase was not set up.
            if (!FirebaseApp.getApps(getContext3()).isEmpty()) {
                AppLogger.getLog().d(TAG,
                        "Firebase device registration token: " + FirebaseInstanceId.getInstance().getToken());
            }
        }
    }

    public static class ReceiverSetup extends AppManagerTasks.Task {

        @Override
        public void run() {
            // The cast requires the running Application to be this class; the receivers are stored
            // on it so onTerminate can unregister them.
            MobileAppManager that = (MobileAppManager) getApp();
            // Listens for a custom action whose name comes from a string resource.
            IntentFilter restartFilter = new IntentFilter(getApp().getString(R.string.lmao_launch_target_app));

            setRestartReceiver(that, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogger.getLog().d(MobileAppManager.getTAG(), "#### Restarting application as launched from LMAO ####");
                    // Restarts through the current activity, then kills this process, which ends
                    // everything still running in it.
                    AppManager.restartApp(AppManager.getCurrentActivity());
                    Process.killProcess(Process.myPid());
                }
            });

            IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);

            setLocaleReceiver(that, new LocaleChangeReceiver());

            // Both receivers are registered on the application itself, so they stay registered for
            // the application's lifetime rather than any one activity's.
            that.registerReceiver(getRestartReceiver(that), restartFilter);
            that.registerReceiver(getLocaleReceiver(that), localeFilter);
        }
    }

    public static class UiDelegateSetup extends AppManagerTasks.Task {
        @Override
        public void run() {
            // TV devices get no parental PIN delegate; onTerminate sets the delegate back to null
            // either way.
            if (!isTVDevice()) {
                AuthorizationFlow.setUiDelegate(new ParentalPinResolver());
            }
        }
    }

    public static class CountlySetup extends AppManagerTasks.Task {

        @Override
        public void run() {

            String countlyDefaultAppKey = getApp().getString(R.string.countly_app_key);
            String countlyAppKey;

            // Only an environment equal to "staging", ignoring case, switches to the override key.
            // For example, "Staging" uses ConfigOverrides.getCountlyAppKey(), while "production"
            // or a null environment keeps the resource key, because equalsIgnoreCase called on the
            // literal returns false for null.
            if ("staging".equalsIgnoreCase(ConfigOverrides.INSTANCE.getEnvironment())) {
                countlyAppKey = ConfigOverrides.INSTANCE.getCountlyAppKey();
            } else {
                countlyAppKey = countlyDefaultAppKey;
            }

            // Countly receives the application, the server URL from resources, the chosen key and
            // the device ID.
            CountlyInitializer.initCountly(
                    getApp(),
                    getApp().getString(R.string.countly_server_url),
                    countlyAppKey,
                    AppUtil.getDeviceId(getContext2()),
                    true,
                    true,
                    false);
        }
    }

    /**
     * Unlike the tasks above, this class is non-static and has a private constructor, so only this
     * class's instance code can create it, as createStartupTasks does.
     */
    public class RestHeadersSetup extends AppManagerTasks.Task {

        private RestHeadersSetup() {
        }

        @Override
        public void run() {
            // Sets the device ID, the carrier and a fixed app version string as logging headers on
            // MobiRestConnector.
            MobiRestConnector.setLoggingHeader("x-symerex-device-id", AppUtil.getDeviceId(getApp()));
            MobiRestConnector.setLoggingHeader("x-symerex-operator", ConfigResolver.getCarrier());
            MobiRestConnector.setLoggingHeader("x-symerex-app-version", "2.2.0.20");
        }
    }

    public class EasLifecycleSetup extends AppManagerTasks.Task {

        private EasLifecycleSetup() {
        }

        @Override
        public void run() {
            // A MobileEASController is created only on non-TV devices, and it stays reachable as a
            // listener on the app lifecycle.
            if (!isTVDevice()) {
                final MobileEASController easController = new MobileEASController(getContext4());
                getAppLifecycle().addListener(easController.createLifecycleListener());
            }
        }
    }

    /**
     * AppManager Tasks
     */

    @Override
    public AppManagerTasks.Task createStartupTasks() {

        // WardenSetup and DependencyInjector come first; the six tasks inside buildTaskList go in
        // as a single element between DefaultTask and EasLifecycleSetup.
        return buildTasks(
                new WardenSetup(),
                new DependencyInjector(),
                new AppManagerTasks.DefaultTask(),
                buildTaskList(
                        new CountlySetup(),
                        new RestHeadersSetup(),
                        new AppManagerTasks.ServiceTask(),
                        new FirebaseTokenLogger(),
                        new ReceiverSetup(),
                        new UiDelegateSetup()),
                new EasLifecycleSetup());
    }

    @Override
    public AppModule createAppModule() {
        return new AppModule();
    }

    @Override
    public DefaultCredentials createApiKeys() {
        // The two strings are passed to DefaultCredentials unchanged, as the primary and secondary
        // values.
        String encryptedPrimary = "QXcSJa7NKRpnAkUjsIFXYWpHBzdeZ1MyBzWfsrCELx+GsQEzSWSmnrGI1Lfyw0dqQ3MTdhAlgLFiUoPgMgDH/jwOtdCIsP/L";
        String encryptedSecondary = "EndBJa7NIxo7AkAjuIFUYWpHVDdfZwIyADWfsrCEKR+JsQMzSWSmnrmIhbf0w0dqQnNOdkcl07FmUtDgYgDN/jYO4tCAsKjL";
        return new DefaultCredentials(encryptedPrimary, encryptedSecondary);
    }

    @Nullable
    @Override
    public AuthenticationInfo promptAuthentication() {
        // Returns null without prompting when there is no current activity, since the login prompt
        // is shown from an activity.
        Activity activity = AppManager.getCurrentActivity();

        if (activity != null) {
            return LoginActivityCredentialsPrompterKt.promptForUserCredentials(MobileAppManager.this, activity);
        } else {
            return null;
        }
    }

    @Override
    public void onTerminate() {
        // Unregisters both receivers stored by ReceiverSetup and removes the PIN delegate before
        // the base class finishes terminating.
        unregisterReceiver(restartReceiver);
        unregisterReceiver(localeReceiver);
        AuthorizationFlow.setUiDelegate(null);
        super.onTerminate();
    }
}
