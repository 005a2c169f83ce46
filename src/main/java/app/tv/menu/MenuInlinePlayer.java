/*
 * Drives the live inline preview on the recently watched row and related menu actions. A caller
 * stores the selected card and channel with setCurrentItem, then scheduleInlinePlayer posts a
 * delayed runnable on the main looper that starts playback through the RecentlyWatchedPresenter.
 * releaseInlinePlayer tears the preview down and clears the stored card. The same handler runs a
 * short delayed fade of row 1.
 */
package app.tv.menu;

import android.os.Handler;
import android.os.Looper;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import app.support.StringHelpers;
import app.epg.Channel;
import app.blur.AppUtils;
import app.tv.controller.EpgDataLoader;
import app.tv.recent.RecentlyWatchedPresenter;
import app.ui.details2.VerticalGridFragment;
import app.playback.flow.PlaybackFlowController;
import analytics.events.Analytics;

public class MenuInlinePlayer {

    /**
     * fadeRowAlpha acts only when the rows adapter holds more rows than this, meaning a row exists
     * beyond the menu row.
     */
    private static final int DEFAULT_ROW_ADAPTER_SIZE = 1;
    private static final int RECENTLY_WATCHED_ROW_POSITION = 1;

    private static final int FADE_ANIMATION_DELAY_MS = 50;
    private static final int INLINE_LIVE_PLAYBACK_DELAY_MS = 500;

    private Presenter.ViewHolder currentViewHolder;
    private RecentlyWatchedPresenter playerBridge;
    private UiFragmentInterface controller;
    private Channel channelData;
    private EpgDataLoader playbackSource;

    private Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable inlinePlayerRunnable = new Runnable() {
        @Override public void run() {
            // Both must be set when the runnable fires; releaseInlinePlayer nulls the view holder,
            // so a run queued before a release does nothing.
            if (currentViewHolder != null && channelData != null) {
                controller.disableAutohide();
                playerBridge.initLiveInlinePlayer(
                        controller.getUIFragment().getActivity(), currentViewHolder, channelData);
            }

        }
    };

    public MenuInlinePlayer(RecentlyWatchedPresenter presenter, UiFragmentInterface controller, EpgDataLoader playbackSource) {
        playerBridge = presenter;
        this.controller = controller;
        this.playbackSource = playbackSource;
    }

    public void setCurrentItem(Presenter.ViewHolder viewHolder, Channel channel) {
        currentViewHolder = viewHolder;
        channelData = channel;
    }

    public void releaseInlinePlayer() {
        if (currentViewHolder != null && playerBridge != null) {
            if (!StringHelpers.isVoiceOverEnabled()) {
                controller.enableAutohide();
            }

            // This cleans up the live inline player
            playerBridge.cleanUpLiveInlinePlayer(currentViewHolder);
            // Clearing the holder marks the preview as released, so a second call skips the
            // cleanup.
            currentViewHolder = null;
        }
    }

    public void scheduleInlinePlayer() {
        // Removing first makes this a debounce: moving across cards within 500 ms restarts the
        // wait, so only the card that stays selected starts a preview.
        handler.removeCallbacks(inlinePlayerRunnable);
        handler.postDelayed(inlinePlayerRunnable, INLINE_LIVE_PLAYBACK_DELAY_MS);
    }

    public void fadeRowAlpha(ArrayObjectAdapter rowsAdapter, final VerticalGridFragment rowPresenter, boolean isScrollUp) {
        if (rowsAdapter.size() > DEFAULT_ROW_ADAPTER_SIZE) {
            handler.postDelayed(() -> {
                RowPresenter.ViewHolder rowViewHolder = rowPresenter.getRowViewHolder(RECENTLY_WATCHED_ROW_POSITION);
                if (rowViewHolder != null && rowViewHolder.getHeaderViewHolder() != null) {
                    // Full opacity when scrolling up onto the row, half otherwise; the change is
                    // skipped if the row or its header holder is not available 50 ms later.
                    AppUtils.setAlphaOnView(rowViewHolder.view, isScrollUp ? 1.0f : 0.5f);
                }
            }, FADE_ANIMATION_DELAY_MS);
        }
    }

    public void playContent(ContentData item) {
        PlaybackFlowController.startPlaybackFlow(item, controller, playbackSource, true);
        Analytics.fillContentInfo(item, "Recently Watched");
        Analytics.logDetailPageSelectedEvent();
    }
}
