/*
 * Keeps the channel reached by the last step in currentChannel and the running lookup in
 * searchSubscription. Both are changed on the main thread, where the lookup's result is delivered.
 * A tune request made while a lookup runs only sets tunePending; the lookup's success handler then
 * tunes, and its error handler drops the request.
 */
package com.symerex.client.connect.tv.playback;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.tv.settings.parental.TVParentalControlOverlay;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.ChannelSelector;
import app.playback.PlaybackHelper;
import app.playback.session.PlaybackSession;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Channel up/down while the TV UI is hidden. Each key down steps from the channel found last (or
 * the one playing) to the next playable channel in that direction; the key up tunes to the
 * channel reached, so holding the key steps through several channels before one tune.
 */
public class ChannelChangeHelper {

    private static final String TAG = ChannelChangeHelper.class.getSimpleName();

    private final EpgDataLoader uiActionListener;
    private final UiFragmentInterface navigator;
    private Channel currentChannel;
    private Subscription searchSubscription;
    private boolean tunePending;

    public ChannelChangeHelper(EpgDataLoader uiActionListener, UiFragmentInterface navigator) {
        this.uiActionListener = uiActionListener;
        this.navigator = navigator;
    }

    public void searchForNextChannel(TVParentalControlOverlay.ChannelChangeDirection direction) {
        Channel from = currentChannel != null ? currentChannel : playingChannel();
        // Cancelling the previous lookup means a fast run of presses keeps only the latest one,
        // and its start point is still the last channel actually reached.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = ChannelSelector.getNextPlayableChannel(from, Schedulers.io(), direction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channel -> {
                    // This is cleared before tuning, so tuneToCurrentChannel sees no running
                    // lookup and plays the channel instead of waiting again.
                    searchSubscription = null;
                    currentChannel = channel;
                    if (tunePending) {
                        tuneToCurrentChannel();
                    }
                }, error -> {
                    searchSubscription = null;
                    // On failure, currentChannel keeps its previous value and a pending tune is
                    // dropped without playing anything.
                    tunePending = false;
                    AppLogger.getLog().e(TAG, "No next channel: {}", error.getMessage());
                });
    }

    /** Tunes to the channel the last search reached; waits for a search still running. */
    public void tuneToCurrentChannel() {
        if (searchSubscription != null) {
            tunePending = true;
            return;
        }
        tunePending = false;
        // If no step has reached a channel yet, a tune request does nothing.
        if (currentChannel != null) {
            new PlaybackHelper(navigator, uiActionListener).startPlayback(ContentDataMapper.fromChannel(currentChannel));
        }
    }

    /** Forgets the channel stepped to, so the next step starts from the playing channel. */
    public void clearCurrentChannel() {
        currentChannel = null;
    }

    private Channel playingChannel() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        // Without a session, both lookups give null, and the step then starts from a null channel.
        ContentData program = session != null ? session.getCurrentPlayingProgram() : null;
        if (program == null) {
            // The TV's live fast path sets only the playing item: the channel (with its program folded in).
            ContentData item = session != null ? session.getCurrentPlayingItem() : null;
            return item != null ? item.getChannelData() : null;
        }
        // The channel id is taken from the program's channel data first and from its program data
        // second; with neither, no channel is returned.
        String channelId = program.getChannelData() != null ? program.getChannelData().getId()
                : program.getProgramData() != null ? program.getProgramData().channel_id : null;
        return channelId != null ? AppManager.getModels().getEpgDataLoader().getChannel(channelId) : null;
    }
}
