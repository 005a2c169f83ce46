package app.recording

import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptions
import app.recording.options.SeriesDependencies
import rx.Completable
import rx.functions.Action1

class SeriesRecordingSession(
    val seriesId: String,
    val seriesName: String,
    private val optionsFactory: SeriesDependencies
) {
    /**
     * Options model for this series, set once loading finishes; with no channels if loading failed.
     */
    lateinit var optionsModel: SeriesRecordingOptions

    /**
     * Content data passed into the secondary constructor; null when created from a series id and name.
     */
    var contentData: ContentData? = null
        private set

    /**
     * The content data when its episode may be recorded, else null.
     */
    val recordableEpisode: ContentData?
        get() = if (isEpisodeRecordable) contentData else null

    var isLoaded = false
        private set

    /**
     * Throws if called before loadData() has succeeded or failed, since optionsModel is not yet
     * set.
     */
    fun hasAvailableChannels(): Boolean {
        return optionsModel.availableChannels.isNotEmpty()
    }

    fun loadData(): Completable {
        // Once a load has succeeded, later calls complete at once without fetching again.
        if (isLoaded) {
            return Completable.complete()
        }
        return optionsFactory.createAndLoadSeriesRecordingOptions(seriesId)
            .doOnSuccess(Action1<SeriesRecordingOptions> { optionsModel ->
                this.optionsModel = optionsModel
                isLoaded = true
            })
            .doOnError(Action1<Throwable> {
                // A failed load leaves a model with no channels, so hasAvailableChannels() is
                // false; isLoaded stays false, so the next loadData() tries again.
                optionsModel = SeriesRecordingOptions(seriesId, emptyList(), null)
            })
            .toCompletable()
    }

    // Whether the episode may be recorded.
    private var isEpisodeRecordable: Boolean = false

    constructor(contentData: ContentData, factory: SeriesDependencies) : this(
        contentData.seriesId,
        contentData.seriesName,
        factory
    ) {
        this.contentData = contentData

        // Series content leaves the episode non-recordable.
        if (contentData.type == ContentData.Type.SERIES) {
            // Returning early keeps isEpisodeRecordable false for series content.
            return
        }

        val programData = contentData.programData
        val hasRecording = RecordingUtils.isRecordingSet(programData)
            || RecordingUtils.isSeriesRecordingSet(seriesId, contentData.channelId)
        val isCompletedLive = contentData.representsLiveProgram()
            && RecordingUtils.isCompletedRecording(contentData)
        // A program is recordable when it has no episode or series recording, or when it is a live
        // program whose recording has completed.
        if (contentData.type == ContentData.Type.PROGRAM
            && (!hasRecording || isCompletedLive)
        ) {
            isEpisodeRecordable = true
        }
    }
}
