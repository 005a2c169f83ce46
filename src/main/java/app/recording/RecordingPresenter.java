/*
 * Turns recording flows into dialogs and toasts, with all text taken from ClientDictionary and
 * placeholders filled per message. Every refusal path ends in notifyNoActionPerformed, which
 * reports code 0 through PlaybackSettings when one was given and stays silent when it is null.
 * Series-level confirmations pass null, so declining them reports nothing. Confirmation steps show
 * their alert only when invoked, and success actions only toast when run.
 */
package app.recording;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.ImmutableMap;

import java.util.List;

import app.dictionary.ClientDictionary;
import app.tv.client.features.base.recording.PostRollCallback;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.ErrorAlert;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The user-facing side of recording actions: confirmations before a request, toasts after it,
 * alerts for quota, rights and errors. The host screen (spinners, dialogs, sign-in, navigation) is
 * supplied by the subclass.
 *
 * confirmXxx() give the step RecordingActionHandler runs before sending a request (it calls the
 * given action once the user agrees); onSuccessXxx() give what runs after the request succeeded.
 */
public abstract class RecordingPresenter {
    /**
     * The context from construction, used for toasts and returned unchanged by getActivity.
     */
    private final Context context;

    protected RecordingPresenter(Context context) {
        this.context = context;
    }

    public Context getActivity() {
        return context;
    }

    // ---- host ---------------------------------------------------------------------------------

    public abstract void clean();

    public abstract void showSpinner();

    public abstract void hideSpinner();

    public abstract void showModalSpinner();

    public abstract void hideModalSpinner();

    public abstract void loginAndSelectProfile(Action0 action);

    public abstract void pushDialogFragment(DialogFragment dialog);

    public abstract void showSeriesRecordingOptionsScreen(SeriesRecordingSession newState, PlaybackSettings settings);

    public abstract void showPostRollScreenWithConfirmation(boolean isSeriesRecording, PostRollModel model, PostRollCallback callback);

    /** Asks before recording with too little recording time left; shared by the phone's and the TV's presenters. */
    public void showRemainingRecordingHoursAlert(Action0 loadingCallback, PlaybackSettings playbackSettings) {
        // Negative available time is clamped to zero, so the alert never shows a negative count,
        // e.g. -15 becomes "0".
        long availableMins = Math.max(RecordingManager.INSTANCE.getRecordingUsageSummary().time_available, 0L);
        // Continue runs loadingCallback. Cancel, or dismissing the alert, reports nothing done
        // through the settings.
        createAlertBuilder(playbackSettings)
                .title(R.string.are_you_sure_alert_title)
                .message(ClientDictionary.getInstance().getStringReplaced(
                        R.string.time_available_alert_message,
                        ImmutableMap.of("{TIME_AVAILABLE}", String.valueOf(availableMins),
                                "{CARRIER_PHONE_NUMBER}", ClientDictionary.getInstance().getString(R.string.carrier_phone_number))))
                .positiveButtonText(R.string.rec_alert_continue)
                .negativeButtonText(R.string.rec_alert_cancel)
                .zoomableButton(true)
                .buttonListener(createButtonListener(loadingCallback, playbackSettings))
                .show();
    }

    public abstract void showEpisodeRecordingScreen(ContentData data, PlaybackSettings settings);

    public abstract void showRecordAssetOptions(ContentData contentData, PlaybackSettings settings);

    // ---- helpers ------------------------------------------------------------------------------

    protected String text(int id) {
        // Texts come from ClientDictionary rather than the context's resources.
        return ClientDictionary.getInstance().getString(id);
    }

