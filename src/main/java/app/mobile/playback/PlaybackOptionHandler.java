/*
 * Extends the shared presenter for mobile rows. It builds a spoken content description from row
 * metadata and the current progress, and on play it either shows a not-airing alert or hands off
 * to PlaybackFlowController. The activity is kept for string resources and navigation.
 */
package app.mobile.playback;

import android.app.Activity;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.content.options.OptionsItemMetadata;
import app.content.options.PlaybackOptionPresenter;
import app.content.options.PlaybackOptionView;
import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;
import app.playback.options3.DialogManager;
import app.ui.alert.dialog.ErrorAlert;
import app.util.DataUtils;

/**
 * {@link PlaybackOptionPresenter} for mobile.
 * Handles accessibility and starting playback.
 */
public class PlaybackOptionHandler extends PlaybackOptionPresenter {
    private Activity activity;
    private boolean detailsEnabled;

    /**
     * {@link PlaybackOptionHandler} constructor.
     * @param activity Host activity.
     * @param detailsEnabled details page enabled.
     */
    public PlaybackOptionHandler(final Activity activity, final boolean detailsEnabled) {
        this.activity = activity;
        this.detailsEnabled = detailsEnabled;
    }

    /**
     * Set the row's content description.
     * @param view {@link PlaybackOptionView}
     * @param content Data source.
     */
    @Override
    public void bindRowContent(final PlaybackOptionView view, final OptionsItemMetadata content) {

        // Integer percentage of the bar's current progress, truncated. For example 45 of a max of
        // 90 gives 45 × 100 / 90 = 50, and 1 of 3 gives 33.
        final int progress = view.progressBar().getProgress() * 100 / view.progressBar().getMax();

        final String rating = activity.getString(R.string.accessibility_rated) + " " + content.getRating();
        // The channel phrase is empty when there is no channel name, and the completed phrase is
        // empty at 0 percent. listToSpacedString then joins all the pieces with spaces, ending
        // with the button word.
        final String desc = DataUtils.isEmpty(content.getChannelName())
                ? "" : activity.getString(R.string.accessibility_on) + " " + content.getChannelName();
        final String completed = progress > 0
                ? progress + activity.getString(R.string.percentage_symbol) + " " + activity.getString(R.string.accessibility_completed) : "";
        view.contentLayout().setContentDescription(DataUtils.listToSpacedString(content.getTitleText(),
                content.getSecondaryText(), content.getQualityText(), rating,
                desc, completed, content.getDiscontinuityText(), activity.getString(R.string.accessibility_button)));
    }

    @Override
    public boolean isPlayAllowedForStartOver() {
        // Start-over playback is never allowed on mobile.
        return false;
    }


    @Override
    public void startPlay(final ContentData contentData, final boolean showAlert) {
        // Any dialog already showing is dismissed first. The alert appears only when showAlert is
        // set and the program is already in the past; otherwise navigation goes to the playback
        // details flow.
        DialogManager.getInstance().dismissDialogIfShowing();
        if (showAlert && contentData.isPastProgram()) {
            AppLogger.getLog().d("NET003DEBUG", "trying to play program not airing anymore");
            new ErrorAlert.Builder()
                    .title(R.string.program_not_airing_alert_tile)
                    .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29)).positiveButtonText(R.string.playback_options_alert_ok_btn)
                    .zoomableButton(true).show();
        } else {
            PlaybackFlowController.goToPlaybackDetails(activity, contentData, detailsEnabled);
        }
    }

}
