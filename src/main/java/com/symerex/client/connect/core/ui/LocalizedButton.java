/*
 * Applies LocalizedTextView's lookup to a button: the constructors that get layout attributes pass
 * them to the shared helper after the base button has set its text.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose text resource is read through the client dictionary (see LocalizedTextView).
 */
public class LocalizedButton extends AppCompatButton {

    public LocalizedButton(Context context) {
        // A button built from code has no attributes, so its text is left as set.
        super(context);
    }

    public LocalizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalizedTextView.localize(this, attrs);
    }

    public LocalizedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LocalizedTextView.localize(this, attrs);
    }
}
