/*
 * A static-only helper that logs the focused content's id and hands the content to
 * PlaybackFlowController.startPlaybackFlow with the start-over flag off.
 */
package app.playback;

import android.content.Context;

import com.symerex.client.connect.core.datasources.ContentData;

import app.logging.AppLogger;
import app.playback.flow.PlaybackFlowController;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

/**
 * The Play key on a TV screen: the content in focus goes into the TV playback flow.
 */
public final class PlayActionHelper {

    private static final String TAG = "PlayActionHelper";

    /**
     * Private, so the class is never instantiated.
     */
    private PlayActionHelper() {
    }

    public static void handlePlayForContent(ContentData contentData, Context context,
                                            UiFragmentInterface uiFragmentInterface, EpgDataLoader uiActionListener) {
        // A missing content or context ends the call with no log and no playback.
        if (contentData == null || context == null) {
            return;
        }
        AppLogger.getLog().d(TAG, "play key for content {}", contentData.getId());
        // Passes false in the position where PlaybackOptionRowBinder passes its fromStartOver
        // flag.
        PlaybackFlowController.startPlaybackFlow(contentData, uiFragmentInterface, uiActionListener, false);
    }
}
