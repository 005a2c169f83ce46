/*
 * Dismiss listener that closes the series episode details activity it holds as soon as the dialog
 * it is attached to is dismissed, whatever caused the dismissal.
 */
package app.ui.details;

import android.content.DialogInterface;

import com.symerex.client.connect.mobile.details.SeriesEpisodeDetailsActivity;

public final class EpisodeDetailsFinishListener implements DialogInterface.OnDismissListener {
    public final SeriesEpisodeDetailsActivity activity;

    public EpisodeDetailsFinishListener(SeriesEpisodeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
