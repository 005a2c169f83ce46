package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that grows a little while it has focus (TV D-pad navigation).
 */
public class AnimatedButton extends AppCompatButton {
    static final float FOCUSED_SCALE = 1.1f;
    static final long SCALE_DURATION_MS = 150;

    public AnimatedButton(Context context) {
        super(context);
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        float scale = focused ? FOCUSED_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION_MS).start();
    }
}
