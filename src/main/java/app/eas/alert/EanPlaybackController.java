/*
 * Switches playback to an emergency channel and later restores whatever was playing before.
 * startEAN and cancelEAN both post their work to the main looper, so the active flag and the saved
 * content are only touched on the main thread, and calls take effect in the order they were
 * posted. startEAN acts only when not active and cancelEAN only when active, so repeated starts or
 * repeated cancels are ignored.
 */
package app.eas.alert;

import android.os.Handler;
import android.os.Looper;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.media.url.MediaSessionManager;
import app.playback.session.PlaybackSession;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.playback.PlaybackHelper;

public class EanPlaybackController {
    private final UiFragmentInterface navigator;
    private final EpgDataLoader tvController;
    private boolean active;
    /**
     * Content that was playing when the emergency tune began. It stays null if no session existed,
     * and cancel then falls back to the most recent or first available channel.
     */
    private ContentData pendingContent;

    public EanPlaybackController(UiFragmentInterface navigator, EpgDataLoader tvController) {
        this.navigator = navigator;
        this.tvController = tvController;
    }

    public void startEAN(final Channel channel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A second start while active is ignored, so the saved content is not overwritten
                // with the emergency channel itself.
                if (!active) {
                    active = true;

                    // Save current ContentData
                    PlaybackSession currentSession = MediaSessionManager.getInstance()
                        .getCurrentPlaybackSessionModel();
                    if (currentSession != null) {
                        pendingContent = currentSession.getPlayableContentData();
                    }

                    navigator.popToFirstFragment();

                    //Tune to ean channel
                    ContentData content = ContentDataMapper.fromChannel(channel);
                    new PlaybackHelper(navigator, tvController).startPlayback(content);
                }
            }
        });
    }

    public void cancelEAN() {
        new Handler(Looper.getMainLooper())
            .post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        active = false;
                        if (pendingContent != null) {
                            new PlaybackHelper(navigator, tvController).startPlayback(pendingContent);
                            // Cleared so that a later cycle whose start finds no session uses the
                            // fallback instead of replaying this content.
                            pendingContent = null;
                        } else {
                            new PlaybackHelper(navigator, tvController)
                                .playMostRecentChannelOrFirstAvailable();
                        }
                    }
                }
            });
    }
}
