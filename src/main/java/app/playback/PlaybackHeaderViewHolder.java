/*
 * Adds no members. It only gives overlay headers their own type, which PlaybackHeaderBinder's bind
 * overload takes.
 */
package app.playback;

import android.view.View;

/** The header of an overlay (standby) that tells what is playing; read out for accessibility. */
public class PlaybackHeaderViewHolder extends AccessibilityHolder {

    public PlaybackHeaderViewHolder(View view) {
        super(view);
    }
}
