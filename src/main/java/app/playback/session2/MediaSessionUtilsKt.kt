/*
 * Every overload turns a session, token or session controller into a media controller and ends in
 * the controller version. That version builds one MediaControllerCallback, applies the caller's
 * block to it and registers it. The extension properties read playback state, extras, position,
 * channel and current item from the controller or the session model on each access, without
 * caching.
 */
package app.playback.session2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.session.PlaybackSession
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.media.constants.MediaConstants
import com.symerex.client.rest.data.ChannelData

fun whenMediaSession(
        context: Context,
        session: MediaSessionCompat,
        block: MediaSessionConfig.() -> Unit
): MediaSessionHandle {
    return whenMediaSession(MediaControllerCompat(context, session), block)
}

/**
 * Building a controller from a token may throw RemoteException, which the caller must handle.
 */
@Throws(RemoteException::class)
fun whenMediaSession(
        context: Context,
        sessionToken: MediaSessionCompat.Token,
        block: MediaSessionConfig.() -> Unit
): MediaSessionHandle {
    return whenMediaSession(MediaControllerCompat(context, sessionToken), block)
}

fun whenMediaSession(
        session: MediaSessionController,
        block: MediaSessionConfig.() -> Unit
): MediaSessionHandle {
    return whenMediaSession(session.mediaController, block)
}

fun whenMediaSession(
        controller: MediaControllerCompat,
        configure: MediaSessionConfig.() -> Unit
): MediaSessionHandle {
    // The same object is both the receiver the block configures and the handle returned to the
    // caller.
    val config = MediaControllerCallback(controller)

    // The block runs before registration, so its settings are in place before any callback can
    // arrive.
    config.configure()
    // Callbacks are posted to the main thread's looper, whichever thread called this.
    controller.registerCallback(config, Handler(Looper.getMainLooper()))

    return config
}

/**
 * The value is one of the PlaybackStateCompat state constants.
 */
@PlaybackStateCompat.State
val MediaSessionController.playbackState: Int
    get() = mediaController.playbackState.state

val MediaSessionController.stateExtras: Bundle?
    get() = mediaController.stateExtras

val MediaSessionController.position: Long
    get() = mediaController.position

val MediaSessionController.channel: ChannelData?
    get() = playbackSessionModel?.channel

val MediaSessionController.playingContent: ContentData?
    get() = playbackSessionModel?.currentPlayingItem

// A channel is only known while live content is playing.
val PlaybackSession.channel: ChannelData?
    get() = if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
        currentPlayingItem?.channelData?.data
    } else {
        null
    }

val MediaControllerCompat.stateExtras: Bundle?
    get() = playbackState.extras

val MediaControllerCompat.position: Long
    get() = playbackState.position
