/*
 * Turns a playback request into a running stream and picks the initial or next channel when
 * needed. Each request goes through createPlaybackCompletable, which first resolves the URI and
 * simply resumes content already in the media session. Otherwise it stores the request in
 * currentRequest and currentContentData and runs the pre-playback authorization screen. Then, on
 * the main thread, playUri hands the URI to the media session and sets live or non-live mode. The
 * initial-channel path gets a channel from ChannelSelector, optionally checks its rating, and on
 * failure moves to the next playable channel; one subscription field holds the running
 * initial-channel or startPlayback request and is cancelled before each new one.
 */
package app.playback;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.TimingLogger;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.authorization.PlaybackException;
import com.symerex.client.connect.tv.settings.parental.TVParentalControlOverlay;

import androidx.annotation.MainThread;

import app.core.config.ConfigOverrides;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import f.f.a.c.b.error.ErrorDialog2;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackEligibility;
import app.media.url.PlaybackUtils;
import app.media.url.auth.AuthorizationFlow;
import app.playback.resolution.PlaybackOptions;
import app.playback.session2.MediaSessionController;
import app.tv.controller.EpgDataLoader;
import app.eas.alert.EasAlertListener;
import app.tv.menu.UiFragmentInterface;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Starts playback of content and channels. */
public class PlaybackHelper {
  private static final String TAG = "d2";

  private UiFragmentInterface view;
  private EpgDataLoader homeView;
  private ContentData currentContentData;

  /**
   * Set only inside the Completable chain by setCurrentRequest; handlePlaybackError and playUri
   * read it afterwards, and the retry dialog replays currentContentData.
   */
  private PlaybackOptions currentRequest;

  /** This same subscription can be used for one of the : {@link #playInitChannelWithUnrestrictedContent()} method or for {@link
      #playMostRecentChannelOrFirstAvailable()} or {@link #startPlayback(ContentData)} */
  private Subscription subscription;

  private PreflightListener preflightListener;


  public PlaybackHelper(UiFragmentInterface uiHandler, EpgDataLoader epgView) {
    view = uiHandler;
    homeView = epgView;
  }

  /**
   * Runs through doOnError of createPlaybackCompletable. For a PlaybackException of type 15 on a
   * live-mode request, only a cause message is attached and no alert is shown. Other playback
   * exceptions show a media alert, and any other throwable opens the retry dialog.
   */
  private void handlePlaybackError(Activity activity, Throwable throwable) {
    if (throwable instanceof PlaybackException) {
      PlaybackException exception = (PlaybackException) throwable;
      if (currentRequest.shouldPlayInLiveMode() && exception.getPlaybackErrorType() == 15) {
        throwable.initCause(new Throwable("Cannot play In-Home specific content while traveling."));
      } else {
        PlaybackUtils.showMediaAlert(activity, null, throwable);
      }
    } else {
      AppLogger.getLog().e("NET003DEBUG",
          "exception in startPlayback (possibly getting uri to startPlayback): {}", throwable);
      showError(throwable.toString(), throwable);
    }
  }

  @MainThread
  private void notifyPreflightChecksCompleted() {
    if (preflightListener != null) {
      preflightListener.onChecksCompleted();
    }
  }

  /**
   * Cancels any previous request first so two flows never run at once. A failure anywhere,
   * including no initial channel, shows the splash screen and is then only logged, because the
   * error consumer swallows it.
   */
  private void playInitialChannel(boolean shouldCheckForRestrictions) {
    cancelSubscription();
    subscription = ChannelSelector.acquireInitialChannel()
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable(contentData -> playInitialContent(shouldCheckForRestrictions, contentData))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(throwable -> showSplashOnError(throwable))
        .subscribe(NoOpAction.INSTANCE, throwable -> AppLogger.getLog()
            .e(TAG, "Failed to play initial channel with error: " + throwable));
  }

