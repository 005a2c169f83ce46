/*
 * Runs the signed-in profile's cloud DVR as one process-wide object. Loads pull the usage summary
 * and the full recording list from GuideAPI into the current RecordingStorage, and lookups and
 * paged cursors read that storage. Each action sends a request, writes the server's answer back
 * into storage, publishes the changed content on recordingActionObservable and then reloads the
 * usage summary. Loading a summary derives and caches the QuotaType and publishes
 * QuotaChangeEvents. The storage, the cached quota type and the pause flags are volatile fields
 * shared across threads, and clear() must run on sign-out so that the next load starts from fresh
 * storage.
 */
package com.symerex.client.connect.core.recording

import app.blur.config.ConfigKeys
import app.content.source.ContentDataMapper
import app.core.AppServices
import app.core.ErrorCodes
import app.logging.AppLogger
import app.recording.QuotaChangeEvent
import app.recording.SeriesRecordingRule
import app.recording.UninitializedRecordingStorage
import app.recording.cursor.ListRecordingCursor
import app.recording.cursor.RecordingCursor
import app.recording.storage.MemoryRecordingStorage
import app.recording.storage.RecordingStorage
import app.util.AppUtil
import app.util.DataUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.rest.GuideAPI
import com.symerex.client.rest.MobiErrorException
import com.symerex.client.rest.data.CancelSeriesRecordingResponse
import com.symerex.client.rest.data.CreateSeriesChannelInfo
import com.symerex.client.rest.data.CreateSeriesRecording
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingInput
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.SeriesData
import com.symerex.client.rest.data.SeriesRecording
import com.symerex.client.rest.data.SeriesRecordingResponse
import com.symerex.client.rest.data.UpdateSeriesRecording
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

/**
 * The profile's cloud DVR: keeps its recordings, series recordings and usage summary (quota) in a
 * RecordingStorage, and sends every record / cancel / delete / extend / series request to the
 * GuideAPI recording endpoints, updating the storage and telling listeners afterwards.
 *
 * Until the first load after sign-in the storage is an UninitializedRecordingStorage (lookups
 * find nothing); loading sets up the real storage.
 */
object RecordingManager {
    private const val TAG = "RecordingManager"

    /** Recorded at least in part: what a "recently recorded" list shows. */
    private val AT_LEAST_PARTIALLY_RECORDED = setOf("completed", "partial", "ongoing")

    /**
     * Volatile because loads, actions and clear() may run on different threads and replace it;
     * every reader sees the latest object.
     */
    @Volatile
    private var storage: RecordingStorage = UninitializedRecordingStorage()

    /**
     * Serialized so that onNext calls from several threads reach subscribers one at a time. A
     * PublishSubject replays nothing, so only subscribers present at the moment of an event
     * receive it.
     */
    private val actionSubject = PublishSubject.create<ContentData>().toSerialized()
    private val quotaSubject = PublishSubject.create<QuotaChangeEvent>().toSerialized()

    /** Null until a usage summary has been loaded for the signed-in profile. */
    @Volatile
    private var knownQuotaType: QuotaType? = null

    /**
     * While this is true, loadRecordings() does not call the server and only sets
     * reloadWhenResumed. However many reloads are asked for meanwhile (three, say), one reload
     * runs on resume.
     */
    @Volatile
    private var loaderPaused = false

    @Volatile
    private var reloadWhenResumed = false

    /** Emits the content of each recording that was created, changed or removed. */
    val recordingActionObservable: Observable<ContentData>
        get() = actionSubject.onBackpressureBuffer()

    /** Emits when a loaded usage summary changes the quota. */
    val quotaChangeObservable: Observable<QuotaChangeEvent>
        get() = quotaSubject.onBackpressureBuffer()

    // ---- storage ---------------------------------------------------------------------------

    val recordingStorage: RecordingStorage
        get() = storage

    /** Sets up the storage the recordings are kept in (done by the first load after sign-in). */
    @Synchronized
    fun initializeStorage(newStorage: RecordingStorage = MemoryRecordingStorage()) {
        // Only the first default call replaces the placeholder; later calls with a fresh
        // MemoryRecordingStorage keep the current storage and its data, while any other kind of
        // storage always replaces it. For example, loadRecordings() after
        // loadRecordingUsageSummary() reuses the storage that already holds the summary.
        if (storage is UninitializedRecordingStorage || newStorage !is MemoryRecordingStorage) {
            storage = newStorage
        }
    }

