/*
 * Adapts the shared recording action handler to the TV screens. The handler attaches a presenter
 * that routes spinners to the EPG loader and dialogs and screens to the screen host. Before a
 * recording action runs on a channel, the channel is resolved to the programme airing on it now.
 * Once clean has run, the presenter holds no host or loader, so every later UI call is skipped.
 */
package app.main.client.connect.tv.settings.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.content.source.ContentDataMapper;
import app.epg.ProgramRepository;
import app.recording.PlaybackSettings;
import app.recording.PostRollModel;
import app.recording.RecordingPresenter;
import app.recording.SeriesRecordingSession;
import app.recording.ui.PostRollDialog;
import app.tv.client.features.base.recording.PostRollCallback;
import app.tv.client.features.ui.seriesoptions.SeriesRecordingOptionsDialog;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.recordings.RecordingsFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The TV screens' recording action handler: runs the recording actions of cards, details, the
 * guide and the remote's record key, showing its spinners, dialogs and screens through the TV
 * screen host.
 */
public class RecordingActionHandler extends app.recording.RecordingActionHandler {

    public RecordingActionHandler(Context context, UiFragmentInterface uiFragmentInterface,
                                  EpgDataLoader uiActionListener) {
        // The presenter keeps the host and loader, and the handler reaches the screens only
        // through that presenter.
        attach(context, new TvRecordingPresenter(context, uiFragmentInterface, uiActionListener));
    }

    /**
     * Runs the next recording action the content allows; a channel (live TV's playing item) stands
     * for the programme airing on it now, as playback resolves a channel.
     */
    public void resolveAndHandleRecordingAction(ContentData contentData, PlaybackSettings playbackSettings) {
        // Any content that is not a channel is handled at once, on the caller's thread.
        if (contentData.getType() != ContentData.Type.CHANNEL) {
            handleRecordingAction(contentData, playbackSettings);
            return;
        }
        // The current programme is looked up on the IO scheduler and handled on the main thread as
        // a ContentData. On error, the handler receives a retry that repeats the whole lookup, not
        // only the final action.
        ProgramRepository.getCurrentProgramForChannel(contentData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(program -> handleRecordingAction(ContentDataMapper.fromProgram(program.getData()), playbackSettings),
                        e -> handleRecordingError(e, () -> resolveAndHandleRecordingAction(contentData, playbackSettings)));
    }

    /** Shows recording prompts and results on the TV screens. */
    static class TvRecordingPresenter extends RecordingPresenter {
        /**
         * Not final: clean nulls both references, and every use below checks for null.
         */
        private UiFragmentInterface host;
        private EpgDataLoader listener;

        TvRecordingPresenter(Context context, UiFragmentInterface host, EpgDataLoader listener) {
            super(context);
            this.host = host;
            this.listener = listener;
        }

        @Override
        public void clean() {
            host = null;
            listener = null;
        }

        @Override
        public void showSpinner() {
            // Spinner calls go to the EPG loader and are skipped after clean.
            if (listener != null) listener.showSpinner();
        }

        @Override
        public void hideSpinner() {
            if (listener != null) listener.hideSpinner();
        }

        @Override
        public void showModalSpinner() {
            if (listener != null) listener.showModalSpinner();
        }

        @Override
        public void hideModalSpinner() {
            if (listener != null) listener.hideModalSpinner();
        }

        /** The TV app is signed in with a profile while its screens are shown. */
        @Override
        public void loginAndSelectProfile(Action0 action) {
            // No sign-in step is run here; the action runs at once, and a null action is ignored.
            if (action != null) action.call();
        }

        @Override
        public void pushDialogFragment(DialogFragment dialog) {
            // The dialog is shown only while the host's activity is a FragmentActivity that is not
            // finishing; otherwise it is dropped silently. The class's simple name serves as the
            // fragment tag.
            Activity activity = host != null ? host.getActivity() : null;
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        }

        @Override
        public void showSeriesRecordingOptionsScreen(SeriesRecordingSession newState, PlaybackSettings settings) {
            SeriesRecordingOptionsDialog dialog = new SeriesRecordingOptionsDialog();
            // The dialog is given this presenter, so its results come back through the same TV
            // routing.
            dialog.init(newState, settings, this);
            pushDialogFragment(dialog);
        }

        @Override
        public void showPostRollScreenWithConfirmation(boolean confirm, PostRollModel model, PostRollCallback callback) {
            // The post-roll dialog is built before any confirmation, so the confirm path and the
            // direct path show the same instance.
            final PostRollDialog dialog = new PostRollDialog();
            dialog.init(model, callback);
            if (confirm) {
                // With confirm set, a yes/no alert comes first. Only the positive button shows the
                // post-roll dialog; "no" or dismissing the alert shows nothing.
                createAlertBuilder(null).title(R.string.extend_confirmation_title)
                        .message(R.string.extend_confirmation_message)
                        .positiveButtonText(R.string.yes)
                        .negativeButtonText(R.string.no)
                        .zoomableButton(true)
                        .buttonListener(which -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                pushDialogFragment(dialog);
                            }
                        })
                        .show();
            } else {
                pushDialogFragment(dialog);
            }
        }

        /** The series' recordings are managed on its one-series screen (recorded or scheduled episodes). */
        @Override
        public void showEpisodeRecordingScreen(ContentData data, PlaybackSettings settings) {
            // The handler is told that no recording action ran, and then the series' recordings
            // screen is pushed if a host remains.
            notifyNoActionPerformed(settings);
            if (host != null) host.pushUIFragment(RecordingsFragment.createSeriesRecordingsFragment(data));
        }

        /** The record options of an asset are offered on its details screen on TV. */
        @Override
        public void showRecordAssetOptions(ContentData contentData, PlaybackSettings settings) {
            // This also reports that no recording action ran, and then opens the asset's details
            // screen, skipping that step after clean.
            notifyNoActionPerformed(settings);
            if (host != null) host.pushDetails(contentData);
        }
    }
}