  private void playUri(Uri uri, boolean isInitChannelFlow) {

    TimingLogger timingLogger = currentRequest.getTimingLogger();

    if (timingLogger != null) {
      timingLogger.addSplit("constructed Uri");
    }

    // A null URI does nothing: no screen change and no error.
    if (uri != null) {
      homeView.hideMarketingTiles();

      MediaSessionManager mediaSessionManager = MediaSessionManager.getInstance();
      MediaSessionController mobiMediaSession = mediaSessionManager.getMobiMediaSession();

      // The already-being-played log below is also reached when no media session exists.
      if (mobiMediaSession != null && !isAlreadyPlaying(uri)) {
        AppLogger.getLog().i(TAG, "startPlayback URI == {}", uri);
        app.playback.session2.PlaybackOptions options = new app.playback.session2.PlaybackOptions()
            .timingLogger(timingLogger)
            .startOver(currentRequest.isStartOver())
            .setEANForceTunerActivated(EasAlertListener.isEANForceTunerActivated())
            .setResumingFromBackground(currentRequest.isResumingFromBackground());
        boolean success = mobiMediaSession.authorizeAndStartPlaybackForUri(uri, options);
        // Only a successful authorize-and-start records the content as last played and sets the
        // mode; a false result opens the retry dialog.
        if (success) {
          if (currentRequest.shouldShowLoadingScreen()) {
            view.showLoadingFragment(currentContentData);
            if (timingLogger != null) {
              timingLogger.addSplit("showing loading screen");
            }
          }
          homeView.setLastPlayedContentData(currentContentData);
          // Live mode is chosen if any of these holds: the bulk-account flag passed as
          // isInitChannelFlow, channel content, a live-mode request, or a live program. For
          // example, a non-live non-channel item on a normal account gets NON_LIVE_MODE.
          if (isInitChannelFlow || currentContentData.getType() == ContentData.Type.CHANNEL ||
              currentRequest.shouldPlayInLiveMode() || currentContentData.isLiveProgram()
          ) {
            homeView.setCurrentMode(UserExperienceModel.Mode.LIVE_MODE);
          } else {
            homeView.setCurrentMode(UserExperienceModel.Mode.NON_LIVE_MODE);
          }
        } else {
            showError("authorizeAndStartPlaybackForUri failed", null);
        }
      } else {
        AppLogger.getLog().d(TAG, "Item is already being played.");
      }
    }
  }

  private void showError(String message, Throwable e) {
    AppLogger.getLog().d("NET003DEBUG", "PlaybackHelper showError");
    // The dialog button retries with startPlayback(currentContentData), the content stored by the
    // last setCurrentRequest.
    new ErrorDialog2.ErrorDialogBuilder("PlaybackHelper error: " + message)
        .buttonListener(() -> startPlayback(currentContentData))
        .exception(e)
        .show(view.getActivity());
  }

  private Completable createPlaybackCompletable(PlaybackOptions request) {
    // The bulk-account flag travels through onPlaybackReady to playUri as isInitChannelFlow, where
    // it forces live mode.
    boolean isInitChannelFlow = AppManager.getDependencyProvider().provideProfileManager().isBulkAccount();

    Uri uri;
    try {
      uri = PlaybackEligibility.getUriToPlay(request);
    } catch (IllegalArgumentException exception) {
      AppLogger.getLog().e(TAG, "exception in getting uri to startPlayback: {}", exception);
      // A URI that cannot be built fails before any state changes, and handlePlaybackError is not
      // attached to this error.
      return Completable.error(exception);
    }

    // Content already in the media session is resumed on the main thread instead of restarted; no
    // pre-playback screen runs and currentRequest is not updated.
    if (isAlreadyPlaying(uri)) {
      return Completable.fromAction(this::resumePlayback).subscribeOn(AndroidSchedulers.mainThread());
    }

    Completable setCurrentRequest = Completable.fromAction(() -> setCurrentRequest(request));
    Activity activity = view.getActivity();
    // showPrePlaybackScreen is built now but subscribed only after setCurrentRequest has run, so
    // currentRequest is set before either handler reads it; both handlers run on the main thread.
    return setCurrentRequest
        .andThen(showPrePlaybackScreen(activity, request))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnCompleted(() -> onPlaybackReady(uri, isInitChannelFlow))
        .doOnError(throwable -> handlePlaybackError(activity, throwable));
  }

