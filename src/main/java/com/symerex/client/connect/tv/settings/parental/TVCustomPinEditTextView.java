/*
 * Turns off soft input on focus in every constructor and replaces the parent's showKeyBoard with a
 * plain focus request, so calling it only moves focus to the field.
 */
package com.symerex.client.connect.tv.settings.parental;

import android.content.Context;
import android.util.AttributeSet;

import com.symerex.client.connect.core.parental.CustomPinEditTextView;

/**
 * The PIN field on TV: digits come from the remote and the on-screen keypad, never from a soft
 * keyboard.
 */
public class TVCustomPinEditTextView extends CustomPinEditTextView {
    public TVCustomPinEditTextView(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public TVCustomPinEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public TVCustomPinEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }

    @Override
    public void showKeyBoard() {
        // Only focus is requested here; because soft input is disabled in the constructors, no
        // keyboard appears.
        requestFocus();
    }
}
