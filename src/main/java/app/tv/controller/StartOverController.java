/*
 * Offers a "start over" snackbar when live playback starts on a new program. connect() registers a
 * media-controller callback. A metadata change arms a flag, and the next PLAYING state fetches the
 * program's replay options off the main thread, then stores them on the playback session. The
 * snackbar appears only if setSnackBarPending(true) was called beforehand and several user and app
 * conditions hold. A click hides the snackbar and passes the option model to the listener.
 * disconnect() cancels any fetch in flight and unregisters the callback.
 */
package app.tv.controller;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.tv.utils.TvSnackBar;

import app.blur.AppUtils;
import app.logging.AppLogger;
import app.playback.session.PlaybackSession;
import app.playback.session2.MediaSessionController;
import app.support.StringHelpers;
import app.util.DataUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class StartOverController {

	public interface SnackBarListener {
		void onSnackBarClick(StartOverPlaybackOptionModel optionModel);
	}

	private final static String TAG = "c0";

	private MediaControllerCompat mediaController;
	private final MediaSessionController playerSession;
	private final Activity activity;
	private final SnackBarListener listener;
	/**
	 * Set by the caller, and cleared after the snackbar is shown or when the program is blacked
	 * out, so the snackbar appears at most once per call to setSnackBarPending(true).
	 */
	private boolean snackBarPending;
	/**
	 * Replay-option fetch for the current program, kept so a newer program or disconnect() can
	 * cancel it.
	 */
	private Subscription subscription;
	private final TvSnackBar snackBar;
	/**
	 * Makes the fetch happen once per metadata change. Later PLAYING states, for example resuming
	 * from pause, do not refetch.
	 */
	private boolean metadataChanged = false;
	private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
		private void showOptionsPrivately(StartOverPlaybackOptionModel startOverPlaybackOptionModel,
										  PlaybackSession playbackSession,
										  StartOverPlaybackOptionModel.ReplayType replayType) {
			StartOverController.this.handleStartOverOptions(startOverPlaybackOptionModel, playbackSession, replayType);
		}

		public void showOptions(StartOverPlaybackOptionModel startOverPlaybackOptionModel,
								PlaybackSession playbackSession,
								StartOverPlaybackOptionModel.ReplayType replayType) {
			StartOverController.this.handleStartOverOptions(startOverPlaybackOptionModel, playbackSession, replayType);
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			super.onMetadataChanged(metadata);
			metadataChanged = true;
		}

		@Override
		public void onPlaybackStateChanged(PlaybackStateCompat state) {
			super.onPlaybackStateChanged(state);
			if (metadataChanged && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
				PlaybackSession playbackSession;
				metadataChanged = false;
				// Drops a fetch still running for the previous program so its result cannot attach
				// options to the new session.
				if (subscription != null) {
					subscription.unsubscribe();
					subscription = null;
				}
				playbackSession = playerSession.getPlaybackSessionModel();
				// Only live media on a known current program gets start-over options. Other types
				// leave the session's option model untouched.
				if (playbackSession != null && MediaConstants.MEDIA_TYPE.LIVE == playbackSession.getMediaType()) {
					if (playbackSession.getCurrentPlayingProgram() != null) {
						// A blacked-out program cancels any pending snackbar request instead of
						// fetching options.
						if (playerSession.isProgramBlackedOut()) {
							snackBarPending = false;
						} else {
							StartOverPlaybackOptionModel startOverPlaybackOptionModel = new StartOverPlaybackOptionModel();
							subscription = startOverPlaybackOptionModel
								.fetchReplayOptions(playbackSession.getCurrentPlayingProgram())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(
									replayType -> showOptions(startOverPlaybackOptionModel, playbackSession, replayType),
									error -> {
										AppLogger.getLog().e(TAG,
											"fetchStartoverOptions error: {}",
											error.toString());
									}
								);
						}
					}
				}
			}
		}
	};

	public StartOverController(Activity activity, MediaSessionController playerSession, TvSnackBar snackBar, SnackBarListener listener) {
		this.activity = activity;
		this.playerSession = playerSession;
		this.snackBar = snackBar;
		this.listener = listener;
	}

	private void handleStartOverOptions(StartOverPlaybackOptionModel startOverPlaybackOptionModel,
										PlaybackSession playbackSession,
										StartOverPlaybackOptionModel.ReplayType replayType) {
		// A non-empty option list is stored on the session even when no snackbar is shown, so the
		// options stay available to other code. An empty list clears any options stored for an
		// earlier program.
		if (DataUtils.hasFirstItem(startOverPlaybackOptionModel.getStartOverOptions())) {
			playbackSession.setStartOverPlaybackOptionModel(startOverPlaybackOptionModel);
			boolean isNotDisasterRecoveryModeActive =
				!AppManager.getDependencyProvider().provideDisasterRecoveryManager().isDisasterRecoveryModeActive();
			// All five conditions must hold: the user is in the home, a snackbar was requested,
			// disaster recovery mode is off, voice-over is off, and the replay type is START_OVER.
			// For example, a CATCHUP-style type stores the options but shows nothing.
			boolean shouldShowStartOverSnackBar = !AppUtils.isUserOutOfHome()
				&& snackBarPending
				&& isNotDisasterRecoveryModeActive
				&& !StringHelpers.isVoiceOverEnabled()
				&& replayType == StartOverPlaybackOptionModel.ReplayType.START_OVER;
			if (shouldShowStartOverSnackBar) {
				showSnackBar(startOverPlaybackOptionModel);
			}
		} else {
			playbackSession.setStartOverPlaybackOptionModel(null);
		}
	}

	private void showSnackBar(StartOverPlaybackOptionModel startOverPlaybackOptionModel) {
		this.snackBar.show((view) -> {
			onSnackBarAction(startOverPlaybackOptionModel, view);
		});
		// Cleared as soon as the snackbar is shown, so a later program change does not show it
		// again unless the caller re-arms it.
		setSnackBarPending(false);
	}

	private void onSnackBarAction(StartOverPlaybackOptionModel startOverPlaybackOptionModel, View view) {
		hideSnackBar();
		if (listener != null) {
			listener.onSnackBarClick(startOverPlaybackOptionModel);
		}
	}

	private void hideSnackBar() {
		snackBar.hide();
	}

	/**
	 * Must run before the callback can fire. If building the controller throws RemoteException,
	 * the error is only logged and mediaController stays null.
	 */
	public void connect() {
		try {
			mediaController = new MediaControllerCompat(activity, playerSession.getSessionToken());
			mediaController.registerCallback(callback);
		} catch (RemoteException ex) {
			AppLogger.getLog().e(TAG, "Failed to create MediaControllerCompat with exception " + ex.getMessage());
		}
	}

	public void disconnect() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
		// Skipped if connect did not succeed; mediaController is then null.
		if (mediaController != null) {
			mediaController.unregisterCallback(callback);
		}
	}

	public void setSnackBarPending(boolean snackBarPending) {
		this.snackBarPending = snackBarPending;
	}

}
