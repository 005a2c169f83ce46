/*
 * Plays a WAV file once through an AsyncPlayer and exposes it as a Completable that ends after the
 * file's measured length. playWavFile probes the duration with a temporary MediaPlayer and
 * releases it, then starts AsyncPlayer playback, waits that many milliseconds and stops the
 * player. A file that cannot be opened, or that reports a duration that is not positive, completes
 * at once without playing.
 */
package app.eas.alert;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import app.logging.AppLogger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;

import rx.Emitter;

public class WavPlayer {
    /**
     * A single AsyncPlayer per instance, so both stop and the timed stop act on the same playback.
     */
    private final AsyncPlayer asyncPlayer = new AsyncPlayer("EASAlert");

    private void playFile(Context context, File file, Emitter onComplete) {
        // API 23 and later pass AudioAttributes that mark the sound as speech media; older
        // versions use the stream-type overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            asyncPlayer.play(
                context,
                Uri.fromFile(file),
                false,
                new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            );
        } else {
            asyncPlayer.play(context, Uri.fromFile(file), false, AudioManager.STREAM_MUSIC);
        }
        // Completes right after queuing the sound, because AsyncPlayer plays on its own thread;
        // the timer that follows provides the actual wait.
        onComplete.onCompleted();
    }

    public Completable playWavFile(final Context context, @NonNull final File file) {
        AppLogger.getLog().d("WAVPlayer", "playWAVFile - {}", file.getName());

        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
        if (mp != null) {
            // For example, a 12000 ms file keeps the Completable open for 12 seconds before stop
            // is called.
            final long playDuration = mp.getDuration();
            mp.release();
            AppLogger.getLog().d("WAVPlayer", "duration = {}", playDuration);
            // A duration of zero or a negative value means the length is unknown, so nothing is
            // played.
            if (playDuration > 0) {
                return Observable
                    .create(
                        (Emitter<Object> objectEmitter) -> playFile(context, file, objectEmitter),
                        Emitter.BackpressureMode.NONE
                    )
                    .toCompletable()
                    .andThen(
                        Completable.timer(playDuration, TimeUnit.MILLISECONDS)
                    )
                    .onErrorComplete()
                    .andThen(
                        Completable.fromAction(asyncPlayer::stop)
                    );
            }
        }
        return Completable.complete();
    }

    public void stop() {
        asyncPlayer.stop();
    }
}
