package app.media.url;

import android.net.Uri;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.config.ConfigOverrides;
import app.content.source.ContentUtils;
import app.core.AppServices;
import app.epg.Channel;
import app.client.sdk.connect.core.location.EpgStore;
import app.offers.ab.PurchaseUtils;
import app.deeplink.DeepLinks;
import app.blur.AppUtils;
import app.playback.resolution.PlaybackOptions;
import app.playback.session.PlaybackSession;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class to determine the playback eligibility of a content. Returns the uri(DeepLinks)
 * for the content supported by the TV playback.
 *
 * Playability depends on whether the user is in or out of home and on whether recordings
 * are included in the policy.
 */
public final class PlaybackEligibility {
    private static final String TAG = "v";

    /** The policy to use when the user is out of home. */
    private final static Policy2 outOfHomeWithRecordings = new Policy2(false, true);
    /** The policy to use when the user is in home. */
    private final static Policy2 inHomeWithRecordings   = new Policy2(true, true);


    /** The policy to use when the user is out of home without considering recordings. */
    private final static Policy2 outOfHome = new Policy2(false, false);
    /** The policy to use when the user is in home. without considering recordings. */
    private final static Policy2 inHome 	= new Policy2(true, false);


    public static boolean canPlayVod(boolean isUserInHome) {
        return isVodPlayable(isUserInHome);
    }
    /**
     * Returns true if the recording can be played with the current user account and program data.
     */
     public static boolean isRecordingPlayable(Recording recording, ProgramData programData) {
        // This always applies the out-of-home rules: the recording OOH config must be on and the
        // program or channel must allow out-of-home nDVR.
        return canPlayRecordingInOoh(recording, programData);
    }

    private static Uri getChannelPlaybackUri(Channel channel) {
        return DeepLinks.getTVPlaybackUriForChannel(channel,-1L);
    }

    private static boolean isChannelOohNdvrEnabled(String channelId) {
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);

        boolean isOohChannel = true;
        if (channel != null) {
            List<com.symerex.client.rest.data.ExtendedMetaData> channelEM = channel.getData().extended_metadata_attribute;

            String outOfHomeNdvrSSMIAttr = ContentUtils.getValueForField("em_out_of_home_ndvr_playback_ssmi", channelEM);
            // A channel without the out-of-home nDVR attribute counts as enabled; only an explicit
            // value other than "enabled" turns it off. An unknown channel id is also treated as
            // enabled.
            isOohChannel = outOfHomeNdvrSSMIAttr == null || "enabled".equalsIgnoreCase(outOfHomeNdvrSSMIAttr);
        }

