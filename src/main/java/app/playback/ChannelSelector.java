/*
 * Chooses which channel to play, either at start-up or when stepping to the next channel. Channel
 * lists come from the EPG data loader and are deduplicated in order. In travelling DMA mode they
 * are also cut down to channels whose regions fit the current DMA. A channel is playable when
 * rights exist and the out-of-home rules allow it. With parental controls on, candidates must also
 * pass the rating of the program airing now, fetched two channels per request until one passes,
 * and finding nothing yields null rather than an error.
 */
package app.playback;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.tv.settings.parental.TVParentalControlOverlay;
import com.symerex.client.rest.data.ProgramData;

import androidx.annotation.Nullable;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.PlaybackEligibility;
import app.content.parental.ParentalRatingUtils;
import app.blur.AppUtils;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import rx.Scheduler;
import rx.Single;

import rx.schedulers.Schedulers;

/** Contains the logic for picking a Channel to play. */
public class ChannelSelector {

  public static final String TAG = "m1";

  /**
   * Reads the channels synchronously and returns a new mutable list, so getNextPlayableChannel can
   * reverse and reorder it without touching the loader's list.
   */
  private static List<Channel> getFilteredChannels() {
    List<Channel> list = AppManager.getModels().getEpgDataLoader().getChannelsSync();
    AppLogger.getLog().d(TAG, "Total channel size: {}", list.size());
    // The LinkedHashSet drops duplicate channels by equals while keeping first-seen order, e.g.
    // [A, B, A, C] becomes [A, B, C].
    Set<Channel> channels = new LinkedHashSet<>(list);
    List<Channel> finalChannels = new ArrayList<>(channels);

    boolean isTravelingHomeMode = AppManager.getDependencyProvider()
        .provideEpgDmaManager()
        .isTravellingDmaMode();
    if (isTravelingHomeMode) {
      String currentDmaID = AppManager.getDependencyProvider().provideIpLocationManager().getCurrentDMA();
      String appRegion = AppManager.getDependencyProvider().provideProfileManager().getActiveProfileRegion();
      ListIterator<Channel> iterator = finalChannels.listIterator();
      while (iterator.hasNext()) {
        Channel channel = iterator.next();
        List<String> regions = channel.getRegions();
        // A channel with a valid region list is removed when the current DMA is not among its
        // regions, or when it is an RSN channel whose regions lack the active profile's region.
        // Channels whose list fails DataUtils.isValid are kept. Removing through the iterator
        // avoids modifying the list while it is being walked.
        if (DataUtils.isValid(regions) &&
            (!regions.contains(currentDmaID) ||
                channel.isRSNChannel() && !regions.contains(appRegion))
        ) {
          AppLogger.getLog().d(TAG, "Channel {} not available", channel.getChannelNumber());
          iterator.remove();
        }
      }
    }

    return finalChannels;
  }

  /** Emits the initial channel to play as content data, or null if there is none. */
  public static Single<ContentData> acquireInitialChannel() {
    return AppManager.getModels().getEpgDataLoader()
        .getChannels()
        .toSingle()
        .subscribeOn(Schedulers.io())
        .flatMap(channels -> {
          AppLogger.getLog().d(TAG, "acquireInitialChannel: have a list of {} channels", channels.size());
          // The emitted list is only logged; it serves to wait until channels are loaded, after
          // which findInitialChannelToPlay reads them again synchronously on the io thread.
          Channel channel = findInitialChannelToPlay();
          if (channel != null) {
            return Single.just(ContentDataMapper.fromChannel(channel));
          }
          return Single.just(null);
        });
  }

  /**
   * Emits the given channel only if it is playable and its current program's rating is not
   * restricted, otherwise null.
   */
  public static Single<Channel> findAllowedChannel(Channel channel) {
    return findFirstAllowedChannel(new ArrayList<>(Arrays.asList(channel)));
  }

  /** Emits the first playable channel whose current program has no restricted rating, or null. */
  private static Single<Channel> findFirstAllowedChannel(List<Channel> channels) {
    ArrayList<String> ids = new ArrayList<>();
    for (Channel channel : channels) {
      ids.add(channel.getId());
    }
    return AppManager.getModels().getEpgDataLoader()
        .getProgramDataForMultipleChannels(ids, DateUtils.getCurrentTimeSeconds())
        .flatMap(programDataList -> {
          // Programs are keyed by channel id; if two share an id the later one wins. A channel
          // with no program returned for now is never chosen.
          HashMap<String, ProgramData> map = new HashMap<>();
          for (ProgramData cms : programDataList) {
            map.put(cms.channel_id, cms);
          }
          // Input order decides, so the first passing channel of the batch is emitted even if a
          // later one also passes.
          for (Channel channel : channels) {
            ProgramData data = map.get(channel.getId());
            if (data != null && !ParentalRatingUtils.isRestrictedRating(data.child_protection_rating)
                && isChannelPlayable(channel)) {
              return Single.just(channel);
            }
          }
          return Single.just(null);
        });
  }
  /**
   * Checks the playable channels two at a time until one without restricted content is found.
   */
  private static Single<Channel> findAllowedChannelInBatches(List<Channel> channels, final int batchIndex,
                                                             final Scheduler backgroundScheduler) {
    if (DataUtils.isEmpty(channels)) {
      return Single.just(null);
    }

    ArrayList<Channel> channelsForBatch = new ArrayList<>();

    int i = 0;
    // Collects up to two playable channels, skipping unplayable ones; i ends one past the last
    // channel examined. Example: [A (unplayable), B, C, D] gives batch [B, C] with i = 3, leaving
    // [D].
    while (channelsForBatch.size() < 2 && i < channels.size()) {
      Channel channel = channels.get(i);
      if (isChannelPlayable(channel)) {
        channelsForBatch.add(channel);
      }
      i++;
    }

    // subList is a view on the caller's list, so that list must not be structurally changed while
    // batches are pending.
    final List<Channel> remainingChannels = i < channels.size() ? channels.subList(i, channels.size()) : Collections.<Channel>emptyList();

    return findFirstAllowedChannel(channelsForBatch)
        .subscribeOn(backgroundScheduler)
        .flatMap(channel -> {
          AppLogger.getLog().d(TAG, "Batch #{}", batchIndex);
          if (channel == null) {
            // batchIndex only feeds the log; each null result moves on to the next two playable
            // channels until the list is empty and null is emitted.
            return findAllowedChannelInBatches(remainingChannels, 1 + batchIndex, backgroundScheduler);
          }
          return Single.just(channel);
        });
  }

