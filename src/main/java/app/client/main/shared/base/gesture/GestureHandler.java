/*
 * Sits between a view's touch events and a GestureDetector and decides whether a touch is a
 * sideways drag. The host view forwards both onInterceptTouchEvent and onTouchEvent here. track
 * records the down point and sets horizontalDrag once the finger has moved sideways further than
 * both the touch slop and its own vertical travel. Only while that flag is set are the detector's
 * scrolls and flings passed to the listener and the events claimed. On release or cancel, a drag
 * that did not fling gets onHorizontalGestureEnd, and the end of a fling is left to the listener.
 */
package app.client.main.shared.base.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Recognizes sideways drags and flings on a vertically scrolling view (the guide grid) and reports
 * them to a listener; vertical touches are left to the view itself.
 */
public class GestureHandler
{
    public interface Listener
    {
        /** The finger moved sideways by dx pixels (positive: content should move to later times). */
        void onHorizontalScroll(float dx);

        /** A sideways fling at vx pixels per second. */
        void onHorizontalFling(float vx);

        /** The sideways gesture ended without a fling. */
        void onHorizontalGestureEnd();
    }

    private final GestureDetector detector;
    private final int touchSlop;
    private Listener listener;
    private boolean horizontalDrag;
    private boolean flung;
    private float downX;
    private float downY;

    public GestureHandler(Context context, View view) {
        // This is the density-scaled distance a finger must move before the touch counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (horizontalDrag && listener != null) {
                    listener.onHorizontalScroll(distanceX);
                }
                return horizontalDrag;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (horizontalDrag && listener != null) {
                    // flung marks that the listener now owns the end of the gesture, so
                    // onTouchEvent does not also send onHorizontalGestureEnd on release.
                    flung = true;
                    listener.onHorizontalFling(velocityX);
                }
                return horizontalDrag;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        detector.onTouchEvent(event);
        // Returning true once the drag turns sideways makes the parent take the rest of the
        // gesture away from its children.
        return horizontalDrag;
    }

    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        // The detector runs before the reset below. A fling reported on ACTION_UP therefore still
        // sees horizontalDrag set, and it sets flung in time for the check.
        detector.onTouchEvent(event);
        boolean handled = horizontalDrag;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (horizontalDrag && !flung && listener != null) {
                listener.onHorizontalGestureEnd();
            }
            horizontalDrag = false;
        }
        return handled;
    }

    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                horizontalDrag = false;
                flung = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Once set, the flag holds for the whole gesture, even if the finger later moves
                // more vertically. Example with a slop of 16: down at (100,100), move to
                // (120,110), so dx is 20, which is more than 16 and more than dy of 10, and the
                // drag starts.
                if (!horizontalDrag && dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                }
                break;
            default:
                break;
        }
    }
}
