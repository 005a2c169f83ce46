/*
 * Acts as a dismiss listener that, once its dialog closes, resets the current dialog held by the
 * callback's PlaybackDialogs to null through PlaybackDialogs.setCurrentDialog.
 */
package app.playback;

import android.content.DialogInterface;

public final class PlaybackDismissListenerCopy implements android.content.DialogInterface.OnDismissListener {

    public final PlaybackDialogs.DialogCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlaybackDialogs.setCurrentDialog(this.callback.playbackDialogs, null);
    }

    public PlaybackDismissListenerCopy(PlaybackDialogs.DialogCallback callback) {
        this.callback = callback;
    }
}