  private static Single<Channel> findFirstAvailableChannel(List<Channel> channels) {
    for (Channel channel : channels) {
      if (isChannelPlayable(channel)) {
        return Single.just(channel);
      }
    }

    return Single.just(null);
  }

  private static boolean isChannelPlayable(@Nullable Channel channel) {
    if (channel == null) {
      return false;
    }

    boolean weHaveRightsFor = AppUtils.isChannelWeHaveRightsFor(channel);
    boolean outOfHome = AppUtils.isUserOutOfHome();
    boolean channelPlayableInDMA = false;
    if (AppManager.getDependencyProvider().provideIpLocationManager().isDynamicLocationDetectionEnabled()) {
      channelPlayableInDMA = PlaybackEligibility.isOutOfHomePlaybackEnabled(channel);
    }
    AppLogger.getLog().d(TAG,
        "channel number {} we have rights == {}, outOfHome == {} OOHEnabled == {} isChannelPlayableInCurrentDMA == {}",
        channel.getChannelNumber(), weHaveRightsFor, outOfHome, channel.isOutOfHomePlaybackEnabled(), channelPlayableInDMA);

    // Rights are always required. Beyond that, any one of these suffices: the channel enables
    // out-of-home playback, the user is at home, or dynamic detection is on and
    // PlaybackEligibility allows it. Example: rights true, outOfHome true, channel flag false,
    // detection off gives false.
    return weHaveRightsFor && (channel.isOutOfHomePlaybackEnabled() || !outOfHome || channelPlayableInDMA);
  }

  @Nullable public static Channel findInitialChannelToPlay() {
    String previousChannelID = AppUtils.getLastViewedChannelID();
    Channel previousChannel;
    // An empty stored id means no channel was viewed before, so the first playable filtered
    // channel is used.
    if (previousChannelID.isEmpty()) {
      previousChannel = getFirstChannelWeHaveRightsFor();
    } else {
      AppLogger.getLog().d(TAG, "previousChannelID is not empty id {}", previousChannelID);
      previousChannel = AppManager.getModels().getEpgDataLoader().getChannel(previousChannelID);
      boolean isPlayable = isChannelPlayable(previousChannel);
      AppLogger.getLog().d(TAG, "channel Playable = {}", isPlayable);
      // A stored channel that is missing from the EPG or not playable falls back the same way; the
      // result may still be null.
      if (previousChannel == null || !isPlayable) {
        AppLogger.getLog().d(TAG, "getting first channel we have rights for");
        previousChannel = getFirstChannelWeHaveRightsFor();
        AppLogger.getLog().d(TAG, "first channel we have rights for: {}", previousChannel != null ? previousChannel.getId() : null);
      }
    }
    return previousChannel;
  }

  @Nullable
  public static Channel getFirstChannelWeHaveRightsFor() {
    List<Channel> channels = getFilteredChannels();
    for (Channel channel : channels) {
      if (isChannelPlayable(channel)) {
        return channel;
      }
    }
    return null;
  }

  public static Single<Channel> getNextPlayableChannel(final Channel currentChannel, Scheduler scheduler,
                                                       final TVParentalControlOverlay.ChannelChangeDirection direction) {
    List<Channel> channels = getFilteredChannels();
    if (direction == TVParentalControlOverlay.ChannelChangeDirection.DIRECTION_DOWN) {
      // Reversing turns the next channel into the one below, so the same rotation serves both
      // directions.
      Collections.reverse(channels);
    }

    int currentIndex = channels.indexOf(currentChannel);
    AppLogger.getLog().d(TAG, "Filtered channel size: {}", channels.size());
    ArrayList<Channel> newList = new ArrayList<>(channels.size());
    // Rotates the list to start just after the current channel and leaves that channel out, e.g.
    // [A, B, C, D] with current B gives [C, D, A]. A current channel not in the list (index -1)
    // yields the whole list in order. When the current channel is last, the list is left
    // unchanged, starting from the first channel.
    if (currentIndex != (channels.size() - 1)) {
      newList.addAll(channels.subList(currentIndex + 1, channels.size()));
      newList.addAll(channels.subList(0, Math.max(currentIndex, 0)));
      channels = newList;
    }

    // With parental controls on, candidates are rating-checked in batches on the given scheduler;
    // otherwise the first playable channel is emitted synchronously.
    if (ProfileManager.getInstance().isParentalControlsEnabled()) {
      return findAllowedChannelInBatches(channels, 0, scheduler);
    }
    return findFirstAvailableChannel(channels);
  }
}