    /** Forgets everything of the signed-out profile. */
    @Synchronized
    fun clear() {
        // The old storage is cleaned before the placeholder goes in. The cached type is dropped,
        // so getRecordingQuotaType() derives the type again until the next summary load.
        storage.clean()
        storage = UninitializedRecordingStorage()
        knownQuotaType = null
    }

    private fun guideApi(): GuideAPI = AppManager.getDependencyProvider().provideGuideApi()

    /**
     * Read on each request, so a change of token or active profile applies to the next call
     * without resetting this object.
     */
    private fun auth(): String? = AppManager.getDependencyProvider().provideAuthController().accessTokenBearer

    private fun profileId(): String? = ProfileManager.getInstance().activeProfileId

    // ---- quota -------------------------------------------------------------------------------

    fun getRecordingUsageSummary(): RecordingUsageSummary = storage.getRecordingUsageSummary()

    /**
     * Before any summary has loaded, the type is derived from whatever summary the current storage
     * returns.
     */
    fun getRecordingQuotaType(): QuotaType = knownQuotaType ?: quotaTypeOf(getRecordingUsageSummary())

    /**
     * ZERO with no minutes allotted, UNLIMITED when the allotment reaches the client config's
     * unlimited_storage_quota (0 = no allotment counts as unlimited), FIXED otherwise.
     */
    @JvmStatic
    fun quotaTypeOf(summary: RecordingUsageSummary): QuotaType {
        // Read on every call, so a change to the client config applies to the next classification.
        val unlimitedAt = unlimitedQuotaMinutes()
        return when {
            // Checked first, so a zero or negative allotment is ZERO whatever the threshold.
            summary.time_alloted <= 0 -> QuotaType.ZERO
            // With a threshold of 10000, allotments of 12000 and 10000 minutes are UNLIMITED and
            // 600 is FIXED; with a threshold of 0, every positive allotment is FIXED.
            unlimitedAt > 0 && summary.time_alloted >= unlimitedAt -> QuotaType.UNLIMITED
            else -> QuotaType.FIXED
        }
    }

    private fun unlimitedQuotaMinutes(): Int = try {
        AppServices.getClientConfig().getInt(ConfigKeys.UNLIMITED_STORAGE_QUOTA)
    } catch (e: Exception) {
        // Any failure to read the key gives 0, which turns UNLIMITED off.
        0
    }

    /** Loads the profile's usage summary; an account without cloud DVR (REC-117/118) has a ZERO quota. */
    fun loadRecordingUsageSummary(): Completable {
        // Deferred, so the storage setup and the request happen at subscription, once for each
        // subscriber.
        return Completable.defer {
            // The storage must exist before onUsageSummaryLoaded writes the summary into it.
            initializeStorage()
            guideApi().getRecordingUsageSummary(auth(), null, profileId())
                .onErrorResumeNext(MobiErrorException.translateHttpExceptionObservable(RecordingUsageSummary::class.java))
                .onErrorResumeNext { error ->
                    if (error is MobiErrorException && (error.errorCode == ErrorCodes.ApiErrors.NDVR_NOT_PURCHASED
                                || error.errorCode == ErrorCodes.ApiErrors.NDVR_NOT_PURCHASED_USAGE_SUMMARY)) {
                        // The two error codes are compared only after the HTTP error has been
                        // translated into a MobiErrorException, so the translating
                        // onErrorResumeNext must come first.
                        Observable.just(RecordingUsageSummary())
                    } else {
                        // Every other error, including one that was not translated, fails the
                        // Completable.
                        Observable.error(error)
                    }
                }
                .doOnNext { onUsageSummaryLoaded(it) }
                .toCompletable()
        }
    }

