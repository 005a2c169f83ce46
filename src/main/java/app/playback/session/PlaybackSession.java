/*
 * Holds what is currently playing: the item, its EPG program, a recording, a series, the media
 * type and a catchup flag. From that state it derives playback capabilities such as seeking,
 * fast-forward, play/pause and whether live timeshift applies. The capability checks switch on the
 * media type's ordinal and treat 0 as live, 1 as VOD and 2 as recording, matching the types they
 * hand to ThumbnailUrlBuilder. startVisualSeekLoad combines the same state into thumbnail URLs, a
 * time window and a timeshift length for the visual seek provider. SessionContentSetter fills the
 * series field from an Rx chain.
 */
package app.playback.session;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.visualseek.MobiVisualSeekProvider;

import androidx.annotation.Nullable;

import app.support.StringHelpers;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.playback.session2.SessionRepository;
import app.media.url.PlaybackUtils;
import app.media.seek.WalltimeProvider;

import java.util.List;

import kotlin.Pair;

public class PlaybackSession {
    private static final String TAG = "s";
    /**
     * Chooses which content getPlayableContentData returns: the program when true, the item
     * otherwise.
     */
    private boolean catchup;
    private ContentData currentPlayingItem;
    private ContentData currentPlayingProgram;
    private ContentData currentPlayingRecording;
    private ContentData currentPlayingSeries;
    private MediaConstants.MEDIA_TYPE mediaType;
    private StartOverPlaybackOptionModel startOverPlaybackOptionModel = null;

    /**
     * Fast-forward is allowed only when a restriction list exists and lacks "NO_FF". A null list
     * counts as a ban, so content without a restrictions field disables fast-forward.
     */
    private boolean allowsFastForward(List<String> list) {
        return list != null && !list.contains("NO_FF");
    }

    /**
     * True only when all of these hold: program data and channel are present, the program has
     * neither startover nor catchup enabled, the channel has timeshift on, and the timeshift
     * duration is positive. As a result, a catchup program never counts as using channel
     * timeshift, even on a timeshift channel.
     */
    private boolean isTimeshiftUsable(Channel channel) {
        return (getCurrentPlayingProgramData() == null || channel == null || getCurrentPlayingProgramData().is_startover_enabled || getCurrentPlayingProgramData().is_catchup_enabled || !channel.isTimeshiftEnabled() || channel.getTimeshiftDuration() <= 0) ? false : true;
    }

    public void setCatchup(boolean catchup) {
        this.catchup = catchup;
    }

    public void setCurrentPlayingItem(ContentData contentData) {
        this.currentPlayingItem = contentData;
    }

    public void setCurrentPlayingProgram(ContentData contentData) {
        this.currentPlayingProgram = contentData;
    }

    public void setCurrentPlayingRecording(ContentData contentData) {
        this.currentPlayingRecording = contentData;
    }

    /**
     * Prefers the program's channel id and falls back to the recording's; the result is null when
     * neither is set.
     */
    @Nullable
    public String getChannelId() {
        ContentData contentData = this.currentPlayingProgram;
        if (contentData != null) {
            return contentData.getChannelId();
        }
        ContentData recordingContent = this.currentPlayingRecording;
        if (recordingContent != null) {
            return recordingContent.getChannelId();
        }
        return null;
    }

    public ContentData getCurrentPlayingItem() {
        return this.currentPlayingItem;
    }

    public ContentData getCurrentPlayingProgram() {
        return this.currentPlayingProgram;
    }

    /**
     * Returns null instead of throwing when no program or no program data is set;
     * isTimeshiftUsable and startVisualSeekLoad rely on that.
     */
    public ProgramData getCurrentPlayingProgramData() {
        ContentData contentData = this.currentPlayingProgram;
        if (contentData == null || contentData.getProgramData() == null) {
            return null;
        }
        return this.currentPlayingProgram.getProgramData();
    }

    /**
     * Recordings get the program rather than the item; every other media type, including an unset
     * one, gets the item.
     */
    public ContentData getCurrentPlayingProgramOrContent() {
        return getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING ? getCurrentPlayingProgram() : getCurrentPlayingItem();
    }

    public ContentData getCurrentPlayingRecording() {
        return this.currentPlayingRecording;
    }

    @Nullable
    public ContentData getCurrentPlayingSeries() {
        return this.currentPlayingSeries;
    }

    public MediaConstants.MEDIA_TYPE getMediaType() {
        return this.mediaType;
    }

    public ContentData getPlayableContentData() {
        return isCatchup() ? getCurrentPlayingProgram() : getCurrentPlayingItem();
    }

    /**
     * Wraps the program data in a new EpgProgram on every call, so repeated calls give distinct
     * instances.
     */
    @Nullable
    public EpgProgram getPlayingProgramItem() {
        ContentData contentData = this.currentPlayingProgram;
        if (contentData != null) {
            return new EpgProgram(contentData.getProgramData());
        }
        return null;
    }

    @Nullable
    public Recording getPlayingRecordingItem() {
        ContentData contentData = this.currentPlayingRecording;
        if (contentData != null) {
            return contentData.getRecordingData();
        }
        return null;
    }

