/*
 * Provides one process-wide logger that writes messages at fixed levels to a console event logger
 * and holds event payload objects (content, media, errors, navigation and others), which are
 * exposed through getters. Events passed to handleEvent are published on one RxJava subject, and
 * each registered observer is a named subscription to it. The console logger is subscribed in the
 * constructor, and init adds a Countly logger when its feature flag is on. init needs a context
 * and an auth controller to fill the event context and make sure an anonymous user ID exists;
 * later calls return at once.
 */
package app.logging;

import android.content.Context;

import app.blur.AppPreferences;
import app.blur.ConfigResolver;
import f.f.a.c.b.v0.analytics.ConsoleEventLogger;
import f.f.a.c.b.v0.analytics.CountlyEventLogger;
import f.f.a.c.b.v0.analytics.EventObserver;
import app.util.DataUtils;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.context.DeviceInfo;
import com.symerex.client.connect.core.log.event.context.EventContext;
import com.symerex.client.connect.core.log.event.context.UserInfo;
import com.symerex.client.connect.core.log.event.payload.AppLaunchInfo;
import com.symerex.client.connect.core.log.event.payload.BufferingInfo;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.MediaInfo;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;
import com.symerex.client.connect.core.log.event.payload.PinInfo;
import com.symerex.client.connect.core.log.event.payload.ScreenViewInfo;
import com.symerex.client.connect.core.log.event.payload.SearchInfo;
import com.symerex.client.connect.core.log.event.payload.UpgradeInfo;
import com.symerex.client.connect.core.log.event.payload.error.ErrorDevInfo;
import com.symerex.client.connect.core.log.event.payload.error.ErrorInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.subjects.PublishSubject;

public class AppLogger {
    public static final String TAG = "h";
    /**
     * Set during class initialisation, because the static field log below calls getLog, so later
     * getLog calls find it already filled.
     */
    private static AppLogger instance;
    /** The same logger as getLog(), for Kotlin callers (AppLogger.log). */
    public static final AppLogger log = getLog();
    private CountlyEventLogger countlyLogger;
    private EventContext eventContext = new EventContext();
    private ContentInfo contentInfo = new ContentInfo();
    private MediaInfo mediaInfo = new MediaInfo();
    private MediaStats mediaStats = new MediaStats();
    private BufferingInfo playbackBufferingInfo = new BufferingInfo();

    private BufferingInfo programBufferingInfo = new BufferingInfo();
    private UpgradeInfo upgradeInfo = new UpgradeInfo();
    private ScreenViewInfo screenViewInfo = new ScreenViewInfo();
    private NavigationInfo navigationInfo = new NavigationInfo();
    private ErrorDevInfo errorDevInfo = new ErrorDevInfo();
    private ErrorInfo errorInfo = new ErrorInfo();
    private PinInfo pinInfo = new PinInfo();
    private SearchInfo searchInfo = new SearchInfo();
    private UserInfo userInfo = new UserInfo();
    private AppLaunchInfo appLaunchInfo = new AppLaunchInfo();
    /**
     * Gets direct level calls through logIfValid and, through the constructor's registration,
     * every event published by handleEvent.
     */
    private final ConsoleEventLogger defaultLogger = new ConsoleEventLogger();

    private boolean initialized = false;

    /**
     * Read by isLoggable, which LogcatAppender consults before writing; it is changed through the
     * static setLimitLogLevel.
     */
    private EventConstants.LogLevel limitLogLevel = EventConstants.LogLevel.VERBOSE;
    private final PublishSubject<LogEvent> eventSubject = PublishSubject.create();
    /**
     * Maps an observer name to its subscription on eventSubject, so a name with a live
     * subscription is not subscribed twice.
     */
    private Map<String, Subscription> loggers = new HashMap<>();
    private static final String PLAYBACK_SEQUENCE = "PLAYBACKSEQUENCE";

    private AppLogger() {
        // Subscribes the console logger here, so events from handleEvent reach it before init
        // runs.
        registerLogger(ConsoleEventLogger.TAG, defaultLogger);
    }

    private void logIfValid(String caller, EventConstants.LogLevel level, String message, Object... params) {
        // Messages failing DataUtils.isValid are dropped without notice; limitLogLevel is not
        // checked here, so every level reaches the console logger.
        if (DataUtils.isValid(message)) {
            defaultLogger.log(caller, level, message, params);
        }
    }

    private void initCountlyLogger() {
        // countlyLogger is only created when the flag is on; otherwise it stays null and the
        // update methods below do nothing.
        if (FeatureFlags.getEnableCountly()) {
            countlyLogger = new CountlyEventLogger();
            registerLogger(CountlyEventLogger.TAG, countlyLogger);
        }
    }

