package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view that changes colour with its state: one colour while focused, one while selected and
 * one otherwise (setCustomColor), and grows a little while focused.
 */
public class AnimatedTextView extends AppCompatTextView {
    static final float FOCUSED_SCALE = 1.05f;

    private int focusedColor;
    private int selectedColor;
    private int normalColor;
    private boolean customColors;

    public AnimatedTextView(Context context) {
        super(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomColor(@ColorRes int focused, @ColorRes int selected, @ColorRes int normal) {
        focusedColor = ContextCompat.getColor(getContext(), focused);
        selectedColor = ContextCompat.getColor(getContext(), selected);
        normalColor = ContextCompat.getColor(getContext(), normal);
        customColors = true;
        applyColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyColor();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        float scale = focused ? FOCUSED_SCALE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(AnimatedButton.SCALE_DURATION_MS).start();
        applyColor();
    }

    private void applyColor() {
        if (customColors) {
            setTextColor(isFocused() ? focusedColor : isSelected() ? selectedColor : normalColor);
        }
    }
}
