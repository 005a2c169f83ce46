/*
 * The Rx create action behind startPlaybackCompletable: it sets the timing logger, starts playback
 * at the absolute position and volume, then attaches the listener that completes the emitter.
 */
package app.playback.session2;

import android.util.TimingLogger;

import app.playback.resolution.MediaPlayer2;

import rx.Emitter;
import rx.functions.Action1;

public final class PlaybackStarter implements Action1<Emitter<Void>> {
    public final MediaPlayer2 player;
    public final TimingLogger logger;
    public final int position;
    public final float volume;

    public PlaybackStarter(MediaPlayer2 player, TimingLogger logger, int position, float volume) {
        this.player = player;
        this.logger = logger;
        this.position = position;
        this.volume = volume;
    }

    @Override
    public void call(Emitter<Void> voidEmitter) {
        player.setTimingLogger(logger);
        player.startPlayback(position, volume);

        // Attached only after startPlayback returns, so events raised during that call are not
        // seen.
        player.addPlaybackListener(new PlaybackStartListener(this, voidEmitter));
    }
}
