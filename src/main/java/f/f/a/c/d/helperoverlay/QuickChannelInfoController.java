/*
 * Shows the quick channel info helper overlay when live playback starts. register builds a
 * MediaControllerCompat from the session token and attaches a callback. On each change to the
 * playing state for live media, if no helper overlay or toast is showing, the callback shows the
 * overlay when the stored option is present and false. unregister detaches the callback, and the
 * option flag is only read here.
 */
package f.f.a.c.d.helperoverlay;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.ui.ToastHelper;

import androidx.fragment.app.FragmentManager;

import app.logging.AppLogger;
import app.tv.client.connect.core.session.OptionsStore;
import app.playback.session2.MediaSessionController;
import app.tv.view.ChannelGridHelper;
import app.support.StringHelpers;

public class QuickChannelInfoController {

    private static final String TAG = "c";

    /**
     * Both fields are set by register and read by unregister; mediaController stays null if
     * creating it fails.
     */
    private MediaControllerCompat.Callback playbackCallback = null;
    private MediaControllerCompat mediaController = null;

    public boolean overlayShown() {
        Object value = OptionsStore.getInstance().getOption("quickChannelChangeInfoShown");
        // A missing option counts as not shown.
        return value != null && (boolean) value;
    }

    public void register(Context context, FragmentManager fragmentManager, MediaSessionController mediaSessionController) {
        playbackCallback = new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING
                        && mediaSessionController.getPlaybackSessionModel() != null) {
                    if (mediaSessionController.getPlaybackSessionModel().getMediaType()
                            == MediaConstants.MEDIA_TYPE.LIVE &&
                            !HelperOverlayManager.hasHelperOverlayFragment(fragmentManager)) {
                        Object value = OptionsStore.getInstance().getOption("quickChannelChangeInfoShown");
                        // Only an explicit false shows the overlay; a missing option does not.
                        if (value != null && !(boolean) value && !ToastHelper.isToastVisible()) {
                            HelperOverlayFragment quickChannelInfoFragment = ChannelGridHelper.createHelperOverlayFragment("QuickChannelInfoFragment");
                            HelperOverlayManager.showHelperOverlay(quickChannelInfoFragment, fragmentManager);
                        }
                    }
                }
            }
        };

        try {
            // On RemoteException the error is logged and no callback is registered.
            mediaController = new MediaControllerCompat(context, mediaSessionController.getSessionToken());
            mediaController.registerCallback(playbackCallback);
        } catch (RemoteException re) {
            AppLogger.getLog().d(TAG, StringHelpers.startBuilder("Error while creating MediaControllerCompat instance").append(re.getMessage())
                    .toString());
        }
    }

    public void unregister() {
        // Does nothing when register was never called or could not create the controller.
        if (mediaController != null) {
            mediaController.unregisterCallback(playbackCallback);
        }
    }
}
