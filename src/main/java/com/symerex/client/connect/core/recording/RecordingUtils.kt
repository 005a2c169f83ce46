package com.symerex.client.connect.core.recording

import app.blur.config.ConfigKeys
import app.content.source.ContentDataMapper
import app.core.AppServices
import app.content.source.ContentUtils
import app.util.DataUtils
import app.util.DateUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import rx.Observable
import rx.Single

/**
 * Questions about the profile's recordings, answered from what RecordingManager keeps (statuses,
 * series rules, times), plus the few catch-up lookups that go to the guide.
 * Times are epoch seconds, as in the guide data.
 */
object RecordingUtils {

    private const val DEFAULT_RECORDING_BUFFER_SECONDS = 30

    /** Absolute start and end (epoch seconds) of what a recording holds. */
    class StartEndTime(val startTimeAbsTimestamp: Long, val endTimeAbsTimestamp: Long)

    private fun storage() = RecordingManager.recordingStorage

    private fun now() = DateUtils.getCurrentTimeSeconds()

    private fun individualRecordings(): Collection<Recording> = storage().getAllIndividualRecordings()

    // ---- statuses ----------------------------------------------------------------------------

    fun isCompletedRecording(recording: Recording?): Boolean =
        recording != null && (recording.recording_status == "completed" || recording.recording_status == "partial")

    fun isCompletedRecording(contentData: ContentData?): Boolean = isCompletedRecording(contentData?.recordingData)

    fun isOngoingRecording(recording: Recording?): Boolean = recording?.recording_status == "ongoing"

    fun hasOngoingRecording(contentData: ContentData?): Boolean = isOngoingRecording(contentData?.recordingData)

    fun isScheduledRecording(recording: Recording?): Boolean = recording?.recording_status == "scheduled"

    fun isRecordedOrOngoing(recording: Recording?): Boolean = isCompletedRecording(recording) || isOngoingRecording(recording)

    /** A recording with a gap: stopped early (partial) or reported with a set-top/recorder error. */
    fun isDiscontinuedRecording(recording: Recording?): Boolean =
        recording != null && (recording.recording_status == "partial" || !recording.recording_stb_error_code.isNullOrEmpty())

    fun isRecordingNotExpired(recording: Recording?): Boolean =
        recording != null && (recording.expiry_time == 0L || recording.expiry_time > now())

    /** A recording that can be played or managed: it has an id and was not cancelled. */
    fun isValidIndividualRecording(recording: Recording?): Boolean =
        recording != null && !recording.id.isNullOrEmpty() && recording.recording_status?.contains("cancelled") != true

    fun isLiveProgram(program: ProgramData?): Boolean =
        program != null && program.start_time <= now() && now() < program.end_time

    fun isLiveProgram(recording: Recording?): Boolean =
        recording != null && recording.start_time <= now() && now() < recording.end_time

    fun hasLiveContent(assets: List<ContentData>?): Boolean = assets?.any { isLiveProgram(it.programData) } == true

    // ---- lookups -----------------------------------------------------------------------------

    fun getRecordingForId(recordingId: String?): Recording? = storage().getRecordingForId(recordingId)

    fun getFirstIndividualRecording(programId: String?): Recording? = storage().getRecordingForProgramId(programId)

    fun isRecordingSet(program: ProgramData?): Boolean =
        program != null && isValidIndividualRecording(getFirstIndividualRecording(program.id))

    /** Status of the profile's recording of this program, "" when there is none. */
    fun getRecordingStatus(program: ProgramData?): String = getFirstIndividualRecording(program?.id)?.recording_status ?: ""

    fun getCompletedIndividualRecording(programId: String?): Recording? =
        getFirstIndividualRecording(programId)?.takeIf { isCompletedRecording(it) }

    fun getListOfIndividualSharedRecording(sharedRefId: String?): List<Recording> =
        storage().getListOfIndividualRecordingForSharedRefId(sharedRefId).mapNotNull { getRecordingForId(it) }

    fun getFirstIndividualSharedRecording(sharedRefId: String?): Recording? =
        getListOfIndividualSharedRecording(sharedRefId).firstOrNull { isValidIndividualRecording(it) }

    fun getHighestExpiryRecordingForSharedContent(sharedRefId: String?): Recording? =
        getListOfIndividualSharedRecording(sharedRefId)
            .filter { isCompletedRecording(it) && isRecordingNotExpired(it) }
            .maxByOrNull { if (it.expiry_time == 0L) Long.MAX_VALUE else it.expiry_time }