    /**
     * A current item must be set. The id always comes from the item, even during catchup.
     */
    public String getRefId() {
        return getCurrentPlayingItem().getId();
    }

    public StartOverPlaybackOptionModel getStartOverPlaybackOptionModel() {
        return this.startOverPlaybackOptionModel;
    }

    public void setCurrentPlayingSeries(ContentData contentData) {
        this.currentPlayingSeries = contentData;
    }

    public void setMediaType(MediaConstants.MEDIA_TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isCatchup() {
        return this.catchup;
    }

    /**
     * Applies isTimeshiftUsable to the item's own channel; returns false when there is no item.
     */
    public boolean isContentOnlyTimeshiftEnabled() {
        ContentData currentPlayingItem = getCurrentPlayingItem();
        if (currentPlayingItem != null) {
            return isTimeshiftUsable(currentPlayingItem.getChannelData());
        }
        return false;
    }

    /**
     * Needs a media type. Live defers to isSeekSupported. VOD checks the playable content's
     * restrictions. Recording checks channel restrictions only during catchup with recording data,
     * and every other case allows it. Example: a VOD whose playback_restrictions is null returns
     * false, while a VOD with no vod data keeps the default true.
     */
    public boolean isSeekForwardEnabled() {
        int ordinal = getMediaType().ordinal();
        boolean enabled = true;
        if (ordinal == 0) {
            return isSeekSupported();
        }
        if (ordinal != 1) {
            if (ordinal != 2) {
                return true;
            }
            if (isCatchup() && getCurrentPlayingItem() != null && getCurrentPlayingItem().getRecordingData() != null) {
                // The channel is looked up in the EPG loader by the recording's channel_id. An
                // unknown channel, or one without data, leaves fast-forward allowed.
                Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(getCurrentPlayingItem().getRecordingData().channel_id);
                if (!(channel == null || channel.getData() == null)) {
                    enabled = allowsFastForward(channel.getData().playback_restrictions);
                }
                return enabled;
            }
        } else if (!(getPlayableContentData() == null || getPlayableContentData().getVodData() == null)) {
            enabled = allowsFastForward(getPlayableContentData().getVodData().playback_restrictions);
        }
        return enabled;
    }

    /**
     * Only live can be refused. It needs the item's channel with data, and then either channel
     * timeshift or a live program with catchup or startover. Example: a channel without timeshift
     * whose current program has startover enabled is still seekable.
     */
    public boolean isSeekSupported() {
        int ordinal = getMediaType().ordinal();
        boolean supported = true;
        if (ordinal != 0) {
            return true;
        }
        ContentData currentPlayingItem = getCurrentPlayingItem();
        if (currentPlayingItem == null || currentPlayingItem.getChannelData() == null || currentPlayingItem.getChannelData().getData() == null) {
            return false;
        }
        if (!currentPlayingItem.getChannelData().isTimeshiftEnabled() && !playingLiveProgramSupportingCatchupOrStartover()) {
            supported = false;
        }
        return supported;
    }

    /**
     * True when a program is set and is not a past program without catchup. Otherwise the result
     * is true only for live with catchup on the program, which is false when no program is set.
     */
    public boolean liveProgramResumableFromCatchupOrStartOver() {
        ContentData currentPlayingProgram = getCurrentPlayingProgram();
        if (currentPlayingProgram != null && !currentPlayingProgram.isPastProgramWithoutCatchup()) {
            return true;
        }
        return playingLiveProgramSupportingCatchup();
    }

    /**
     * Live needs catchup or startover on the program, or timeshift on the item's channel. VOD and
     * recording always allow it; any other type never does.
     */
    public boolean playPauseSupported() {
        int ordinal = getMediaType().ordinal();
        boolean supported = false;
        if (ordinal == 0) {
            if (playingLiveProgramSupportingCatchupOrStartover() || (getCurrentPlayingItem() != null && getCurrentPlayingItem().getChannelData() != null && getCurrentPlayingItem().getChannelData().isTimeshiftEnabled())) {
                supported = true;
            }
            return supported;
        } else {
            return ordinal == 1 || ordinal == 2;
        }
    }

    public boolean playingLiveProgramSupportingCatchup() {
        ContentData currentPlayingProgram = getCurrentPlayingProgram();
        return getMediaType() == MediaConstants.MEDIA_TYPE.LIVE && currentPlayingProgram != null && currentPlayingProgram.getProgramData() != null && currentPlayingProgram.getProgramData().is_catchup_enabled;
    }

    public boolean playingLiveProgramSupportingCatchupOrStartover() {
        ContentData currentPlayingProgram = getCurrentPlayingProgram();
        return getMediaType() == MediaConstants.MEDIA_TYPE.LIVE && currentPlayingProgram != null && currentPlayingProgram.getProgramData() != null && (currentPlayingProgram.getProgramData().is_catchup_enabled || currentPlayingProgram.getProgramData().is_startover_enabled);
    }

    public void setStartOverPlaybackOptionModel(StartOverPlaybackOptionModel startOverPlaybackOptionModel) {
        this.startOverPlaybackOptionModel = startOverPlaybackOptionModel;
    }

    /**
     * Needs a media type and a current item. For each media type it picks a URL pair, a start
     * time, a duration and a timeshift length, then hands them all to the visual seek provider.
     */
    public void startVisualSeekLoad(Context context, MediaSessionCompat.Token token) {
        // Stays (null, null), with zero start and duration, on any path that builds no URLs.
        Pair pair = new Pair<>(null, null);
        // Live point of the session behind the token, in milliseconds
        WalltimeProvider walltimeProvider = () -> PlaybackUtils.getLivePointWalltimeSecs(SessionRepository.INSTANCE.getSessionByToken(token)) * 1000L;
        int ordinal = this.mediaType.ordinal();
        int duration;
        int timeshiftDuration;
        int startTime;
        // Non-live types have no timeshift, so they send -1 for it.
        if (ordinal != 0) {
            if (ordinal == 1) {
                pair = ThumbnailUrlBuilder.buildVisualSeekUrls(MediaConstants.MEDIA_TYPE.VOD, getCurrentPlayingItem(), null);
                // VOD thumbnails span from 0 to the item's duration.
                duration = getCurrentPlayingItem().getDuration().intValue();
                startTime = 0;
            } else if (ordinal == 2) {
                Recording recordingData = getCurrentPlayingItem().getRecordingData();
                if (RecordingUtils.INSTANCE.isValidIndividualRecording(recordingData)) {
                    pair = ThumbnailUrlBuilder.buildVisualSeekUrls(MediaConstants.MEDIA_TYPE.RECORDING, null, getCurrentPlayingItem());
                    long start;
                    long end;
                    // An ongoing recording uses start_time and end_time; a finished one uses
                    // recording_start_time and recording_end_time. Example: start 1000 and end
                    // 4600 give startTime 1000 and duration 3600.
                    if (RecordingUtils.INSTANCE.isOngoingRecording(recordingData)) {
                        start = recordingData.start_time;
                        startTime = (int) start;
                        end = recordingData.end_time;
                    } else {
                        start = recordingData.recording_start_time;
                        startTime = (int) start;
                        end = recordingData.recording_end_time;
                    }
                    duration = (int) (end - start);
                } else {
                    startTime = 0;
                    duration = 0;
                }
            } else {
                startTime = 0;
                duration = 0;
            }
            timeshiftDuration = -1;
        } else {
            // Live builds nothing unless the channel and program data exist and either channel
            // timeshift or program catchup is on. When they do, the channel's timeshift length is
            // sent even if no URLs get built.
            Channel channelData = getCurrentPlayingItem().getChannelData();
            Recording playingRecordingItem = getPlayingRecordingItem();
            if (channelData != null && getCurrentPlayingProgramData() != null && (channelData.isTimeshiftEnabled() || getCurrentPlayingProgramData().is_catchup_enabled)) {
                timeshiftDuration = (int) channelData.getTimeshiftDuration();
                // Plain timeshift uses the program's start and duration as the window. A catchup
                // program fails this check, so it can get thumbnails only through a valid attached
                // recording and that recording's times.
                if (isTimeshiftUsable(channelData)) {
                    pair = ThumbnailUrlBuilder.buildVisualSeekUrls(MediaConstants.MEDIA_TYPE.LIVE, getCurrentPlayingItem(), null);
                    startTime = (int) getCurrentPlayingProgram().getProgramData().start_time;
                    duration = (int) getCurrentPlayingProgram().getProgramData().duration;
                } else if (playingRecordingItem != null && RecordingUtils.INSTANCE.isValidIndividualRecording(playingRecordingItem)) {
                    pair = ThumbnailUrlBuilder.buildVisualSeekUrls(MediaConstants.MEDIA_TYPE.RECORDING, getCurrentPlayingItem(), getCurrentPlayingRecording());
                    long recordingStartTime = playingRecordingItem.recording_start_time;
                    duration = (int) (playingRecordingItem.recording_end_time - recordingStartTime);
                    startTime = (int) recordingStartTime;
                } else {
                    startTime = 0;
                    duration = 0;
                }
            } else {
                startTime = 0;
                duration = 0;
                timeshiftDuration = -1;
            }
        }
        // mediaType and templateUrl are read from ThumbnailUrlBuilder's static fields, which the
        // chosen branch's build call has just set. Paths that build nothing leave those fields as
        // an earlier call left them.
        AppLogger.getLog().d(TAG, StringHelpers.startBuilder("Attempting to build VS model with url: ").append((String) pair.getFirst()).append(", Type:").append(ThumbnailUrlBuilder.mediaType).append(", TSDuration:").append(timeshiftDuration).append(", thumbnailFileTemplate:").append(ThumbnailUrlBuilder.templateUrl).toString());
        MobiVisualSeekProvider.getInstance().buildVisualSeekModel(context, walltimeProvider, pair, ThumbnailUrlBuilder.templateUrl, startTime, duration, token, ThumbnailUrlBuilder.isThumbnailListEnabled(), ThumbnailUrlBuilder.mediaType, timeshiftDuration);
    }
}
