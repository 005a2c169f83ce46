/*
 * Shows an emergency alert as one full-screen text view and decides when it is done. onResume
 * either starts the WAV once through a WavPlayer subscription or, with no file or on a playback
 * error, schedules finishRunnable on the main handler. Both paths end in finishAlert, which
 * notifies the listener and pops the fragment if it is still on top; onDestroy cancels pending
 * work and notifies as well. The completed flag limits the listener to one call across all paths.
 * setAlertInfo and the listener must be set before the view is created and resumed.
 */
package app.eas.alert;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import app.logging.AppLogger;
import app.tv.menu.BaseUiFragment;
import rx.Subscription;

/**
 * Full-screen emergency alert: shows the alert text and plays its WAV once. Rendering is complete
 * when the audio has played (or, without audio, after MIN_DISPLAY_MS), or when the screen goes
 * away; the listener is then told once and the fragment pops itself.
 */
public class AlertFragment extends BaseUiFragment {
    private static final String TAG = "AlertFragment";
    static final long MIN_DISPLAY_MS = 30_000L;

    /** Told once when the alert has been fully rendered. */
    public interface AlertRenderCompleteListener {
        void onAlertRenderComplete();
    }

    private AlertAudio alertAudio;
    private AlertRenderCompleteListener renderCompleteListener;
    private final WavPlayer wavPlayer = new WavPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so onDestroy can remove exactly the callback that postDelayed
     * scheduled.
     */
    private final Runnable finishRunnable = this::finishAlert;
    private Subscription playback;
    /**
     * Set by notifyComplete. It guards the listener from a second call and stops onResume from
     * restarting playback after the alert has finished.
     */
    private boolean completed = false;

    public void setAlertInfo(AlertAudio alertAudio) {
        this.alertAudio = alertAudio;
    }

    public void setAlertRenderCompleteListener(AlertRenderCompleteListener listener) {
        this.renderCompleteListener = listener;
    }

    @Override
    public String getScreenName() {
        return "EAS Alert";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        message.setBackgroundColor(Color.BLACK);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        message.setGravity(Gravity.CENTER);
        // 48 dp of padding converted to pixels with the screen density, e.g. 96 px at density 2.0.
        int pad = (int) (48 * inflater.getContext().getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        // The text is read when the view is created, so setAlertInfo must come before the fragment
        // is shown; without it the screen stays blank.
        message.setText(alertAudio != null ? alertAudio.getMessage() : "");
        return message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after every pause, so a running subscription or a finished alert
        // must not start playback a second time.
        if (completed || playback != null) {
            return;
        }
        File wav = alertAudio != null ? alertAudio.getWAVFile() : null;
        // A null file or one missing on disk falls back to the timed display instead of playing.
        if (wav != null && wav.exists()) {
            playback = wavPlayer.playWavFile(getContext(), wav)
                    .subscribe(this::finishAlert, error -> {
                        AppLogger.getLog().e(TAG, "alert audio failed: {}", error);
                        // After a playback error the text still stays up for the full minimum
                        // time, counted from the failure.
                        handler.postDelayed(finishRunnable, MIN_DISPLAY_MS);
                    });
        } else {
            handler.postDelayed(finishRunnable, MIN_DISPLAY_MS);
        }
    }

    /** Keys are swallowed while the alert is up so it cannot be skipped. */
    @Override
    public boolean onKeyDownEvent(KeyEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling the delayed finish and the playback first keeps them from finishing a
        // destroyed fragment; notifyComplete still tells the listener when the alert was cut
        // short.
        handler.removeCallbacks(finishRunnable);
        if (playback != null) {
            playback.unsubscribe();
        }
        wavPlayer.stop();
        notifyComplete();
        super.onDestroy();
    }

    private void finishAlert() {
        // Posting to the main looper keeps the listener call and the fragment pop on the UI
        // thread, whatever thread playback completes on.
        handler.post(() -> {
            notifyComplete();
            // Pops only while this alert is still the top UI fragment, so a screen shown over it
            // is not removed.
            if (uiFragmentInterface != null && uiFragmentInterface.getUIFragment() == this) {
                uiFragmentInterface.popUIFragment();
            }
        });
    }

    private void notifyComplete() {
        if (!completed) {
            completed = true;
            if (renderCompleteListener != null) {
                renderCompleteListener.onAlertRenderComplete();
            }
        }
    }
}