    @Synchronized
    private fun onUsageSummaryLoaded(summary: RecordingUsageSummary) {
        // The previous summary and type are read before the update; reading them afterwards would
        // compare the new summary with itself and never report a change.
        val previous = storage.getRecordingUsageSummary()
        val previousType = knownQuotaType
        storage.updateRecordingUsageSummary(summary)
        val newType = quotaTypeOf(summary)
        knownQuotaType = newType
        // Publishes on the first load, on a change of type or on a changed allotment. For example,
        // FIXED 600 to FIXED 900 minutes publishes, while a reload that again gives 600 does not.
        if (previousType == null || previousType != newType || previous.time_alloted != summary.time_alloted) {
            // On the first load the "from" type equals the new type, and the last argument is
            // false only in that case.
            quotaSubject.onNext(
                QuotaChangeEvent(previousType ?: newType, newType, previous.time_alloted, summary.time_alloted,
                    previousType != null))
        }
    }

    // ---- loading -----------------------------------------------------------------------------

    /** Reloads every recording and series recording of the profile, dropping those gone from the server. */
    fun loadRecordings(): Completable {
        return Completable.defer {
            // A paused loader completes at once without touching the server or the storage.
            if (loaderPaused) {
                reloadWhenResumed = true
                return@defer Completable.complete()
            }
            initializeStorage()
            // Taken before the request is sent, so the deletion below compares against the moment
            // this load began rather than the moment the response arrived.
            val loadTime = System.currentTimeMillis()
            guideApi().getListAllRecording(auth(), profileId(), null, "start_time", "desc", null, null, null, null, false)
                .doOnNext { master ->
                    val target = storage
                    // All four steps use target, which is read once from the volatile field, so
                    // they all go to the same object even if clear() replaces the field during the
                    // load.
                    target.storeIndividualRecordingsBatch(master.recordings.recording)
                    target.deleteIndividualRecordingsOlderThan(loadTime)
                    // Series recordings are replaced as a whole rather than merged, so a series
                    // that is missing from the response is no longer stored.
                    target.deleteAllSeriesRecordings()
                    target.updateSeriesRecordings(master.seriesRecordings.series_recording)
                }
                .toCompletable()
        }
    }

    /** Holds background reloads (e.g. while a recordings list is being paged) until resumed. */
    fun pauseRecordingLoader() {
        // Only sets the flag; a load that is already running still finishes.
        loaderPaused = true
    }

    fun resumeRecordingLoader() {
        loaderPaused = false
        // Runs the one reload that was asked for while paused; if it fails, the failure is only
        // logged.
        if (reloadWhenResumed) {
            reloadWhenResumed = false
            loadRecordings().subscribe({}, { AppLogger.getLog().e(TAG, "recordings not reloaded: {}", it) })
        }
    }

    // ---- lookups and cursors -----------------------------------------------------------------

    fun getRecording(recordingId: String?): Recording? = storage.getRecordingForId(recordingId)

    fun getSimplifiedSeriesRecordingForSeriesId(seriesId: String?): SeriesRecordingRule? {
        val seriesRecordings = storage.getSeriesRecordingsForSeriesId(seriesId)
        // When no series recording is stored for the series, the result is null rather than an
        // empty rule.
        return if (seriesRecordings.isEmpty()) null else SeriesRecordingRule(seriesRecordings)
    }

    /**
     * Built from the storage's current contents each time it is called; a stable sort keeps the
     * storage order only among equal start times.
     */
    private fun newestFirst(filter: (Recording) -> Boolean): List<Recording> =
        storage.getAllIndividualRecordings().filter(filter).sortedByDescending { it.recording_start_time }

    /**
     * Matches when _category equals the category exactly, or when category contains it; a null
     * category counts as no match.
     */
    private fun isCategory(recording: Recording, category: String) =
        recording._category == category || recording.category?.contains(category) == true

    /**
     * AT_LEAST_PARTIALLY_RECORDED includes ongoing, so a recording in progress already appears in
     * the recorded lists.
     */
    fun getAtLeastPartiallyRecordedIndividualsCursor(pageSize: Int): RecordingCursor<Recording> =
        ListRecordingCursor(pageSize) { newestFirst { it.recording_status in AT_LEAST_PARTIALLY_RECORDED } }

    fun getAtLeastPartiallyRecordedOfCategoryCursor(category: String, pageSize: Int): RecordingCursor<Recording> =
        ListRecordingCursor(pageSize) {
            newestFirst { it.recording_status in AT_LEAST_PARTIALLY_RECORDED && isCategory(it, category) }
        }

