package app.tv.controller;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.data.ResumableContent;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.ProgramData;

import app.config.RefreshPolicyConfig;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.playback.PlaybackHelper;
import app.client.core.playback.start.StartOverAlertHandler;
import app.playback.resolution.PlaybackOptions;
import app.tv.menu.UiFragmentInterface;
import app.util.DataUtils;
import app.util.DateUtils;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Restores the last played content after start-up, falling back to the most recent or first
 * channel whenever resume data cannot be used.
 */
public class ResumePlaybackController {

	private final static String TAG = "a0";
	private RefreshPolicyConfig refreshPolicyConfig;
	private EpgDataLoader playbackHelper;
	private UiFragmentInterface navigator;
	private Subscription subscription;

	private Single<ResumableContent> checkResumable(ContentData contentData) {
		// In disaster recovery mode nothing is treated as resumable, so no resume check is made.
		if (refreshPolicyConfig.isDisasterRecoveryModeActive()) {
			return Single.just(new ResumableContent(ResumableContent.Type.OTHER, false));
		} else {
			return PlaybackUtils.checkProgramCanBeResumed(contentData);
		}
	}

	private void resumeChannelAtProgramTime(String channelId, ContentData contentData) {
		app.epg.EpgDataLoader dataLoader = AppManager.getModels().getEpgDataLoader();
		// Blocks the calling thread until the EPG returns the program airing now on the channel.
		ProgramData programData = dataLoader.getProgramDataFromChannelId(channelId, DateUtils.getCurrentTimeSeconds()).toBlocking().value();
		// Parental control is skipped only if the saved program is still the one airing; otherwise
		// the channel starts with normal checks.
		if (contentData.getId().equals(programData.id)) {
			playChannelWithoutParentalControl(channelId);
		} else {
			playChannel(channelId);
		}
	}

	public ResumePlaybackController(UiFragmentInterface navigator, EpgDataLoader playbackHelper, RefreshPolicyConfig refreshPolicyConfig) {
		this.navigator = navigator;
		this.playbackHelper = playbackHelper;
		this.refreshPolicyConfig = refreshPolicyConfig;
	}

	public void resumeLastPlayed(UserExperienceModel lastPlayed) {
		ContentData contentData = lastPlayed.getLastPlayedContentData();
		// if resume data doesn't exists, just start up the most recent channel watched, if there is one otherwise the first in the guide.
		if (contentData == null) {
			new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
		} else {
			// Any type not matched here is ignored, so nothing starts playing.
			if (contentData.getType() == ContentData.Type.PROGRAM) {
				resumeProgram(contentData, lastPlayed);
			} else if (contentData.getType() == ContentData.Type.CHANNEL) {
				resumeChannelAtPosition(contentData, lastPlayed);
			} else if (contentData.getType() == ContentData.Type.INDIVIDUAL_RECORDING) {
				resumeIndividualRecording(contentData);
			} else if (contentData.isVod()) {
				resumeVod(contentData);
			}
		}
	}

	private void resumeIndividualRecording(ContentData contentData) {
		RecordingManager.INSTANCE.fetchProgramDetailsWithIndividualRecording(contentData.getRecordingData().program_id)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(recordingContentData -> handleRecordingResume(contentData, recordingContentData),
				error -> onRecordingError(contentData, error));
	}

	private void resumeVod(ContentData contentData) {
		PlaybackOptions playbackOptions = new PlaybackOptions(contentData)
			.showLoadingScreen(false)
			.verifyParentalControl(false)
			.setResumingFromBackground(true);
		new PlaybackHelper(navigator, playbackHelper).startPlayback(playbackOptions);
	}

	private void resumeChannelAtPosition(ContentData contentData, UserExperienceModel lastPlayed) {
		String channelId = contentData.getId();
		// -1 means no saved position.
		long startTimeMs = lastPlayed.getLeftOffAbsolutePositionMs();
		// make sure that we have a valid startTime! if we don't get it,
		// we'll fall back to the most recent or first available channel
		if (startTimeMs == -1) {
			AppLogger.getLog().d(TAG, "Media resume: could not get last playback position for {} channel id!! " +
				"Falling back recent or first channel available.", channelId);
			new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
		} else {
			// The spinner is hidden by doOnUnsubscribe, on success, error or cancel.
			playbackHelper.showModalSpinner();

			app.epg.EpgDataLoader dataLoader = AppManager.getModels().getEpgDataLoader();

			// Only one EPG lookup is kept; a new resume cancels the previous one.
			if (subscription != null) {
				subscription.unsubscribe();
				subscription = null;
			}

			subscription = dataLoader
				.getProgramDataFromChannelId(channelId, (startTimeMs / 1000))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnUnsubscribe(() -> playbackHelper.hideModalSpinner())
				.subscribe((programData -> {
					resumeFromProgram(lastPlayed, programData);
				}), (error -> {
					onProgramLoadError(channelId, startTimeMs, error);
				}));
		}
	}

