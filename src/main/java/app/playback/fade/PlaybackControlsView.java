/*
 * Declares the calls that PlaybackControlsPresenter makes on the screen and the seek-bar values it
 * reads back. getSeekBarProgress returns a long, while updateSeekBarProgress takes an int.
 */
package app.playback.fade;

import androidx.annotation.Nullable;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The TV playback controls screen as {@link PlaybackControlsPresenter} drives it: seek bar, play,
 * live, restart and record buttons. Seek positions are in ms from the start of the content (for
 * live, from the start of the program).
 */
public interface PlaybackControlsView {

    /** The playing item changed: titles, clock and thumbnails are refreshed. */
    void updateMediaInfo();

    void playbackStateChanged();

    /**
     * The presenter always passes 0 as the start. The end is the content duration, or for live the
     * ms elapsed in the program so far.
     */
    void updateSeekRange(long startRange, long endRange);

    void setSeekThumbVisibility(boolean isVisible);

    void updateSeekBarProgress(int progress);

    /**
     * Called with true whenever the state is not STATE_PLAYING.
     */
    void setPlayBtnState(boolean isPaused);

    void setPlayBtnVisibility(boolean isVisible);

    void setLivePlaybackBtnVisibility(boolean isVisible);

    void setRestartBtnVisibility(boolean isVisible);

    void setupRecordBtn(@Nullable ContentData contentData);

    /**
     * The presenter reads this both as the seek target and as the position it saves when seeking
     * ends.
     */
    long getSeekBarProgress();

    void seekMaxDuration(int maxDuration);

    int getSeekBarStartRange();

    boolean isThumbnailOn();

    boolean isInLiveMode();
}