    fun getScheduledIndividualsCursor(pageSize: Int): RecordingCursor<Recording> =
        ListRecordingCursor(pageSize) {
            // Only recordings whose status is exactly scheduled, earliest start first, which is
            // the reverse of the recorded lists' order.
            storage.getAllIndividualRecordings().filter { it.recording_status == "scheduled" }.sortedBy { it.start_time }
        }

    fun getSeriesRecordingsCursor(pageSize: Int): RecordingCursor<SeriesRecording> =
        ListRecordingCursor(pageSize) {
            // distinctBy runs before the sort and keeps the first stored entry for each series_id.
            // A series recorded on several channels therefore appears once, placed by that entry's
            // creation_time.
            storage.getAllSeriesRecordings().distinctBy { it.series_id }.sortedByDescending { it.creation_time }
        }

    // ---- joining recordings with their programs / series ---------------------------------------

    private fun programsById(programIds: List<String>): Observable<Map<String, ProgramData>> {
        // An empty id list sends no request and gives an empty map.
        if (programIds.isEmpty()) return Observable.just(emptyMap())
        // The guide's program lookup by id; recordings of programs it no longer lists are asked of
        // the recording service's program details instead.
        return guideApi().getProgramByIds(DataUtils.listToCSV(programIds))
            .onErrorResumeNext { guideApi().getRecordedProgramDetails(DataUtils.listToCSV(programIds)) }
            .map { response -> response.programs.associateBy { it.id } }
    }

    private fun seriesById(seriesIds: List<String>): Observable<Map<String, SeriesData>> {
        // The same empty-list shortcut applies. Unlike programsById, a failed lookup gives an
        // empty map, so recordings are still mapped, just without series data.
        if (seriesIds.isEmpty()) return Observable.just(emptyMap())
        return guideApi().getSeriesDetailsV2(DataUtils.listToCSV(seriesIds), null, null)
            .map { response -> response.inventories.associateBy { it.id } }
            .onErrorReturn { emptyMap() }
    }

    /**
     * Keeps every recording, adding program data where the program is found.
     */
    fun fetchIndividualRecordingsWithPrograms(recordings: List<Recording>): Observable<ContentData> =
        fetchIndividualRecordingsWithAllowedPrograms(recordings, false)

    /** With onlyAllowed, recordings whose program the guide no longer knows are left out. */
    fun fetchIndividualRecordingsWithAllowedPrograms(recordings: List<Recording>, onlyAllowed: Boolean): Observable<ContentData> {
        return Observable.defer {
            // Empty program ids are dropped and duplicates merged, so three recordings of one
            // program send one id. If both program lookups fail, the empty map leaves every
            // recording unmatched.
            programsById(recordings.map { it.program_id }.filter { it.isNotEmpty() }.distinct())
                .onErrorReturn { emptyMap() }
                .flatMapIterable { programs ->
                    recordings.mapNotNull { recording ->
                        val program = programs[recording.program_id]
                        // For three recordings with programs found for two, onlyAllowed gives two
                        // items and otherwise gives three, the third without program data; the
                        // input order is kept.
                        when {
                            program != null -> ContentDataMapper.fromIndividualRecording(recording, program)
                            onlyAllowed -> null
                            else -> ContentDataMapper.fromIndividualRecording(recording)
                        }
                    }
                }
        }
    }

    fun fetchEpisodeRecordingsWithSeriesData(recordings: List<Recording>): Observable<ContentData> {
        return Observable.defer {
            // Matches recordings to series by series_id; seriesById already turns a failed lookup
            // into an empty map.
            seriesById(recordings.map { it.series_id }.filter { it.isNotEmpty() }.distinct())
                .flatMapIterable { series ->
                    recordings.map { recording ->
                        val seriesData = series[recording.series_id]
                        if (seriesData != null) ContentDataMapper.fromIndividualRecording(recording, seriesData)
                        else ContentDataMapper.fromIndividualRecording(recording)
                    }
                }
        }
    }

