package com.symerex.client.connect.core.media.blackout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.ImageLoader;

/**
 * What covers the video while the channel is blacked out: the blackout slate image when the policy
 * names one, otherwise a message on black. The player adds it over its video view.
 */
public class BlackoutOverlayView extends FrameLayout {

    private final ImageView imageView;
    private final TextView messageView;
    private boolean smallPlayer;
    private boolean tvDevice;

    public BlackoutOverlayView(Context context, String imageUrl, String message) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (imageUrl != null && !imageUrl.isEmpty()) {
            new ImageLoader.ImageLoaderBuilder(imageView).source(imageUrl).load();
            messageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(GONE);
            messageView.setText(message);
        }
    }

    /**
     * @param smallPlayer true for a preview/inline player (smaller text)
     * @param tvDevice    true on a TV (larger text, read from across the room)
     */
    public void initView(boolean smallPlayer, boolean tvDevice) {
        this.smallPlayer = smallPlayer;
        this.tvDevice = tvDevice;
        float size = smallPlayer ? 12f : (tvDevice ? 28f : 18f);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public boolean isSmallPlayer() {
        return smallPlayer;
    }

    public boolean isTvDevice() {
        return tvDevice;
    }

    public String getMessage() {
        return messageView.getText().toString();
    }
}
