/*
 * Runs a repeating poll of the alerts for one region code and passes each alert id to
 * onAlertReceived at most once, one alert after another, then calls onRefresh after every poll.
 * Subclasses replace the hooks awaitMediaLoad, handleAlert, onRefresh or onAlertReceived to
 * present alerts. Polling and the set of handled ids are guarded by this object's lock, and
 * starting again always stops the running poll first.
 */
package app.core.eas;

import com.symerex.client.connect.core.eas.rest.Alert;
import com.symerex.client.connect.core.eas.rest.EAS;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.logging.AppLogger;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Polls the EAS service for the alerts of a region (every "eas_default_poll_period_secs" of the
 * client config, 60 when unset) and hands each new alert to onAlertReceived once, then calls
 * onRefresh.
 */
public abstract class EasAlertBase {

    public static final String TAG = "EasAlertBase";
    public static final String POLL_PERIOD_KEY = "eas_default_poll_period_secs";
    public static final int DEFAULT_POLL_PERIOD_SECS = 60;

    protected final EAS easApi;
    protected final ClientConfig jsonConfig;
    protected final ProfileManager profileManager;
    /**
     * Nothing in this class removes ids. Once an alert id has been seen, it is not delivered again
     * by this instance, even after polling is restarted or the region changes.
     */
    private final Set<String> handledAlertIds = new HashSet<>();
    private Subscription polling;

    public EasAlertBase(EAS easApi, ClientConfig jsonConfig, ProfileManager profileManager) {
        this.easApi = easApi;
        this.jsonConfig = jsonConfig;
        this.profileManager = profileManager;
    }

    /**
     * By default waits until media loading has finished, then hands the alert to handleAlert with
     * the region code as its source. Subclasses may replace the whole step.
     */
    public Completable onAlertReceived(Alert alert, String fipsCode) {
        // defer makes sure handleAlert is only called after awaitMediaLoad completes, not while
        // the chain is being built.
        return awaitMediaLoad().andThen(Completable.defer(() -> handleAlert(alert, fipsCode)));
    }

    public Completable onRefresh() {
        return Completable.complete();
    }

    /** Completes once the player may be interrupted by an alert; at once by default. */
    public Completable awaitMediaLoad() {
        return Completable.complete();
    }

    /** Shows or acts on one alert; accepts and ignores it by default. */
    public Completable handleAlert(Alert alert, String alertSource) {
        return Completable.complete();
    }

    /** Records that an alert reached the user (forceTuned: by tuning to the EAN channel). */
    protected void markAlertShown(Alert alert, String alertSource, boolean forceTuned) {
        // Adds the id to the handled set so later polls skip it, even if it was shown by a path
        // other than poll.
        if (alert != null && alert.alert_id != null) {
            synchronized (this) {
                handledAlertIds.add(alert.alert_id);
            }
        }
        AppLogger.getLog().d(TAG, "alert {} from {} shown (force tune: {})",
                alert != null ? alert.alert_id : null, alertSource, forceTuned);
    }

    public int getPollPeriodSecs() {
        // The poll period is set to at least 1 second. A missing config, or a period of 0 or less
        // (for example -5), gives 60 seconds.
        int period = jsonConfig != null ? jsonConfig.getInt(POLL_PERIOD_KEY) : 0;
        return period > 0 ? period : DEFAULT_POLL_PERIOD_SECS;
    }

    public synchronized void startListeningForAlerts(String fipsCode) {
        // Stopping first means only one poll loop runs at a time, and the new region code replaces
        // the old one.
        stopListeningForAlerts();
        // The first poll runs at once and the next ones follow every period on the io scheduler. A
        // tick that arrives while a poll is still running is dropped rather than queued, and
        // concatMap runs polls one after another.
        polling = Observable.interval(0, getPollPeriodSecs(), TimeUnit.SECONDS, Schedulers.io())
                .onBackpressureDrop()
                .concatMap(tick -> poll(fipsCode).toObservable()
                        .onErrorResumeNext(e -> {
                            // A failed poll is logged and turned into an empty result, so the
                            // interval keeps going and a later tick tries again.
                            AppLogger.getLog().e(TAG, "EAS poll failed: {}", e);
                            return Observable.empty();
                        }))
                .subscribe();
    }

    /** One poll: each alert not handled before goes to onAlertReceived, then onRefresh. */
    public Completable poll(String fipsCode) {
        // markNew records an id before onAlertReceived runs, so an alert whose handling fails is
        // not delivered again.
        return easApi.getAlerts(fipsCode)
                .flatMapIterable(list -> list.alerts)
                .filter(this::markNew)
                .concatMap(alert -> onAlertReceived(alert, fipsCode).toObservable())
                .toCompletable()
                .andThen(Completable.defer(this::onRefresh));
    }

    private synchronized boolean markNew(Alert alert) {
        // HashSet.add returns false for an id already held, which also skips an id that repeats
        // within one response. A null alert or an alert without an id is never delivered.
        return alert != null && alert.alert_id != null && handledAlertIds.add(alert.alert_id);
    }

    public synchronized void stopListeningForAlerts() {
        if (polling != null) {
            // Clearing the field lets stop be called again safely, and lets start begin a fresh
            // loop.
            polling.unsubscribe();
            polling = null;
        }
    }
}