    fun fetchSeriesRecordingsWithSeriesData(seriesRecordings: List<SeriesRecording>): Observable<ContentData> {
        return Observable.defer {
            // One lookup covers all the rules. Rules of the same series share that series' data,
            // and a rule whose series is not returned is mapped without it.
            seriesById(seriesRecordings.map { it.series_id }.distinct())
                .flatMapIterable { series ->
                    seriesRecordings.map { seriesRecording ->
                        val seriesData = series[seriesRecording.series_id]
                        if (seriesData != null) ContentDataMapper.fromSeriesRecording(seriesRecording, seriesData)
                        else ContentDataMapper.fromSeriesRecording(seriesRecording)
                    }
                }
        }
    }

    /** The profile's recording of a program (asked of the server, then kept) with the program's details. */
    fun fetchProgramDetailsWithIndividualRecording(programId: String?): Single<ContentData> {
        // The recording is stored as soon as the server returns it, before the program lookup, so
        // it stays stored even if that lookup fails.
        return Single.defer {
            guideApi().fetchRecordingDetailsByProgramIdV53(auth(), profileId(), programId)
                .doOnSuccess { storage.putIndividualRecording(it) }
                .flatMap { recording ->
                    programsById(listOf(recording.program_id)).toSingle()
                        .map { programs ->
                            val program = programs[recording.program_id]
                            if (program != null) ContentDataMapper.fromIndividualRecording(recording, program)
                            else ContentDataMapper.fromIndividualRecording(recording)
                        }
                }
        }
    }

    /** Details of a recorded program that the live guide no longer has. */
    fun getProgramDetails(programId: String?): Single<ContentData> {
        return Single.defer {
            // A null id gives an empty list, so no request is sent, the map is empty and the
            // IllegalStateException below is thrown.
            programsById(listOfNotNull(programId)).toSingle()
                .map { programs ->
                    val program = programs[programId]
                        ?: throw IllegalStateException("No recorded program $programId")
                    ContentDataMapper.fromProgram(program)
                }
        }
    }

    // ---- individual recordings ---------------------------------------------------------------

    private fun recordingOf(contentData: ContentData): Recording? =
        if (contentData.type == ContentData.Type.INDIVIDUAL_RECORDING && contentData.recordingData != null) {
            // The stored copy is preferred over the one carried in contentData; the carried copy
            // is used only when storage has no recording with that id.
            storage.getRecordingForId(contentData.recordingData.id) ?: contentData.recordingData
        } else {
            // Other content is matched by program id, taken from programData or else from the
            // content's own id; the result is null when no stored recording has that program.
            storage.getRecordingForProgramId(contentData.programData?.id ?: contentData.id)
        }

    /**
     * HTTP errors are turned into MobiErrorException before they reach callers.
     */
    private fun manage(action: String, input: RecordingInput): Observable<Recording> =
        guideApi().manageSingleRecordings(auth(), profileId(), action, input)
            .onErrorResumeNext(MobiErrorException.translateHttpExceptionObservable(Recording::class.java))

    private fun notifyChanged(recording: Recording, contentData: ContentData?) {
        // The caller's program data is reused, so listeners get a fully mapped item without
        // another lookup.
        val program = contentData?.programData
        actionSubject.onNext(
            if (program != null) ContentDataMapper.fromIndividualRecording(recording, program)
            else ContentDataMapper.fromIndividualRecording(recording))
    }

    /** Usage changes with every recording; a failed reload keeps the summary we had. */
    private fun refreshUsage(): Completable = loadRecordingUsageSummary().onErrorComplete()

    /** Records the program (or the recording's program) with its default post-roll. */
    fun startIndividualRecording(contentData: ContentData): Completable {
        return Completable.defer {
            initializeStorage()
            val input = RecordingInput()
            // The program id comes from programData, else from the recording's program_id, else
            // from the content's own id.
            input.program_id = contentData.programData?.id ?: contentData.recordingData?.program_id ?: contentData.id
            input.channel_id = ContentData.extractChannelId(contentData)
            input.post_roll_duration = RecordingUtils.getPostRollDuration(contentData).toString()
            input.client_device_id = AppUtil.getDeviceId(AppManager.getContext())
            // Storage is written and listeners are told only after the create succeeds, and the
            // usage reload runs only after that; a failed create skips all three.
            manage("create", input)
                .doOnNext { recording ->
                    storage.putIndividualRecording(recording)
                    notifyChanged(recording, contentData)
                }
                .toCompletable()
                .andThen(refreshUsage())
        }
    }

