package com.symerex.client.connect.core.recording.seriesoptions

import com.symerex.client.connect.core.recording.RecordingException
import com.symerex.client.connect.core.recording.RecordingManager
import app.recording.PlaybackSettings
import app.recording.RecordingPresenter
import app.recording.SeriesRecordingRule
import app.recording.SeriesRecordingSession
import app.recording.selection.ChannelSelectionModel
import app.recording.flow.SeriesRecordingNavigator
import androidx.annotation.MainThread
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Responsible for handling logic related to series recordings.
 * Digesting user input, handling interaction with underlying + dependent models, and
 * driving specific UI elements navigation - subscribing to and acting upon data
 * obtained from underlying models.
 */
class SeriesRecordingOptionsPresenter(private val recordingManager: RecordingManager = RecordingManager) {
    private lateinit var actionPresenter: RecordingPresenter
    private lateinit var seriesRecordingModel: SeriesRecordingSession
    private lateinit var navigator: SeriesRecordingNavigator

    private var actionCallback: PlaybackSettings? = null

    private var recordingActionSubscription: Subscription? = null

    /**
     * Completely bind the presenter with the underlying series recording model.
     * From here on out this presenter will interact with that model directly on
     * behalf of the broader view-model.
     */
    fun bind(actionPresenter: RecordingPresenter,
             model: SeriesRecordingSession,
             navigator: SeriesRecordingNavigator,
             actionCallback: PlaybackSettings?) {
        this.actionPresenter = actionPresenter
        this.seriesRecordingModel = model
        this.navigator = navigator
        // Wrapped so the caller hears about the outcome at most once, even though success, error
        // and dismissal paths each report a status.
        this.actionCallback = SingleShotStatusCallback(actionCallback)
    }

    /**
     * Attempt to update the channel selection - which will take care of
     * returning the user back to the view for individual series recording.
     * If the update results in all recordable channels being deselected, the user will
     * be prompted to cancel an existing series recording if one exists.
     */
    fun updateChannelSelection(channelSelectionModel: ChannelSelectionModel,
                               seriesRecordingOptionsModelV2: SeriesRecordingOptions) {
        // Deselecting every available channel on an active rule is treated as a cancellation
        // request rather than an empty channel list.
        if (seriesRecordingOptionsModelV2.hasActiveSeriesRecording() && !channelSelectionModel.hasSelectedAvailableChannels()) {
            actionPresenter.showSeriesRecordingCancellationPrompt {
                cancelSeriesRecording()
            }
        } else {
            // The new selection is stored only on this branch; when the prompt is shown, the model
            // keeps its previous channels.
            seriesRecordingOptionsModelV2.setChannelSelection(channelSelectionModel)
            navigator.goToSeriesRecordingOptions()
        }
    }

    fun goToPostRollDurationSelection() {
        navigator.goToPostRollDurationSelection()
    }

    fun goToChannelSelection() {
        navigator.goToChannelSelection()
    }

    fun cancelFlowWithoutAction() {
        navigator.dismissFlow()
    }

    /**
     * Invoked by the UI when a determination is confirmed/decided by the user.
     */
    fun confirmSeriesRecordingOptions() {
        // A save already in flight ignores repeat confirmations; a finished or never-started
        // subscription lets the save proceed again.
        if (recordingActionSubscription?.isUnsubscribed == false) return

        // If series recording options and settings have not been modified, simply close the workflow without any action.
        val mutation = seriesRecordingModel.optionsModel
        if (!mutation.haveOptionsBeenModified()) {
            navigator.dismissFlow()
            return
        }

        // Modified options with no channels selected cannot be saved; the user is alerted and the
        // flow stays open.
        if (!mutation.hasSelectedChannels()) {
            actionPresenter.showNoRecordableChannelForSeriesAlert()
            return
        }

        saveSeriesRecordingOptions()
    }

