/*
 * Decides touch interception by the direction a drag takes relative to the axes this list's layout
 * manager can scroll. Drags along axes it cannot scroll pass to nested child lists. ACTION_DOWN
 * and ACTION_POINTER_DOWN record the active pointer and its start position. ACTION_MOVE compares
 * the distance from that start against touchSlop, and setScrollingTouchSlop keeps touchSlop in
 * step with the slop the base class uses.
 */
package com.symerex.client.connect.mobile.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView extension to prevent intercepting horizontal scroll events from vertical recycler views.
 */
public class NestedRecyclerView extends RecyclerView {

    /**
     * Adding 0.5 before the int cast rounds coordinates to the nearest pixel: 10.6 becomes 11.1,
     * which casts to 11.
     */
    public static final float ROUND_OFF = 0.5f;
    private static final int INVALID_POINTER = -1;
    /**
     * Distance a touch has to move before it counts as a scroll.
     */
    private int touchSlop;
    /**
     * Stays at -1 until a pointer goes down, and a MOVE without a known pointer is not
     * intercepted.
     */
    private int activePointerId = INVALID_POINTER;
    private int lastTouchX;
    private int lastTouchY;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves touchSlop at its previous value.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(actionIndex);
                lastTouchX = (int) (event.getX(actionIndex) + ROUND_OFF);
                lastTouchY = (int) (event.getY(actionIndex) + ROUND_OFF);

                return super.onInterceptTouchEvent(event);
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = actionIndex;
                // The newest pointer becomes the one tracked, and its position becomes the new
                // start point.
                activePointerId = event.getPointerId(index);
                lastTouchX = (int) (event.getX(index) + ROUND_OFF);
                lastTouchY = (int) (event.getY(index) + ROUND_OFF);
                return super.onInterceptTouchEvent(event);

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final int x = (int) (event.getX(pointerIndex) + ROUND_OFF);
                final int y = (int) (event.getY(pointerIndex) + ROUND_OFF);
                // Once dragging, the base class keeps handling the gesture.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(event);
                }

                // The distances are measured from the start point, not from the previous move,
                // because lastTouchX and lastTouchY are not updated on MOVE.
                final int dx = x - lastTouchX;
                final int dy = y - lastTouchY;
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();

                // For a vertical-only list with a slop of 8, dx = 20 and dy = 5 is not
                // intercepted, so the child row gets it; dx = 3 and dy = 12 is passed to the base
                // class.
                if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                    return super.onInterceptTouchEvent(event);
                } else if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    return false;
                }
            }

            default:
                // Other actions, such as up or cancel, go straight to the base class.
                return super.onInterceptTouchEvent(event);
        }
    }
}
