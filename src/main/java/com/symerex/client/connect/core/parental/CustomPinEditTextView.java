/*
 * An EditText that accepts only masked digits, caps its text at PIN_LENGTH characters and calls a
 * listener with the text whenever an edit leaves it exactly that long. Every constructor runs
 * init(), which installs the input type, the length filter and the watcher. The listener can be
 * set at any later time. A screen that has the keys container gets a PinKeypad that feeds digits
 * into this field, and showKeyBoard() focuses the field and asks for the soft keyboard.
 */
package com.symerex.client.connect.core.parental;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.AppResources;
import app.parentalcontrols.pin.PinKeypad;

/**
 * A hidden-digit field for the parental PIN; it reports the PIN once all its digits are in.
 */
public class CustomPinEditTextView extends AppCompatEditText {
    public static final int PIN_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private OnPinEnteredListener onPinEnteredListener;

    public CustomPinEditTextView(Context context) {
        super(context);
        init();
    }

    public CustomPinEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPinEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With the cap, a fifth digit is refused, so the length check in afterTextChanged is met
        // by the fourth digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that ends at four characters, not only the first; replacing
                // one digit of a full PIN reports it again. With no listener set, the PIN goes
                // nowhere.
                if (s.length() == PIN_LENGTH && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    /**
     * Hooks the on-screen keypad of the given screen (when it has one) to this field.
     */
    public void initPinViewHandler(View rootView) {
        // Screens without the keys container are left alone, so the field then takes input from
        // the system keyboard only.
        if (rootView.findViewById(AppResources.ViewIds.pin_view_keys_container) != null) {
            new PinKeypad(rootView, this).addInputKeys();
        }
    }

    public void showKeyBoard() {
        requestFocus();
        // getSystemService may return null; focus is still taken, but no keyboard is shown.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