	private void resumeFromProgram(UserExperienceModel lastPlayed, ProgramData programData) {
		// A program without an id means no program was found at that time, so fall back to a
		// channel.
		if (DataUtils.isValid(programData.id)) {
			ContentData cd = ContentDataMapper.fromProgram(programData);
			resumeProgram(cd, lastPlayed);
		} else {
			new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
		}
	}

	private void onProgramLoadError(String channelId, long startTimeMs, Throwable error) {
		AppLogger.getLog().d(TAG, "Media resume: could not get program data for channel id {} at time {}, error: {}", channelId,
			startTimeMs, error);
		new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
	}


	private void resumeProgram(ContentData contentData, UserExperienceModel lastPlayed) {
		// Kept for the error path, which plays the live channel instead.
		String channelId = contentData.getProgramData().channel_id;
		checkResumable(contentData).subscribe(
			resumableContent -> handleResumeContent(lastPlayed, contentData, channelId, resumableContent),
			error -> playChannel(channelId)
		);
	}

	private void handleResumeContent(UserExperienceModel lastPlayed, ContentData contentData, String channelId, ResumableContent resumableContent) {
		if (resumableContent.getResumable()) {
			// Relative offset into the program, converted to seconds, e.g. 90500 ms starts at 90
			// s.
			long startTimeMs = lastPlayed.getLeftOffRelativePositionMs();

			PlaybackOptions playbackOptions = new PlaybackOptions(contentData)
				.startTimeSeconds(startTimeMs / 1000)
				.forceCatchupPlayback(true)
				.playInLiveMode(lastPlayed.getCurrentMode() == UserExperienceModel.Mode.LIVE_MODE)
				.verifyParentalControl(false);

			new PlaybackHelper(navigator, playbackHelper).startPlayback(playbackOptions);
		} else {
			ResumeAction resumeAction = new ResumeAction(this, channelId, contentData);
			// Only start-over content that is not resumable asks the user first; any other
			// non-resumable content goes straight to the live channel.
			if (resumableContent.getContentType() == ResumableContent.Type.STARTOVER && !resumableContent.getResumable()) {
				StartOverAlertHandler.INSTANCE.showAlert(resumeAction);
			} else {
				resumeAction.call();
			}
		}
	}

	private void onChannelResumeError(String channelId, Throwable error) {
		playChannel(channelId);
	}

	private void handleRecordingResume(ContentData contentData, ContentData result) {
		// All three parts must be present to play the recording; otherwise fall back to a channel.
		if (result != null && result.getRecordingData() != null && result.getProgramData() != null) {
			PlaybackOptions playbackOptions = new PlaybackOptions(contentData)
				.showLoadingScreen(false)
				.verifyParentalControl(false)
				.setResumingFromBackground(true);

			new PlaybackHelper(navigator, playbackHelper).startPlayback(playbackOptions);
		} else {
			AppLogger.getLog().d(TAG,
				"Media resume: could not get recordingfor content {}, error: {}",
				contentData.getId(),
				"No recording found"
			);

			new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
		}
	}

	private void onRecordingError(ContentData contentData, Throwable error) {
		AppLogger.getLog().e(TAG,
			"Media resume: Error when fetch recording data for content {}, error: {}",
			contentData.getId(),
			"Error to fetch recording data"
		);

		new PlaybackHelper(navigator, playbackHelper).playMostRecentChannelOrFirstAvailable();
	}

	private void playChannel(String channelId) {
		Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
		// An unknown channel id silently plays nothing.
		if (channel != null) {
			ContentData cd = ContentDataMapper.fromChannel(channel);
			new PlaybackHelper(navigator, playbackHelper).startPlayback(cd);
		}
	}

	private void playChannelWithoutParentalControl(String channelId) {
		Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId);
		if (channel != null) {
			ContentData cd = ContentDataMapper.fromChannel(channel);
			new PlaybackHelper(navigator, playbackHelper).startPlayback(
				new PlaybackOptions(cd).verifyParentalControl(false));
		}
	}

	public void resumeChannelAtTime(String channelId, ContentData contentData) {
		resumeChannelAtProgramTime(channelId, contentData);
	}

	/**
	 * Cancels a pending channel-position lookup, which also hides its spinner.
	 */
	public void cancelSubscription() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}

	private void hideLoadingSpinner() {
		playbackHelper.hideModalSpinner();
	}


}
