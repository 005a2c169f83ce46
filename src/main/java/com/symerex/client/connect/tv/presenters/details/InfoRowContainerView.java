/*
 * Makes the info row's root LinearLayout focusable in both construction paths. The one-argument
 * constructor delegates to the two-argument one, so the flag is set in one place.
 */
package com.symerex.client.connect.tv.presenters.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root container of a TV info row (series/program info with its buttons). The row binds the
 * remote's record key on it, so it must be able to take focus.
 */
public class InfoRowContainerView extends LinearLayout {

    public InfoRowContainerView(Context context) {
        this(context, null);
    }

    public InfoRowContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }
}
