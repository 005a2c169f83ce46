/*
 * Static helpers that decide how a program may be resumed (blackout, catch-up, start-over or
 * live), choose a streaming transport and player type, read pause and seek support from a media
 * controller, and turn playback failures into dialogs, toasts and message text. Start-over checks
 * compare getStartOverExpiryTime with getLivePointWalltimeSecs through isStartOverAvailable, which
 * both checkProgramCanBeResumed and isResumable rely on. Error display centres on getErrorMessage,
 * which maps a PlaybackException's error type to dictionary text and is reused by showMediaAlert
 * and showNotPurchasedDialog. The only state the class holds is a log tag and a fixed live-delay
 * constant; everything else is read from singletons and client configuration at call time.
 */
package app.media.url;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.error.ErrorEvent;
import com.symerex.client.connect.core.media.authorization.PlaybackException;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.data.ResumableContent;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.mediaengine.PlayerType;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.util.NetworkUtil;
import com.symerex.client.vending.VendingManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppResources;
import app.core.AppResources.StringIds;
import app.core.AppServices;
import analytics.events.Analytics;
import app.content.source.ContentUtils;
import app.diagnostics.DiagnosticCode;
import f.f.a.c.b.error.ErrorDialog2;
import app.blur.AppUtils;
import app.blur.VersionSupportManager;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.playback.session2.MediaSessionController;
import app.tv.client.main.core.media.error.PlaybackErrorHandler;
import app.playback.session.PlaybackSession;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.ErrorAlert;
import app.util.DateUtils;

import org.json.JSONArray;

import rx.Single;

/**
 * Class holds utility functions related to playback.
 */
public class PlaybackUtils {

    private static final String logTag = PlaybackUtils.class.getSimpleName();

    /**
     *  Offset subtracted from the current time when no live point is known.
     */
    private static final int SERVER_DEFAULT_LIVE_DELAY_SECS = 30;

    /**
     * Start-over needs program data, must not be a past program without catch-up, and needs the
     * program's start-over flag; a null program returns false before any field is read.
     */
    private static boolean canStartOver(@NonNull ContentData contentDataToCheck) {
        ProgramData programData = contentDataToCheck.getProgramData();
        return programData != null
                && !contentDataToCheck.isPastProgramWithoutCatchup()
                && programData.is_startover_enabled;
    }

    /**
     * The checks run in a fixed order of precedence: a past-content blackout wins over everything,
     * then catch-up, then start-over, and anything else is treated as live. Only the catch-up
     * result always carries true as its second argument; blackout and live always carry false, and
     * start-over carries whatever isStartOverAvailable reports.
     */
    public static Single<ResumableContent> checkProgramCanBeResumed(ContentData contentDataToCheck) {
        return ContentUtils.hasBlackoutForPastContent(contentDataToCheck)
            .map(blackout -> {
                if (blackout) {
                    return new ResumableContent(ResumableContent.Type.BLACKOUT, false);
                } else if (contentDataToCheck.getProgramData() != null
                        && contentDataToCheck.getProgramData().is_catchup_enabled) {
                    return new ResumableContent(ResumableContent.Type.CATCHUP, true);
                } else if (canStartOver(contentDataToCheck)) {
                    // The start-over flag is judged against the live point of the current session
                    // from MediaSessionManager, so the same program can give a different answer as
                    // the live point moves past its expiry.
                    return new ResumableContent(ResumableContent.Type.STARTOVER,
                        isStartOverAvailable(contentDataToCheck.getProgramData(),
                            MediaSessionManager.getInstance().getMobiMediaSession()));
                } else {
                    return new ResumableContent(ResumableContent.Type.LIVE, false);
                }
            });
    }

