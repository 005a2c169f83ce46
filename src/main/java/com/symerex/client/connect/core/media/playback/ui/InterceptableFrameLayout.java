/*
 * A FrameLayout with no behaviour of its own. Its three constructors match the standard view ones,
 * so it can be built in code or inflated from a layout with or without a default style attribute.
 */
package com.symerex.client.connect.core.media.playback.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the mobile player. Its touch listener (set in full screen) gets the touches that no
 * child takes: the rewind/forward tap areas and the control buttons keep theirs, and a tap
 * anywhere else reaches the listener, which toggles the controls.
 */
public class InterceptableFrameLayout extends FrameLayout {

    public InterceptableFrameLayout(Context context) {
        super(context);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
