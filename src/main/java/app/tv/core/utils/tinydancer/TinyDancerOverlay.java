/*
 * create() builds the meter, injectInto() gives it a container and show() adds the meter view and
 * registers for frame callbacks. From then on doFrame collects frame timestamps, hands each
 * finished sample to Calculation for drops and a metric, and repaints the meter with the result.
 */
package app.tv.core.utils.tinydancer;

import android.content.Context;
import android.graphics.Color;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symerex.client.connect.core.util.tinydancer.Calculation;
import com.symerex.client.connect.core.util.tinydancer.FPSConfig;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Debug frame-rate meter: counts the frames the display draws and shows the frames per second in
 * a corner of the given container, coloured by how many frames were dropped.
 */
public class TinyDancerOverlay implements Choreographer.FrameCallback {

    /**
     * Minimum span of collected frame timestamps, in milliseconds, before a sample is evaluated.
     */
    private static final long SAMPLE_TIME_MS = 736;

    private final FPSConfig config = new FPSConfig();
    /**
     * Frame times in nanoseconds for the current sample. The first entry marks the sample's start.
     */
    private final List<Long> frameTimes = new ArrayList<>();
    private ViewGroup container;
    private TextView meterView;

    public static TinyDancerOverlay create() {
        return new TinyDancerOverlay();
    }

    public TinyDancerOverlay injectInto(ViewGroup container) {
        this.container = container;
        return this;
    }

    public void show(Context context) {
        // Does nothing without a container, and a second call cannot add a second meter or a
        // second callback chain.
        if (container == null || meterView != null) {
            return;
        }
        meterView = new TextView(context);
        meterView.setTextColor(Color.WHITE);
        meterView.setBackgroundColor(Color.GREEN);
        meterView.setPadding(8, 4, 8, 4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        container.addView(meterView, params);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frameTimes.add(frameTimeNanos);
        // On the first frame after a clear the list holds only this frame, so elapsed is 0 and no
        // result is shown.
        long elapsed = frameTimeNanos - frameTimes.get(0);
        // At a steady 60 Hz, frames come about 16.7 ms apart, so roughly 45 frames gather before
        // the span reaches 736 ms.
        if (TimeUnit.NANOSECONDS.toMillis(elapsed) >= SAMPLE_TIME_MS && frameTimes.size() > 1) {
            List<Integer> drops = Calculation.getFrameDrops(config, frameTimes);
            AbstractMap.SimpleEntry<Calculation.Metric, Long> result = Calculation.computeMetric(config, frameTimes, drops);
            showResult(result.getKey(), result.getValue());
            // Clearing starts a new sample, so each result covers only its own window.
            frameTimes.clear();
        }
        // Choreographer frame callbacks fire once, so re-posting keeps sampling running every
        // frame.
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void showResult(Calculation.Metric metric, long fps) {
        meterView.setText(fps + " fps");
        // BAD shows red and MEDIUM yellow. Anything else shows green, the same as the starting
        // colour.
        switch (metric) {
            case BAD:
                meterView.setBackgroundColor(Color.RED);
                break;
            case MEDIUM:
                meterView.setBackgroundColor(Color.YELLOW);
                break;
            default:
                meterView.setBackgroundColor(Color.GREEN);
        }
    }
}
