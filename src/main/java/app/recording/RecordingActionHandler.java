/*
 * Turns a user's recording request on a piece of content into the matching recording operation,
 * with dialogs, spinners and toasts shown mostly through a RecordingPresenter.
 * getNextRecordingAction maps the feature flag, content type, series state, rights and recording
 * status to an integer action code. dispatchRecordingAction sends that code into a login, quota,
 * blackout or confirmation chain that ends in startRecordingOperation. That runner optionally
 * waits for a presenter confirmation, subscribes the request Completable on a shared subscription
 * field and reports the outcome through PlaybackSettings.onStatusChanged with an action code.
 * attach must come before any action, and clean unsubscribes pending work and drops the presenter.
 */
package app.recording;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.media.blackout.BlackoutAPI;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.offers.ab.PurchaseUtils;
import app.blur.AppUtils;
import app.blur.PurchaseAlerts;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.logging.AppLogger;
import app.recording.options.SeriesDependencies;
import app.util.DataUtils;

import javax.annotation.Nonnegative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import rx.schedulers.Schedulers;

/**
 * State is the attached presenter, the mode from setRecordingActionMode and two subscriptions,
 * which keep at most one recording request and one series load active at a time.
 */
public abstract class RecordingActionHandler {
	public static final String TAG = RecordingActionHandler.class.getSimpleName();
	/**
	 * Mode values for recordingActionMode; only RECORDING_DETAILS and RECORDING_OPTIONS change
	 * behaviour here: the first turns a finished live movie from restart (5) into delete (4), the
	 * second suppresses the not-purchased alert.
	 */
	public static final int INFO = 1;
	public static final int DETAILS = 2;
	public static final int RECORDING_DETAILS = 3;
	public static final int MEDIA_PLAYER = 4;
	public static final int REMOTE = 5;
	public static final int RECORDING_OPTIONS = 6;

	/**
	 * Source-only marker with no members, so it adds no runtime checking.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface RecordingActionSource {}

	/**
	 * Defaults to 0, which matches none of the mode constants, so both mode checks take their
	 * ordinary branch until setRecordingActionMode is called.
	 */
	public int recordingActionMode;
	public Context context;

	/**
	 * Null before attach and after clean; action methods call it directly, so attach must come
	 * first, and only handleRecordingError checks for null.
	 */
	private RecordingPresenter presenter;
	/**
	 * Holds the latest request from subscribeRecordingAction; starting another one unsubscribes
	 * this, so only the newest request delivers success or error callbacks.
	 */
	private Subscription subscription;
	/**
	 * Same single-slot rule for series data loads started by loadSeriesAndShowOptions.
	 */
	private Subscription seriesLoadSubscription;

	public void openEpisodeRecordingScreen(ContentData contentData, PlaybackSettings playbackSettings) {
		presenter.showEpisodeRecordingScreen(contentData, playbackSettings);
	}

	/**
	 * Routes an action code, usually from getNextRecordingAction: 1 login and start, 2 cancel, 3
	 * stop, 4 delete, 5 confirm and restart, 6 episode recording screen, 7 shared-ref options, 8
	 * log only, 9 login then usage check and series options. Any other code does nothing.
	 */
	public void dispatchRecordingAction(@NonNull ContentData contentData, int action, final PlaybackSettings playbackSettings) {
		switch (action) {
			case 1:
				loginAndStartRecording(contentData, playbackSettings);
				break;
			case 2:
				cancelRecording(contentData, playbackSettings);
				break;
			case 3:
				stopIndividualRecording(contentData, playbackSettings);
				break;
			case 4:
				deleteRecording(contentData, playbackSettings);
				break;
			case 5:
				confirmAndRestartRecording(contentData, playbackSettings);
				break;
			case 6:
				openEpisodeRecordingScreen(contentData, playbackSettings);
				break;
			case 7:
				handleSharedRefRecordingAction(contentData, playbackSettings);
				break;
			case 8:
				// Code 8 comes from the disabled feature flag, missing rights, unsupported types
				// and unresolvable shared refs; here it is only logged and the user sees nothing.
				AppLogger.getLog().e(TAG, "Tried to handle recording action for non-recording ContentData");
				break;
			case 9:
				loginAndCheckUsage(contentData, playbackSettings);
				break;
			default:
				break;
		}
	}

	private void loginAndCheckUsage(final ContentData contentData, final PlaybackSettings playbackSettings) {
		// Login and profile selection come first; the usage check only runs from the presenter's
		// callback.
		presenter.loginAndSelectProfile(() -> checkUsageThenRecordAfterLogin(contentData, playbackSettings));
	}

