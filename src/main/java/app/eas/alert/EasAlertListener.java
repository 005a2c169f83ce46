/*
 * Receives emergency alerts and dispatches them by event code: "EAN" force-tunes to a channel
 * configured for the profile's region, an empty code cancels that tune, and any other code cancels
 * it and then shows the alert. Showing an alert records its id, downloads its audio on the I/O
 * scheduler, and then pushes an alert screen on the main thread. It completes only when that
 * screen reports that rendering has finished. The last shown id in preferences suppresses repeats,
 * and it is cleared on a render failure so the alert can arrive again.
 */
package app.eas.alert;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.eas.rest.Alert;
import com.symerex.client.connect.core.eas.rest.EAS;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.MobiRestSettings;

import app.core.AppServices;
import app.core.eas.EasAlertBase;
import app.epg.Channel;
import app.epg.EpgDataLoader;
import app.logging.AppLogger;
import app.blur.AppPreferences;
import app.tv.menu.UiFragmentInterface;
import app.playback.PlaybackHelper;
import app.util.DataUtils;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import rx.Emitter;
import rx.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

public class EasAlertListener extends EasAlertBase {
    private static final String TAG = "TVEASAlertListener";

    /**
     * Static, so it is shared across listener instances and readable through
     * isEANForceTunerActivated without a reference. It is set after a successful force tune and
     * cleared on cancel and when listening stops.
     */
    private static boolean eanForceTuneActive = false;
    private final AppPreferences alertPreferences;
    private final EanPlaybackController eanController;
    private final EpgDataLoader channelRepository;
    private final MobiRestSettings restSettings;
    private final OkHttpClient httpClient;
    private final UiFragmentInterface navigator;
    private final Context context;
    private final app.tv.controller.EpgDataLoader tvController;

    /**
     * Convenience constructor that takes the EAS service, client config, channel loader,
     * preferences, REST settings and HTTP client from app-wide accessors.
     */
    public EasAlertListener(
        Context context,
        UiFragmentInterface navigator,
        app.tv.controller.EpgDataLoader tvController,
        ProfileManager profileManager
    ) {
        this(
            context,
            navigator,
            tvController,
            AppManager
                .getModels()
                .getShortPollingApiRestConnector()
                .getNewService(context, EAS.class),
            AppServices.getClientConfig(),
            profileManager,
            AppManager.getModels().getEpgDataLoader(),
            AppPreferences.getInstance(),
            AppManager.getModels().getRestSettings(),
            AppManager
                .getModels()
                .getShortPollingApiRestConnector()
                .getHttpClient(context)
        );
    }

    public EasAlertListener(
        Context context,
        UiFragmentInterface navigator,
        app.tv.controller.EpgDataLoader tvController,
        EAS easService,
        ClientConfig jsonConfig,
        ProfileManager profileManager,
        EpgDataLoader channelRepository,
        AppPreferences alertPreferences,
        MobiRestSettings restSettings,
        OkHttpClient httpClient
    ) {
        super(easService, jsonConfig, profileManager);
        this.context = context;
        // Built here rather than passed in, so each listener has its own active flag and saved
        // content.
        this.eanController = new EanPlaybackController(navigator, tvController);
        this.navigator = navigator;
        this.tvController = tvController;
        this.channelRepository = channelRepository;
        this.alertPreferences = alertPreferences;
        this.restSettings = restSettings;
        this.httpClient = httpClient;
    }

    @Override
    public Completable awaitMediaLoad() {
        return new PlaybackHelper(navigator, tvController).waitForMediaLoadToFinish();
    }

    @Override
    public Completable handleAlert(@NonNull Alert alert, @NonNull String alertSource) {
        // A null code is logged and the returned Completable finishes without any action.
        if (alert.event_code == null) {
            AppLogger.getLog().e(TAG, "got null alert event_code!");
            return Completable.complete();
        }
        // An empty event code ends an active EAN force tune
        switch (alert.event_code) {
            case "EAN":
                return handleEanAlert(alert, alertSource);
            case "":
                return cancelEanTuning();
            default:
                // Any non-EAN alert first undoes a force tune, so the previous content resumes
                // before the alert is shown.
                return stopPlaybackThenShow(alert, alertSource);
        }
    }

    private Completable stopPlaybackThenShow(final Alert alert, final String alertSource) {
        // defer postpones building the show chain, including its duplicate-id check, until the
        // cancel has run at subscription time.
        return cancelEanTuning()
            .andThen(
                Completable.defer(() -> showAlert(alert, alertSource))
            );
    }

    private Completable handleEanAlert(@NonNull final Alert alert, @NonNull String alertSource) {
        // Runs on whichever thread subscribes, while the tune itself is posted to the main thread
        // by the controller.
        return Completable.fromAction(() -> forceTuneEan(alert, alertSource));
    }

    /**
     * Resolves the channel id for the active profile's region from the client config. It marks the
     * alert shown and sets the static flag only when the channel exists; otherwise it only logs.
     */
    private void forceTuneEan(Alert alert, String alertSource) {
        final String profileRegion = this.profileManager.getActiveProfileRegion();
        final String ean = getForceTuneChannelId(profileRegion);

        if (DataUtils.isValid(ean)) {
            final Channel channel = channelRepository.getChannel(ean);

            if (channel != null) {
                markAlertShown(alert, alertSource, true);
                EasAlertListener.eanForceTuneActive = true;
                eanController.startEAN(channel);
            } else {
                AppLogger.getLog().e(TAG, "EAN channel with ID {} not available", ean);
            }
        } else {
            AppLogger.getLog().e(TAG, "No force tune channel for region {}", profileRegion);
        }
    }

