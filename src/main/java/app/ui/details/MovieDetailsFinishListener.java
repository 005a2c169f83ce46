/*
 * Dismiss listener that finishes the movie details activity it holds when its dialog is dismissed,
 * so closing that dialog also closes the screen.
 */
package app.ui.details;

import android.content.DialogInterface;

import com.symerex.client.connect.mobile.details.MovieDetailsActivity;

public final class MovieDetailsFinishListener implements DialogInterface.OnDismissListener {
    public final MovieDetailsActivity activity;

    public MovieDetailsFinishListener(MovieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