    fun getOngoingOrCompletedIndividualRecordings(sharedRefId: String?): List<ContentData> =
        getListOfIndividualSharedRecording(sharedRefId).filter { isRecordedOrOngoing(it) }
            .map { ContentDataMapper.fromIndividualRecording(it) }

    private fun episodeRecordings(seriesId: String?): List<Recording> =
        storage().getListOfEpisodeRecordingIdsForSeriesId(seriesId).mapNotNull { getRecordingForId(it) }

    fun getListOfEpisodeRecordingForSeries(seriesId: String?): List<Recording> = episodeRecordings(seriesId)

    fun getOngoingOrRecordedEpisodesForSeries(seriesId: String?): List<Recording> =
        episodeRecordings(seriesId).filter { isRecordedOrOngoing(it) }

    /** Scheduled episodes of a series that were recorded one by one, not through a series rule. */
    fun getListOfIndividuallyScheduledEpisodeRecordingsForSeries(seriesId: String?): MutableList<Recording> {
        val ruleChannels = getChannelsForRecordedSeries(seriesId)
        val acrossAllChannels = storage().getSeriesRecordingsForSeriesId(seriesId).any { it.is_series_across_all_channels }
        return episodeRecordings(seriesId)
            .filter { isScheduledRecording(it) && !acrossAllChannels && it.channel_id !in ruleChannels }
            .toMutableList()
    }

    // ---- series ------------------------------------------------------------------------------

    fun isSeriesRecordingSet(seriesId: String?): Boolean =
        !seriesId.isNullOrEmpty() && storage().getSeriesRecordingsForSeriesId(seriesId).isNotEmpty()

    /** Set on this channel, or across all channels. */
    fun isSeriesRecordingSet(seriesId: String?, channelId: String?): Boolean =
        !seriesId.isNullOrEmpty() && storage().getSeriesRecordingsForSeriesId(seriesId)
            .any { it.is_series_across_all_channels || it.channel_id == channelId }

    fun isSeriesRecordingScheduled(contentData: ContentData?): Boolean =
        contentData != null && isSeriesRecordingSet(contentData.seriesId, ContentData.extractChannelId(contentData))

    fun getChannelsForRecordedSeries(seriesId: String?): List<String> =
        storage().getSeriesRecordingsForSeriesId(seriesId).mapNotNull { it.channel_id }.distinct()

    fun getChannelIdListCSV(seriesId: String?): String = DataUtils.listToCSV(getChannelsForRecordedSeries(seriesId))

    /** Upcoming episodes the series rule has scheduled on the given channels (CSV; empty = all), soonest first. */
    fun fetchUpcomingEpisodesForSeriesRecording(seriesId: String?, channelIdsCsv: String?, maxResults: Int): Observable<ContentData> {
        return Observable.defer {
            val channels = channelIdsCsv?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            val upcoming = episodeRecordings(seriesId)
                .filter { isScheduledRecording(it) && (channels.isEmpty() || it.channel_id in channels) }
                .sortedBy { it.start_time }
                .take(maxResults)
            RecordingManager.fetchIndividualRecordingsWithPrograms(upcoming)
        }
    }

    // ---- programs and shared refs ------------------------------------------------------------

    fun hasRecordingRights(program: ProgramData?): Boolean =
        program != null && (program.is_recording_enabled || program.allow_recording)

    /** Program assets of a shared ref that can still be recorded. */
    fun getRecordableAssets(assets: List<ContentData>?): List<ContentData> =
        assets.orEmpty().filter { asset ->
            val program = asset.programData
            program != null && hasRecordingRights(program) && program.end_time > now()
        }

    fun getSubscribedRecordableAssets(assets: List<ContentData>?): List<ContentData> =
        getRecordableAssets(assets).filter { ContentUtils.isContentPurchasedAndNotExpired(it) }

    /** The first recordable airing of a shared ref, the soonest one. */
    fun getRecordingProgramData(assets: List<ContentData>?): ContentData? =
        getRecordableAssets(assets).minByOrNull { it.programData.start_time }

    fun getUpcomingProgramsFromSharedRefSorted(contentData: ContentData?): List<ProgramData> =
        contentData?.sharedRefAssets.orEmpty().mapNotNull { it.programData }
            .filter { it.start_time > now() }
            .sortedBy { it.start_time }

