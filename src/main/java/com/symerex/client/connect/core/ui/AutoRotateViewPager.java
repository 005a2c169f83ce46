package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.core.AppServices;

/**
 * A pager that turns to its next page on its own every "auto_rotate_interval" seconds (client
 * config; 5 s when unset) while auto-rotation is on. Touching it pauses the rotation.
 */
public class AutoRotateViewPager extends ViewPager {
    static final int DEFAULT_INTERVAL_SECS = 5;

    private boolean autoRotateEnabled;
    private int actualCount;
    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            scheduleNext();
        }
    };

    public AutoRotateViewPager(Context context) {
        super(context);
    }

    public AutoRotateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRotateEnabled(boolean enabled) {
        autoRotateEnabled = enabled;
        if (!enabled) {
            stopAutoRotate();
        }
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    /** The number of real pages, when the adapter repeats them endlessly. */
    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void startAutoRotate() {
        removeCallbacks(rotate);
        if (autoRotateEnabled) {
            scheduleNext();
        }
    }

    public void stopAutoRotate() {
        removeCallbacks(rotate);
    }

    private void scheduleNext() {
        if (autoRotateEnabled) {
            postDelayed(rotate, intervalSecs() * 1000L);
        }
    }

    static int intervalSecs() {
        int configured = AppServices.getClientConfig().getInt("auto_rotate_interval");
        return configured > 0 ? configured : DEFAULT_INTERVAL_SECS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoRotate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoRotate();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoRotate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoRotate();
        super.onDetachedFromWindow();
    }
}
