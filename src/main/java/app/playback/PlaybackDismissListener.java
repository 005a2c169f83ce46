/*
 * Clears the current dialog on the callback's PlaybackDialogs when an Android dialog is dismissed,
 * by passing null to PlaybackDialogs.setCurrentDialog so the dismissed dialog no longer stays
 * recorded.
 */
package app.playback;

import android.content.DialogInterface;

public final class PlaybackDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final PlaybackDialogs.DialogCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlaybackDialogs.setCurrentDialog(this.callback.playbackDialogs, null);
    }

    public PlaybackDismissListener(PlaybackDialogs.DialogCallback callback) {
        this.callback = callback;
    }
}
