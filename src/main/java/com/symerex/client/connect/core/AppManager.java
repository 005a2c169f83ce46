/*
 * Process entry point: onCreate records the static context and device type, creates the
 * AppLifecycle with its startup sequence, builds the Dagger graph, and only then runs the app's
 * startup tasks. The graph, services, lifecycle and device type live in static fields that the
 * rest of the code reads through the getters, so they only hold values after onCreate has run.
 * Subclasses supply the startup tasks, the app module, the default credentials and the sign-in
 * prompt. initLogging and initServices are called from startup tasks, and each new session of the
 * startup sequence pushes its id into the services object.
 */
package com.symerex.client.connect.core;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.rest.CoreAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.regex.Pattern;

import app.blur.AppInfo;
import app.blur.ConfigResolver;
import app.blur.config.ConfigKeys;
import app.device.registration.DeviceRegistry;
import app.util.AppUtil;
import app.core.AppServices;
import app.deeplink.DeepLinks;
import app.logging.AppLogger;
import app.logging.LogConfigurator;
import app.di.providers.AuthModule;
import app.di.providers.ConnectComponent;
import app.di.providers.ConnectSubcomponent;
import app.di.providers.DaggerConnectComponent;
import app.di.providers.DataModule;
import app.di.providers.EpgModule;
import app.di.providers.ExperimentModule;
import app.vid.VidManager;
import app.vid.VidManager.DefaultCredentials;
import f.f.a.c.b.provider.ProviderChangeHelper;

import rx.Completable;

/**
 * Base Application of the apps (MobileAppManager, the TV app's manager): runs the startup tasks the
 * app supplies, and gives the whole process its context, object graph (getDependencyProvider(),
 * getModels()), device type and lifecycle.
 */
public abstract class AppManager extends Application {

    /** The app's name as sent with media session requests. */
    public static final String APP_NAME = "connect";

