/*
 * Turns the sideways drags and flings that GestureHandler reports into new start times for the
 * guide. Drags arrive as pixel deltas through onHorizontalScroll. A fling is run by an
 * OverScroller, which flingStep polls once per animation frame, passing the distance moved since
 * the last frame through the same scrollByPixels path. Either gesture ends in
 * onHorizontalGestureEnd, which clears the leftover pixels and tells the callback that scrolling
 * went idle. cancelScrolling stops a fling from outside.
 */
package app.client.main.shared.base.epg;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import app.client.main.shared.base.gesture.GestureHandler;
import app.epg.EpgConfig;

/**
 * Moves the guide's time window for sideways drags and flings: each step is turned into a time
 * and handed to the callback, which scrolls the rows and the ruler.
 */
public class EpgScroller implements GestureHandler.Listener
{
    public interface Callback
    {
        void onScrollingIdle();

        void scrollToTimeSeconds(long seconds);
    }

    private final EpgConfig config;
    private final Callback callback;
    private final View view;
    private final OverScroller scroller;
    private boolean scrolling;
    private float pendingPixels;
    private int lastFlingX;

    public EpgScroller(EpgConfig config, Callback callback, Context context, View view, GestureHandler gestureHandler) {
        this.config = config;
        this.callback = callback;
        this.view = view;
        this.scroller = new OverScroller(context);
        // The handler holds a single listener, so registering here replaces whatever listener it
        // had before.
        gestureHandler.setListener(this);
    }

    public boolean isHorizontallyScrolling() {
        return scrolling;
    }

    public void cancelScrolling() {
        scroller.forceFinished(true);
        view.removeCallbacks(flingStep);
        if (scrolling) {
            scrolling = false;
            callback.onScrollingIdle();
        }
    }

    /**
     * Adds dx to the leftover pixels and passes on only whole time steps, as config converts them.
     * Example, if 10 pixels make 1 second: dx 4 then 7 makes 11 pending, so 1 second is scrolled,
     * 10 pixels are taken off and 1 is kept for the next call. The target is measured from the
     * config's current start time.
     */
    private void scrollByPixels(float dx) {
        pendingPixels += dx;
        long seconds = config.pixelsToTime((int) pendingPixels);
        if (seconds != 0) {
            pendingPixels -= config.timeToPixels(seconds);
            callback.scrollToTimeSeconds(config.getStartTime() + seconds);
        }
    }

    @Override
    public void onHorizontalScroll(float dx) {
        // Stops a running fling so that the finger and the fling never move the window at the same
        // time.
        scroller.forceFinished(true);
        scrolling = true;
        scrollByPixels(dx);
    }

    @Override
    public void onHorizontalFling(float vx) {
        scrolling = true;
        // The fling starts at x 0, so a last position of 0 makes the first frame's delta the whole
        // distance moved so far.
        lastFlingX = 0;
        // Velocity is negated because the detector's fling velocity points the way the finger
        // moves, while onScroll's distance is the previous x minus the current x. Flipping the
        // sign makes both move time the same way. The horizontal bounds are open and the vertical
        // range is zero.
        scroller.fling(0, 0, (int) -vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        view.postOnAnimation(flingStep);
    }

    @Override
    public void onHorizontalGestureEnd() {
        scrolling = false;
        pendingPixels = 0;
        callback.onScrollingIdle();
    }

    /**
     * Runs once per animation frame while the fling lasts and feeds only the change since the
     * previous frame. When the scroller finishes, it ends the gesture the same way a release does.
     * cancelScrolling removes it from the view's queue.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                scrollByPixels(x - lastFlingX);
                lastFlingX = x;
                view.postOnAnimation(this);
            } else {
                onHorizontalGestureEnd();
            }
        }
    };
}