    /**
     * This method just relays back to the series recording callback using the SingleShotStatusCallback wrapper.
     * Ensures that it can eventually be invoked at most once.
     */
    fun onFlowDismissing() {
        // Only reports a plain dismissal when no save was ever started; once a save has begun, its
        // own success or error handler reports the status instead.
        if (recordingActionSubscription == null) {
            actionCallback?.onStatusChanged(false, 0)
        }
    }

    /**
     * Returns to the series recording options view without applying the channel selection.
     */
    fun cancelChannelSelection() {
        navigator.goToSeriesRecordingOptions()
    }

    /**
     * Stops the active series recording after the user confirmed its cancellation.
     * On success, shows a cancellation toast, notifies the callback and dismisses the flow;
     * on failure, returns to the series recording options view.
     */
    @MainThread
    private fun cancelSeriesRecording() {
        actionPresenter.showSpinner()
        recordingManager.stopSeriesRecording(seriesRecordingModel.seriesId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                actionPresenter.hideSpinner()
                actionPresenter.showSeriesRecordingCancellationToast(seriesRecordingModel)

                notifyStatusAndDismiss(boolean = true, action = 6)
            }, { error ->
                actionPresenter.hideSpinner()
                navigator.goToSeriesRecordingOptions()
                actionPresenter.showError(error, null, null)
            })
    }

    /**
     * Reports the outcome (a partial success still counts as granted), dismisses the flow
     * and shows the error.
     */
    @MainThread
    private fun handleRecordingError(throwable: Throwable) {
        actionPresenter.hideSpinner()

        // Any throwable that is not a RecordingException counts as a plain failure, so the
        // callback receives false.
        val granted = (throwable as? RecordingException)?.isPartialSuccess() ?: false
        // Status is reported and the flow dismissed before the error is shown, so the error
        // appears after the options view has closed.
        notifyStatusAndDismiss(boolean = granted, action = 5)

        actionPresenter.showError(throwable, null, null)
    }

    /**
     * Invoked when the options have been saved and we are ready
     * to dismiss the flow.
     */
    @MainThread
    private fun onOptionsSaved() {
        actionPresenter.hideSpinner()

        val mutation = seriesRecordingModel.optionsModel

        //show the toast - and add an additional message if it's an update series recording extra time
        if (mutation.hasActiveSeriesRecording() && mutation.postRollChanged() && mutation.postRollDuration != 0) {
            actionPresenter.showSeriesRecordingExtraTimeUpdated(seriesRecordingModel)
        } else {
            actionPresenter.showSeriesRecordingSuccess(seriesRecordingModel)
        }

        notifyStatusAndDismiss(boolean = true, action = 5)
    }

    @MainThread
    private fun saveSeriesRecordingOptions() {
        actionPresenter.showSpinner()

        // the current series recording influences which observable we pick to start series recording: either startSeriesRecording or updateSeriesRecording
        val currentSeriesRecording = seriesRecordingModel.optionsModel.currentSeriesRecording
        val observableForSeriesRecording = if (currentSeriesRecording == null) {
            startSeriesRecording()
        } else {
            // An existing rule means this is an edit, so only the differences are sent rather than
            // a fresh rule.
            applyChannelChanges(currentSeriesRecording)
        }

        // The individual episode is recorded first, and the series action only starts after it
        // completes; if the episode fails, the series step never runs and the error handler fires.
        recordingActionSubscription = startEpisodeRecording()
            .andThen(observableForSeriesRecording)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onOptionsSaved()
            }, { error ->
                handleRecordingError(error)
            })
    }

    /**
     * Records the recordable episode, if any; otherwise completes immediately.
     */
    private fun startEpisodeRecording(): Completable {
        val eventToRecord = seriesRecordingModel.recordableEpisode
        return if (eventToRecord != null) {
            recordingManager.startIndividualRecording(eventToRecord)
        } else {
            // With no recordable episode, the chain continues straight to the series action.
            Completable.complete()
        }
    }

    private fun startSeriesRecording(): Completable {
        val seriesTitle = seriesRecordingModel.seriesName
        val mutation = seriesRecordingModel.optionsModel
        val recordingRule = SeriesRecordingRule(
            seriesRecordingModel.seriesId, mutation.allowReruns,
            mutation.postRollDuration,
            mutation.selectedChannelIds)
        return recordingManager.startSeriesRecording(recordingRule, seriesTitle)
    }

    /**
     * Handles the following conditions in order:
     *
     * (1) Channels require an update. Update the series recording on them.
     * (2) New channels were checked off during the modification of series recording. Start series recording on them.
     * (3) Whittled back some channels from our selection. Stop series recording on all of them.
     *
     * Notes:
     * This is invoked only when an active series recording is in place.
     */
    private fun applyChannelChanges(existingSeriesRecording: SeriesRecordingRule): Completable {
        val seriesTitle = seriesRecordingModel.seriesName
        val mutation = seriesRecordingModel.optionsModel

        // no matter the other modifications, if the existing rule records across all channels, it is updated across all channels
        if (existingSeriesRecording.isAcrossAllChannels) {
            return updateAllChannels(existingSeriesRecording)
        }

        // Each change is added only when its list is non-empty; if all three are empty, concat of
        // an empty list completes at once.
        val completables = mutableListOf<Completable>()

        // (1)
        val channelUpdates = mutation.channelsRequiringUpdate.map { it.id }
        if (channelUpdates.isNotEmpty()) {
            val seriesId = seriesRecordingModel.seriesId
            val recordingRule = SeriesRecordingRule(seriesId, mutation.allowReruns, mutation.postRollDuration, channelUpdates)
            completables.add(recordingManager.updateSeriesRecording(seriesTitle, recordingRule))
        }

        // (2)
        val addedChannels = mutation.addedChannelIds
        if (addedChannels.isNotEmpty()) {
            val seriesId = seriesRecordingModel.seriesId
            val recordingRule = SeriesRecordingRule(seriesId, mutation.allowReruns, mutation.postRollDuration, addedChannels)
            completables.add(recordingManager.startSeriesRecording(recordingRule, seriesTitle))
        }

        // (3)
        val removedChannelIds = seriesRecordingModel.optionsModel.removedChannels.map { it.id }
        if (removedChannelIds.isNotEmpty()) {
            completables.add(recordingManager.stopSeriesRecording(seriesRecordingModel.seriesId, removedChannelIds))
        }

        // Concat runs updates, then starts, then stops in sequence and stops at the first failure,
        // leaving later steps unapplied.
        return Completable.concat(completables)
    }

    private fun updateAllChannels(existingSeriesRecording: SeriesRecordingRule): Completable {
        val seriesTitle = seriesRecordingModel.seriesName
        val mutation = seriesRecordingModel.optionsModel
        // Keeps the existing rule's channel ids and passes true to keep the rule spanning all
        // channels; only reruns and post-roll come from the edited options.
        val seriesRule = SeriesRecordingRule(seriesRecordingModel.seriesId, mutation.allowReruns,
            mutation.postRollDuration,
            existingSeriesRecording.channelIds,
            true)
        return recordingManager.updateSeriesRecording(seriesTitle, seriesRule)
    }

    private fun notifyStatusAndDismiss(boolean: Boolean, action: Int) {
        actionCallback?.onStatusChanged(boolean, action)
        navigator.dismissFlow()
    }

    /**
     * Wraps a status callback so that it is invoked at most once.
     */
    class SingleShotStatusCallback(private val callback: PlaybackSettings?) : PlaybackSettings {
        private var invoked = false

        override fun onStatusChanged(success: Boolean, recordAction: Int) {
            // The flag is set before delegating, so a re-entrant call from inside the callback is
            // also ignored.
            if (!invoked) {
                invoked = true
                callback?.onStatusChanged(success, recordAction)
            }
        }
    }
}