    /**
     * Maps a numeric auth error to a localized title, message and analytics event type, optionally
     * logs it, and returns a media error dialog that is built but not shown. Several codes share
     * text but differ in event type: 412 and 2000 both use the resource-limit strings, but 412
     * reports "error_streaming" and 2000 reports "error_auth". Any code not listed gets the
     * generic media error text with "error_media".
     */
    public static AuthError.ErrorDialog createErrorBuilder(String mediaId,
        long authError, String diagnosticCode, boolean suppressAnalyticAndLog) {
        String alertTitle;
        String alertMsg;
        String msg;
        String eventType;
        ClientDictionary dictionary = ClientDictionary.getInstance();

        // The long is narrowed to int before matching, so only its low 32 bits decide the case; a
        // value outside the int range can match an unrelated case or fall to the default.
        switch ((int)authError) {
            case 409:
                alertTitle = dictionary.getString(AppResources.StringIds.same_ip_error_title);
                alertMsg = dictionary.getString(AppResources.StringIds.same_ip_error_message);
                eventType = "error_streaming";
                break;
            case 412:
                alertTitle = dictionary.getString(AppResources.StringIds.media_err_stream_manager_resource_limit_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_err_stream_manager_resource_limit_message);
                eventType = "error_streaming";
                break;
            case 500:
                alertTitle = dictionary.getString(AppResources.StringIds.media_error_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_error_message);
                eventType = "error_streaming";
                break;
            // The device-type placeholder is replaced in both title and message, so the dialog
            // names the user-facing device type.
            case 4:
                alertTitle = dictionary.getStringReplaced(AppResources.StringIds.alert_no_drm_rights_title,
                    ImmutableMap.of("{DEVICE_TYPE}", AppManager.getUserFacingDeviceType()));
                alertMsg = dictionary.getStringReplaced(AppResources.StringIds.alert_no_drm_rights_body,
                    ImmutableMap.of("{DEVICE_TYPE}", AppManager.getUserFacingDeviceType()));
                eventType = "error_media";
                break;
            case 403:
                alertTitle = dictionary.getString(AppResources.StringIds.media_error_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_error_message);
                eventType = "error_streaming";
                break;
            case 2000:
                alertTitle = dictionary.getString(AppResources.StringIds.media_err_stream_manager_resource_limit_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_err_stream_manager_resource_limit_message);
                eventType = "error_auth";
                break;
            case 400:
            case 401:
                alertTitle = dictionary.getString(AppResources.StringIds.media_error_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_error_message);
                eventType = "error_streaming";
                break;
            default:
                alertTitle = dictionary.getString(AppResources.StringIds.media_error_title);
                alertMsg = dictionary.getString(AppResources.StringIds.media_error_message);
                eventType = "error_media";
                break;
        }

        // When suppressed, nothing is sent to analytics or the log, but the dialog is still built
        // with the same text.
        if (!suppressAnalyticAndLog) {
            Analytics.logMediaError(eventType, mediaId, Long.toString(authError), alertTitle, alertMsg);
            msg = "Title" + alertTitle + ", message: " + alertMsg;
            AppLogger.getLog().handleEvent(new ErrorEvent(Long.toString(authError), msg, "Media Error"));
        }
        // The dialog is marked noAnalytics; any analytics event for this error comes from the call
        // above.
        return new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                .title(alertTitle)
                .message(alertMsg)
                .diagnosticCode(diagnosticCode)
                .noAnalytics();
    }

    /**
     * Shows an OK-only "not purchased" dialog whose message comes from getErrorMessage and whose
     * diagnostic code is MED with aux code 13 plus the throwable.
     */
    private static void showNotPurchasedDialog(final Activity activity, final Throwable throwable) {
        String errorTag = "Not purchased";
        new ErrorDialog2.ErrorDialogBuilder(errorTag)
            .title(StringIds.purchase_alert_title)
            .message(getErrorMessage(activity, throwable))
            .diagnosticCode(new DiagnosticCode("MED").withAuxCode(13).withError(throwable))
            .useOkButtonOnly()
            .exception(throwable)
            .buttonListener(new ErrorDialog2.DialogButtonListener() {
                // Left empty; the dialog is built with an OK button only.
                @Override
                public void onRetry() {
                    // no op
                }

                // Dismissing the dialog starts a subscription refresh; its outcome is only logged,
                // and playback is not retried here.
                @Override
                public void onCancel() {
                    VendingManager vendingManager = VendingManager.getInstance();
                    vendingManager.refreshSubscriptions()
                        .subscribe(() -> AppLogger.getLog().d("Vending Dialog", "Vending refresh complete"),
                            error -> AppLogger.getLog().e("Vending Dialog",
                                "Failed to refresh vending with exception: " + error));
                }
            })
            .show();
    }