    protected void toast(String message) {
        // Toast needs a thread with a Looper, so callers run this on the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells the caller nothing was recorded, cancelled or changed. */
    public void notifyNoActionPerformed(PlaybackSettings settings) {
        // Code 0 is the "nothing done" action; a null settings object means no caller is waiting.
        if (settings != null) {
            settings.onStatusChanged(false, 0);
        }
    }

    /** An alert that counts as "nothing done" when dismissed without a button. */
    protected ErrorAlert.Builder createAlertBuilder(final PlaybackSettings settings) {
        // The cast restores the ErrorAlert.Builder type that the chained onCancelListener call
        // returns as a supertype. A dismissal without pressing a button then reports code 0.
        return (ErrorAlert.Builder) new ErrorAlert.Builder()
                .onCancelListener(dialog -> notifyNoActionPerformed(settings));
    }

    /** The positive button runs the action; any other button counts as "nothing done". */
    protected Alert2.ButtonListener createButtonListener(final Action0 action, final PlaybackSettings settings) {
        // Negative, neutral and any other button all report nothing done. A positive press with a
        // null action neither runs anything nor reports.
        return which -> {
            if (which == Alert2.ButtonListener.BUTTON_POSITIVE) {
                if (action != null) {
                    action.call();
                }
            } else {
                notifyNoActionPerformed(settings);
            }
        };
    }

    private Action1<Action0> confirm(final int titleId, final int messageId, final PlaybackSettings settings) {
        // Nothing is shown when this is built. The alert appears each time the returned step is
        // called with its continuation, and "Yes" runs that continuation.
        return onConfirmed -> createAlertBuilder(settings)
                .title(titleId)
                .message(messageId)
                .positiveButtonText(R.string.yes)
                .negativeButtonText(R.string.no)
                .zoomableButton(true)
                .buttonListener(createButtonListener(onConfirmed, settings))
                .show();
    }

    private Action0 toastAction(final int messageId) {
        // The text is looked up when the toast runs, not when the action is built.
        return () -> toast(text(messageId));
    }

    // ---- confirmations ------------------------------------------------------------------------

    public Action1<Action0> confirmRestartRecordingAction(PlaybackSettings settings) {
        // Restart, delete and stop pass the caller's settings, so answering "No" reports code 0
        // back to the caller.
        return confirm(R.string.rec_restart_confirm_title, R.string.rec_restart_confirm_message, settings);
    }

    public Action1<Action0> confirmDeleteRecordingAction(PlaybackSettings settings) {
        return confirm(R.string.rec_delete_confirm_title, R.string.rec_delete_confirm_message, settings);
    }

    public Action1<Action0> confirmStopRecordingAction(PlaybackSettings settings) {
        return confirm(R.string.rec_stop_confirm_title, R.string.rec_stop_confirm_message, settings);
    }

    public Action1<Action0> confirmCancelSeriesRecordingAction() {
        // No settings are passed, so declining a series confirmation reports nothing.
        return confirm(R.string.rec_cancel_series_confirm_title, R.string.rec_cancel_series_confirm_message, null);
    }

    public Action1<Action0> confirmStopSeriesRecordingAction() {
        return confirm(R.string.rec_stop_series_confirm_title, R.string.rec_cancel_series_confirm_message, null);
    }

    /** Record just this episode, or set up the whole series. */
    public void confirmStartEpisodeRecording(ContentData contentData, final Action0 recordEpisode, final Action0 recordSeries) {
        // Positive records the episode, neutral sets up the series, and any other button does
        // nothing. No PlaybackSettings is involved, so nothing is reported either way.
        new ErrorAlert.Builder()
                .title(R.string.rec_episode_or_series_title)
                .message(R.string.rec_episode_or_series_message)
                .buttons(R.string.rec_record_episode, R.string.rec_record_series, R.string.rec_alert_cancel)
                .zoomableButton(true)
                .buttonListener(which -> {
                    if (which == Alert2.ButtonListener.BUTTON_POSITIVE) {
                        recordEpisode.call();
                    } else if (which == Alert2.ButtonListener.BUTTON_NEUTRAL) {
                        recordSeries.call();
                    }
                })
                .show();
    }

    public void showSeriesRecordingCancellationPrompt(final Action0 onConfirmed) {
        // The same dialog as confirmCancelSeriesRecordingAction, shown at once with the given
        // continuation.
        confirm(R.string.rec_cancel_series_confirm_title, R.string.rec_cancel_series_confirm_message, null).call(onConfirmed);
    }

    // ---- results ------------------------------------------------------------------------------

    public Action0 onSuccessStartMovieRecordingAction(boolean isFutureProgram) {
        // A future program gets the "scheduled" text; one already airing gets "started".
        return toastAction(isFutureProgram ? R.string.rec_scheduled_toast : R.string.rec_started_toast);
    }

    public Action0 onSuccessStartEpisodeRecordingAction(boolean isFutureProgram) {
        return toastAction(isFutureProgram ? R.string.rec_scheduled_toast : R.string.rec_started_toast);
    }

    public Action0 onSuccessCancelRecordingAction() {
        return toastAction(R.string.rec_cancelled_toast);
    }

    public Action0 onSuccessStopRecordingAction() {
        return toastAction(R.string.rec_stopped_toast);
    }

    public Action0 onSuccessDeleteRecordingAction() {
        return toastAction(R.string.rec_deleted_toast);
    }

    public Action0 onSuccessStopSeriesRecordingAction(final ContentData contentData, final String channelsCsv) {
        // String.valueOf turns a null series name into the text null instead of putting a null
        // value into the map.
        return () -> toast(ClientDictionary.getInstance().getStringReplaced(R.string.rec_series_stopped_toast,
                ImmutableMap.of("{SERIES_NAME}", String.valueOf(contentData.getSeriesName()))));
    }

    public Action0 onSuccessExtendRecordingAction(final int newPostRollDuration) {
        // The duration is in seconds, and integer division truncates to whole minutes: 1,800 gives
        // 30, and 90 gives 1.
        return () -> toast(ClientDictionary.getInstance().getStringReplaced(R.string.rec_extended_toast,
                ImmutableMap.of("{MINUTES}", String.valueOf(newPostRollDuration / 60))));
    }

    public Action0 onSuccessExtendSeriesRecordingAction(final ContentData contentData, final int newPostRollDuration) {
        // A series extension shows the same minutes toast as a single recording.
        return onSuccessExtendRecordingAction(newPostRollDuration);
    }

    public void showSeriesRecordingSuccess(SeriesRecordingSession session) {
        // The session supplies the series name put into each series toast.
        toast(ClientDictionary.getInstance().getStringReplaced(R.string.rec_series_scheduled_toast,
                ImmutableMap.of("{SERIES_NAME}", session.getSeriesName())));
    }

    public void showSeriesRecordingExtraTimeUpdated(SeriesRecordingSession session) {
        toast(ClientDictionary.getInstance().getStringReplaced(R.string.rec_series_updated_toast,
                ImmutableMap.of("{SERIES_NAME}", session.getSeriesName())));
    }

    public void showSeriesRecordingCancellationToast(SeriesRecordingSession session) {
        toast(ClientDictionary.getInstance().getStringReplaced(R.string.rec_series_stopped_toast,
                ImmutableMap.of("{SERIES_NAME}", session.getSeriesName())));
    }

    public void showDeleteAllDialog(List<?> recordedEpisodes, final Action0 onConfirmed) {
        // A null list counts as 0. The listener has no settings, so "No" reports nothing and "Yes"
        // runs onConfirmed.
        new ErrorAlert.Builder()
                .title(R.string.rec_delete_all_title)
                .message(ClientDictionary.getInstance().getStringReplaced(R.string.rec_delete_all_message,
                        ImmutableMap.of("{COUNT}", String.valueOf(recordedEpisodes == null ? 0 : recordedEpisodes.size()))))
                .positiveButtonText(R.string.yes)
                .negativeButtonText(R.string.no)
                .buttonListener(createButtonListener(onConfirmed, null))
                .show();
    }

    public void showDeleteAllSeriesEpisodesResult(String seriesName, int numOfRecordings, boolean success) {
        // The success flag picks the done or failed text, and both fill in the series name and the
        // count.
        toast(ClientDictionary.getInstance().getStringReplaced(
                success ? R.string.rec_delete_all_done_toast : R.string.rec_delete_all_failed_toast,
                ImmutableMap.of("{SERIES_NAME}", String.valueOf(seriesName), "{COUNT}", String.valueOf(numOfRecordings))));
    }

    // ---- refusals and errors ------------------------------------------------------------------

    public void showProgramNotRecordableToast(PlaybackSettings settings) {
        // The toast is shown first, then code 0 is reported so the caller can end its flow.
        toast(text(R.string.rec_program_not_recordable_toast));
        notifyNoActionPerformed(settings);
    }

    public void showSeriesNotRecordableToast(PlaybackSettings settings) {
        toast(text(R.string.rec_series_not_recordable_toast));
        notifyNoActionPerformed(settings);
    }

    public void showBlackoutContentNotRecordableToast() {
        // Takes no settings, so the caller is not told anything.
        toast(text(R.string.rec_blackout_not_recordable_toast));
    }

    public void showNoRecordableChannelForSeriesAlert() {
        // A plain alert with no listener, so pressing OK only closes it.
        new ErrorAlert.Builder().message(R.string.rec_series_not_recordable_toast).positiveButtonText(R.string.ok).show();
    }

    public void showNoRecordingTimeAllottedAlert(PlaybackSettings settings) {
        // OK and dismissal both report nothing done, one through the listener and one through the
        // cancel listener.
        createAlertBuilder(settings)
                .title(R.string.rec_no_time_allotted_title)
                .message(R.string.rec_no_time_allotted_message)
                .positiveButtonText(R.string.ok)
                .buttonListener(which -> notifyNoActionPerformed(settings))
                .show();
    }

    public void showNotPurchasedAlert(ContentData contentData, PlaybackSettings settings) {
        // Same reporting as the no-time alert; the content is not used in the message.
        createAlertBuilder(settings)
                .title(R.string.rec_not_purchased_title)
                .message(R.string.rec_not_purchased_message)
                .positiveButtonText(R.string.ok)
                .buttonListener(which -> notifyNoActionPerformed(settings))
                .show();
    }

    public void handleError(Throwable error, Action0 onRetry, Action0 onCancel) {
        // The dialog class decides the wording; retry and cancel are passed on unchanged.
        new RecordingErrorDialog(error, onRetry, onCancel, ClientDictionary.getInstance()).showAlert();
    }

    public void showError(Throwable error, Action0 onRetry, Action0 onCancel) {
        // Delegates, so a subclass overriding handleError changes this too.
        handleError(error, onRetry, onCancel);
    }
}