  private void cancelSubscription() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  /**
   * Falls back to STATE_NONE when there is no controller or no state, which onPlaybackError treats
   * as idle.
   */
  private int getPlaybackState() {
    int state = PlaybackStateCompat.STATE_NONE;
    MediaSessionManager mediaSessionManager = MediaSessionManager.getInstance();
    MediaControllerCompat compat = mediaSessionManager.getMediaControllerCompat();
    if (compat != null) {
      PlaybackStateCompat stateCompat = compat.getPlaybackState();
      if (stateCompat != null) {
        state = stateCompat.getState();
      }
    }
    return state;
  }

  private Completable showPrePlaybackScreen(Activity activity, PlaybackOptions request) {
    Completable completable = Completable.complete();

    // While the EAN force tuner is active, the authorization screen is skipped and the Completable
    // completes at once.
    if (!EasAlertListener.isEANForceTunerActivated()) {
      completable = new AuthorizationFlow()
          .beforePlaybackScreenCompletable(activity, request, true);
    }

    return completable;
  }

  /**
   * Returns false when no media session exists, so a true result implies a session, which
   * resumePlayback relies on.
   */
  private boolean isAlreadyPlaying(Uri uri) {
    boolean isAlreadyPlaying = false;
    MediaSessionController mediaSessionController = MediaSessionManager.getInstance().getMobiMediaSession();
    if (mediaSessionController != null) {
      isAlreadyPlaying = mediaSessionController.isContentAlreadyInSession(uri);
    }
    return isAlreadyPlaying;
  }

  private Completable playIfChannelAvailable(PlaybackOptions request, Channel channel) {
    Completable completable;
    // A null channel is the restricted result of findAllowedChannel, turned into an error so
    // playInitialContent falls back to the next channel.
    if (channel != null) {
      completable = createPlaybackCompletable(request);
    } else {
      completable = Completable.error(new RuntimeException("Current channel has restricted content."));
    }
    return completable;
  }

  private Completable fallbackToNextChannel(ContentData contentData,
      Throwable throwable) {
    return playNextChannel(contentData.getChannelData());
  }

  private Completable playChannel(Channel channel) {
    PlaybackOptions request = new PlaybackOptions(ContentDataMapper.fromChannel(channel));
    return createPlaybackCompletable(request);
  }

  private void showSplashOnError(Throwable throwable) {
    homeView.showSplashScreen();
  }

  private Completable playInitialContent(boolean shouldCheckForRestrictions, ContentData contentData) {
    if (contentData != null) {
      PlaybackOptions request = new PlaybackOptions(contentData);
      Completable fieldOfPlayers;
      if (shouldCheckForRestrictions) {
        fieldOfPlayers = ChannelSelector.findAllowedChannel(contentData.getChannelData())
            .flatMapCompletable(channel -> playIfChannelAvailable(request, channel));
      } else {
        fieldOfPlayers = createPlaybackCompletable(request);
      }

      // Any failure of the first channel (restricted content, authorization or URI errors) resumes
      // with the next playable channel after it; errors from that fallback reach
      // playInitialChannel.
      return fieldOfPlayers.onErrorResumeNext(throwable -> playNextChannel(contentData.getChannelData()));

    } else {
      // No initial channel means no fallback; playInitialChannel then shows the splash screen.
      return Completable.error(new RuntimeException("No initial channel found"));
    }
  }

  private void restartPlayback() {
    startPlayback(currentContentData);
  }

  private void onPlaybackError(final Throwable throwable) {
    AppLogger.getLog().e(TAG, "Error while trying to start playback {}", throwable.getCause());
    if (throwable instanceof PlaybackException) {
      PlaybackException exception = (PlaybackException) throwable;
      // Only a PlaybackException of type 14 triggers recovery, and only when the player is idle or
      // stopped, so a stream still playing is left alone. Other errors are only logged here, after
      // handlePlaybackError has already run.
      if (exception.getPlaybackErrorType() == 14) {
        int currentPlaybackState = getPlaybackState();
        if (currentPlaybackState == PlaybackStateCompat.STATE_NONE ||
            currentPlaybackState == PlaybackStateCompat.STATE_STOPPED) {
          playInitChannelWithUnrestrictedContent();
        }
      }
    }
  }