	private void checkUsageThenRecordAfterLogin(final ContentData contentData, final PlaybackSettings playbackSettings) {
		// Usage-summary failures are turned into completion, so the quota check below runs even
		// when the summary could not be loaded.
		RecordingManager.INSTANCE.loadRecordingUsageSummary()
				.onErrorComplete()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {
					// Series data loads only when quota allows; a FIXED quota that is too short
					// shows the hours alert, whose continue action goes to startRecordingByType
					// rather than to the series options.
					if (hasRecordingQuota(contentData, playbackSettings)) {
						loadSeriesAndShowOptions(contentData, playbackSettings);
					}
				}, e -> handleRecordingError(e, () -> loginAndCheckUsage(contentData, playbackSettings),
							() -> {
								presenter.notifyNoActionPerformed(playbackSettings);
							}));
	}

	/**
	 * Returns true only for UNLIMITED, or for FIXED with enough duration left for this content;
	 * every false result has already shown an alert, so callers simply stop. An unlisted quota
	 * type is treated like ZERO.
	 */
	private boolean hasRecordingQuota(@NonNull ContentData contentData, PlaybackSettings playbackSettings) {
		switch (RecordingManager.INSTANCE.getRecordingQuotaType()) {
			case FIXED:
				if (RecordingUtils.INSTANCE.hasSufficientRecordingDuration(contentData)) {
					return true;
				} else {
					// The alert's continue action still starts recording through
					// startRecordingByType, so false here means waiting for the user rather than a
					// hard refusal.
					showRemainingRecordingHoursAlert(contentData, playbackSettings);
					return false;
				}
			case UNLIMITED:
				return true;
			case ZERO:
			default:
				presenter.showNoRecordingTimeAllottedAlert(playbackSettings);
				return false;
		}
	}

	private void loadSeriesAndShowOptions(ContentData contentData, PlaybackSettings playbackSettings) {
		// The spinner is hidden on both outcomes, in showSeriesOptions or in
		// handleSeriesLoadError.
		presenter.showSpinner();
		// A new session is built on every call, so a retry reloads all series data.
		SeriesRecordingSession recData = new SeriesRecordingSession(contentData,
				new SeriesDependencies(AppManager.getDependencyProvider()));

		// Cancelling the earlier load keeps its late result from opening a second options screen.
		if (seriesLoadSubscription != null) {
			seriesLoadSubscription.unsubscribe();
		}
		seriesLoadSubscription = recData.loadData()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> showSeriesOptions(recData, playbackSettings),
						   e -> handleSeriesLoadError(playbackSettings, contentData, e));
	}

	private void showSeriesOptions(final SeriesRecordingSession recordingSession, final PlaybackSettings playbackSettings) {
		presenter.hideSpinner();
		// A series with no channel to record on gets a toast instead of an empty options screen.
		if (recordingSession.hasAvailableChannels()) {
			presenter.showSeriesRecordingOptionsScreen(recordingSession, playbackSettings);
		} else {
			presenter.showSeriesNotRecordableToast(playbackSettings);
		}
	}

	private void handleSeriesLoadError(PlaybackSettings playbackSettings, ContentData contentData,
									   Throwable e) {
		presenter.hideSpinner();
		// Two error types get their own messages; anything else goes to the generic handler with a
		// retry that reloads the series data.
		if (e instanceof SimpleException &&
			((SimpleException) e).getErrorType() == ErrorType.CHANNELS_NOT_FOUND_ERROR) {
			presenter.showSeriesNotRecordableToast(playbackSettings);
		} else if (e instanceof SimpleException &&
				   ((SimpleException) e).getErrorType() == ErrorType.SUBSCRIPTION_REQUIRED_ERROR) {
			presenter.showNotPurchasedAlert(contentData, playbackSettings);
		} else {
			handleRecordingError(e, () -> loadSeriesAndShowOptions(contentData, playbackSettings),
					() -> {
						presenter.notifyNoActionPerformed(playbackSettings);
					});
		}
	}

	private void showRemainingRecordingHoursAlert(final ContentData contentData, PlaybackSettings playbackSettings) {
		// Continuing from the hours alert skips any further quota check and goes straight to
		// startRecordingByType.
		presenter.showRemainingRecordingHoursAlert(() -> {
			startRecordingByType(contentData, playbackSettings);
		}, playbackSettings);
	}

	/**
	 * Uses the generic runner with a usage-summary load as the request: the presenter confirmation
	 * gates the load, and only its completion checks quota and starts recording. PlaybackSettings
	 * is null for the load step, so no status is reported for it; startRecordingByType reports
	 * later with the real settings.
	 */
	private void confirmAndRestartRecording(ContentData contentData, final PlaybackSettings playbackSettings) {
		startRecordingOperation(contentData,
		                         RecordingManager.INSTANCE.loadRecordingUsageSummary().onErrorComplete(),
		                         presenter.confirmRestartRecordingAction(playbackSettings),
		                         () -> {
			                         if (hasRecordingQuota(contentData, playbackSettings)) {
				                         startRecordingByType(contentData, playbackSettings);
			                         }
		                         },
		                         null,
		                         1);
	}

	/**
	 * Public entry point: the action is computed from the original content before any shared-ref
	 * resolution, then disaster recovery is checked and the action dispatched.
	 */
	public void handleRecordingAction(@NonNull ContentData contentData, final PlaybackSettings playbackSettings) {
		int action = getNextRecordingAction(contentData);
		// Code 6 is dispatched at once, skipping shared-ref resolution and the disaster-recovery
		// check.
		if (action == 6) {
			dispatchRecordingAction(contentData, action, playbackSettings);
			return;
		}

		// The resolved item replaces contentData for the handler while the code stays the one
		// computed from the shared ref; for instance, with no recording or program data and
		// several recordable assets, the shared ref itself comes back and the code is 7.
		if ("shared_ref".equals(contentData.getRefType())) {
			contentData = getSharedRefRecordingData(contentData);
			if (contentData == null) {
				presenter.showProgramNotRecordableToast(playbackSettings);
				return;
			}
		}

		// In disaster-recovery mode the caller gets status false with code 0 and a global alert is
		// shown; no action runs.
		if (AppUtils.isDisasterRecoveryModeActive()) {
			if (playbackSettings != null) {
				playbackSettings.onStatusChanged(false, 0);
			}
			PurchaseAlerts.showRecordingsNotAvailableAlert();
		} else {
			dispatchRecordingAction(contentData, action, playbackSettings);
		}
	}

	/**
	 * The flag check comes first, so disabled recordings always give 8; series types give 6 when a
	 * series recording exists for the series id and 9 otherwise.
	 */
	public int getNextRecordingAction(ContentData contentData) {
		if (!FeatureFlags.getEnableRecordings()) {
			return 8;
		}

		switch (contentData.getType()) {
			case PROGRAM:
			case INDIVIDUAL_RECORDING:
				return computeRecordingAction(contentData);
			case SERIES:
			case SERIES_RECORDING:
				// This series check uses the series id only, while computeRecordingAction also
				// matches the channel.
				if (RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId())) {
					return 6;
				} else {
					return 9;
				}
			case SHARED_REF:
			case SHARED_REF_SEARCH_HIT:
				return getSharedRefRecordingAction(contentData);
			default:
				return 8;
		}
	}

	/**
	 * Even with nothing resolved, an existing series recording still gives 6, so such a shared ref
	 * can open the episode screen; otherwise 8.
	 */
	private int getSharedRefRecordingAction(ContentData contentData) {
		ContentData data = getSharedRefRecordingData(contentData);
		if (data == null) {
			if (RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId())) {
				return 6;
			} else {
				return 8;
			}
		} else if (DataUtils.hasFirstItem(data.getSharedRefAssets())) { // not an individual recording still a shared ref
			return 7;
		} else {
			return computeRecordingAction(data);
		}
	}

	/**
	 * Resolves a shared ref to the item to act on, in order: the first individual recording for
	 * its shared id, then program data from its assets, then its recordable assets. No recordable
	 * assets gives null, one gives that asset, two or more give the shared ref itself. Input whose
	 * ref type is not shared_ref gives null.
	 */
	@Nullable
	public ContentData getSharedRefRecordingData(ContentData contentData) {
		if (!"shared_ref".equals(contentData.getRefType())) {
			return null;
		}

		List<ContentData> sharedRefAssets = contentData.getSharedRefAssets();

		ContentData data = null;
		Recording recording = RecordingUtils.INSTANCE.getFirstIndividualSharedRecording(contentData.getSharedId());

		if (recording != null) {
			data = ContentDataMapper.fromIndividualRecording(recording);
		} else if (DataUtils.hasFirstItem(sharedRefAssets)) {
			data = RecordingUtils.INSTANCE.getRecordingProgramData(sharedRefAssets);
		}

		if (data != null) {
			return data;
		} else if (DataUtils.hasFirstItem(sharedRefAssets)) {
			List<ContentData> recordableAssets = RecordingUtils.INSTANCE.getRecordableAssets(sharedRefAssets);
			if (recordableAssets.isEmpty()) {
				return null;
			}

			if (recordableAssets.size() == 1) {
				return recordableAssets.get(0);
			}

			// Returning the shared ref lets getSharedRefRecordingAction see its assets and choose
			// 7, so the user picks among them.
			return contentData;
		}

		return null;
	}

	/**
	 * Starts at 1 (record), which stays for an empty or unlisted status. Example: a completed live
	 * movie gives 5 in most modes but 4 in RECORDING_DETAILS; a completed episode that is not live
	 * gives 6; a scheduled future movie gives 2.
	 */
	private int computeRecordingAction(ContentData contentData) {
		int action = 1;
		boolean isSeriesRecordingSet = RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId(),
		                                                                            contentData.getChannelId());
		// A series recording on this series and channel overrides any per-episode state.
		if (isSeriesRecordingSet) {
			return 6;
		}

		// A stored recording is looked up only for INDIVIDUAL_RECORDING items; for programs it
		// stays null and rights decide below.
		Recording recording = contentData.getType() == ContentData.Type.INDIVIDUAL_RECORDING ?
		                      RecordingManager.INSTANCE.getRecording(contentData.getId())
		                      : null;

		// Having a stored recording bypasses the rights check, so existing recordings still get an
		// action without rights.
		if (recording == null && !RecordingUtils.INSTANCE.hasRecordingRights(contentData.getProgramData())) { // no
			// rights
			return 8;
		}

		String status = "";
		// Program data wins over the stored recording's own status when both exist.
		if (contentData.getProgramData() != null) {
			status = RecordingUtils.INSTANCE.getRecordingStatus(contentData.getProgramData());
		} else if (recording != null) {
			status = recording.recording_status;
		}

		boolean isMovie = contentData.getContentType() == ContentData.ContentType.MOVIE;
		boolean shouldRecordLive = contentData.representsLiveProgram();

		// Non-movies map most existing states to 6, the episode recording screen, except that a
		// finished live one gives 5 and a cancelled one gives 5 or 1.
		switch (status) {
			case "completed":
			case "partial":
			case "discontinuity":
				if (isMovie) {
					// A finished live movie is offered a restart except on the recording details
					// screen, where delete is offered.
					if (this.recordingActionMode != RECORDING_DETAILS && shouldRecordLive) {
						action = 5;
					} else {
						action = 4;
					}
				} else {
					action = shouldRecordLive ? 5 : 6;
				}
				break;
			case "ongoing":
				action = isMovie ? 3 : 6;
				break;
			case "scheduled":
			case "pending_recording_initiated":
				if (isMovie) {
					action = shouldRecordLive ? 3 : 2;
				} else {
					action = 6;
				}
				break;
			// Cancelled recordings can be recorded again: restart for live programs, a fresh start
			// otherwise.
			case "recording_completed_cancelled":
			case "pending_recording_cancelled":
				action = shouldRecordLive ? 5 : 1;
				break;
		}
		return action;
	}

	/**
	 * Overload with no cancel action.
	 */
	public void handleRecordingError(final Throwable e, final Action0 onRetry) {
		handleRecordingError(e, onRetry, null);
	}

	/**
	 * Logs, then lets the presenter show the error with retry and cancel; after clean the
	 * presenter is null and errors are only logged.
	 */
	public void handleRecordingError(final Throwable e, final Action0 onRetry, final Action0 onCancel) {
		AppLogger.getLog().d("NET003DEBUG", "RecordingActionHandler.handleRecordingError: {}", e);
		if (presenter != null) {
			presenter.hideSpinner();
			presenter.handleError(e, onRetry, onCancel);
		}
	}

	public RecordingPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Must run before any recording action; a handler can be attached again after clean.
	 */
	public void attach(Context context, RecordingPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
	}

	/**
	 * Unsubscribing first keeps pending callbacks from reaching a cleaned presenter. Series
	 * deletions from deleteSeriesEpisodes keep no subscription here, so this does not stop them.
	 */
	public void clean() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}

		if (seriesLoadSubscription != null) {
			seriesLoadSubscription.unsubscribe();
			seriesLoadSubscription = null;
		}

		if (presenter != null) {
			presenter.clean();
			presenter = null;
		}
	}

	/**
	 * Public alias of startRecordingOperation for callers that build their own request.
	 */
	public void startRecordingRequest(final ContentData contentData,
	                                  Completable recordingRequest,
	                                  final Action1<Action0> onConfirm,
	                                  final Action0 onSuccess,
	                                  PlaybackSettings playbackSettings,
	                                  int recordingAction) {
		startRecordingOperation(contentData, recordingRequest, onConfirm, onSuccess, playbackSettings, recordingAction);
	}

	/**
	 * Retry reruns the whole series deletion; the failure is reported with status code 4.
	 */
	private void handleDeleteSeriesError(final RecordedSeries recordedSeries,
	                                     final PlaybackSettings playbackSettings, Throwable throwable) {
		presenter.hideModalSpinner();
		presenter.handleError(throwable, () -> deleteSeriesEpisodes(recordedSeries, playbackSettings), null);
		playbackSettings.onStatusChanged(false, 4);
	}

	/**
	 * Count and name were taken before deletion because clearRecorded empties the series. Success
	 * with code 4 is reported even when some episodes failed; only the message reflects
	 * result.failed.
	 */
	private void onAllSeriesEpisodesDeleted(RecordedSeries recordedSeries, String seriesName,
	                                        int numOfRecordings, final PlaybackSettings playbackSettings,
	                                        RecordingDeleteResult result) {
		presenter.hideModalSpinner();
		recordedSeries.clearRecorded();
		presenter.showDeleteAllSeriesEpisodesResult(seriesName, numOfRecordings, !result.failed);

		playbackSettings.onStatusChanged(true, 4);
	}

	public void setRecordingActionMode(int recordingActionMode) {
		this.recordingActionMode = recordingActionMode;
	}

	/**
	 * Login must finish before the purchase and blackout checks.
	 */
	private void loginAndStartRecording(final ContentData contentData, final PlaybackSettings playbackSettings) {
		presenter.loginAndSelectProfile(() -> loginAndCheckPurchase(contentData, playbackSettings));
	}

	/**
	 * This will check if this program may be recorded by the user.
	 * If the program is blacked out, it will display a blacked out message.
	 * If the program is not purchased, it will display a not purchased message.
	 */
	private void loginAndCheckPurchase (final ContentData contentData, final PlaybackSettings
			playbackSettings) {
		// Purchased content is checked for blackout first; the usage summary loads only when not
		// blacked out, its failure is ignored, and then the blackout flag is emitted for
		// handleBlackoutThenRecord.
		if (PurchaseUtils.isPurchased(contentData)) {
			checkTimeRangeBlackout(contentData)
					.flatMap((isBlackedOut) -> {
						 Completable onSubscribe;
						 if (isBlackedOut) {
							 onSubscribe = Completable.complete();
						 } else {
							 onSubscribe = RecordingManager.INSTANCE.loadRecordingUsageSummary()
									 .onErrorComplete();
						 }
						 return onSubscribe.andThen(Single.just(isBlackedOut));
					 }
					)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							(isBlackedOut) -> handleBlackoutThenRecord(playbackSettings, contentData, isBlackedOut),
							(e) -> handleRecordingError(e, () -> loginAndStartRecording(contentData, playbackSettings),
									() -> presenter.notifyNoActionPerformed(playbackSettings))
					);
		} else if (recordingActionMode != RECORDING_OPTIONS) {
			// In RECORDING_OPTIONS mode unpurchased content is ignored: no alert and no status
			// callback.
			presenter.showNotPurchasedAlert(contentData, playbackSettings);

		}
	}

	private void handleBlackoutThenRecord(final PlaybackSettings playbackSettings, ContentData
			contentData, Boolean isBlackedOut) {
		// A blacked-out program is refused with a toast and a no-action notice; otherwise the
		// quota check decides whether to start.
		if (isBlackedOut) {
			presenter.showBlackoutContentNotRecordableToast();
			presenter.notifyNoActionPerformed(playbackSettings);
		} else {
			if (hasRecordingQuota(contentData, playbackSettings)) {
				startRecordingByType(contentData, playbackSettings);
			}
		}
	}

	private void startRecordingByType(@NonNull ContentData contentData, final PlaybackSettings playbackSettings) {
		// Movies start at once with status code 1 and no confirmation; other content asks whether
		// to record the episode or set up the series, and series-option results go through
		// onSeriesOptionResult.
		if (ContentData.ContentType.MOVIE == contentData.getContentType()) {
			startRecordingOperation(contentData,
			                         RecordingManager.INSTANCE.startIndividualRecording(contentData),
					null,
			                         presenter.onSuccessStartMovieRecordingAction(contentData.isFutureProgram()),
			                         playbackSettings,
			                         1);
		} else {
			presenter.confirmStartEpisodeRecording(contentData, () -> startEpisodeRecording(contentData, playbackSettings),
					() -> loadSeriesAndShowOptions(contentData,
							(isSuccess, statusCode) -> onSeriesOptionResult(contentData, playbackSettings, isSuccess,
									statusCode)));
		}
	}

	private void onSeriesOptionResult(ContentData contentData, final PlaybackSettings playbackSettings,
	                                  boolean isSuccess, int statusCode) {
		// Status 0 from the series options flow means record just this episode; any other code is
		// passed on to the caller.
		if (statusCode == 0) {
			startEpisodeRecording(contentData, playbackSettings);
		} else if (playbackSettings != null) {
			playbackSettings.onStatusChanged(isSuccess, statusCode);
		}
	}

	/**
	 * Episode start reports status code 1 through the shared runner, without a confirmation step.
	 */
	private void startEpisodeRecording(@NonNull final ContentData contentData, final PlaybackSettings playbackSettings) {
		startRecordingOperation(contentData, RecordingManager.INSTANCE.startIndividualRecording(contentData),
		                         null, presenter.onSuccessStartEpisodeRecordingAction(contentData.isFutureProgram()),
		                         playbackSettings, 1);
	}

	public void handleStopSeriesRecording(@NonNull ContentData contentData,
	                                      PlaybackSettings playbackSettings) {
        // isRecord false selects the stop-series confirmation.
        stopSeriesRecordingWithConfirm(contentData, false, playbackSettings);
    }

    public void handleCancelRecording(@NonNull ContentData contentData,
	                                  PlaybackSettings playbackSettings) {
        // Episodes with a series recording on this series and channel are stopped as a series;
        // movies and other items take the unconfirmed single cancel.
        boolean isMovie = contentData.getContentType() == ContentData.ContentType.MOVIE;
        if (!isMovie && RecordingUtils.INSTANCE.isSeriesRecordingSet(
                contentData.getSeriesId(), contentData.getChannelId())) {
            handleStopSeriesRecording(contentData, playbackSettings);
        } else {
            cancelRecording(contentData, playbackSettings);
        }
    }

	public void handleStopRecording(@NonNull ContentData contentData,
	                                final PlaybackSettings playbackSettings) {
		boolean isMovie = contentData.getContentType() == ContentData.ContentType.MOVIE;
		// Same test as handleCancelRecording, but the channel comes from extractChannelId, series
		// use the cancel-series confirmation and single items take the confirmed stop.
		if (!isMovie && RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId(), ContentData.extractChannelId(contentData))) {
			stopSeriesRecordingWithConfirm(contentData, true, playbackSettings);
		} else {
			stopIndividualRecording(contentData, playbackSettings);
		}
	}

	private void stopSeriesRecordingWithConfirm(@NonNull ContentData contentData, boolean isRecord, final PlaybackSettings playbackSettings) {
		// Channels are read before the stop request is subscribed, so the success message can list
		// them as CSV.
		List<String> channels = RecordingUtils.INSTANCE.getChannelsForRecordedSeries(contentData.getSeriesId());
		String channelsCSV = DataUtils.listToCSV(channels);
		// Reported with status code 6.
		startRecordingOperation(contentData,
		                         RecordingManager.INSTANCE.stopSeriesRecording(contentData.getSeriesId()),
		                         isRecord ? presenter.confirmCancelSeriesRecordingAction()
				                                  : presenter.confirmStopSeriesRecordingAction(),
		                         presenter.onSuccessStopSeriesRecordingAction(contentData, channelsCSV),
		                         playbackSettings,
		                         6);
	}

	/**
	 * Confirmed delete of one recording, status code 4.
	 */
	public void deleteRecording(ContentData contentData, final PlaybackSettings playbackSettings) {
		startRecordingOperation(contentData,
		                         RecordingManager.INSTANCE.deleteIndividualRecording(contentData),
		                         presenter.confirmDeleteRecordingAction(playbackSettings),
		                         presenter.onSuccessDeleteRecordingAction(),
		                         playbackSettings,
		                         4);
	}

	/**
	 * Cancel without confirmation, status code 2.
	 */
	private void cancelRecording(final ContentData contentData, final PlaybackSettings playbackSettings) {
		startRecordingOperation(contentData,
		                         RecordingManager.INSTANCE.cancelIndividualRecording(contentData),
		                         null,
		                         presenter.onSuccessCancelRecordingAction(),
		                         playbackSettings,
		                         2);
	}

	/**
	 * Same cancel request and code 2 as cancelRecording, but behind a stop confirmation and with
	 * the stop success message.
	 */
	private void stopIndividualRecording(ContentData contentData, final PlaybackSettings playbackSettings) {
		startRecordingOperation(contentData,
		                         RecordingManager.INSTANCE.cancelIndividualRecording(contentData),
		                         presenter.confirmStopRecordingAction(playbackSettings),
		                         presenter.onSuccessStopRecordingAction(),
		                         playbackSettings,
		                         2);
	}

	public void handleDeleteAllSeriesRecordings(final RecordedSeries recordedSeries, final PlaybackSettings playbackSettings) {
		// Nothing is deleted until the dialog's confirm action runs.
		presenter.showDeleteAllDialog(recordedSeries.getRecordedEpisodes(), () -> {
			deleteSeriesEpisodes(recordedSeries, playbackSettings);
		});
	}

	private void deleteSeriesEpisodes(final RecordedSeries recordedSeries, final PlaybackSettings playbackSettings) {
		// The modal spinner stays up until onAllSeriesEpisodesDeleted or handleDeleteSeriesError
		// hides it.
		presenter.showModalSpinner();

		final int numOfRecordings = recordedSeries.getRecordedEpisodes().size();
		final String seriesName = recordedSeries.getSeriesName();

		// Example: three episodes with one failed deletion emit a result with failed true; the
		// user sees the failure message while the status is still reported as success.
		deleteRecordedEpisodes(recordedSeries.getRecordedEpisodes())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(recordingDeleteResult) -> onAllSeriesEpisodesDeleted(recordedSeries, seriesName, numOfRecordings,
						playbackSettings, recordingDeleteResult),
						(throwable) -> handleDeleteSeriesError(recordedSeries, playbackSettings, throwable)
				);
	}

	// Deletes every episode; a failed deletion only marks the result instead of stopping the others
	private Single<RecordingDeleteResult> deleteRecordedEpisodes(List<ContentData> contentDataList) {
		// One result object is shared by all deletions, so any failure sets failed and later
		// successes never reset it.
		final RecordingDeleteResult result = new RecordingDeleteResult();
		// flatMapCompletable may run the deletions concurrently rather than strictly in order; the
		// Single emits only after each has completed or had its error swallowed. An empty list
		// emits at once with failed false.
		return Observable.from(contentDataList)
				.flatMapCompletable((d) -> RecordingManager.INSTANCE.deleteIndividualRecordingWithoutOnError(d)
					.doOnError((error) -> result.failed = true)
					.onErrorComplete()).toCompletable()
					.andThen(Single.just(result));
	}

	/**
	 * Private constructor: only this handler creates results; callers read failed.
	 */
	public static class RecordingDeleteResult {
		public boolean failed = false;
		private RecordingDeleteResult() {}
	}

	private void handleSharedRefRecordingAction(ContentData contentData, final PlaybackSettings playbackSettings) {
		// With unsubscribed content hidden and exactly one subscribed recordable asset, that asset
		// is handled as if chosen directly; otherwise login leads to a blackout and usage check,
		// then the asset options.
		List<ContentData> subscribedAssets = RecordingUtils.INSTANCE.getSubscribedRecordableAssets(contentData.getSharedRefAssets());
		if (!AppUtils.showUnSubscribedContent() && subscribedAssets.size() == 1) {
			handleRecordingAction(subscribedAssets.get(0), playbackSettings);
		} else {
			presenter.loginAndSelectProfile(() -> checkUsageSummaryThenRecord(contentData, playbackSettings));
		}
	}

	private void checkUsageSummaryThenRecord(ContentData contentData, final PlaybackSettings playbackSettings) {

		// Same blackout-then-usage sequence as loginAndCheckPurchase, but errors are only logged,
		// with no spinner change, retry or status callback.
		checkTimeRangeBlackout(contentData)
				.flatMap((isBlackedOut) -> {
					Completable onSubscribe;
					if (isBlackedOut) {
						onSubscribe = Completable.complete();
					} else {
						onSubscribe = RecordingManager.INSTANCE.loadRecordingUsageSummary()
								.onErrorComplete();
					}
					return onSubscribe.andThen(Single.just(isBlackedOut));
						})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(isBlackedOut) -> onBlackoutCheckResult(playbackSettings, contentData, isBlackedOut),
						(e) -> AppLogger.getLog().e(TAG, "Error while loading usage summary: {}", e.getMessage())
				);
	}

	/**
	 * Both values of PostRollModel start at the current post-roll length; the duration the user
	 * confirms goes to extendRecording.
	 */
	public void handleExtendRecording(@NonNull ContentData contentData, final PlaybackSettings playbackSettings) {
		boolean isSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId());
		int defaultPostRollDur = RecordingUtils.INSTANCE.getPostRollDuration(contentData);
		final PostRollModel postRollModel = new PostRollModel(defaultPostRollDur, defaultPostRollDur);
		presenter.showPostRollScreenWithConfirmation(isSeriesRecording, postRollModel, (newDuration) ->
		extendRecording(newDuration, contentData, playbackSettings));
	}

	private void extendRecording(@Nonnegative int newPostRollDuration, @NonNull ContentData contentData, final PlaybackSettings playbackSettings) {
		// The series check runs again at confirmation, by series id only, to choose a series or
		// single update.
		if (RecordingUtils.INSTANCE.isSeriesRecordingSet(contentData.getSeriesId())) {
			extendSeriesRecording(newPostRollDuration, contentData, playbackSettings);
		} else {
			extendIndividualRecording(newPostRollDuration, contentData, playbackSettings);
		}
	}

    private void extendIndividualRecording(@Nonnegative int newPostRollDuration, @NonNull ContentData contentData, final PlaybackSettings playbackSettings) {
        // Duration is sent as its decimal string; status code 3.
        startRecordingOperation(contentData, RecordingManager.INSTANCE.updateIndividualRecording(contentData, String.valueOf(newPostRollDuration)),
        null, presenter.onSuccessExtendRecordingAction(newPostRollDuration), playbackSettings, 3);

	}

	private void extendSeriesRecording(@Nonnegative int newPostRollDuration, @NonNull ContentData contentData, final PlaybackSettings playbackSettings) {

		// buildSeriesPostRollUpdate runs while arguments are evaluated, so its
		// IllegalStateException is thrown here before startRecordingOperation and its content
		// check; success reports status code 7.
		startRecordingOperation(contentData,
				buildSeriesPostRollUpdate(contentData, newPostRollDuration),
				null,
				presenter.onSuccessExtendSeriesRecordingAction(contentData, newPostRollDuration),
				playbackSettings,
				7);
	}

	// Applies the new post-roll duration to the stored series recording; throws if none exists
	private Completable buildSeriesPostRollUpdate(@NonNull ContentData contentData, @Nonnegative int newPostRollDuration) {
		String seriesId = contentData.getSeriesId();
		RecordingManager recordingManager = RecordingManager.INSTANCE;
		SeriesRecordingRule recordingRule = recordingManager.getSimplifiedSeriesRecordingForSeriesId(seriesId);
		if (recordingRule == null) {
			throw new IllegalStateException("No Existing Series Recording for series: " + seriesId);
		}

		// The returned rule gets the new duration before it is sent with the series name.
		recordingRule.setPostRollDuration(newPostRollDuration);
		return( recordingManager.updateSeriesRecording(contentData.getSeriesName(), recordingRule));
	}

	// Checks if current program is blacked out by finding a corresponding Channel model and time-range.
	private Single<Boolean> checkTimeRangeBlackout (ContentData contentData) {
		// Non-live items return false without any channel lookup.
		if(!contentData.representsLiveProgram()){
			return Single.just(false);
		}
		Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(contentData.getChannelId());
		// The BlackoutAPI query over the program's start and end times runs only for channels
		// flagged as blacked out.
		if (AppUtils.isChannelBlackedOut(channel)) {
			return (new BlackoutAPI().timeRangeHasBlackouts(
					channel, contentData.getProgramStartTime(), contentData.getProgramEndTime()));
		}
		return Single.just(false);
	}

	/**
	 * Only a ZERO quota blocks here; FIXED quotas reach the options without the duration check
	 * that hasRecordingQuota makes.
	 */
	private void onBlackoutCheckResult(PlaybackSettings playbackSettings, ContentData contentData, Boolean isBlackout) {
		if (isBlackout) {
			presenter.showBlackoutContentNotRecordableToast();
			presenter.notifyNoActionPerformed(playbackSettings);
		} else {
			if (RecordingManager.INSTANCE.getRecordingQuotaType() == QuotaType.ZERO) {
				presenter.showNoRecordingTimeAllottedAlert(playbackSettings);
			} else {
				presenter.showRecordAssetOptions(contentData, playbackSettings);
			}
		}
	}

	/**
	 * Results are delivered on the main thread; the caller's Completable decides where its work
	 * runs.
	 */
	private void subscribeRecordingAction(final ContentData contentData,
	                                      Completable recordingRequest,
	                                      final Action1<Action0> onConfirm,
	                                      final Action0 onSuccess,
	                                      PlaybackSettings playbackSettings,
	                                      int recordingAction) {
		presenter.showSpinner();
		if (subscription != null) {
			subscription.unsubscribe();
		}
		subscription = recordingRequest
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						() -> onRecordingSuccess(onSuccess, playbackSettings, recordingAction),
						(e) -> onRecordingRetryError(playbackSettings, recordingAction, contentData, recordingRequest, onConfirm, onSuccess, e));
	}


	/**
	 * Failure is reported with the same action code first, then a retry repeats the whole
	 * operation, confirmation included, with the same Completable; no cancel action is given.
	 */
	private void onRecordingRetryError(PlaybackSettings playbackSettings, int recordingAction, ContentData contentData,
	                                   Completable recordingRequest, Action1<Action0> onConfirm,
	                                   Action0 onSuccess, Throwable e) {
		if (playbackSettings != null) {
			playbackSettings.onStatusChanged(false, recordingAction);
		}

		handleRecordingError(e,
				() -> startRecordingOperation(contentData, recordingRequest, onConfirm, onSuccess, playbackSettings, recordingAction));
	}

	public void startRecordingOperation(final ContentData contentData,
	                                    Completable recordingRequest,
	                                    final Action1<Action0> onConfirm,
	                                    final Action0 onSuccess,
	                                    PlaybackSettings playbackSettings,
	                                    int recordingAction) {
		ContentData.Type type = contentData.getType();
		// Content with no program, recording or series recording data is rejected unless it is a
		// channel or series; nothing is reported to the caller or shown.
		if ((contentData.getProgramData() == null && contentData.getRecordingData() == null
				&& contentData.getSeriesRecordingData() == null)
		&& type != ContentData.Type.CHANNEL
		&& type != ContentData.Type.SERIES) {
			AppLogger.getLog().e(TAG, "Tried to handle recording action for non-recording ContentData");
			return;
		}


		// The confirm action receives the subscribe step as a continuation; if it never calls it,
		// the request is never subscribed.
		if (onConfirm != null) {
			onConfirm.call(() -> subscribeRecordingAction(contentData, recordingRequest, onConfirm, onSuccess, playbackSettings, recordingAction));
		} else {
			subscribeRecordingAction(contentData, recordingRequest, onConfirm, onSuccess, playbackSettings, recordingAction);
		}
	}

	/**
	 * status is the operation's action code, e.g. 2 after a cancel or 4 after a delete; onSuccess
	 * runs before the caller is notified.
	 */
	private void onRecordingSuccess(@Nullable final Action0 onSuccess, final PlaybackSettings playbackSettings, int status) {
		presenter.hideSpinner();
		if (onSuccess != null) {
			onSuccess.call();
		}
		if (playbackSettings != null) {
			playbackSettings.onStatusChanged(true, status);
		}
	}
}
