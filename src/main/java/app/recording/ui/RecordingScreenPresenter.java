/*
 * Adapts RecordingPresenter for a screen by passing spinner, login and dialog pushes to a
 * ContentLoader host. Series options and post-roll dialogs are built here and shown through
 * pushDialogFragment, and for Triton the post-roll dialog first needs the user to confirm with a
 * Yes/No alert. Episode recording requests open series recording details through a deep link, and
 * record asset options open an overlay from DialogManager. clean sets the host to null; after
 * that, pushDialogFragment does nothing.
 */
package app.recording.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.ImmutableMap;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.recording.ContentLoader;
import app.recording.PlaybackSettings;
import app.tv.client.features.base.recording.PostRollCallback;
import app.recording.PostRollModel;
import app.recording.RecordingPresenter;
import app.recording.SeriesRecordingSession;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.dictionary.ClientDictionary;
import app.playback.options3.DialogManager;
import app.tv.client.features.ui.seriesoptions.SeriesRecordingOptionsDialog;
import app.ui.alert.dialog.ErrorAlert;

import rx.functions.Action0;

/**
 * Presenter inherited from RecordingPresenter to propagate the call to the host activity for spinner operation.
 */
public class RecordingScreenPresenter extends RecordingPresenter {

    /**
     * Set in the constructor and set to null by clean.
     */
    private ContentLoader host;

    /**
     * @param context application context.
     * @param host    An impl class of ContentLoader to propagate the spinner operation to an activity.
     */
    public RecordingScreenPresenter(@NonNull Context context, @NonNull ContentLoader host) {
        super(context);
        this.host = host;
    }

    @Override
    public void clean() {
        if (host != null) {
            host = null;
        }
    }

    @Override
    public void showSpinner() {
        // Like the other spinner and login methods, this calls host directly, so it expects clean
        // not to have run yet.
        host.showSpinner();
    }

    @Override
    public void hideSpinner() {
        host.hideSpinner();
    }

    @Override
    public void showModalSpinner() {
        host.showModalSpinner();
    }

    @Override
    public void hideModalSpinner() {
        host.hideModalSpinner();
    }

    @Override
    public void loginAndSelectProfile(Action0 action) {
        host.loginAndSelectProfile(action);
    }

    @Override
    @MainThread
    public void showSeriesRecordingOptionsScreen(@NonNull SeriesRecordingSession newState, @Nullable PlaybackSettings settings) {
        final SeriesRecordingOptionsDialog dialog = new SeriesRecordingOptionsDialog();
        // The dialog gets this presenter, so its actions come back through the same host.
        dialog.init(newState, settings, this);
        pushDialogFragment(dialog);
    }

    @Override
    @MainThread
    public void showPostRollScreenWithConfirmation(boolean isTriton, @NonNull PostRollModel model, @NonNull PostRollCallback callback) {
        // The dialog is built before any confirmation, so the alert callback can push this same
        // instance.
        final PostRollDialog dialog = new PostRollDialog();
        dialog.init(model, callback);
        if (isTriton) {
            // Yes is mapped to BUTTON_POSITIVE, so only that button leads to pushing the post-roll
            // dialog.
            new ErrorAlert.Builder().title(R.string.extend_confirmation_title)
                    .message(R.string.extend_confirmation_message)
                    .buttons(R.string.yes, DialogInterface.BUTTON_POSITIVE, R.string.no)
                    .zoomableButton(true)
                    .buttonListener(which -> pushIfConfirmed(dialog, which))
                    .show();
        } else {
            pushDialogFragment(dialog);
        }
    }

    private void pushIfConfirmed(PostRollDialog dialog, int which) {
        // Any other button, such as No, drops the dialog without showing it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            pushDialogFragment(dialog);
        }
    }

    @Override
    public void showEpisodeRecordingScreen(@NonNull ContentData data, @Nullable PlaybackSettings settings) {
        notifyNoActionPerformed(settings);
        // Navigate to series recording
        String seriesRecordingDetailsPrefix = DeepLinks.getSeriesRecordingDetails(data.getSeriesId());
        // The suffix is appended to the series details prefix to form the deep link; getActivity
        // is cast to Activity and must be one.
        String suffix = DeepLinks.getSeriesRecordingTypeSuffix(data);
        Navigator2.goTo((Activity) getActivity(), seriesRecordingDetailsPrefix + suffix);
    }

    @Override
    public void showRecordAssetOptions(@NonNull ContentData contentData, @Nullable PlaybackSettings settings) {
        final DialogManager dialogManager = DialogManager.getInstance();
        // The overlay uses the main_layout view found in the current activity, and it gets the
        // host and playback settings.
        dialogManager.showRecordOptionOverlay(contentData, (Activity) getActivity(),
                ((Activity) getActivity()).findViewById(R.id.main_layout), host, settings);
    }

    @Override
    public void pushDialogFragment(DialogFragment dialog) {
        // Once clean has run, the request is silently ignored.
        if (host != null) {
            host.pushDialogFragment(dialog);
        }
    }
}
