/*
 * Collects the lambdas registered through MediaSessionConfig and calls them in registration order
 * as MediaControllerCompat delivers state, metadata and destruction events. release detaches it
 * from the controller.
 */
package app.playback.session2

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * The controller callback whenMediaSession registers: it holds the listeners configured in the
 * block, passes the session's events to them and, as the handle, unregisters itself.
 */
class MediaControllerCallback(private val controller: MediaControllerCompat) :
    MediaControllerCompat.Callback(), MediaSessionConfig, MediaSessionHandle {

    /**
     * Listeners are never removed one at a time; release only stops all further events by
     * unregistering.
     */
    private val stateListeners = mutableListOf<(PlaybackStateCompat) -> Unit>()
    private val metadataListeners = mutableListOf<(MediaMetadataCompat?) -> Unit>()
    private val destroyedListeners = mutableListOf<() -> Unit>()

    override fun onPlaybackState(listener: (PlaybackStateCompat) -> Unit) {
        stateListeners.add(listener)
    }

    override fun onMetadata(listener: (MediaMetadataCompat?) -> Unit) {
        metadataListeners.add(listener)
    }

    override fun onSessionDestroyed(listener: () -> Unit) {
        destroyedListeners.add(listener)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // Null states are dropped, so state listeners always get a non-null value, while metadata
        // listeners may get null.
        state ?: return
        stateListeners.forEach { it(state) }
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        metadataListeners.forEach { it(metadata) }
    }

    override fun onSessionDestroyed() {
        destroyedListeners.forEach { it() }
    }

    override fun release() {
        // Unregisters from the controller given at construction; the listener lists are kept.
        controller.unregisterCallback(this)
    }
}
