/*
 * Narrows the base controls to a small inline bar. initView inflates its own layout and binds only
 * the title, the controls holder and the equalizer, so every other base view stays null and the
 * base updates skip it. The screen that holds the view calls the equalizer start and stop methods
 * to follow the player state.
 */
package com.symerex.client.connect.mobile.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.buckeye.tv.platform.R;

/**
 * Inline variant of {@link MobilePlaybackControlsView}: only the title and an equalizer that
 * pulses while the inline player plays; a tap on it (handled by the screen) goes full screen.
 */
public class InlinePlaybackControlsView extends MobilePlaybackControlsView {

    /**
     * Assigned in initView, which runs from the base constructor before this class's field
     * initializers. The field must therefore have no initializer, or the value would be
     * overwritten.
     */
    private View equalizer;

    public InlinePlaybackControlsView(Context context) {
        super(context);
    }

    public InlinePlaybackControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InlinePlaybackControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.inline_playback_controls, this);
        headerTextView1 = findViewById(R.id.playback_txt_title1);
        playbackControlsHolder = findViewById(R.id.control_center);
        equalizer = findViewById(R.id.inline_equalizer);
    }

    @Override
    protected boolean isThumbnailOn() {
        // Keeps the header thumbnail hidden whenever the base updates the media info.
        return false;
    }

    public void startEqualizerAnimation() {
        // Each call loads a fresh blink animation that repeats without end and replaces any
        // running one. Only clearAnimation in stopEqualizerAnimation stops it.
        Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        pulse.setRepeatCount(Animation.INFINITE);
        equalizer.startAnimation(pulse);
    }

    public void stopEqualizerAnimation() {
        equalizer.clearAnimation();
    }
}
