/*
 * Turns an integer playback resolution error into feedback for the user: a toast, an error alert
 * with a diagnostic code, the purchase alert, or the playback options screen that the subclass
 * supplies. Subclasses also supply the context. For a recording that cannot be played, the delete
 * alert can start an asynchronous deletion. Its result is observed on the main thread and followed
 * by a toast and a local refresh broadcast. The single subscription field keeps at most one
 * deletion in flight.
 */
package app.playback.resolution;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.ui.ToastHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import app.diagnostics.DiagnosticCode;
import app.blur.PurchaseAlerts;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.ui.alert.dialog.ErrorAlert;
import f.f.a.c.b.error.ErrorDialog2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Playback resolution error handling.
 */
public abstract class ResolutionErrorHandler {

    private static final String LOG_TAG = "d0";
    /**
     * While this is non-null and still subscribed, deleteRecording ignores any further request.
     */
    private Subscription deleteSubscription;

    /**
     * May return null; in that case onRecordingDeleted skips both the toast and the refresh
     * broadcast.
     */
    @Nullable
    public abstract Context getContext();

    public abstract void showPlaybackOptions(ContentData contentData);

    private void deleteRecording(ContentData deleteRecordingData) {
        // In the single-button layout, both the button listener and the dismiss listener call this
        // method. The check stops a second deletion from starting while the first is still
        // subscribed.
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            return;
        }

        // The result is observed on the main thread, so the toast in onRecordingDeleted runs on
        // the UI thread. A failure is only logged, and the user sees nothing.
        deleteSubscription = RecordingManager.INSTANCE.deleteIndividualRecording(deleteRecordingData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordingDeleted,
                        throwable -> AppLogger.getLog().e("PlaybackResolutionPresenter",
                                "Failed to delete recording: " + throwable));
    }

    private void onRecordingDeleted() {
        Context context = getContext();
        if (context != null) {
            ToastHelper.show(context, ClientDictionary.getInstance().getString(R.string.recording_deleted_text),
                    ToastHelper.Duration.LONG);

            // Ask the UI to refresh after the deletion
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(AppManager.isTVDevice()
                            ? "com.symerex.mobiconnect.REFRESH_ON_BLACKED_OUT_RECORDING_DELETED"
                            : "com.symerex.mobiconnect.REFRESH_UI"));
        }
    }

    /**
     * Only the positive button deletes; any other button id does nothing here.
     */
    private void onDeleteConfirmed(ContentData contentData, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteRecording(contentData);
        }
    }

    private void onDeleteDialogDismissed(boolean isDualButtonLayout, ContentData contentData,
                                         DialogInterface dialog) {
        // The recording is deleted on dismiss only in the single-button layout, where closing the
        // alert acts like confirming. When the cancel button is present, dismissing leaves the
        // recording in place.
        if (!isDualButtonLayout) {
            deleteRecording(contentData);
        }
    }

    private void showAssetNotAvailable(@NonNull Context context) {
        AppLogger.getPlaybackSequenceLogger().log("Asset not available");
        ToastHelper.show(context, ClientDictionary.getInstance()
                        .getString(R.string.asset_not_available),
                ToastHelper.Duration.LONG, false);
    }

    private void showDeleteRecordingAlert(ContentData deleteRecordingData) {
        // This one setting decides two things: whether a cancel button is added, and whether
        // dismissing the alert deletes the recording.
        boolean isDynamicLocationDetectionEnabled = AppManager.getDependencyProvider()
                .provideIpLocationManager().isDynamicLocationDetectionEnabled();

        new ErrorAlert.Builder()
                .title(R.string.recording_not_available)
                .message(R.string.recording_not_available_text)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(34))
                .buttons(R.string.recording_not_available_delete_button,
                        -1, // Second button.
                        isDynamicLocationDetectionEnabled ? R.string.cancel_btn : -1)
                .zoomableButton(true)
                .buttonListener(which -> onDeleteConfirmed(deleteRecordingData, which))
                .onDismissListener(dialog -> onDeleteDialogDismissed(
                        isDynamicLocationDetectionEnabled, deleteRecordingData, dialog))
                .show();
    }

    /**
     * Shows a message only, with no title and no button listener. Its aux code 35 sits beside 34,
     * 29, 33 and 32, which the other alerts use under the shared MED code.
     */
    private void showDisasterRecoveryAlert() {
        new ErrorAlert.Builder()
                .message(R.string.disaster_recovery_play)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(35))
                .zoomableButton(true)
                .show();
    }

    private void showNotPlayableToast(@NonNull Context context) {
        ToastHelper.show(context,
                ClientDictionary.getInstance().getString(R.string.play_action_not_playable),
                ToastHelper.Duration.LONG, false);
    }

    /**
     * Dispatches on the error number. The context is used only by cases 1, 4 and 9. contentData is
     * used only by cases 2, 7 and 9, so callers of other errors may pass any value for it.
     */
    public void onResolutionError(@NonNull Context context, int error,
                                  ContentData contentData) {
        switch (error) {
            case 1:
                showNotPlayableToast(context);
                break;
            case 2:
                AppLogger.getPlaybackSequenceLogger().log("Play options overlay");
                showPlaybackOptions(contentData);
                break;
            case 7:
                AppLogger.getPlaybackSequenceLogger().log("Delete recording overlay for blackout content");
                showDeleteRecordingAlert(contentData);
                break;
            case 8:
                AppLogger.getPlaybackSequenceLogger().log("Disaster recovery is active");
                showDisasterRecoveryAlert();
                break;
            case 4:
                showAssetNotAvailable(context);
                break;
            case 9:
                PurchaseAlerts.showNotPurchasedAlert(contentData, context, null);
                break;
            case 5:
                AppLogger.getLog().d("NET003DEBUG", "onResolutionError, INVALID_RECORDING");
                showInvalidRecordingAlert();
                break;
            case 3:
                AppLogger.getLog().d("NET003DEBUG", "onResolutionError, PROGRAM_NO_LONGER_AIRING");
                showProgramNoLongerAiringAlert();
                break;
            case 6:
                showBlackoutError();
                break;
            // Unrecognised numbers, including 0 and negative values, are logged but show nothing
            // to the user.
            default:
                AppLogger.getLog().d(LOG_TAG, "onResolutionError::" + error);
                break;
        }
    }

    /**
     * The button listener is empty, so pressing OK triggers nothing beyond what the alert itself
     * does.
     */
    public void showProgramNoLongerAiringAlert() {
        AppLogger.getLog().d("NET003DEBUG", "Showing program no longer airing alert");
        new ErrorAlert.Builder()
                .title(R.string.program_not_airing_alert_tile)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29))
                .positiveButtonText(R.string.playback_options_alert_ok_btn)
                .zoomableButton(true)
                .buttonListener(btn -> {
                })
                .show();
    }

    /**
     * Unlike the delete and not-airing alerts, this one sets no button listener. Besides error 6,
     * callers can reach it directly.
     */
    public void showBlackoutError() {

        new ErrorAlert.Builder()
                .title(R.string.alert_blackout_title)
                .message(R.string.alert_blackout_message)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(33))
                .positiveButtonText(R.string.ok)
                .zoomableButton(true)
                .show();

    }

    /**
     * The title is a literal string, unlike the resource ids passed to the other alerts, and the
     * builder is limited to a single OK button.
     */
    private void showInvalidRecordingAlert() {
        AppLogger.getLog().d("NET003DEBUG", "Showing invalid recording alert");
        new ErrorDialog2.ErrorDialogBuilder("Invalid Recording")
                .message(R.string.server_not_available_message)
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(32))
                .useOkButtonOnly()
                .show();
    }
}
