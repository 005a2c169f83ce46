/*
 * Animates a view's scale up to a fixed factor on focus gain and back to its normal size on focus
 * loss.
 */
package app.ui.alert;

import android.view.View;

/**
 * Grows a view by the given factor while it has focus and restores it when focus leaves.
 */
public class FocusScaleListener implements View.OnFocusChangeListener {

    private static final long DURATION_MS = 150;
    private final float scale;

    public FocusScaleListener(float scale) {
        this.scale = scale;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float target = hasFocus ? scale : 1f;
        // Starting a new animation on the view's animator replaces any scale animation still
        // running. For example, a factor of 1.1 grows the view to 110% in 150 ms.
        view.animate().scaleX(target).scaleY(target).setDuration(DURATION_MS).start();
    }
}
