/*
 * Shared base for visual seek overlays. It keeps the context, the MobiVisualSeek model, the host
 * callback, a main-thread handler and the display size. Loading, hiding and seek bar access are
 * left to subclasses. It also provides null-tolerant helpers to show, hide, fade and cross-fade
 * views and to set images and time text.
 */
package tv.player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symerex.visualseek.MobiVisualSeek;

import app.util.DateUtils;

/**
 * Base of the visual seek overlays: holds the seek model, the host callback and a main-thread
 * handler, and offers the small view helpers the overlays share.
 */
public abstract class SeekOverlay {
    private static final long FADE_MILLIS = 300;

    protected final Context context;
    protected final MobiVisualSeek seek;
    protected final SeekOverlayCallback callback;
    /**
     * Bound to the main looper whatever thread builds the overlay, so work posted to it can touch
     * views.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** Size of the display, used to keep the bubble on screen. */
    protected final Point screenSize = new Point();
    /** When set, thumbnail lookups while scrubbing happen at most once per {@link #throttleMillis}. */
    protected boolean useThrottle = false;
    protected long throttleMillis = 200;

    protected SeekOverlay(Context context, MobiVisualSeek seek, SeekOverlayCallback callback) {
        this.context = context;
        this.seek = seek;
        this.callback = callback;
        // A null WindowManager leaves screenSize at 0 x 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        }
    }

    public abstract void reload();

    public abstract SeekBar getSeekBar();

    public abstract void hide();

    public abstract boolean isUserInteracting();

    public abstract void unload();

    protected void showView(View view) {
        if (view != null) {
            // Cancelling a running fadeOut also drops its end action, so the view is not hidden
            // after being shown. Alpha is reset in case a fade stopped part way.
            view.animate().cancel();
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            // Alpha is left as it is; showView restores it later.
            view.animate().cancel();
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void fadeOut(View view) {
        if (view != null) {
            // Once the view is invisible, the end action restores alpha to 1, so a later plain
            // VISIBLE shows the view fully. The end action does not run if the fade is cancelled.
            view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
            });
        }
    }

    protected void setImage(ImageView view, Bitmap bitmap) {
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Shows {@code millis} (seek bar units are milliseconds) as a playback time. */
    protected void setTimeText(TextView view, int millis) {
        if (view != null) {
            view.setText(DateUtils.formatTime(millis));
        }
    }

    /** Fades {@code newBitmap} in on {@code inView} while {@code oldBitmap} fades out on {@code outView}. */
    protected void crossFade(ImageView inView, Bitmap newBitmap, ImageView outView, Bitmap oldBitmap) {
        // The outgoing view fades to transparent but stays VISIBLE, and neither view gets an end
        // action; both fades run together over the same 300 ms.
        if (outView != null) {
            outView.setImageBitmap(oldBitmap);
            outView.setAlpha(1f);
            outView.setVisibility(View.VISIBLE);
            outView.animate().alpha(0f).setDuration(FADE_MILLIS);
        }
        if (inView != null) {
            inView.setImageBitmap(newBitmap);
            inView.setAlpha(0f);
            inView.setVisibility(View.VISIBLE);
            inView.animate().alpha(1f).setDuration(FADE_MILLIS);
        }
    }
}
