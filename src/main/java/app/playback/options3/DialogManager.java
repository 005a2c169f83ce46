/*
 * Shows the app's audio, parental PIN, content info, playback option and record option dialogs
 * through one shared instance, so that at most one of them is on screen at a time. Every public
 * show method builds its dialog and passes it to showDialog. showDialog dismisses whatever dialog
 * is still showing, stores the new one in a weak reference and shows it. That weak reference is
 * the only shared state. dismissDialogIfShowing and isPINEntryDialogShowing read it, and both
 * close handlers route through the same dismissal. The show methods are marked to run on the main
 * thread.
 */
package app.playback.options3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;

import androidx.annotation.MainThread;

import app.content.parental.ParentalRatingUtils;
import app.media.url.audio.AudioTrackOption;
import app.recording.ContentLoader;
import app.recording.PlaybackSettings;
import app.ui.alert.BaseDialog;
import app.parental.pin.ChangePinDialog;
import app.parental.pin.ConfirmPinDialog;
import app.parental.pin.CreatePinDialog;
import app.parental.pin.ParentalPinDialog;
import app.parental.pin.TogglePinDialog;
import app.mobile.playback.AudioOptionsDialog;
import app.mobile.playback.BasePlaybackController;
import app.playback.options2.AssetOptionsOverlay;
import app.playback.options2.PlaybackOptionsOverlay;
import app.series.AssetOptionsModel;
import app.series.PlaybackOptionsModel;
import app.detail.episode.ContentInfoPresenter;

import java.lang.ref.WeakReference;

/**
 * Utility class that manages dialog display, keeping one dialog shown at a time.
 */
public final class DialogManager {

    private static final String TAG = "d";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares the same dialogRef.
     */
    private static DialogManager instance = new DialogManager();

    /**
     * Weak, so a dialog that has gone away can still be collected; a cleared reference is treated
     * the same as having no dialog. It only ever holds the dialog most recently passed to
     * showDialog.
     */
    private WeakReference<Dialog> dialogRef;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    @MainThread
    public void showAudioOptionsDialog(
            Context context,
            AudioTrackOption option,
            AudioTrackPresenter mAudioPresenter,
            BasePlaybackController controller) {
        Dialog d = new AudioOptionsDialog(context, option, mAudioPresenter, controller);
        showDialog(d);
    }

    @MainThread
    public void showChangePinDialog(Activity activity) {
        Dialog d = new ChangePinDialog(activity);
        showDialog(d);
    }

    @MainThread
    public void showConfirmPinDialog(Activity activity, String pin) {
        Dialog d = new ConfirmPinDialog(activity, pin);
        showDialog(d);
    }

    @MainThread
    public void showCreatePinDialog(Activity activity) {
        Dialog d = new CreatePinDialog(activity);
        showDialog(d);
    }

    @MainThread
    public void showInfoOverlayPopup(Context context, ContentData data, View root) {
        // A null item returns before showDialog is reached, so any dialog already on screen stays
        // up.
        if (data == null) {
            return;
        }

        BaseDialog dialog = new BaseDialog(context);

        // root must be a ViewGroup or the cast throws; the holder's view becomes the dialog
        // content and is bound to the data before the dialog is shown.
        ContentInfoPresenter.ContentInfoViewHolder holder =
                ContentInfoPresenter.createItemVH(context, (ViewGroup) root);

        dialog.setContentView(holder.view);
        new ContentInfoPresenter().bind(data, holder, context);
        showDialog(dialog);
    }

    public void onCloseClicked(View view) {
        dismissDialogIfShowing();
    }

    @MainThread
    public void showPinEntryOverlay(Activity activity, ParentalRatingUtils.ParentalCheckCallback callback, String title) {
        // A second request while a PIN dialog is already up is dropped, so only the first callback
        // waits on entry; any other kind of showing dialog is replaced as usual.
        if (isPINEntryDialogShowing()) {
            return;
        }
        Dialog d = new ParentalPinDialog(activity, callback, title);
        showDialog(d);
    }

    @MainThread
    public void showPlaybackOptionOverlay(ContentData data, Activity activity, boolean playWithSound) {
        showDialog(new PlaybackOptionsDialog(activity, new PlaybackOptionsModel(data), playWithSound));
    }

    @MainThread
    public void showRecordOptionOverlay(ContentData data, Activity activity, View root, ContentLoader contentLoader, PlaybackSettings playback) {
        AssetOptionsModel dataModel = new AssetOptionsModel(data);
        // The model is loaded before any dialog is built; when it has no assets the method returns
        // and leaves any current dialog in place.
        dataModel.loadDataBlocking();
        if (dataModel.isEmpty())
            return;

        AssetOptionsOverlay overlay = new PlaybackOptionsOverlay(contentLoader, playback);
        BaseDialog dialog = new BaseDialog(activity);

        AssetOptionsOverlay.OptionsViewHolder holder =
                AssetOptionsOverlay.createVH(activity, (ViewGroup) root);

        dialog.setContentView(holder.view);
        holder.mCloseButton.setOnClickListener(this::onCancelClicked);
        // Every dismissal, whether from the close button, a later showDialog or the system,
        // reports status false with 0 to the playback settings.
        dialog.setOnDismissListener(dialogInterface -> playback.onStatusChanged(false, 0));
        overlay.setupUI(dataModel.getSubscribedSharedRefAssets(), dataModel.
                getUnSubscribedSharedRefAssets(), holder, activity);
        showDialog(dialog);
    }

    private void onCancelClicked(View view) {
        dismissDialogIfShowing();
    }

    @MainThread
    public void showTogglePinDialog(Activity activity, rx.functions.Action0 onClose) {
        showDialog(new TogglePinDialog(activity, onClose));
    }

    public void dismissDialogIfShowing() {
        // The referent is read again for each check, and a cleared or already hidden dialog is
        // left alone.
        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isShowing()) {
            dialogRef.get().dismiss();
        }
    }

    public boolean isPINEntryDialogShowing() {
        // True only when the stored dialog still exists, is showing and is a ParentalPinDialog.
        return dialogRef != null && dialogRef.get() != null && dialogRef.get().isShowing()
                && dialogRef.get() instanceof ParentalPinDialog;
    }

    @MainThread
    private void showDialog(Dialog dialog) {
        // Dismissing first keeps a single dialog on screen, and the old dialog's dismiss listener,
        // such as the record overlay's status callback, is triggered by this replacement.
        dismissDialogIfShowing();
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
    }
}
