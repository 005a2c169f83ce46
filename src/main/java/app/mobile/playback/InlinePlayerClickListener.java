package app.mobile.playback;

import android.view.View;

import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

/** Handles click on inline player */
public final class InlinePlayerClickListener implements View.OnClickListener {

    /** the playback fragment */
    public final MobilePlaybackFragment fragment;

    /**
     * The fragment is held for the listener's lifetime, so each click goes to the same fragment.
     */
    public InlinePlayerClickListener(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called on click, tells the fragment that the inline player was selected.
     * @param view the clicked view
     */
    @Override
    public final void onClick(View view) {
        fragment.onInlinePlayerSelected();
    }
}
