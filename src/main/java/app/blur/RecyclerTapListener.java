/*
 * Turns touches on a RecyclerView into per-item click and long-click callbacks, each given the
 * child view under the touch and its position. Every intercepted event goes through a
 * GestureDetector: a completed single tap fires onClick, and a long press fires onLongClick for
 * the child under the press point. Interception always returns false, so the RecyclerView keeps
 * scrolling and its children still receive the touches.
 */
package app.blur;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener{
        void onClick(View v, int position);

        void onLongClick(View v, int position);
    }

    private GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerTapListener(Context context, final RecyclerView recyclerView, final ItemClickListener clickListener) {
        listener = clickListener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what onInterceptTouchEvent reads as a finished tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Short-circuiting means the detector only sees events that land over a child while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, rv.getChildPosition(child));
        }
        // The event is never claimed, so the RecyclerView's own handling goes on.
        return false;
    }

    /**
     * RecyclerView only calls this after an intercept returned true, which never happens here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