    private void resetEanState() {
        EasAlertListener.eanForceTuneActive = false;
        eanController.cancelEAN();
    }

    private Completable cancelEanTuning() {
        return Completable.fromAction(() -> resetEanState());
    }

    private Completable showAlert(Alert alert, String alertSource) {
        // Returns early when the id equals the last stored one, so the same alert_id delivered
        // twice is shown once.
        if (alertPreferences.getLastEASAlertID().equals(alert.alert_id)) {
            AppLogger
                .getLog()
                .d(TAG, "not showing alert id {}, already showed this alert", alert.alert_id);
            return Completable.complete();
        }
        // The id is recorded before the download, so a repeat that arrives mid-download is already
        // suppressed. subscribeOn moves the record and the download off the main thread, and
        // observeOn brings the UI step back onto it. Any error in the chain ends in onRenderError.
        return Completable
            .fromAction(() -> recordAlertId(alert))
            .andThen(downloadAlertAudio(alert))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable(alertAudio -> showAlertAndWait(alert, alertSource, alertAudio))
            .onErrorResumeNext(error -> onRenderError(error));
    }

    private Single<AlertAudio> downloadAlertAudio(final Alert alert) {
        // An alert without audio_url errors the whole show chain, so it reaches onRenderError and
        // no screen is shown.
        if (DataUtils.isEmpty(alert.audio_url)) {
            return Single.error(new Exception("No audio_url in alert"));
        }

        final AlertFileDownloader downloader = new AlertFileDownloader(httpClient);

        return Single
            .fromCallable(
                new Callable<URL>() {
                    @Override
                    public URL call() throws Exception {
                        return buildAudioUrl(alert);
                    }
                }
            )
            .flatMap(url -> downloadWav(downloader, url))
            .onErrorResumeNext(error -> Single.<File>just(null))
            .map(wavFile -> new AlertAudio(alert.alert_message, wavFile));
    }

    private URL buildAudioUrl(Alert alert) throws Exception {
        AppLogger.getLog().d(TAG, "creating URL for wav download");
        URL url = new URL(
            restSettings.getProtocol(),
            restSettings.getHost(),
            restSettings.getPort(),
            alert.audio_url
        );
        AppLogger.getLog().d(TAG, "URL created: {}", url);
        return url;
    }

    private Completable showAlertAndWait(
        final Alert alert,
        String alertSource,
        final AlertAudio alertAudio
    ) {
        // Marks the alert shown with false before the screen is pushed, whereas the EAN path
        // passes true.
        markAlertShown(alert, alertSource, false);
        return showAlertUi(alertAudio);
    }

    private void recordAlertId(Alert alert) {
        alertPreferences.setLastEASAlertID(alert.alert_id);
    }

    private Completable onRenderError(Throwable error) {
        AppLogger.getLog().e(TAG, "could not render alert: {}", error);

        // Clear the alert ID so that an alert which failed to render is not skipped
        // as already shown the next time it arrives.
        alertPreferences.setLastEASAlertID("");
        return Completable.complete();
    }

    private Single<File> downloadWav(AlertFileDownloader downloader, URL url) {
        return downloader.download(url, context.getCacheDir());
    }

    private Completable showAlertUi(final AlertAudio alertAudio) {
        // If an alert screen is already on top, the new alert completes at once without being
        // shown, although its id was already recorded.
        if (navigator.getUIFragment() instanceof AlertFragment) {
            return Completable.complete();
        }
        final AlertFragment alertFragment = new AlertFragment();
        // The Emitter never emits items; it only turns the fragment's render-complete callback
        // into completion, so this Completable ends when the fragment calls that listener.
        return Observable
            .create(
                (Emitter<Object> events) -> showAlertFragment(alertFragment, alertAudio, events),
                Emitter.BackpressureMode.NONE
            )
            .toCompletable();
    }

    private void showAlertFragment(
        AlertFragment alertFragment,
        AlertAudio alertAudio,
        final Emitter events
    ) {
        alertFragment.setAlertInfo(alertAudio);
        // The listener is attached before the fragment is pushed, so it is in place when the
        // screen appears.
        alertFragment.setAlertRenderCompleteListener(events::onCompleted);
        navigator.pushUIFragment(alertFragment);
    }

    private String getForceTuneChannelId(String profileRegion) {
        if (DataUtils.isEmpty(profileRegion)) {
            return null;
        }
        // optString with a null default returns null for a region that has no entry in the config
        // object.
        return jsonConfig.getJSONObject("ean_force_tune_channel_id").optString(profileRegion, null);
    }

    @Override
    public synchronized void stopListeningForAlerts() {
        super.stopListeningForAlerts();

        // Clears only the static flag, leaving the controller's state and any ongoing tune as they
        // are.
        EasAlertListener.eanForceTuneActive = false;
    }

    /**
     * Reports the static flag, which is shared by every instance.
     */
    public static boolean isEANForceTunerActivated() {
        return EasAlertListener.eanForceTuneActive;
    }
}