    /**
     * Only a PlaybackException with a non-null context is mapped to dictionary text; a null
     * context, any other throwable, or an unlisted error type falls through to the throwable's own
     * message, or an empty string when that is null. The throwable itself must not be null. For
     * example, type 15 returns one of two out-of-home messages depending on whether recording
     * playback is enabled.
     */
    public static String getErrorMessage(Context context, Throwable throwable) {
        if (context != null && throwable instanceof PlaybackException) {
            int playbackErrorType = ((PlaybackException)throwable).getPlaybackErrorType();
            ClientDictionary cd = ClientDictionary.getInstance();
            switch (playbackErrorType) {
                case 5:
                    return VersionSupportManager.getInstance().getNotSupportedByOSVersionMessage();
                case 6:
                    return VersionSupportManager.getInstance().getNotSupportedByAppVersionMessage();
                case 7:
                    return cd.getString(StringIds.alert_blackout_message);
                case 4:
                    return cd.getStringReplaced(StringIds.alert_no_drm_rights_body,
                        ImmutableMap.of("{DEVICE_TYPE}", AppManager.getUserFacingDeviceType()));
                case 2:
                    return cd.getString(StringIds.purchase_alert_message);
                case 9:
                    return cd.getString(StringIds.insufficient_network_error);
                case 15:
                    boolean hasRecordingEntitlement = PlaybackEligibility.isRecordingPlaybackEnabled();
                    return cd.getString(hasRecordingEntitlement ? StringIds.out_of_home_alert_message :
                            StringIds.out_of_home_alert_recordings_disable_message);
                case 8:
                    return cd.getString(StringIds.toast_playbackmanager_still_initializing);
                case 16:
                    return cd.getString(StringIds.localpvr_media_unavailable);
                case 17:
                    return cd.getString(StringIds.disaster_recovery_play);
                default:
                    break;
            }
        }
        // Fall back to the throwable's own message
        return throwable.getMessage() != null ? throwable.getMessage() : "";
    }

    /**
     * Returns the live point in wall-clock seconds, with -1 meaning unknown. With no session, or a
     * session that reports -1, it falls back to the current time minus 30 seconds; at current time
     * 1000 that gives 970.
     */
    public static long getLivePointWalltimeSecs(@Nullable MediaSessionController mediaSession) {
        long livePointSecs = -1;
        if (mediaSession != null) {
            livePointSecs = mediaSession.getCurrentPlayingLivePointSec();
        }

        // This one check covers both a missing session and a session that has no live point yet.
        if (livePointSecs == -1) {
            livePointSecs = DateUtils.getCurrentTimeSeconds() - SERVER_DEFAULT_LIVE_DELAY_SECS;
        }
        return livePointSecs;
    }

    /**
     * Live and VOD read the first entry of a configured array through getTransport, recording
     * reads a single configured string, and any other type, including null, is given DASH.
     */
    public static String getMediaTransport(MediaConstants.MEDIA_TYPE mediaTypeCode) {
        String mediaTransport;
        if (mediaTypeCode == MediaConstants.MEDIA_TYPE.LIVE) {
            mediaTransport = getTransport("tv_transport");
        } else if (mediaTypeCode == MediaConstants.MEDIA_TYPE.VOD) {
            mediaTransport = getTransport("vod_transport");
        } else if (mediaTypeCode == MediaConstants.MEDIA_TYPE.RECORDING) {
            mediaTransport = AppServices.getClientConfig().getString("recording_transport");
        } else {
            mediaTransport = MediaConstants.MEDIA_TRANSPORT.DASH.name();
        }
        return mediaTransport;
    }

