/*
 * In MediaControllerCallback each call adds one more listener; none replaces an earlier one.
 */
package app.playback.session2

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/** The listeners a whenMediaSession block sets up for one media session. */
interface MediaSessionConfig {
    fun onPlaybackState(listener: (PlaybackStateCompat) -> Unit)

    fun onMetadata(listener: (MediaMetadataCompat?) -> Unit)

    fun onSessionDestroyed(listener: () -> Unit)
}
