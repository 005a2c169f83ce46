/*
 * Adds an overload of bind that sets the header view's content description to the playing item's
 * title. It does nothing when either argument is null. The inherited announcing methods stay
 * unchanged.
 */
package app.playback;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Binds the playing item into an overlay's header (its title as the header's description) and
 * reads it out with voice-over on, as {@link AccessibilityAnnouncer} does.
 */
public class PlaybackHeaderBinder extends AccessibilityAnnouncer {

    public void bind(PlaybackHeaderViewHolder holder, ContentData playingContent) {
        if (holder != null && playingContent != null) {
            holder.view.setContentDescription(playingContent.getTitle());
        }
    }
}