    /**
     * Matching ignores case, so "hls5" selects HLS_EXO. Any other value, including null, ends with
     * DASH_EXO, and only unrecognized values log a warning.
     */
    public static PlayerType getPlayerType(String mediaTransport) {
        if (MediaConstants.MEDIA_TRANSPORT.HLS5.name().equalsIgnoreCase(mediaTransport)) {
            return PlayerType.HLS_EXO;
        } else if (MediaConstants.MEDIA_TRANSPORT.DASH.name().equalsIgnoreCase(mediaTransport)) {
            return PlayerType.DASH_EXO;
        }

        AppLogger.getLog().w(logTag, "getPlayerType(), Unrecognized media transport type! Defaulting to DASH_EXO player");
        return PlayerType.DASH_EXO;
    }

    /**
     * Returns the current time in seconds minus the configured recording buffer threshold.
     */
    public static long getRecordingThresholdSecs() {
        return DateUtils.getCurrentTimeSeconds() - RecordingUtils.INSTANCE.getRecordingBufferThreshold();
    }

    /**
     * Expiry is the program start plus its duration scaled by a configured multiplier, truncated
     * to whole seconds. For example, a start of 1000, a duration of 3600 and a multiplier of 1.5
     * give 1000 + 5400 = 6400. A null program is not handled here; callers check for it first.
     */
    public static long getStartOverExpiryTime(ProgramData program) {
        double startOverAvailabilityMultiplier =
                AppServices.getClientConfig().getDouble("startover_availability_multiplier");
        return (long)(program.start_time + (program.duration * startOverAvailabilityMultiplier));
    }

    /**
     * Uses the first configured transport for the given key, or DASH when the array is empty.
     */
    public static String getTransport(String transportKey) {
        JSONArray tvTransports = AppServices.getClientConfig().getJSONArray(transportKey);
        if (tvTransports.length() > 0) {
            // opt(0) returns the raw first element, and toString turns a non-string entry into its
            // text form.
            return tvTransports.opt(0).toString();
        } else {
            return MediaConstants.MEDIA_TRANSPORT.DASH.name();
        }
    }

    /**
     * Tests the ACTION_PAUSE bit in the controller's advertised actions; a null controller returns
     * false.
     */
    public static boolean isContentPausable(MediaControllerCompat mediaController) {
        return mediaController != null && (mediaController.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_PAUSE)
            == PlaybackStateCompat.ACTION_PAUSE;
    }

    /**
     * Needs both a playback session and the ACTION_SEEK_TO bit; the session is only checked for
     * null, and the controller alone decides seekability.
     */
    public static boolean isContentSeekable(PlaybackSession playbackSession, MediaControllerCompat mediaController) {
        return playbackSession != null && mediaController != null
            && (mediaController.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_SEEK_TO)
            == PlaybackStateCompat.ACTION_SEEK_TO;
    }

    /**
     * True only when the current playback session exists and its media type is LIVE.
     */
    public static boolean isLive() {
        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        return playbackSession != null && playbackSession.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE;
    }

    /**
     * This is a synchronous check that can differ from checkProgramCanBeResumed. It uses the
     * channel blackout state rather than the past-content blackout lookup, and start-over counts
     * only when the flag is set and the expiry is still ahead of the live point. Missing program
     * data is never resumable.
     */
    public static boolean isResumable(ContentData contentData, @Nullable MediaSessionController mediaSession) {
        ProgramData program = contentData.getProgramData();
        if (program == null) {
            return false;
        }

        boolean isCatchupEnabled = program.is_catchup_enabled;
        // The flag check comes first, so the expiry is only computed for programs with start-over
        // enabled.
        boolean isStartOverEnabled = program.is_startover_enabled && isStartOverAvailable(program, mediaSession);
        boolean isResumable = true;

        // A blacked-out channel blocks resuming even when catch-up is enabled.
        if (AppUtils.isChannelBlackedOut(contentData.getChannelId())
            || (!isCatchupEnabled && !isStartOverEnabled)) {
            isResumable = false;
        }

        return isResumable;
    }