    private fun removeRecording(action: String, contentData: ContentData): Completable {
        return Completable.defer {
            // When no recording matches, the call fails at once and no request is sent.
            val recording = recordingOf(contentData)
                ?: return@defer Completable.error(IllegalStateException("No recording for ${contentData.id}"))
            val input = RecordingInput()
            input.recording_id = recording.id
            input.program_id = recording.program_id
            manage(action, input)
                .doOnNext { result ->
                    storage.removeIndividualRecording(recording)
                    notifyChanged(result, contentData)
                }
                .toCompletable()
                .andThen(refreshUsage())
        }
    }

    /** Cancels a scheduled recording, or ends one in progress keeping nothing of it. */
    fun cancelIndividualRecording(contentData: ContentData): Completable = removeRecording("cancel", contentData)

    /**
     * Logs the failure and still passes it on to the subscriber.
     */
    fun deleteIndividualRecording(contentData: ContentData): Completable =
        removeRecording("delete", contentData)
            .doOnError { AppLogger.getLog().e(TAG, "recording not deleted: {}", it) }

    /** The same delete without logging a failure, for callers that count failures themselves. */
    fun deleteIndividualRecordingWithoutOnError(contentData: ContentData): Completable = removeRecording("delete", contentData)

    /** Sets a new post-roll (seconds, as a decimal string) on the recording. */
    fun updateIndividualRecording(contentData: ContentData, postRollDuration: String): Completable {
        return Completable.defer {
            val recording = recordingOf(contentData)
                ?: return@defer Completable.error(IllegalStateException("No recording for ${contentData.id}"))
            val input = RecordingInput()
            input.recording_id = recording.id
            input.program_id = recording.program_id
            input.post_roll_duration = postRollDuration
            // The server's updated copy replaces the stored one before listeners hear of it.
            manage("update", input)
                .doOnNext { updated ->
                    storage.putIndividualRecording(updated)
                    notifyChanged(updated, contentData)
                }
                .toCompletable()
                .andThen(refreshUsage())
        }
    }

    // ---- series recordings -------------------------------------------------------------------

    private fun channelInfos(rule: SeriesRecordingRule): List<CreateSeriesChannelInfo> {
        // A rule with no channel ids sends one entry with a null channel instead of an empty list.
        // A rule with two channels sends two entries that share the same reruns, post-roll and
        // across-all settings.
        val channels: List<String?> = if (rule.channelIds.isEmpty()) listOf(null) else rule.getChannelIdList()
        return channels.map { CreateSeriesChannelInfo(it, rule.allowReruns, rule.postRollDuration, rule.isAcrossAllChannels) }
    }

    /** Keeps the channels that succeeded; any failed channel fails the call with the details. */
    private fun onSeriesResponse(response: SeriesRecordingResponse, errorType: Int, seriesTitle: String?) {
        // A channel counts as failed on an HTTP status of 400 or more, or on any error object even
        // with a lower status.
        val failed = response.series_recording_info.filter { it.http_status >= 400 || it.error != null }
        val succeeded = response.series_recording_info - failed
        // Successful channels are stored before the throw, so a partial success is kept. For three
        // channels with one at 409, two rules are stored, and the exception lists one failed and
        // two successful channel ids, with its partial flag true.
        succeeded.mapNotNull { it.series_recording }.forEach { storage.putSeriesRecording(it) }
        if (failed.isNotEmpty()) {
            val exception = RecordingException(errorType, failed.mapNotNull { it.error }, succeeded.isNotEmpty())
            exception.setFailedChannelIds(failed.map { it.channel_id })
            exception.setSuccessfulChannelIds(succeeded.map { it.channel_id })
            exception.setSeriesName(seriesTitle)
            // Thrown inside doOnNext, the exception fails the stream, so after any failed channel
            // the caller's afterSeriesChange step does not run.
            throw exception
        }
    }

