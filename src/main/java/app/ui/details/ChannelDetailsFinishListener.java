/*
 * Click listener that finishes the channel details activity it was given whenever the view it is
 * attached to is clicked.
 */
package app.ui.details;

import android.view.View;

import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;

/**
 * Holds only the activity reference; each click calls finish on it.
 */
public final class ChannelDetailsFinishListener implements View.OnClickListener {
    public final ChannelDetailsActivity activity;

    public ChannelDetailsFinishListener(ChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
