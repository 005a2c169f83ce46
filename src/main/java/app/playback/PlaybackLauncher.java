/*
 * Decides what to play when playback is launched, based on the current media session and the
 * user's location. In live mode with a recording playing, it looks up the next catch-up recording
 * on an io thread and plays it from a matching offset. When the user is out of home, it shows
 * out-of-home marketing tiles and may push the profile screen. During a catch-up session it tunes
 * to the program's channel. Otherwise, and whenever a lookup fails, PlaybackHelper plays the most
 * recent or the first available channel. playWithParentalCheck separately asks for a PIN when the
 * playing content is rating-restricted, and then either resumes or moves to another channel.
 */
package app.playback;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.tv.settings.parental.TVParentalControlOverlay;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.blur.AppUtils;
import app.content.parental.ParentalRatingUtils;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.parentalcontrols.pin.PinEnforcementFragment;
import app.main.client.connect.tv.settings.manage.ProfileFragment;
import app.playback.resolution.PlaybackOptions;
import app.playback.session.PlaybackSession;
import app.support.StringHelpers;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaybackLauncher
{
    private static final String logTag = "y1";

    /**
     * Branches are tried in order: the live-mode recording case wins over the out-of-home check,
     * which wins over the catch-up case.
     */
    public static void launchPlayback(UiFragmentInterface uiFragmentInterface,
                                      EpgDataLoader epgDataLoader,
                                      SimpleDraweeView marketingTileView)
    {

        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        // playbackSession can be null, and each branch that reads it checks for that first.
        if (epgDataLoader.inLiveMode() && playbackSession != null && playbackSession.getPlayingRecordingItem() != null)
        {
            launchNextCatchup(uiFragmentInterface, epgDataLoader);
        }
        else if (AppUtils.isUserOutOfHome())
        {
            launchOutOfHome(uiFragmentInterface, epgDataLoader, marketingTileView);
        }
        else if (playbackSession != null && playbackSession.getPlayingRecordingItem() != null && playbackSession.isCatchup())
        {
            // The channel id comes from the program currently playing in the session, read again
            // from the manager.
            launchChannel(
                uiFragmentInterface,
                epgDataLoader,
                MediaSessionManager.getInstance().getCurrentPlaybackSessionModel().getCurrentPlayingProgram().getProgramData().channel_id);
        }
        else
        {
            new PlaybackHelper(uiFragmentInterface, epgDataLoader).playMostRecentChannelOrFirstAvailable();
        }
    }

    private static void launchOutOfHome(
        UiFragmentInterface uiFragmentInterface,
        EpgDataLoader epgDataLoader,
        SimpleDraweeView marketingTileView)
    {
        // The tile view is made visible before tiles start loading into it.
        marketingTileView.setVisibility(View.VISIBLE);
        MarketingTiles.getInstance().show(MarketingTiles.MARKETING_TILE_TYPE_OUT_OF_HOME, marketingTileView);

        ContentData cd = epgDataLoader.getLastPlayedContentData();
        // The profile screen is pushed unless the last played item is an individual recording
        // whose status is "ongoing"; a null item also pushes it.
        if (cd == null ||
                cd.getType() != ContentData.Type.INDIVIDUAL_RECORDING ||
                !"ongoing".equals(cd.getRecordingData().recording_status))
        {
            uiFragmentInterface.pushUIFragment(new ProfileFragment());
        }
    }

    private static void launchNextCatchup(
        UiFragmentInterface uiFragmentInterface,
        EpgDataLoader epgDataLoader)
    {
        // Captured before the async lookup and compared when the result arrives.
        ContentData cd = epgDataLoader.getLastPlayedContentData();
        Recording playingRecording =
            MediaSessionManager.getInstance().getCurrentPlaybackSessionModel().getPlayingRecordingItem();
        // The lookup gives the program and the next recording as a pair, or null when there is
        // none.
        RecordingUtils.INSTANCE
            .getNextCatchupRecordingWithProgram(playingRecording)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((input) ->
                       {
                           if (input != null)
                           {
                               ProgramData program = input.getFirst();
                               Recording nextRecording = input.getSecond();
                               // Identity check: if something else was played while the lookup
                               // ran, the result is dropped and nothing is launched.
                               if (cd == epgDataLoader.getLastPlayedContentData())
                               {
                                   launchCatchupOrStartOver(uiFragmentInterface, epgDataLoader, playingRecording,
                                                            nextRecording, program);
                               }
                           }
                           else
                           {
                               // With no next recording, the error is logged and the most recent
                               // channel is played instead.
                               fallbackToMostRecent(uiFragmentInterface, epgDataLoader,
                                                    "Next catchup/recording program is not available");
                           }
                       }, e -> {
                           // Lookup errors take the same fallback, with the error appended to the
                           // logged message.
                           fallbackToMostRecent(uiFragmentInterface, epgDataLoader,
                                                StringHelpers.appendErrorMessage(e, StringHelpers
                                                    .startBuilder("Error while fetching next catchup ")));
                       });
    }

    /**
     * The channel is looked up in the EPG loader from AppManager, not in the epgDataLoader passed
     * in; an unknown id falls back to the most recent channel.
     */
    private static void launchChannel(
        UiFragmentInterface uiFragmentInterface,
        EpgDataLoader epgDataLoader,
        String channelId)
    {
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
        if (channel != null)
        {
            ContentData channelData = ContentDataMapper.fromChannel(channel);
            new PlaybackHelper(uiFragmentInterface, epgDataLoader).startPlayback(channelData);
        }
        else
        {
            new PlaybackHelper(uiFragmentInterface, epgDataLoader).playMostRecentChannelOrFirstAvailable();
        }
    }

    private static void launchCatchupOrStartOver(
        UiFragmentInterface uiFragmentInterface,
        EpgDataLoader epgDataLoader,
        Recording playingRecording,
        Recording nextRecording,
        ProgramData program)
    {
        boolean startOverAvailable = PlaybackUtils
            .isStartOverAvailable(program, MediaSessionManager.getInstance().getMobiMediaSession());

        // This reads as is_catchup_enabled || (is_startover_enabled && startOverAvailable):
        // catch-up alone is enough, while start-over also needs the session check.
        if (nextRecording != null && (program.is_catchup_enabled || program.is_startover_enabled && startOverAvailable))
        {
            // The offset is how far the playing recording's end lies past the next recording's
            // start, clamped at zero. For example, an end of 1000 and a start of 940 give 60; a
            // start of 1100 gives -100, which becomes 0.
            long startOffset = Math.max(0,
                RecordingUtils.INSTANCE.getRecordingStartAndEndTime(playingRecording).getEndTimeAbsTimestamp()
                    - RecordingUtils.INSTANCE.getRecordingStartAndEndTime(nextRecording).getStartTimeAbsTimestamp());

            ContentData catchupChannel = ContentDataMapper.fromProgram(program);

            // The program plays as forced catch-up in live mode, starting from the computed
            // offset.
            new PlaybackHelper(uiFragmentInterface, epgDataLoader)
                    .startPlayback(new PlaybackOptions(catchupChannel)
                        .startTimeSeconds(startOffset)
                        .playInLiveMode(true)
                        .forceCatchupPlayback(true));
        }
        else
        {
            new PlaybackHelper(uiFragmentInterface, epgDataLoader).playMostRecentChannelOrFirstAvailable();
        }
    }

    private static void fallbackToMostRecent(
        UiFragmentInterface uiFragmentInterface,
        EpgDataLoader epgDataLoader,
        String errorMessage)
    {
        AppLogger.getLog().e(logTag, errorMessage);
        PlaybackHelper helper = new PlaybackHelper(uiFragmentInterface, epgDataLoader);
        helper.playMostRecentChannelOrFirstAvailable();
    }

    /**
     * Nothing happens when there is no UI interface, no current session, or a PIN screen already
     * showing, so a second prompt is never stacked on the first.
     */
    public static void playWithParentalCheck(
        final UiFragmentInterface uiFragmentInterface,
        final EpgDataLoader epgDataLoader,
        final MediaControllerCompat mediaController)
    {
        if (uiFragmentInterface != null && MediaSessionManager.getInstance().getCurrentPlaybackSessionModel() != null)
        {
            if (!(uiFragmentInterface.getUIFragment() instanceof PinEnforcementFragment))
            {
                final ContentData playingContent =
                    MediaSessionManager.getInstance().getCurrentPlaybackSessionModel().getCurrentPlayingProgram();
                // Unrestricted content needs no action here.
                if (ParentalRatingUtils.isContentRatingRestricted(playingContent))
                {
                    TVParentalControlOverlay.showPINEntryUI(playingContent, uiFragmentInterface, new ParentalRatingUtils.ParentalCheckCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // After a correct PIN the menus are cleared; resumable content is
                            // sought back to 0, and anything else is simply played.
                            uiFragmentInterface.popToFirstFragment();
                            uiFragmentInterface.hideUIFragment();
                            if (PlaybackUtils
                                .isResumable(playingContent, MediaSessionManager.getInstance().getMobiMediaSession()))
                            {
                                mediaController.getTransportControls().seekTo(0);
                            }
                            else
                            {
                                mediaController.getTransportControls().play();
                            }
                        }

                        @Override
                        public void onFail()
                        {
                            // After a failed PIN, playback moves to the next channel after the
                            // restricted content's channel; if that fails too, the splash screen
                            // is shown and the error is logged.
                            final Channel channel =
                                    AppManager.getModels().getEpgDataLoader().getChannel(playingContent.getProgramData().channel_id);
                            new PlaybackHelper(uiFragmentInterface, epgDataLoader)
                                    .playNextChannel(channel).subscribe(() -> { }, e -> {
                                        epgDataLoader.showSplashScreen();
                                        AppLogger.getLog().e(
                                            getLogTag(),
                                            StringHelpers.concatThrowable(
                                                "Failed to play unrestricted channel with error: ", e));
                                    });
                        }
                    });
                }
            }
        }
    }

    public static String getLogTag()
    {
        return logTag;
    }
}
