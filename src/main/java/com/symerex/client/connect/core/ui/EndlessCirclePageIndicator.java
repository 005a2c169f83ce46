/*
 * Changes how many dots the base indicator draws and which dot a position maps to, so a pager with
 * many repeated positions still shows one dot per real page. Both overrides fall back to the base
 * indicator until endless mode is on and a count above zero is set; for example, count 5 and
 * position 12 give dot 2.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A page indicator for a pager that repeats its pages endlessly: it shows one dot for each real
 * page (setCount) and the dot of the current position modulo that count.
 */
public class EndlessCirclePageIndicator extends CirclePageIndicator {
    private boolean endless;
    private int count;

    public EndlessCirclePageIndicator(Context context) {
        super(context);
    }

    public EndlessCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEndlessIndicator(boolean endless) {
        this.endless = endless;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected int getPageCount() {
        return endless && count > 0 ? count : super.getPageCount();
    }

    @Override
    protected int getDotIndex(int position) {
        return endless && count > 0 ? position % count : position;
    }
}