    /**
     * Group 1 is the scheme with its ://; the rest of the match is the authority, up to the first
     * /, ? or #.
     */
    private static final Pattern URL_HOST = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]*://)[^/?#]*");

    public static Context appContext;
    public static ConnectSubcomponent dependencyProvider;
    public static AppLifecycle appLifecycle;

    private static AppManager app;
    private static AppServices models;
    /**
     * Stays MOBILE until onCreate replaces it with detectDeviceType's answer.
     */
    private static DeviceType deviceType = DeviceType.MOBILE;
    private static AppInfo appInfo;

    /**
     * The tasks the app runs at start, in order (see buildTasks / buildTaskList).
     */
    public abstract AppManagerTasks.Task createStartupTasks();

    /** The application-wide Dagger module. */
    public abstract AppModule createAppModule();

    /** The default OAuth client credentials (obfuscated), used while no VID is selected. */
    public abstract DefaultCredentials createApiKeys();

    /**
     * Asks the user to sign in again; null when no screen can ask.
     */
    public abstract AuthenticationInfo promptAuthentication();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = getApplicationContext();
        // Set before the graph is built, since DeviceRegistry is handed getDeviceTypeAsString a
        // few steps later.
        deviceType = detectDeviceType(this);
        appInfo = new AppInfo(this);
        // The session's startup sequence: the provider (VID), its client config, remote logging
        // and dictionary, run against the screen in front (the launcher); ProviderChangeHelper
        // runs the same tasks again when the user changes provider.
        appLifecycle = new AppLifecycle(this,
                new AppStartupSequence(() -> new ProviderChangeHelper().changeProvider(getCurrentActivity())) {
                    @Override
                    public synchronized void newSession() {
                        super.newSession();
                        // REST requests carry the session id.
                        if (models != null) {
                            models.setSessionID(getSessionId());
                        }
                    }
                });
        // Registered so that AppLifecycle follows the activities and getCurrentActivity has an
        // answer.
        registerActivityLifecycleCallbacks(appLifecycle);
        // Runs after appLifecycle exists because initDependencies reads its session id; the
        // startup tasks run last, once the graph is ready.
        initDependencies();

        AppManagerTasks.runTask(createStartupTasks());
    }

    /**
     * A sequence: the tasks run one after another, and a failing one stops the start.
     */
    public AppManagerTasks.Task buildTasks(AppManagerTasks.Task... tasks) {
        return new AppManagerTasks.Sequence(tasks);
    }

    /**
     * A group of independent tasks: a failing one is logged and the others still run.
     */
    public AppManagerTasks.Task buildTaskList(AppManagerTasks.Task... tasks) {
        return new AppManagerTasks.TaskList(tasks);
    }

    /**
     * Settings resolvers, deep links, default credentials and the object graph
     * (getDependencyProvider(), getModels()): ready before the first startup task runs.
     */
    void initDependencies() {
        // ConfigResolver gets resolveHostForUrlTemplate for putting configured hosts into URL
        // templates.
        ConfigResolver.init(appContext, AppManager::resolveHostForUrlTemplate);
        DeepLinks.init(appContext);
        // The default credentials come from the subclass here, before the graph is built.
        VidManager.getInstance().init(appContext, createApiKeys());
        ConnectComponent component = DaggerConnectComponent.builder()
                .appModule(createAppModule())
                .authModule(new AuthModule())
                .build();
        // The subcomponent becomes the process-wide provider; models is built on it, so it must
        // come after.
        dependencyProvider = component.add(new EpgModule(), new RestConnectorModule(), new ExperimentModule(), new DataModule());
        models = new AppServices(dependencyProvider);
        models.setSessionID(appLifecycle.getStartupSequence().getSessionId());
        // The device registry (register at login, deregister at sign-out) works on the graph's services;
        // its CoreAPI is looked up per call, as the connector builds its services on first use.
        CoreAPI deviceApi = (CoreAPI) Proxy.newProxyInstance(CoreAPI.class.getClassLoader(), new Class<?>[]{CoreAPI.class}, (proxy, method, args) -> {
            try {
                return method.invoke(dependencyProvider.provideSecureRestConnector().getCoreServices(appContext), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        // The third argument answers true whenever ENABLE_DEVICE_LIMIT_CHECK is off, and it
        // rereads the config on each call. The device id and type are likewise supplied on demand.
        DeviceRegistry.INSTANCE.init(deviceApi,
                dependencyProvider.provideAuthController(), dependencyProvider.provideProfileManager(),
                () -> !dependencyProvider.provideClientConfig().getBoolean(ConfigKeys.ENABLE_DEVICE_LIMIT_CHECK),
                () -> AppUtil.getDeviceId(appContext), AppManager::getDeviceTypeAsString);
    }

    /**
     * Run by AppManagerTasks.DefaultTask: the log4j loggers (logcat, file, crash reports).
     */
    void initLogging() {
        LogConfigurator.configure(appContext, false);
    }

    /**
     * Run by AppManagerTasks.ServiceTask: the app-wide services the screens use, the image
     * pipeline and the event logger.
     */
    void initServices() {
        // Checked first, so calling this again leaves the existing image pipeline in place.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(appContext);
        }
        // AppLogger.init looks up the advertising id (EventContext.setDeviceInfo), which blocks and
        // must not run on the main thread.
        com.symerex.client.auth.AuthController authController = dependencyProvider.provideAuthController();
        // The controller is fetched on the calling thread. The thread is not joined, so
        // initServices returns before AppLogger has finished initializing.
        new Thread(() -> AppLogger.getLog().init(appContext, authController), "AppLogger-init").start();
    }

    /**
     * Puts the configured host into a URL template, in place of the template's own host.
     */
    static String resolveHostForUrlTemplate(String host, String urlTemplate) {
        // Without a host there is nothing to put in, and a null template is returned as null.
        if (host == null || host.isEmpty() || urlTemplate == null) {
            return urlTemplate;
        }
        // The host's own scheme is stripped and the template's scheme kept. For example, a host
        // given with scheme https and name new, on a template with scheme http, host old and path
        // /api, keeps http and /api with new as the host. Any port or user info of the old
        // authority is replaced too. A template without a scheme does not match and comes back
        // unchanged.
        return URL_HOST.matcher(urlTemplate).replaceFirst("$1" + host.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", ""));
    }

    static DeviceType detectDeviceType(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Checked before the TV tests, so a device with this feature reports FIRE_TV even though
        // it would also pass them.
        if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            return DeviceType.FIRE_TV;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Passing any one of three tests makes the device ANDROID_TV: the UI mode service, the
        // configuration's UI mode or the leanback feature. The service may be null, and the
        // configuration check does not need it.
        if ((uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return DeviceType.ANDROID_TV;
        }
        // Only non-TV devices reach this: a smallest width of 600 dp is TABLET, and 599 dp is
        // MOBILE.
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return DeviceType.TABLET;
        }
        return DeviceType.MOBILE;
    }

    public static AppManager getApp() {
        return app;
    }

    public static Context getContext() {
        return appContext;
    }

    public static ConnectSubcomponent getDependencyProvider() {
        return dependencyProvider;
    }

    public static AppServices getModels() {
        return models;
    }

    public static AppLifecycle getAppLifecycle() {
        return appLifecycle;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The session's startup sequence; screens wait for it before showing content.
     */
    public static Completable getStartUpSequence() {
        return appLifecycle.getStartupSequence().getSequence();
    }

    public static String getSessionId() {
        // Needs appLifecycle, which onCreate sets; the id object is returned in its string form.
        return appLifecycle.getStartupSequence().getSessionId().toString();
    }

    public static Activity getCurrentActivity() {
        // Null before onCreate has created appLifecycle.
        return appLifecycle != null ? appLifecycle.getCurrentActivity() : null;
    }

    public static DeviceType getDeviceType() {
        return deviceType;
    }

    public static boolean isTVDevice() {
        return deviceType.isTV();
    }

    public static boolean isMobile() {
        return deviceType == DeviceType.MOBILE;
    }

    public static boolean isTablet() {
        return deviceType == DeviceType.TABLET;
    }

    public static String getDeviceTypeAsString() {
        return deviceType.getValue();
    }

    public static String getDeviceTypeAsStringForMedia() {
        return deviceType.getMediaValue();
    }

    public static String getUserFacingDeviceType() {
        return deviceType.getUserFacingName();
    }

    public static String getDeviceTypeForGA() {
        return deviceType.getAnalyticsName();
    }

    /** The DRM rights the device's content must carry, as asked for in search queries. */
    public static String getDRMRightsQueryValue() {
        // The same value as getDeviceTypeAsStringForMedia.
        return deviceType.getMediaValue();
    }

    /**
     * Starts the app again from its launcher, in a new task; the given screen (may be null) finishes.
     */
    public static void restartApp(Activity activity) {
        // Falls back to the application context when no screen is given.
        Context context = activity != null ? activity : appContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is needed to start from the application context; together with CLEAR_TASK
            // it empties the existing task, so the launcher starts on a fresh one.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
        // The given screen finishes even when no launch intent was found and nothing was started.
        if (activity != null) {
            activity.finish();
        }
    }
}