    public static AppLogger getLog() {
        // No locking is used; the static field log already calls this during class initialisation,
        // so instance is set before outside callers arrive.
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static void setLimitLogLevel(EventConstants.LogLevel level) {
        // Goes through getLog, so it changes the limit on the shared instance that isLoggable
        // reads.
        AppLogger.getLog().limitLogLevel = level;
    }

    public void a(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.ALWAYS, message, params);
    }

    public void d(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.DEBUG, message, params);
    }

    public void e(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.ERROR, message, params);
    }

    public AppLaunchInfo getAppLaunchInfo() {
        return appLaunchInfo;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return getEventContext().deviceInfo;
    }

    public ErrorDevInfo getErrorDevInfo() {
        return errorDevInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStats getMediaStats() {
        return mediaStats;
    }

    public NavigationInfo getNavigationInfo() {
        return navigationInfo;
    }

    public PinInfo getPinInfo() {
        return pinInfo;
    }

    public BufferingInfo getPlaybackBufferingInfo() {
        return playbackBufferingInfo;
    }

    public BufferingInfo getProgramBufferingInfo() {
        return programBufferingInfo;
    }

    public ScreenViewInfo getScreenViewInfo() {
        return screenViewInfo;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void handleEvent(LogEvent event) {
        // Each observer subscribed at this moment gets the event; observers registered later do
        // not, since a PublishSubject does not replay.
        eventSubject.onNext(event);
    }

    public void i(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.INFO, message, params);
    }

    public void init(Context context, AuthController authController) {

        // initialized is set only after the event context is filled, so an exception part way
        // leaves it false and a later call tries again.
        if (initialized) {
            return;
        }

        // The language is computed from a fixed "en" locale rather than the device locale, so it
        // is always English.
        getLog().getEventContext().setAppInfo(ConfigResolver.getCarrier(), ConfigResolver.getVidAsString(), new Locale("en")
                .getDisplayLanguage(Locale.ENGLISH));
        if (!authController.getHasAccessToken()) {
            // Without an access token the profile gets anonymous placeholders; with a token,
            // profile info is not touched here.
            getLog().getEventContext().setProfileInfo("", "anonymous", "anonymous", "anonymous");
        }
        getLog().getEventContext().setDeviceInfo(context, AppManager.getDeviceTypeForGA());
        AppPreferences appPreferences = AppPreferences.getInstance();
        // An empty stored ID means none was made yet; a random UUID is then saved and kept for
        // later launches.
        if ("".equals(appPreferences.getAnonymousUserID())) {
            appPreferences.setAnonymousUserID(UUID.randomUUID().toString());
        }
        initialized = true;
        // Runs after initialized is set, so a second init never reaches it, and registerLogger
        // would also skip a live subscription under the same tag.
        initCountlyLogger();
    }

    public boolean isEventContextInitialized() {
        return initialized;
    }

    public boolean isLoggable(EventConstants.LogLevel level) {
        // Compares enum declaration order: a level passes when it is declared at or after the
        // limit level.
        return getLog().limitLogLevel.ordinal() <= level.ordinal();
    }

    public void registerLogger(String name, EventObserver observer) {
        // A name is subscribed again only when absent or when its earlier subscription has ended,
        // so registering under a live name keeps the first observer.
        if (!loggers.containsKey(name) || loggers.get(name).isUnsubscribed()) {
            loggers.put(name, eventSubject.subscribe(observer));
        }
    }

    public void unregisterLogger(String name) {
        if (loggers.containsKey(name)) {
            Subscription subscription = loggers.get(name);
            // The map entry is removed below even when the stored subscription is null or has
            // already ended.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            loggers.remove(name);
        }
    }

    public void updateExternalUserId(String userId) {
        // countlyLogger is null until init runs with Countly enabled, so these update calls are
        // ignored before then.
        if (countlyLogger != null) {
            countlyLogger.updateExternalUserId(userId);
        }
    }

    public void updateGlobalDNSEnabled(String enabled) {
        if (countlyLogger != null) {
            countlyLogger.updateGlobalDNSEnabled(enabled);
        }
    }

    public void updateLocalDNSEnabled(String enabled) {
        if (countlyLogger != null) {
            countlyLogger.updateLocalDNSEnabled(enabled);
        }
    }

    public void v(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.VERBOSE, message, params);
    }

    public void w(String caller, String message, Object... params) {
        logIfValid(caller, EventConstants.LogLevel.WARN, message, params);
    }

    public static PlaybackSequenceLogger getPlaybackSequenceLogger() {
        // Each call returns a new adapter that logs at verbose level under the PLAYBACKSEQUENCE
        // caller, so these lines pass through logIfValid like any v call.
        return new PlaybackSequenceLogger() {
            @Override
            public void log(String message) {
                getLog().v(PLAYBACK_SEQUENCE, message);
            }

            @Override
            public void log(String message, Object... params) {
                getLog().v(PLAYBACK_SEQUENCE, message, params);
            }
        };
    }

    public interface PlaybackSequenceLogger {
        void log(String message);

        void log(String message, Object... params);
    }
}
