package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping between pages can be turned off (pages then change only in code).
 */
public class CustomSwipeViewPager extends ViewPager {
    private boolean swipe = true;

    public CustomSwipeViewPager(Context context) {
        super(context);
    }

    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipe(boolean enabled) {
        swipe = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipe && super.onTouchEvent(event);
    }
}
