/*
 * Clamps every value passed to setProgress into a range set through setRangeProgress. It also
 * blocks touch and left/right key input until a flag, which starts false, allows it.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar with a seekable range inside it (e.g. the time-shift window): progress stays within
 * [start, end] of the range, and the user moves it only while allowed (setUserCanSetProgress).
 */
public class RangedSeekBar extends AppCompatSeekBar {
    private int startRange;
    /**
     * Until a range is set there is no upper bound.
     */
    private int endRange = Integer.MAX_VALUE;
    private boolean userCanSetProgress;

    public RangedSeekBar(Context context) {
        super(context);
    }

    public RangedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRangeProgress(int start, int end) {
        // The ends may come in either order: (80, 20) stores start 20 and end 80.
        startRange = Math.min(start, end);
        endRange = Math.max(start, end);
        setSecondaryProgress(endRange);
        // Re-applies the current progress through the clamp so it lands inside the new range; for
        // example, 90 becomes 80.
        setProgress(getProgress());
    }

    public int getStartRange() {
        return startRange;
    }

    public int getEndRange() {
        return endRange;
    }

    public void setUserCanSetProgress(boolean canSet) {
        userCanSetProgress = canSet;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(Math.max(startRange, Math.min(progress, endRange)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only left and right are blocked. Returning false passes them on, so other keys, such as
        // focus moves, still work.
        if (!userCanSetProgress && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return userCanSetProgress && super.onTouchEvent(event);
    }
}
