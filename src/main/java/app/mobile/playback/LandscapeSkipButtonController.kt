/*
 * Shows the skip button only in landscape, on top of the base controller's own orientation
 * handling.
 */
package app.mobile.playback

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat

class LandscapeSkipButtonController(
    context: Context,
    mobilePlaybackControllersView: MobilePlaybackControllersView,
    mediaController: MediaControllerCompat
) : BasePlaybackController(context, mobilePlaybackControllersView, mediaController) {

    override fun onOrientationChanged(isPortrait: Boolean) {
        super.onOrientationChanged(isPortrait)
        // The flag is inverted, so isPortrait false makes the button visible.
        controllersView().setSkipBtnVisibility(!isPortrait)
    }
}