    /** Start (epoch seconds) of the next scheduled recording of this content or its airings; 0 if none. */
    fun getNextScheduledRecordingDate(contentData: ContentData?): Long {
        if (contentData == null) return 0
        val programIds = ArrayList<String>()
        contentData.programData?.let { programIds.add(it.id) }
        contentData.sharedRefAssets.orEmpty().mapNotNullTo(programIds) { it.programData?.id }
        val byId = programIds.mapNotNull { getFirstIndividualRecording(it) }
        val byShared = if (contentData.sharedId.isNullOrEmpty()) emptyList() else getListOfIndividualSharedRecording(contentData.sharedId)
        return (byId + byShared).filter { isScheduledRecording(it) }.minOfOrNull { it.start_time } ?: 0
    }

    // ---- times and quota ---------------------------------------------------------------------

    fun getRecordingStartAndEndTime(recording: Recording): StartEndTime {
        val start = recording.actual_start_time?.toLongOrNull() ?: recording.recording_start_time
        return StartEndTime(start, recording.recording_end_time)
    }

    /** Seconds recorded so far. */
    fun getRecordingTimeSeconds(recording: Recording?): Long {
        if (recording == null) return 0
        val range = getRecordingStartAndEndTime(recording)
        return maxOf(0L, minOf(now(), range.endTimeAbsTimestamp) - range.startTimeAbsTimestamp)
    }

    /** Seconds a recording must hold before it can be played (client config recording_delay_sec). */
    fun getRecordingBufferThreshold(): Int = try {
        if (AppServices.getClientConfig().has(ConfigKeys.RECORDING_DELAY_SEC))
            AppServices.getClientConfig().getInt(ConfigKeys.RECORDING_DELAY_SEC) else DEFAULT_RECORDING_BUFFER_SECONDS
    } catch (e: Exception) {
        DEFAULT_RECORDING_BUFFER_SECONDS
    }

    /** Post-roll (seconds) of the recording, else of the series rule, else 0. */
    fun getPostRollDuration(contentData: ContentData?): Int {
        if (contentData == null) return 0
        val recording = contentData.recordingData ?: getFirstIndividualRecording(contentData.programData?.id)
        recording?.post_roll_duration?.toIntOrNull()?.let { return it }
        return RecordingManager.getSimplifiedSeriesRecordingForSeriesId(contentData.seriesId)?.postRollDuration ?: 0
    }

    /** Whether the FIXED quota still has the minutes this program needs. */
    fun hasSufficientRecordingDuration(contentData: ContentData?): Boolean {
        val program = contentData?.programData ?: return true
        val neededMinutes = (program.end_time - maxOf(program.start_time, now()) + 59) / 60
        return RecordingManager.getRecordingUsageSummary().time_available >= neededMinutes
    }

    fun getProfileName(contentData: ContentData?): String {
        val profileId = contentData?.recordingData?.profile_id ?: return ""
        val profile = ProfileManager.getInstance().loadedProfiles?.firstOrNull { it.profile_id == profileId } ?: return ""
        return profile.user_nick_name.takeUnless { it.isNullOrEmpty() } ?: profile.first_name ?: ""
    }

    // ---- catch-up ----------------------------------------------------------------------------

    /** The catch-up recording of a program; emits null when the guide has none. */
    fun fetchCatchupRecording(programId: String?): Single<Recording?> =
        Single.defer {
            AppManager.getModels().guideAPI.getCatchupDetails(programId)
                .map { response -> response.recording.firstOrNull() }
        }

    /** The program airing right after this recording on its channel, with its catch-up recording; null if none. */
    fun getNextCatchupRecordingWithProgram(recording: Recording): Single<Pair<ProgramData, Recording>?> =
        Single.defer {
            AppManager.getModels().guideAPI.getPrograms(null, recording.channel_id, recording.end_time, 3600L)
                .toSingle()
                .flatMap { response ->
                    val next = response.programs.filter { it.start_time >= recording.end_time }.minByOrNull { it.start_time }
                    if (next == null) Single.just<Pair<ProgramData, Recording>?>(null)
                    else fetchCatchupRecording(next.id).map { rec -> rec?.let { Pair(next, it) } }
                }
        }

    /** The content's own recording (with program details) when there is a playable one, else the content. */
    fun getResolvedContentForRecording(contentData: ContentData): Observable<ContentData> {
        val programId = contentData.programData?.id ?: contentData.recordingData?.program_id
        val recording = getFirstIndividualRecording(programId)
        return if (recording != null && isRecordedOrOngoing(recording)) {
            RecordingManager.fetchProgramDetailsWithIndividualRecording(programId).toObservable()
        } else {
            Observable.just(contentData)
        }
    }
}