    /**
     * For example, with an expiry of 6400 and a live point of 6000 this returns true; once the
     * live point reaches 6400 it returns false.
     */
    public static boolean isStartOverAvailable(ProgramData program, @Nullable MediaSessionController mediaSession) {
        return program != null && getStartOverExpiryTime(program) > getLivePointWalltimeSecs(mediaSession);
    }

    /**
     * Logs every throwable first. A SimpleException is shown directly as an error dialog. Any
     * throwable that is not a PlaybackException stops after logging, and so do unlisted playback
     * error types.
     */
    public static void showMediaAlert(Activity activity, PlaybackErrorHandler errorHandler, Throwable throwable) {
        AppLogger.getLog().e(logTag, throwable.getMessage());
        if (throwable instanceof SimpleException) {
            AppLogger.getLog().d("NET003DEBUG",
                    "showMediaAlert error: {}, network connected: {}", throwable, NetworkUtil.isNetworkAvailable(activity));
            new AuthError.ErrorDialog(throwable).show();
            return;
        }

        // From here on only PlaybackException instances continue, so the cast is guarded by the
        // instanceof check.
        PlaybackException playbackException;
        if (throwable instanceof PlaybackException) {
            playbackException = (PlaybackException)throwable;
        } else {
            return;
        }

        switch (playbackException.getPlaybackErrorType()) {
            case 1:
                // The dialog is skipped when anonymous mode is allowed and the access token has
                // expired, so this failure shows nothing.
                if (FeatureFlags.getAllowAnonymousMode()
                    && AppManager.getDependencyProvider().provideAuthController().getHasExpiredAccessToken()) {
                    return;
                }
                new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                    .title(playbackException.getErrorType().toString())
                    .message(getErrorMessage(activity, throwable))
                    .diagnosticCode(new DiagnosticCode("AUTH").withAuxCode(13))
                    .analytics("error_media", playbackException.getErrorType().toString(), playbackException.getMessage())
                    .show();
                break;
            case 2:
                // The not-purchased dialog appears only when the shop feature is disabled;
                // otherwise this type shows nothing.
                if (!FeatureFlags.getEnableShop()) {
                    showNotPurchasedDialog(activity, throwable);
                }
                break;
            case 4:
                new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                    .title(ClientDictionary.getInstance().getStringReplaced(StringIds.alert_no_drm_rights_title,
                        ImmutableMap.of("{DEVICE_TYPE}", AppManager.getUserFacingDeviceType())))
                    .message(getErrorMessage(activity, throwable))
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(3).withError(playbackException))
                    .noAnalytics()
                    .show();
                break;
            // Posting to the main looper lets this branch be reached from any thread while the
            // toast is still shown on the UI thread.
            case 8:
                // Run on UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    ToastHelper.show(activity, getErrorMessage(activity, throwable), ToastHelper.Duration.LONG);
                });
                break;
            case 9:
                new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                    .title(StringIds.insufficient_network_title)
                    .message(getErrorMessage(activity, throwable))
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(820).withError(playbackException))
                    .button(AppResources.StringIds.close)
                    .noAnalytics()
                    .show();
                break;
            // A plain alert with only an OK button and a message, with no title and no diagnostic
            // code.
            case 17:
                new ErrorAlert.Builder()
                    .message(getErrorMessage(activity, throwable)).positiveButtonText(StringIds.ok)
                    .show();
                break;
            // Unlike the other dialogs, this one is given the activity when shown and carries the
            // throwable as its exception.
            case 15:
                new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                    .title(StringIds.out_of_home_alert_title)
                    .exception(throwable)
                    .message(getErrorMessage(activity, throwable))
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(14).withError(throwable))
                    .noAnalytics().show(activity);
                break;
            case 16:
                new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                    .title(StringIds.playback_unsupported_title_message)
                    .message(getErrorMessage(activity, throwable))
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(16))
                    .noAnalytics().show();
                break;
            // The version-support manager builds and shows its own message for both OS and app
            // version failures.
            case 5:
                VersionSupportManager.getInstance().showNotSupportedByOSVersionMessage(activity);
                break;
            case 6:
                VersionSupportManager.getInstance().showNotSupportedByAppVersionMessage(activity);
                break;
            default:
                break;
        }
    }
}