  private void resumePlayback() {
    MediaSessionController mediaSessionController = MediaSessionManager.getInstance().getMobiMediaSession();
    // Reports preflight completion directly because this path bypasses onPlaybackReady.
    mediaSessionController.getMediaController().getTransportControls().play();
    if (preflightListener != null) {
      preflightListener.onChecksCompleted();
    }
  }

  private void setCurrentRequest(PlaybackOptions request) {
    homeView.hideNetworkErrorMessage();
    currentRequest = request;
    currentContentData = request.getContent();
  }

  private void onPlaybackReady(Uri uri, boolean shouldPlayInitChannel) {
    // Boolean.TRUE.equals treats a null override as not disabled; when disabled, the preflight
    // listener is not notified either.
    if (Boolean.TRUE.equals(ConfigOverrides.instance.disablePlayback())) {
      return;
    }

    notifyPreflightChecksCompleted();

    homeView.setShowSnackBar(currentRequest.shouldShowStartoverSnackbar());

    playUri(uri, shouldPlayInitChannel);
  }

  /** Plays the next playable channel after the given one. */
  public Completable playNextChannel(final Channel currentChannel) {
    // Always steps upward, checking batches on the io scheduler when parental controls are on, and
    // switches to the main thread before building the playback Completable.
    return ChannelSelector.getNextPlayableChannel(currentChannel, Schedulers.io(),
        TVParentalControlOverlay.ChannelChangeDirection.DIRECTION_UP)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable(channel -> playChannel(channel));
  }

  /** Plays the initial channel after checking it for restricted content. */
  public void playInitChannelWithUnrestrictedContent() {
    playInitialChannel(true);
  }

  /** Plays the initial channel without checking it for restricted content. */
  public void playMostRecentChannelOrFirstAvailable() {
    playInitialChannel(false);
  }

  public void setPreflightCheckSuccessListener(PreflightListener preflightListener) {
    this.preflightListener = preflightListener;
  }

  public void startPlayback(PlaybackOptions playbackRequest) {
    cancelSubscription();
    // The old subscription is cancelled even in the background, where the new request is then
    // dropped.
    boolean isBackground = AppManager.getAppLifecycle().getState() == AppLifecycle.State.BACKGROUND;
    if (isBackground) {
      return;
    }
    // Errors pass through handlePlaybackError inside the chain first, then through onPlaybackError
    // here.
    subscription = createPlaybackCompletable(playbackRequest).subscribe(NoOpAction.INSTANCE, throwable -> onPlaybackError(throwable));
  }

  public Completable waitForMediaLoadToFinish() {
    return Observable.create(new Action1<Emitter<Void>>() {
      @Override public void call(Emitter<Void> emitter) {
        MediaSessionManager mediaSessionManager = MediaSessionManager.getInstance();
        MediaControllerCompat controller = mediaSessionManager.getMediaControllerCompat();
        // Completes at once when there is no controller or its state lacks a true LOADING extra.
        if (controller == null) {
          emitter.onCompleted();
        } else {
          PlaybackStateCompat playbackState = controller.getPlaybackState();
          boolean isLoading = playbackState != null && playbackState.getExtras() != null &&
              playbackState.getExtras().getBoolean("LOADING", false);
          if (!isLoading) {
            emitter.onCompleted();
          } else {
            // Otherwise waits for a state change to ERROR, PLAYING or STOPPED, unregistering
            // before completing so it fires once; other states keep waiting.
            controller.registerCallback(new MediaControllerCompat.Callback() {
              @Override public void onPlaybackStateChanged(PlaybackStateCompat state) {
                boolean hasChangedToPlayingState = state.getState() == PlaybackStateCompat.STATE_ERROR ||
                    state.getState() == PlaybackStateCompat.STATE_PLAYING ||
                    state.getState() == PlaybackStateCompat.STATE_STOPPED;

                if (hasChangedToPlayingState) {
                  controller.unregisterCallback(this);
                  emitter.onCompleted();
                }
              }
            });
          }
        }
      }
    }, Emitter.BackpressureMode.NONE).toCompletable().subscribeOn(AndroidSchedulers.mainThread());
  }

  public void startPlayback(ContentData contentData) {
    // Null content is ignored without cancelling the running subscription.
    if (contentData == null) {
      return;
    }
    startPlayback(new PlaybackOptions(contentData));
  }
}