    private fun notifySeriesChanged(seriesId: String) {
        // When the series is no longer stored, for example after a stop, a bare SeriesRecording
        // with only series_id is sent, so listeners still learn which series changed.
        val seriesRecording = storage.getSeriesRecordingsForSeriesId(seriesId).firstOrNull() ?: SeriesRecording().also {
            it.series_id = seriesId
        }
        actionSubject.onNext(ContentDataMapper.fromSeriesRecording(seriesRecording))
    }

    /** Scheduling a series also schedules its upcoming airings, so the recordings are reloaded. */
    private fun afterSeriesChange(seriesId: String): Completable =
        loadRecordings().onErrorComplete()
            .andThen(refreshUsage())
            .doOnCompleted { notifySeriesChanged(seriesId) }

    fun startSeriesRecording(recordingRule: SeriesRecordingRule, seriesTitle: String?): Completable {
        return Completable.defer {
            // Storage is set up first because onSeriesResponse writes the successful rules into
            // it.
            initializeStorage()
            val body = CreateSeriesRecording()
            body.series_id = recordingRule.seriesId
            body.create_series_channel_info = channelInfos(recordingRule)
            body.client_device_id = AppUtil.getDeviceId(AppManager.getContext())
            guideApi().createSeriesRecordings(auth(), profileId(), body)
                .doOnNext { onSeriesResponse(it, RecordingException.SERIES_CREATION_ERROR, seriesTitle) }
                .toCompletable()
                .andThen(afterSeriesChange(recordingRule.seriesId))
        }
    }

    /**
     * The title comes first here, unlike in startSeriesRecording; in both it only sets the
     * exception's series name.
     */
    fun updateSeriesRecording(seriesTitle: String?, recordingRule: SeriesRecordingRule): Completable {
        return Completable.defer {
            val body = UpdateSeriesRecording()
            body.series_id = recordingRule.seriesId
            body.update_series_channel_info = channelInfos(recordingRule)
            guideApi().updateSeriesRecordings(auth(), profileId(), body)
                .doOnNext { onSeriesResponse(it, RecordingException.SERIES_UPDATE_ERROR, seriesTitle) }
                .toCompletable()
                .andThen(afterSeriesChange(recordingRule.seriesId))
        }
    }

    /** Stops the series on the given channels, or on every channel when none are given. */
    @JvmOverloads
    fun stopSeriesRecording(seriesId: String, channelIds: List<String>? = null): Completable {
        return Completable.defer {
            // Null or empty channelIds send one across-all request; otherwise one request is sent
            // per channel.
            val requests: Observable<CancelSeriesRecordingResponse> = if (channelIds.isNullOrEmpty()) {
                guideApi().cancelSeriesRecordingsAcrossAllChannels(auth(), profileId(), seriesId)
            } else {
                // concatMap sends the channel requests one after another, and a failed response
                // ends the sequence before later channels are asked.
                Observable.from(channelIds).concatMap { guideApi().cancelSeriesRecordings(auth(), profileId(), seriesId, it) }
            }
            requests
                .doOnNext { response ->
                    val failed = response.cancel_series_channel_info.filter { it.http_status >= 400 || it.error != null }
                    // Removes the stored rules this response covers: for an across-all cancel,
                    // every rule of the series; otherwise, rules whose channel was both requested
                    // and listed in this response. Rules on failed channels stay stored.
                    storage.getSeriesRecordingsForSeriesId(seriesId)
                        .filter { series ->
                            channelIds.isNullOrEmpty() || (series.channel_id in channelIds
                                    && response.cancel_series_channel_info.any { it.channel_id == series.channel_id })
                        }
                        .filter { series -> failed.none { it.channel_id == series.channel_id } }
                        .forEach { storage.removeSeriesRecording(it) }
                    if (failed.isNotEmpty()) {
                        // The partial flag is true when some channel in this response succeeded:
                        // two failures out of three give true, three out of three give false.
                        val exception = RecordingException(RecordingException.SERIES_CANCELLATION_ERROR,
                            failed.mapNotNull { it.error }, failed.size < response.cancel_series_channel_info.size)
                        exception.setFailedChannelIds(failed.map { it.channel_id })
                        throw exception
                    }
                }
                .toCompletable()
                .andThen(afterSeriesChange(seriesId))
        }
    }
}