        return isOohChannel;
    }


    private static boolean isOohNdvrPlayable(ContentData content) {
        // Only content that represents or has a live program can qualify; anything else, including
        // null, is rejected before the ref-type switch.
        if (content == null || !content.representsOrHasLiveProgram()) {
            return false;
        }

        switch (content.getRefType()){
            case "shared_ref":
                // The assets are copied before the recursive walk. Any one playable asset makes
                // the shared ref playable; an empty list gives false.
                List<ContentData> assets = new ArrayList<>(content.getSharedRefAssets());
                for (ContentData assetChannel : assets) {
                    if (isOohNdvrPlayable(assetChannel)) {
                        return true;
                    }
                }
                return false;
            case "program":
                ProgramData programData = content.getProgramData();
                return isProgramOohNdvrPlaybackEnabled(programData);

            default: return false;
        }
    }

    private static boolean canPlayRecordingInOoh(@NonNull Recording recording, @Nullable ProgramData programData) {
        // check if recording is available while out of home
        if(!isRecordingOohAllowed(false)){
            return false;
        }

        // check if recording is available in an OOH channel
        return isRecordingOohPlayable(recording, programData);
    }

    private static boolean isChannelAvailableInRegion(Channel channel){
        List<String> channelRegions = channel.getRegions();
        // A channel with no region list is treated as available everywhere, so no location lookup
        // is made.
        if( DataUtils.isEmpty( channelRegions ) ) {
            return true;
        }
        EpgStore ipLocationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        String region = AppManager.getDependencyProvider().provideProfileManager().getActiveProfileRegion();

        // The channel must list the current DMA. An RSN channel must also list the active
        // profile's region, so both checks apply to it.
        return channelRegions.contains(ipLocationManager.getCurrentDMA()) && (!channel.isRSNChannel() || channelRegions.contains(region));
    }

    /**
     * Policy object abstracts the playability policy in home and out of home.
     */
    public static class Policy2 {
        public Policy2(boolean inHome, boolean withRecordings) {
            this.inHome = inHome;
            this.includeRecordings = withRecordings;
        }

        private boolean inHome;
        private boolean includeRecordings;

        /**
         * Returns the recorded or ongoing recording of the program if it is playable
         * within this policy.
         * @param programData the program to look up.
         * @return the playable recording, or null if there is none.
         */
        private Recording getRecordingForProgram(@NonNull ProgramData programData) {
            Recording rec = getRecordedOrOngoingRecording(programData.id);
            // A recording that exists but fails the policy check gives null here, just like a
            // program with no recording.
            if(rec != null && isRecordingPlayableForPolicy(rec, programData)) {
                return rec;
            }
            return null;
        }

        private Recording getRecordedOrOngoingRecording(String programId) {
            RecordingUtils recUtils = RecordingUtils.INSTANCE;
            Recording rec = recUtils.getFirstIndividualRecording(programId);
            if(rec != null && recUtils.isRecordedOrOngoing(rec)) {
                return rec;
            }
            return null;
        }

        private boolean hasRecordingForProgram(@Nullable ProgramData programData) {
            return programData != null && getRecordingForProgram(programData) != null;
        }

        /**
         * Shared ref playable depend on whether playable assets are present or not.
         * @param content A content.
         * @return true if it has playable assets.
         */
        private boolean hasSharedRefPlayable(ContentData content, boolean purchasedOnly) {
            boolean result = false;

            // Search-hit shared refs and non-shared types throw instead of returning false.
            switch(content.getType()) {
                case SHARED_REF:
                    result = DataUtils.hasFirstItem(getPlayableAssetsFiltered(content, purchasedOnly));
                    break;
                case SHARED_REF_SEARCH_HIT:
                    throw new IllegalArgumentException("NOT IMPLEMENTED. Shared Ref Search hits are not properly supported.");
                default:
                    throw new IllegalArgumentException("Content is not of ref_type = shared_ref");
            }
            return result;
        }

        /**
         * General playability check based on the ref_type in {@link ContentData#isPlayable()} and additional policy.
         * @param content the content to check.
         * @return true if the content should be playable within the policy context.
         */
        private boolean isPlayableByRefType(ContentData content) {
            if(content == null) {
                return false;
            }
            boolean isPlayable = false;
            switch (content.getRefType()) {
                case "recording":
                    RecordingManager recordingManager = RecordingManager.INSTANCE;
                    Recording recording = recordingManager.getRecording(content.getId());
                    isPlayable = (recording != null
                            && isRecordingPlayableForPolicy(recording, content.getProgramData()));
                    break;
                case "program":
                    // Policies without recordings judge programs on live or catchup state only, so
                    // a recorded past program with no catchup counts as unplayable.
                    isPlayable = includeRecordings ? isProgramOrRecordingPlayable(content) :
                            isLiveOrCatchupPlayableOoh(content);
                    break;
                case "vod":
                    // The VOD check depends only on this policy's in-home flag and account
                    // configs, not on the asset itself.
                    isPlayable = canPlayVod(inHome);
                    break;
                case "channel":
                    Channel channel =  content.getChannelData();
                    // This uses the current out-of-home state from AppUtils, not this policy's
                    // inHome flag, unless dynamic location detection decides instead.
                    isPlayable = ( channel != null && PlaybackEligibility.isOutOfHomePlaybackEnabled(channel) );
                    break;
                default:
                    isPlayable = content.isPlayable();
                    break;
            }
            return isPlayable;
        }

        /**
         * A program is playable when it is live or past with catchup within this policy,
         * or when it has a playable recording.
         * @param content The content to check.
         * @return true if it should be user-playable.
         */
        private boolean isProgramOrRecordingPlayable(@NonNull ContentData content) {
            // A program with neither program data nor a tile is never playable, even with a
            // recording.
            if(content.getProgramData() == null && content.getTile() == null) {
                return false;
            }
            return isLiveOrCatchupPlayableOoh(content) || hasRecordingForProgram(content.getProgramData());
        }

        private boolean isLiveOrCatchupPlayableOoh(@NonNull ContentData content) {
            // Future programs without catchup are rejected before the location check. In home,
            // live and catchup programs pass without any channel check.
            if(!content.representsLiveProgram() && !content.isPastProgramWithCatchup()) {
                return false;
            }
            if(!inHome) {
                return isOutOfHomePlaybackEnabledContent(content);
            }
            return true;
        }

        /**
         * Returns whether the recording should be playable. The logic decides the policies considering
         * ooh and includerecordings.
         * @param recording the individual recording.
         * @param programData the program data.
         * @return whether the recording is playable depending the properties of this policy.
         */
        private boolean isRecordingPlayableForPolicy(@NonNull Recording recording, @Nullable ProgramData programData) {
            // individual recordings logic
            if(!inHome && !PlaybackEligibility.isRecordingPlayable(recording, programData)) {
                return false;
            }
            return RecordingUtils.INSTANCE.isRecordedOrOngoing(recording);
        }

        /* API START */

        public List<ContentData> getPlayableAssets(@Nullable ContentData shared) {
            return getPlayableAssetsFiltered(shared, false);
        }

        public List<ContentData> getPlayableAssetsFiltered(@Nullable ContentData shared, boolean filterToPurchased) {
            // This throws rather than returning empty for null or non-shared content, so callers
            // must check the type first.
            if(shared == null || ContentData.Type.SHARED_REF != shared.getType()) {
                throw new IllegalArgumentException("Content is not of type SHARED_REF." + shared);
            }
            List<ContentData> assets = new ArrayList<>(shared.getSharedRefAssets());
            // Look in the individual recordings if need be
            if(includeRecordings) {
                RecordingUtils recUtils = RecordingUtils.INSTANCE;
                assets.addAll(recUtils.getOngoingOrCompletedIndividualRecordings(shared.getSharedId()));
            }
            if (DataUtils.isEmpty(assets)) {
                return Collections.emptyList();
            }
            List<ContentData> rv = new ArrayList<>();

            for (ContentData asset : assets) {
                // Assets whose channel is skipped for the current lineup are dropped before any
                // type check. With the purchase filter on, unpurchased assets are dropped too.
                if (AppManager.getDependencyProvider().provideEpgDmaManager().shouldSkipAssociatedChannelForCurrentLineup(asset) ||
                        (filterToPurchased && !PurchaseUtils.isPurchased(asset))) {
                    continue;
                }
                // Assets of any other ref type, such as channel, are never returned in this list.
                if ("program".equalsIgnoreCase(asset.getRefType())) {
                    if (isLiveOrCatchupPlayableOoh(asset)) {
                        rv.add(asset);
                    }
                } else if ("recording".equalsIgnoreCase(asset.getRefType())) {
                    Recording recording =  asset.getRecordingData();
                    ProgramData programData = asset.getProgramData();
                    if (isRecordingPlayableForPolicy(recording, programData)) {
                        rv.add(asset);
                    }
                }
                //DRM VOD, NonDrm Vods
                else if("vod".equalsIgnoreCase(asset.getRefType())&& isPlayableByRefType(asset)) {
                    rv.add(asset);
                }
            }
            return rv;
        }

        public List<Recording> getPlayableRecordingsById(List<String> recordingIds){
            if(DataUtils.isEmpty(recordingIds)) {
                return Collections.emptyList();
            }
            List<Recording> recordings = new ArrayList<Recording>();
            for(String recordingId: recordingIds){
                Recording recording = RecordingUtils.INSTANCE.getRecordingForId(recordingId);
                // No program data is passed, so out of home the channel-level nDVR setting decides
                // for each recording.
                if(recording!=null && isRecordingPlayableForPolicy(recording, null))
                    recordings.add(recording);
            }
            return recordings;
        }

        public boolean hasPlayableContent2(ContentData content) {
            if("shared_ref".equalsIgnoreCase(content.getRefType())) {
                return hasSharedRefPlayable(content, false);
            }
            return isPlayableByRefType(content);
        }

        public boolean hasPurchasedContent(ContentData content) {
            if("shared_ref".equalsIgnoreCase(content.getRefType())) {
                return hasSharedRefPlayable(content, true);
            }
            // A purchase only counts when the content is also playable under this policy.
            return isPlayableByRefType(content) && PurchaseUtils.isPurchased(content);
        }

        /**
         * Returns true if the content is not live or catchup playable within this policy
         * but its program has a playable recording.
         * @param content a content
         * @return true if one can play the recording.
         */
        public boolean shouldPlayRecording(ContentData content) {
            ProgramData programData = content.getProgramData();
            // A recording is preferred only when live or catchup playback fails under this policy.
            // Null program data always gives false.
            return programData != null && !isLiveOrCatchupPlayableOoh(content) &&
                    hasRecordingForProgram(programData);
        }
        /* API END */
    }

    /**
     * Returns the id of the content currently playing, or the last viewed channel id
     * when there is no playback session.
     */
    @NonNull
    public static String getCurrentPlayingContentId() {
        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        if(playbackSession!=null) {
            // Live sessions report the playing item's id. Recordings report their own id only if
            // the recording is still known; otherwise the playing program's id is used.
            if(playbackSession.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
                return playbackSession.getCurrentPlayingItem().getId();
            }
            // handle all individual recordings
            if(playbackSession.getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING) {
                Recording recording = RecordingUtils.INSTANCE.getRecordingForId(playbackSession.getPlayingRecordingItem().id);
                if(recording != null) {
                    return playbackSession.getPlayingRecordingItem().id;
                }
            }
            return  playbackSession.getCurrentPlayingProgram().getId();
        }
        // With no playback session, this falls back to the last viewed channel id.
        return AppUtils.getLastViewedChannelID();
    }

    public static List<ContentData> getInHomePlayableAssetListForShared(@Nullable ContentData content) {
        return (inHomeWithRecordings).getPlayableAssets(content);
    }

    public static List<ContentData> getInHomePurchasedPlayableAssetListForShared(@Nullable ContentData shared) {
        return (inHomeWithRecordings).getPlayableAssetsFiltered(shared, true);
    }
    public static List<String> getLiveAssetsIdFromShared(ContentData content) {
        // Non-shared content gives an empty list. Shared assets are filtered only on being live,
        // with no policy or location check.
        if( !"shared_ref".equalsIgnoreCase(content.getRefType()) ){
            return Collections.emptyList();
        }

        ArrayList<String> sharedRefsIds = new ArrayList<>();

        for (ContentData sharedRefAssetChannel : content.getSharedRefAssets()) {
            if (sharedRefAssetChannel.representsLiveProgram()) { //for live
                sharedRefsIds.add(sharedRefAssetChannel.getId());
            }
        }
        return sharedRefsIds;
    }

    public static List<ContentData> getNonRecordingPlayableAssetListForShared(@Nullable ContentData content) {
            return isUserInHome() ?
                    (inHome).getPlayableAssets(content) : (outOfHome).getPlayableAssets(content);
        }

    public static List<ContentData> getPlayableAssetListForShared(@Nullable ContentData content) {
            return isUserInHome() ?
                    getInHomePlayableAssetListForShared(content) : (outOfHomeWithRecordings).getPlayableAssets(content);
        }

    public static List<Recording> getPlayableRecordingsForRecordingIds(List<String> recordingIds) {
        return isUserInHome() ? (inHomeWithRecordings).getPlayableRecordingsById(recordingIds) :
                (outOfHomeWithRecordings).getPlayableRecordingsById(recordingIds);
    }

    public static Uri getUriToPlay(PlaybackOptions options) {
        ContentData content = options.getContent();
        long progressSeconds = options.getStartTimeSeconds();
        // VOD content with neither VOD data nor a tile falls through to the final exception.
        if (content.isVod()) {
            if (content.getVodData() != null) {
                return DeepLinks.getTVPlaybackUriForVod(content.getId(), progressSeconds);
            } else if (content.getTile() != null) { // vod tile
                return DeepLinks.getTVPlaybackUriForVod(content.getId(), progressSeconds);
            }
        } else if (content.getType() == ContentData.Type.CHANNEL) {
            Channel channel =  content.getChannelData();
            return getChannelPlaybackUri(channel);
        } else if (content.getType() == ContentData.Type.PROGRAM) {
            ProgramData program = content.getProgramData();
            long currentTimeSeconds = DateUtils.getCurrentTimeSeconds();

            // A live program plays as its channel unless catchup is forced. If the channel can't
            // be found, this throws.
            if (content.representsLiveProgram() && !options.shouldForceCatchupPlayback()) {
                Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(content.getChannelId());
                if(channel == null){
                    throw new IllegalArgumentException("Could not find channel id "+program.channel_id);
                }
                return getChannelPlaybackUri(channel);
            } else if ((content.isCatchupProgram() || content.isStartoverProgram())
                       && content.getProgramStartTime() <= currentTimeSeconds) {
                return DeepLinks.getTVPlaybackUriForCatchup(content.getId(), progressSeconds);
            }
        } else if (content.getType() == ContentData.Type.SERIES) {
            throw new IllegalArgumentException("UNSUPPORTED. Cannot play a Series");
        } else if (content.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
            return DeepLinks.getTVPlaybackUriForRecordingId(content.getId(), progressSeconds);
        }

        // Every type or state not handled above ends here, so callers get an exception instead of
        // a null URI.
        throw new IllegalArgumentException("Playback URI creation failed for content: " + content);
    }


    private static boolean isRecordingOohPlayable(@NonNull Recording recording, @Nullable ProgramData programData) {
        if (programData != null) {
            return isProgramOohNdvrPlaybackEnabled(programData);
        } else {
            return isChannelOohNdvrEnabled(recording.channel_id);
        }
    }

    public static boolean hasInHomePlayableContent(ContentData content) {
        return inHomeWithRecordings.hasPlayableContent2(content);
    }

    public static boolean hasNonRecordingPlayableContent(ContentData content) {
        return (isUserInHome() ? inHome: outOfHome).hasPlayableContent2(content);
    }

    public static boolean hasOutOfHomePlayableContent(ContentData content) {
        return (outOfHomeWithRecordings).hasPlayableContent2(content);
    }

    public static boolean hasPlayableContent(ContentData content) {
        return isUserInHome() ? hasInHomePlayableContent(content) :
                hasOutOfHomePlayableContent(content);
    }

    public static boolean hasPurchasedPlayableContent(ContentData content) {
        return isUserInHome() ? inHomeWithRecordings.hasPurchasedContent(content) :
                outOfHomeWithRecordings.hasPurchasedContent(content);
    }
    /**
     * In home always allows recordings; out of home depends on the OOH recording config.
     */
    private static boolean isRecordingOohAllowed(boolean isUserInHome) {
        return isUserInHome || isRecordingPlaybackInOOHEnabled();
    }

    /**
     * @return true if the user is in home, false otherwise.
     */
    private static boolean isUserInHome() {
        return ProfileManager.getInstance().isUserInHome();
    }

    /**
     * Returns if the user is out of home or not.
     * @return true if the user is not in home, false otherwise.
     */
    private static boolean isUserOutOfHome() {
        return !isUserInHome();
    }

    /**
     * Determine if user can watch VOD's for the given in home state.
     * @return True if user can watch VOD's.
     */
    private static boolean isVodPlayable(boolean isUserInHome) {

        // VOD config req: vod ooh, not bulk

        boolean deviceAllowed = isVodAllowedForAccount();
        return deviceAllowed && (isUserInHome || isVodPlaybackInOOHEnabled());
    }

    /**
     * Using this check is the user should be presented with a message of requiring a recording
     * before watching OOH. Such a check is in addition to ooh config enabled, user ooh. This method
     * works only if the user is non-IN_HOME.
     */
    public static boolean requiresRecordingToWatchOoh(ContentData content) {
        // This is true only when the user is out of home, OOH recording playback is on, no live or
        // catchup path is playable, and the program can be played through nDVR.
        return isUserOutOfHome() &&
                isRecordingPlaybackInOOHEnabled() &&
                !hasNonRecordingPlayableContent(content) &&
                // NDVR config req: channel na or enabled, show na /on a ndvr channel, program rec rights.
                isOohNdvrPlayable(content);
    }

    /** Returns whether the recording of the content should be played instead of the content. */
    public static boolean userShouldPlayRecording(ContentData content) {
        // we pick the inHome Policy only when isInHome is true
        return isUserInHome() ? inHomeWithRecordings.shouldPlayRecording(content) :
                outOfHomeWithRecordings.shouldPlayRecording(content);
    }


    @Deprecated
    public static boolean isInHomePlaybackEnabledContent(ContentData content) {
        if(content == null) {
            return false;
        }
        EpgStore ipLocationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        if(content.getType() == ContentData.Type.CHANNEL){
            Channel channel =  content.getChannelData();
            // Without dynamic location detection, in home every channel passes. With it, channel
            // regions decide.
            if(ipLocationManager.isDynamicLocationDetectionEnabled()) {
                return isChannelAvailableInRegion(channel);
            }else{
                return true;
            }
        }else if(content.getType() == ContentData.Type.PROGRAM) {
            Channel channel = null;
            String channelId = content.getChannelId();
            if( DataUtils.isValid(channelId) ) {
                channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
            }
            if(ipLocationManager.isDynamicLocationDetectionEnabled()) {
                // If the channel id is invalid or unknown, the channel is null here.
                return channel != null && isChannelAvailableInRegion(channel) && content.representsLiveProgram();
            }else{
                return content.representsLiveProgram();
            }
        } else if(content.getType() == ContentData.Type.VOD){
            return isVodPlayable(true);
        }
        // any other type returns true.
        return true;
    }

    public static boolean isOutOfHomePlaybackEnabled(Channel channel){

        if(channel == null) {
            return false;
        }
        EpgStore ipLocationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        if(ipLocationManager.isDynamicLocationDetectionEnabled()){
            return isChannelAvailableInRegion(channel);
        }
        // Without dynamic location detection, users in home pass every channel; out of home, the
        // channel's own flag decides.
        return !AppUtils.isUserOutOfHome() || channel.isOutOfHomePlaybackEnabled();
    }

    /**
     * Helper method to determine if content represents a live program (live tv, catchup, startover)
     * And determines if the program is out of home playable.
     *
     * @param content content to determine if it is playable
     * @return whether a live program is out of home enabled
     */
    public static boolean isOutOfHomePlaybackEnabledContent(ContentData content) {
        if(content == null) {
            return false;
        }
        if(content.getType() == ContentData.Type.CHANNEL){
            return isOutOfHomePlaybackEnabled(content.getChannelData());
        } else if (content.getType() == ContentData.Type.PROGRAM){
            Channel channel =  null;
            String channelId = content.getChannelId();
            if( DataUtils.isValid(channelId)) {
                channel =  AppManager.getModels().getEpgDataLoader().getChannel(channelId);
            }
            // live, past, or future
            return isOutOfHomePlaybackEnabled(channel) && content.representsLiveProgram();

        } else if(content.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
            // Catchup recordings follow the channel's out-of-home flag. Other recordings use the
            // nDVR rules.
            if(content.isCatchupRecording()) {
                String channelId = content.getRecordingData().channel_id;
                Channel channel =  DataUtils.isValid(channelId) ? AppManager.getModels().getEpgDataLoader().getChannel(channelId) : null;
                return channel != null && channel.isOutOfHomePlaybackEnabled();
            }
            return canPlayRecordingInOoh(content.getRecordingData(), content.getProgramData());
        }else if(content.getType() == ContentData.Type.VOD){
            return isVodPlayable(false);
        }
        // other types are not out of home playable.
        return false;
    }

    /**
     * Checks if a content is playable in mobile. With dynamic location detection and the home
     * lineup preferred, the in/out of home state decides; otherwise the in home policy is used.
     * @return true if this content can be playable in mobile.
     */
    public static boolean isPlayableInMobile(ContentData content){
        EpgStore ipLocationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        EpgDmaManager epgDmaManager = AppManager.getDependencyProvider().provideEpgDmaManager();
        // The in/out of home state matters only with dynamic location and the home lineup
        // preferred; otherwise the in-home policy always applies.
        if(ipLocationManager.isDynamicLocationDetectionEnabled() && epgDmaManager.getPreferredDmaModeForCurrentScreen() == EpgDmaManager.EpgDmaMode.HomeLineUp) {
            return hasPlayableContent(content);
        }
        return hasInHomePlayableContent(content);
    }

    /**
     * @param program Program to verify.
     * @return The program is currently playable out-of-home for this user
     */
    public static boolean isProgramOohNdvrPlaybackEnabled(@NonNull ProgramData program) {
        // program needs a recording or recording rights

        RecordingUtils utils = RecordingUtils.INSTANCE;
        // Either an existing individual recording or recording rights is enough; without both, the
        // program is never out-of-home nDVR playable, whatever the metadata says.
        boolean hasRecordingForProgram = utils.getFirstIndividualRecording(program.id) != null
                || utils.hasRecordingRights(program);
        if(!hasRecordingForProgram) {
            return false;
        }

        // is show enabled?
        List<com.symerex.client.rest.data.ExtendedMetaData> programEM = program.extended_metadata_attribute;
        String outOfHomeNdvrSSMIAttr = ContentUtils.getValueForField("em_out_of_home_ndvr_playback_ssmi",programEM);
        // An explicit program-level attribute wins over the channel setting, so a program marked
        // "disabled" stays blocked even on an enabled channel.
        if (outOfHomeNdvrSSMIAttr != null) {
            return "enabled".equalsIgnoreCase(outOfHomeNdvrSSMIAttr);
        }

        // else fallback to if the channel is enabled or not
        return isChannelOohNdvrEnabled(program.channel_id);
    }

    /**
     * Check if recording playback is allowed: always in home, out of home only when
     * recording playback in OOH is enabled.
     * @return true if recording is possible else false.
     */
    public static boolean isRecordingPlaybackEnabled() {
        return isRecordingOohAllowed(isUserInHome());
    }

    /**
     * The base config for recording playback in OOH. To consider account OOH configs and
     * user ooh state, use isRecordingPlaybackEnabled();
     */
    public static boolean isRecordingPlaybackInOOHEnabled(){
        Boolean enablePlayRecordingOOH =  ConfigOverrides.overrides.enablePlayRecordingsOOH();
        // A non-null override always wins over client config.
        if(enablePlayRecordingOOH != null) return enablePlayRecordingOOH;
        return AppServices.getClientConfig().getBoolean("enable_play_recordings_ooh");
    }

    /**
     * The base config for VOD playback in OOH, also requiring VOD to be allowed for the account
     * unless overridden.
     */
    public static boolean isVodPlaybackInOOHEnabled(){
        Boolean enablePlayVodOOH =  ConfigOverrides.overrides.enablePlayVodOOH();
        if(enablePlayVodOOH != null) return enablePlayVodOOH;
        // Without an override, the OOH VOD config also requires a non-bulk account. An override
        // skips that account check.
        return AppServices.getClientConfig().getBoolean("enable_play_vod_ooh") && isVodAllowedForAccount();
    }

    /**
     * Check if VOD is allowed in this account.
     * For Bulk accounts, VOD's cannot be shown.
     */
    public static boolean isVodAllowedForAccount(){
        // Bulk accounts can't play VOD in any location.
        return !AppManager.getDependencyProvider().provideProfileManager().isBulkAccount();
    }
}
