/*
 * Hosts the TV screen: a background playback fragment and a loading fragment placed in
 * onCreateView, plus a stack of UI fragments managed through uiFragmentHost, which
 * onActivityCreated builds along with the helpers that depend on it. Key events enter through
 * handleKeyEventPipeline into dispatchKeyEvent, which lets the current UI fragment consume them,
 * then the remote-control handler, and falls back to onKeyDown and onKeyUp. onStart wires the
 * media session listener, the in-home and DMA subscriptions and the login status controller, and
 * onStop unwinds them. Startup playback runs acquireInitialChannel and then playLastPlayedContent.
 * playLastPlayedContent picks a deeplinked play, a pending playback request, the most recent
 * channel, or a resume of the last played content. Deeplinks from the activity intent or from
 * messages are acted on only when a profile is selected or anonymous mode is allowed.
 */
package app.tv.controller;

import app.core.AppResources;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.symerex.client.connect.core.ActivityLifeCycleActionHandler;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.recording.QuotaChangeType;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.trickery.ReleaseOverlay;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.connect.tv.LoginStatusChangeController;
import com.symerex.client.connect.tv.android.WatchNextController;
import com.symerex.client.connect.tv.utils.TvSnackBar;
import com.symerex.client.util.NetworkUtil;
import com.symerex.client.vending.VendingManager;

import app.support.StringHelpers;
import app.tv.deeplink.TVDeeplinkHandler;
import app.tv.controller.di.TvDependencies;
import app.eas.alert.EasAlertListener;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.MainMenuFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;
import f.f.a.c.d.helperoverlay.HelperOverlayManager;
import f.f.a.c.d.helperoverlay.QuickChannelInfoController;
import app.tv.controller.playback.AuthorizationUiDelegate;
import app.playback.ChannelSelector;
import app.tv.controller.playback.LoadingFragment;
import app.playback.PlaybackDialogs;
import app.playback.PlaybackHelper;
import app.playback.PlaybackInfoOverlayFragment;
import app.playback.PlaybackOptionsOverlayFragment;
import app.playback.flow.PlaybackFlowController;
import app.tv.remote.KeyEventHandler;
import app.tv.remote.RemoteKeyHandler;
import app.parentalcontrols.pin.PinEnforcementFragment;
import app.main.client.connect.tv.settings.manage.ProfileFragment;
import app.tv.core.BaseFragment;
import analytics.events.Analytics;
import app.core.config.ConfigOverrides;
import app.content.source.ContentDataMapper;
import app.di.providers.ConnectSubcomponent;
import app.epg.Channel;
import app.tv.core.input.KeyInputHandler;
import app.client.sdk.connect.core.location.EpgStore;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackEligibility;
import app.media.url.auth.AuthorizationFlow;
import app.playback.session2.MediaSessionController;
import app.tv.client.connect.core.session.OptionsStore;
import app.recording.QuotaChangeEvent;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.AlertManager;
import app.ui.alert.dialog.ErrorAlert;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.tv.core.utils.tinydancer.TinyDancerOverlay;
import app.util.DataUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import rx.schedulers.Schedulers;

/**
 * The main controller for the TV UI. It hosts the UI fragments shown on top of the background
 * playback, routes key events to them and tracks login status and deeplinks.
 */
public class TvControllerFragment extends BaseFragment implements EpgDataLoader, NetworkManager.NetworkListener, TvControllerCallbacks {

  /**
   * Log tag shared by every log call in this class.
   */
  private static final String TAG = TvControllerFragment.class.getSimpleName();

  // The following properties should be initialized with the OnActivityCreated method
  private UiFragmentInterface uiFragmentHost;
  /**
   * Found by id in onActivityCreated, after onCreateView has committed it. Splash screen, network
   * error, standby timer and visible-behind calls all go to it.
   */
  private PlaybackDialogs backgroundPlaybackFragment;
  /**
   * Looked up from the activity rather than this fragment's view. showSpinner and hideSpinner only
   * switch it between VISIBLE and INVISIBLE.
   */
  private ProgressBar loadingSpinner;
  /**
   * Also handed to StartOverController. onKeyUp hides it on any unblocked key release while it is
   * visible.
   */
  private TvSnackBar snackBar;
  // Ensures the watch next controller is initialized only once.
  private static boolean watchNextInitialized = false;

  /**
   * Created in onStart and released in onStop. It forwards in-home status changes to the current
   * UI fragment on the main thread.
   */
  private Subscription inHomeSubscription;

  // Initialize the remote control key listener
  private KeyEventHandler remoteControl = TvDependencies.getDependencyProvider().provideRemoteControl();
  /**
   * Holds a StartOverController. A new one is created and connected on each onStart and
   * disconnected in onStop.
   */
  private StartOverController mediaSessionController;

  /** Handler to track hardware key events */
  private KeyInputHandler keyInputHandler;
  /**
   * Action deferred by loginAndSelectProfile until a profile is selected. Whichever of
   * loginAndSelectProfile or runOnResumeActions runs it also clears it, so it runs at most once.
   */
  private Action0 pendingLoginAction;
  /**
   * Stays null unless the feature flag or the config override enables it, and every use checks for
   * null.
   */
  private AlexaController alexaController;

  /**
   * Created on the first onStart and reused afterwards. handleDeeplink, loginAndSelectProfile and
   * handleDmaUpdate read its selected-profile state.
   */
  private LoginStatusChangeController loginStatusController;
  /**
   * Replaced by a new ResumePlaybackController on each onStart. onPause cancels its subscription.
   */
  private ResumePlaybackController disasterRecoveryController;
  /**
   * Observes this fragment's lifecycle. runOnResumeActions hands it the DMA check to run on
   * resume.
   */
  private ActivityLifeCycleActionHandler lifecycleActionHandler;


  private ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

  private final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
  /**
   * This and dmaValueSubscription exist only when dynamic location detection is enabled.
   * unsubscribeDmaSubscriptions releases and nulls both.
   */
  private Subscription locationChangeSubscription = null;
  private Subscription dmaValueSubscription = null;
  private TVDeeplinkHandler deepLinkHandler = null;
  /**
   * Subscription to the app startup sequence that starts loginStatusController. It is released in
   * onStop.
   */
  private Subscription pendingSubscription = null;
  /**
   * Registered in onResume and unregistered in onPause. The blackout listener polls its
   * overlayShown state.
   */
  private QuickChannelInfoController helperOverlayRegistrar = null;
  /**
   * Taken from MediaSessionManager's resetUserExperienceModel when the fragment is constructed. It
   * holds the current mode and the last played content that playLastPlayedContent resumes.
   */
  public UserExperienceModel userExperienceModel = MediaSessionManager.getInstance().resetUserExperienceModel();
  /**
   * Assigned in onCreate before observeLiveQuotaChange, which needs it.
   */
  private TvControllerViewModel viewModel;

  /**
   * Added to the media session in onStart and removed in onStop.
   */
  private MediaSessionController.MediaSessionListener mediaSessionListener = new MediaSessionController.MediaSessionListener() {
    @Override
    public void onBlackoutMediaSwitched(Channel channel, MediaSessionType mediaSessionType, boolean blackoutSwitchedTo) {
      Context context = getContext();
      // Only a switch into blackout is acted on; a switch out of it does nothing.
      if (blackoutSwitchedTo) {
        // An info overlay still on screen would cover the switched content, so it is popped first.
        if ((uiFragmentHost.getUIFragment() instanceof PlaybackInfoOverlayFragment)) {
          uiFragmentHost.popUIFragment();
        }
        // The toast is shown only for the MAIN session and only while the fragment still has a
        // context.
        if (mediaSessionType == MediaSessionType.MAIN && context != null) {
          // Wait until the quick channel change overlay is shown before showing the toast
          Observable.interval(0, 500, TimeUnit.MILLISECONDS)
              .skipWhile(tick -> isOverlayHidden(tick)).first()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(s2 -> ToastHelper.show(context, ClientDictionary.getInstance().getString(AppResources.StringIds.partial_blackout_media_control, 7L)));
        }
      }
    }

    // Polled every 500 ms from a first tick at 0. skipWhile drops ticks while this returns true,
    // and first() ends the stream at the first tick where the overlay is shown. For example, an
    // overlay shown at 1.2 s lets the 1.5 s tick through and the toast appears then.
    private Boolean isOverlayHidden(Long tick) {
      return !helperOverlayRegistrar.overlayShown();
    }
  };

  /**
   * Called for each quota change delivered through the view model. A dialog appears only for a
   * downgrade whose event allows the alert, and then only if the profile screen is showing or the
   * new quota is ZERO.
   */
  private void handleQuotaChange(QuotaChangeEvent event) {
    QuotaType newQuotaType = event.getNewQuotaType();
    QuotaChangeType quotaChangeType = event.getQuotaChangeType();

    boolean isProfileShowing = (uiFragmentHost.getUIFragment() instanceof ProfileFragment);
    boolean suppressQuotaDowngradeDialog = !event.getAllowAlertOnQuotaDowngrade();

    // Example: an upgrade, or a downgrade with alerts disallowed, returns here with no dialog.
    if (suppressQuotaDowngradeDialog || quotaChangeType != QuotaChangeType.DOWNGRADE) {
      return;
    }

    // A downgrade to a nonzero quota while off the profile screen shows nothing. ZERO selects the
    // no-subscription message, and any other type selects the new-subscription message.
    if (isProfileShowing || newQuotaType == QuotaType.ZERO) {
      int messageId = newQuotaType == QuotaType.ZERO
              ? AppResources.StringIds.no_ndvr_subscription_downgrade_detected
              : AppResources.StringIds.new_ndvr_subscription_downgrade_detected;
      // isProfileShowing is passed on so that dismissing the dialog calls popAndShowUIFragment
      // only when the dialog appeared over the profile screen.
      showQuotaDowngradeDialog(messageId, isProfileShowing);
    }
  }

  /**
   * DMA user messaging is shown only once a profile is selected. Before the login status
   * controller exists, nothing happens.
   */
  private void handleDmaUpdate() {
    if (loginStatusController != null && loginStatusController.hasSelectedProfile()){
      AppUtils.handleDmaUpdateUserMessaging();
    }
  }

  /**
   * commitNow applies the replacement synchronously, so onActivityCreated can find the background
   * playback fragment by id right after onCreateView.
   */
  private void replaceChildFragment(int id, Fragment fragment) {
    getChildFragmentManager() //
            .beginTransaction() //
            .replace(id, fragment) //
            .commitNow();
  }

  /**
   * With dynamic location detection on, shows DMA messaging once when subscribing. On every later
   * location change it shows the messaging again and notifies the current UI fragment through
   * onDmaUpdate. With detection off, nothing is subscribed.
   */
  private void subscribeLocationChanges() {
    EpgStore ipEpgDataLoader = AppManager.getDependencyProvider().provideIpLocationManager();
    if (ipEpgDataLoader.isDynamicLocationDetectionEnabled()) {
      handleDmaUpdate();
      locationChangeSubscription = ipEpgDataLoader.getLocationChangePublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(serializablePair -> {
        handleDmaUpdate();
        onDmaUpdate();
      });
    }
  }

  /**
   * Values arrive on the main thread. Each one re-acquires the initial channel only once the DMA
   * has been updated after foregrounding, the same gate checkDmaOnResume applies.
   */
  private void subscribeDmaValueChanges() {
    EpgStore ipEpgDataLoader = AppManager.getDependencyProvider().provideIpLocationManager();
    if (ipEpgDataLoader.isDynamicLocationDetectionEnabled()) {
      dmaValueSubscription = ipEpgDataLoader.getDmaValuePublisher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dmaValue -> {
        if (ipEpgDataLoader.isDmaUpdatedAfterFg()) {
          acquireInitialChannel();
        }
      });
    }
  }

  /**
   * This fragment fills two of the constructor's roles. runOnResumeActions is handed in as a
   * callback for the controller to invoke.
   */
  private LoginStatusChangeController createLoginStatusController() {
    return new LoginStatusChangeController(
            getActivity(),
            this,
            this.uiFragmentHost,
            this,
            this.backgroundPlaybackFragment,
            AppManager.getDependencyProvider().provideProfileManager(),
            () -> runOnResumeActions(),
            this.loginController
    );
  }

  /**
   * Rebuilt on every onStart, so playLastPlayedContent and onPause always use the instance from
   * the latest start.
   */
  private void createDisasterRecoveryController() {
    disasterRecoveryController = new ResumePlaybackController(this.uiFragmentHost, this, AppManager.getDependencyProvider().provideDisasterRecoveryManager());
  }

  /**
   * popAndShow is carried into the dismiss listener; the message comes from the client dictionary.
   */
  private void showQuotaDowngradeDialog(int messageId, boolean popAndShow) {
    new ErrorAlert.Builder()
            .message(clientDictionary.getString(messageId))
            .zoomableButton(true)
            .onDismissListener((dialogInterface) -> onQuotaDialogDismissed(popAndShow, dialogInterface))
            .show();
  }

  /**
   * Observed with this fragment as the lifecycle owner; each change goes to handleQuotaChange.
   */
  private void observeLiveQuotaChange() {
    viewModel.getLiveQuotaChange().observe(this, this::handleQuotaChange);
  }

  /**
   * Acts only while resumed and not behind a PIN enforcement screen. What it plays falls through
   * in this order: splash when the content is out of DMA, then the out-of-home check, then a
   * deeplinked play, a pending playback request, the most recent channel, and finally a resume of
   * the last played content.
   */
  private void playLastPlayedContent()  {
    if (isResumed()) {
      if (uiFragmentHost.getUIFragment() instanceof PinEnforcementFragment) {
        return;
      }

      ContentData lastPlayedContentData = userExperienceModel.getLastPlayedContentData();

      // With dynamic location detection, last played content that is not playable out of home is not resumed.
      if (AppManager.getDependencyProvider().provideIpLocationManager().isDynamicLocationDetectionEnabled() &&
              lastPlayedContentData != null && !PlaybackEligibility.isOutOfHomePlaybackEnabledContent(lastPlayedContentData)) {
        AppLogger.getLog().d(TAG, "Last Played content is valid and not playable in current DMA. Stop playback!");
        // Example: detection enabled and saved content that is not out-of-home enabled ends here
        // with the splash screen, and nothing plays.
        backgroundPlaybackFragment.showSplashScreen();
      } else {
        // Out of home: drop last played content that is not playable out of home
        if (AppUtils.isUserOutOfHome() &&
            !PlaybackEligibility.isOutOfHomePlaybackEnabledContent(lastPlayedContentData)) {
          // If a rights-holding channel exists, the last played content is cleared so the flow
          // below falls to the most-recent-or-first-available branch. With no such channel, only
          // the splash screen is shown.
          Channel currentChannel = ChannelSelector.getFirstChannelWeHaveRightsFor();
          if (currentChannel == null) {
            backgroundPlaybackFragment.showSplashScreen();
            return;
          } else {
            userExperienceModel.setLastPlayedContentData(null);
          }
        }

        // getPendingDeeplinkAction passes the activity intent through handleDeeplink, so a /play
        // link is acted on there and this branch only logs.
        FlowAction deepLink = getPendingDeeplinkAction();
        if (deepLink != null && "/play".equals(deepLink.action)) {
          AppLogger.getLog().i(TAG, "Playing deep linked content");
        } else if (PlaybackFlowController.hasPendingPlaybackRequest()) {
          // Resetting quickChannelChangeInfoShown lets the quick channel change info show again.
          // onUserInteraction sets it back to true.
          PlaybackFlowController.startPendingPlayback(uiFragmentHost, this);
          OptionsStore.getInstance() //
            .setOption("quickChannelChangeInfoShown", false);
        } else {
          // Null here means either a fresh state or content dropped above for being out of home.
          if (userExperienceModel.getLastPlayedContentData() == null) {
            // We have a fresh state, load the most recent channel.
            PlaybackHelper helper = new PlaybackHelper(uiFragmentHost, this);
            helper.playMostRecentChannelOrFirstAvailable();
            OptionsStore.getInstance() //
                    .setOption("quickChannelChangeInfoShown", false);
          } else {
           disasterRecoveryController.resumeLastPlayed(userExperienceModel);
          }
        }
      }
    }
  }

  /**
   * A startup sequence error is only logged, so the controller is not started in that case. Each
   * call subscribes anew, and onStop releases the previous subscription.
   */
  private void startLoginStatusController() {
    if (loginStatusController == null) {
      loginStatusController = createLoginStatusController();
    }
    // The controller is created once and reused; start and stop follow onStart and onStop. It
    // starts once the session's startup sequence (provider, client config, dictionary) has run.
    pendingSubscription = AppManager.getStartUpSequence()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginStatusController::start,
                    throwable -> AppLogger.getLog().e(TAG, "startup sequence failed: {}", throwable.getMessage()));
  }

  /**
   * The callback routes start-over options to handleStartOver. connect here is paired with
   * disconnect in onStop.
   */
  private void createMediaSessionController() {
    mediaSessionController = new StartOverController(
        getActivity(), MediaSessionManager.getInstance().getMobiMediaSession(), snackBar, (options) -> {
      handleStartOver(options);
    });
    mediaSessionController.connect();
  }

  /**
   * Pauses through the shared media controller's transport controls, then tells the playback
   * fragment it is no longer visible behind.
   */
  private void pauseForStandby() {
    MediaSessionManager.getInstance().getMediaControllerCompat().getTransportControls().pause();
    backgroundPlaybackFragment.setVisibleBehind(false);
  }

  /**
   * Nulling each field lets a repeated call skip subscriptions that were already released.
   */
  private void unsubscribeDmaSubscriptions() {
    if(locationChangeSubscription != null) {
      locationChangeSubscription.unsubscribe();
      locationChangeSubscription = null;
    }
    if(dmaValueSubscription != null) {
      dmaValueSubscription.unsubscribe();
      dmaValueSubscription = null;
    }
  }

  /**
   * With the intent cleared, getPendingDeeplinkAction returns null, so the same deeplink is not
   * acted on again. If the activity is gone, there is nothing to clear.
   */
  private void clearActivityIntent() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.setIntent(null);
    }
  }

  /**
   * The tiny dancer overlay is shown only when its config returns TRUE; a null result counts as
   * disabled. The release overlay is injected every time.
   */
  private void setupTinyDancerAndOverlay() {
    if(Boolean.TRUE.equals(ConfigOverrides.tinyDancerConfig.tinyDancerEnabled())){
      FrameLayout container = (FrameLayout) getActivity().findViewById(AppResources.ViewIds.tiny_dancer_container);
      container.setVisibility(View.VISIBLE);
      ViewGroup tinyDancerContainer = container;
      TinyDancerOverlay.create().injectInto(tinyDancerContainer).show(getContext());
    }
    ReleaseOverlay.Companion.injectInto((ViewGroup)getActivity().findViewById(AppResources.ViewIds.empty_container));
  }

  /**
   * Runs playLastPlayedContent on the main thread once the initial channel is acquired.
   * toCompletable discards the acquired value.
   */
  private void acquireInitialChannel() {
    ChannelSelector.acquireInitialChannel()
            .toCompletable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::playLastPlayedContent);
  }

  /**
   * onNetworkConnected passes the inverse of this to the playback fragment.
   */
  private boolean isHomeFragmentShown() {
    return uiFragmentHost.getUIFragment() instanceof NavMenuFragment;
  }

  /**
   * With no UI fragment at all, remote input counts as enabled.
   */
  private boolean isRemoteInputEnabled() {
    BaseUiFragment uiFragment = uiFragmentHost.getUIFragment();
    return uiFragment == null || uiFragment.isRemoteInputEnabled();
  }

  private void handleDeeplinkMessage(String message) {
    handleDeeplink(Uri.parse(message));
  }

  private void checkDmaOnResume(EpgStore ipEpgDataLoader) {
    // Load new channel only after valid dma check after fg or if dma detection disabled
    if (!ipEpgDataLoader.isDynamicLocationDetectionEnabled() ||
            ipEpgDataLoader.isDmaUpdatedAfterFg()){
      acquireInitialChannel();
    }
  }

  /**
   * Runs and clears any deferred login action, shows DMA messaging when detection is enabled, and
   * queues the DMA check on the lifecycle handler for resume.
   */
  private void runOnResumeActions() {
    if (pendingLoginAction != null) {
      pendingLoginAction.call();
      pendingLoginAction = null;
    }

    EpgStore ipEpgDataLoader = AppManager.getDependencyProvider().provideIpLocationManager();
    if (ipEpgDataLoader.isDynamicLocationDetectionEnabled()) {
      AppUtils.handleDmaUpdateUserMessaging();
    }

    if (lifecycleActionHandler != null) {
      lifecycleActionHandler.runOnResume(() -> checkDmaOnResume(ipEpgDataLoader));
    }

  }

  private void onQuotaDialogDismissed(boolean popAndShow, DialogInterface dialogInterface) {
    if (popAndShow) {
      uiFragmentHost.popAndShowUIFragment();
    }
  }

  /**
   * Exactly one start-over option restarts playback directly. A null model or any other count,
   * zero included, pushes the options overlay instead; for example, two options open
   * PlaybackOptionsOverlayFragment.
   */
  private void handleStartOver(StartOverPlaybackOptionModel options) {
    if (options == null || options.getStartOverOptions().size() != 1){
      PlaybackOptionsOverlayFragment startOvers = new PlaybackOptionsOverlayFragment();
      startOvers.enablePlaybackOptionsForStartOver(options);
      uiFragmentHost.pushUIFragment(startOvers);
    } else {
      // If the current program cannot seek to its start, a toast is shown and playback is not
      // restarted.
      if (!MediaSessionManager.getInstance().getCurrentPlaybackSessionModel().getCurrentPlayingProgram().canContentSeekToStart()) {
        ToastHelper.show(getContext(), this.clientDictionary.getString(AppResources.StringIds.asset_not_available), 7L);
       } else {
        // Tags the logged content info as a start-over before the restart flow begins.
        AppLogger.getLog().getContentInfo().ContentType_2 = "startover";
        PlaybackFlowController.restartPlaybackFlow(options.getStartOverOptions().get(0), this.uiFragmentHost, this);
      }
    }
  }

  /**
   * Returns the flow action the deeplink handler produced, or null when the link is ignored or not
   * handled.
   */
  @MainThread
  @Nullable
  public FlowAction handleDeeplink(Uri deeplink) {
    AppLogger.getLog().d(TAG, "Received deeplink: " + deeplink);
    // Ignore deeplinks if no profile is selected and anonymous mode not enabled
    if (loginStatusController.hasSelectedProfile() || FeatureFlags.getAllowAnonymousMode()) {
      // A handled deeplink's activity intent is cleared so it is not handled again by
      // getPendingDeeplinkAction; one refused for now (a play link while signed out) stays pending.
      FlowAction action = this.deepLinkHandler.handleActionDeeplink(deeplink, getContext());
      if (action != null) clearActivityIntent();
      return action;
    }
    return null;
  }

  /**
   * Parses the activity intent's data on every call. onResumeFragments, onNewIntent and
   * playLastPlayedContent all call it.
   */
  @Nullable
  public FlowAction getPendingDeeplinkAction() {
    Activity activity = this.getActivity();
    if (activity != null && activity.getIntent() != null) {
      return handleDeeplink(this.getActivity().getIntent().getData());
    } else {
      return null;
    }
  }

  /**
   * Order matters. The input handler records every key, the EAS block comes before anything else,
   * and a long center press opens search before the fragment sees the event. Returns true when the
   * event was consumed.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (keyInputHandler != null) {
      keyInputHandler.inputKey(event);
    }
    // Block key events if an EAS Alert w/ EANForceTuner is present
    if (EasAlertListener.isEANForceTunerActivated()) {
      AppLogger.getLog().d("Key", "Key Not Dispatched. Blocked by EAS Alert w/ EANForceTuner: %s", event.toString());
      return true;
    }

    boolean result = false;
    BaseUiFragment currentFragment = uiFragmentHost.getUIFragment();

    // While inputBlocked is set, every key is swallowed. Long presses are also swallowed when the
    // current fragment disallows them.
    if (inputBlocked || (event.isLongPress() && currentFragment != null && !currentFragment.allowKeyLongPress())) {
      return true;
    }
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      // Each key down reschedules auto-hide of the UI, if auto-hide is enabled.
      uiFragmentHost.scheduleAutohideIfEnabled();
    }
    if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
      // A long press on the center key opens search, unless voice-over is enabled or the account is a bulk account
      if (event.isLongPress() && !StringHelpers.isVoiceOverEnabled() && !AppManager.getDependencyProvider().provideProfileManager().isBulkAccount()) {
        uiFragmentHost.pushSearchFragment(null);
        return true;
      }
    }

    // Give child UI fragment the chance to consume the event
    if (currentFragment != null && currentFragment.isAdded() && currentFragment.isResumed()) {
      // Only a fragment that is both added and resumed gets the event.
      result = currentFragment.dispatchKeyEvent(event);
    }

    // If not consumed, let us try to process in the input handler
    if (!result && isRemoteInputEnabled()) {
      // The remote handler sees only events the fragment left unconsumed, and only when remote
      // input is enabled.
      result = remoteControl.onDispatchKeyEvent(event);
    }

    return result;
  }

  @Override
  public ContentData getLastPlayedContentData() {
    return userExperienceModel.getLastPlayedContentData();
  }

  @Override
  public boolean handleAlert(@NonNull Alert2 alert) {
    // The alert is reported as handled in every case.
    AlertManager.getInstance().showAlertFromUIThread(alert, getActivity());
    return true;
  }

  // Process a remote control key event.
  @Override
  public void handleKeyEventPipeline(KeyEvent event) {
    // Only events dispatchKeyEvent did not consume fall through to onKeyDown or onKeyUp. Events
    // with any other action are dropped.
    if (!dispatchKeyEvent(event)) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        this.onKeyDown(event.getKeyCode(), event);
      } else if (KeyEvent.ACTION_UP == event.getAction()) {
        this.onKeyUp(event.getKeyCode(), event);
      }
    }
  }

  /**
   * Posting to the view defers the deeplink to the main thread. With no view, the message is
   * dropped.
   */
  @Override
  public void handleMessage(final String message) {
    View view = getView();
    if (view != null) {
      view.post(() -> handleDeeplinkMessage(message));
    }
  }

  @Override
  public void hideMarketingTiles() {
    backgroundPlaybackFragment.hideSplashScreen();
  }

  /**
   * Undoes showModalSpinner. On the FIRE_TV device type it clears inputBlocked; elsewhere it
   * clears the window's not-focusable flag, but only while attached.
   */
  @Override
  public void hideModalSpinner() {
    this.loadingSpinner.setVisibility(View.INVISIBLE);
    if (AppManager.getDeviceType() == DeviceType.FIRE_TV) {
      inputBlocked = false;
    } else if (isAdded()) {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
  }

  @Override
  public void hideNetworkErrorMessage() {
    backgroundPlaybackFragment.hideNetworkErrorMessage();
  }

  @Override
  public void hideSpinner() {
    this.loadingSpinner.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean inLiveMode() {
    return userExperienceModel.getCurrentMode() == UserExperienceModel.Mode.LIVE_MODE;
  }

  @Override
  public boolean isSplashScreenVisible() {
    return backgroundPlaybackFragment.isSplashScreenVisible();
  }

  /**
   * A screen is logged only when the current fragment is visible.
   */
  @Override
  public void logScreenView() {
    BaseUiFragment uiFragment = uiFragmentHost.getUIFragment();
    if ((uiFragment != null) && uiFragment.isVisible()) {
      logScreenView(uiFragment.getScreenName());
    }
  }

  /**
   * With a profile already selected, the action runs at once. Otherwise login starts and
   * runOnResumeActions runs the action later. A second call before then replaces the earlier
   * pending action.
   */
  @Override
  public void loginAndSelectProfile(Action0 loginAction) {
    pendingLoginAction = loginAction;
    if (loginStatusController.hasSelectedProfile()) {
      pendingLoginAction.call();
      pendingLoginAction = null;
    } else {
      loginController.tryToLogin();
    }
  }

  /**
   * Needs the child fragments committed in onCreateView and the activity's views. It builds
   * uiFragmentHost first because nearly every helper created here takes it.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppLogger.getLog().d(TAG, "TV Controller Fragment - onActivityCreated()");

    EpgDmaManager epgDmaManager = AppManager.getDependencyProvider().provideEpgDmaManager();
    uiFragmentHost = new UiFragmentHostImpl(getActivity(), getChildFragmentManager(), this, epgDmaManager);

    PlaybackDialogs backgroundPlaybackFragment =
            (PlaybackDialogs) getChildFragmentManager().findFragmentById(AppResources.ViewIds.background_playback_fragment);
    this.backgroundPlaybackFragment = backgroundPlaybackFragment;
    backgroundPlaybackFragment.setUIFragmentInterface(uiFragmentHost);
    backgroundPlaybackFragment.setUIActionListener(this);

    loadingSpinner = (ProgressBar) getActivity().findViewById(AppResources.ViewIds.loading_spinner);
    snackBar = (TvSnackBar) getActivity().findViewById(AppResources.ViewIds.tv_snack_bar);

    // Show the tiny dancer overlay if enabled and inject the release overlay
    setupTinyDancerAndOverlay();

    // Skipped when the activity has no UI frame. Otherwise bulk accounts start on MainMenuFragment
    // and all others on NavMenuFragment.
    if (getActivity().findViewById(AppResources.ViewIds.ui_frame) != null) {
      uiFragmentHost.popToFirstFragment();
      if (AppManager.getDependencyProvider().provideProfileManager().isBulkAccount()) {
        uiFragmentHost.replaceUIFragment(new MainMenuFragment());
      } else {
        uiFragmentHost.replaceUIFragment(new NavMenuFragment());
      }
    }

    // Enabled by either the feature flag or the config override.
    if((FeatureFlags.getEnableAlexa()) || ConfigOverrides.alexaConfig.enableAlexa() == Boolean.TRUE) {
      alexaController = new AlexaController(getContext(), loginController);
    }

    uiFragmentHost.hideLoadingFragment();
    deepLinkHandler = new TVDeeplinkHandler(getActivity(), uiFragmentHost, this, this.loginController,
            AppManager.getDependencyProvider().provideClientConfig());
    helperOverlayRegistrar = new QuickChannelInfoController();

    // Initialize key handling
    remoteControl.setActionHandler(new RemoteKeyHandler(uiFragmentHost, this));

    // Set on a static entry point, which onDestroy clears again.
    AuthorizationFlow.setUiDelegate(new AuthorizationUiDelegate(uiFragmentHost));

    keyInputHandler = new KeyInputHandler(getActivity());

    // Added as a lifecycle observer so it can run the resume actions queued by runOnResumeActions.
    lifecycleActionHandler = new ActivityLifeCycleActionHandler(getLifecycle());
    getLifecycle().addObserver(lifecycleActionHandler);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model must exist before observeLiveQuotaChange runs.
    viewModel = ViewModelProviders.of(this).get(TvControllerViewModel.class);
    observeLiveQuotaChange();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    AppLogger.getLog().d(TAG, "Create TV Controller Fragment view");
    // Root layout for TV. Loads the background playback and loading child fragments
    final View view = inflater.inflate(AppResources.LayoutIds.tv_main, container, false);
    replaceChildFragment(AppResources.ViewIds.background_playback_fragment, new PlaybackDialogs());
    replaceChildFragment(AppResources.ViewIds.loading_fragment, new LoadingFragment());
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AuthorizationFlow.setUiDelegate(null);
  }

  /**
   * Notifies the current UI fragment that a DMA update occurred
   */
  public void onDmaUpdate() {
    // Called on each location change when dynamic detection is enabled.
    if (uiFragmentHost.getUIFragment() != null) {
      uiFragmentHost.getUIFragment().onDmaUpdate();
    }
  }

  /**
   * Checks the block first, then the current fragment, then back-key tracking. BACK and PLAY_PAUSE
   * are reported consumed; other keys return false.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (inputBlocked) {
      return true;
    }

    BaseUiFragment currentFragment = uiFragmentHost.getUIFragment();
    if ((currentFragment != null) && currentFragment.onKeyDownEvent(event)) {
      return true;
    }

    // Tracking the key down lets the platform deliver onKeyLongPress for BACK and mark the release
    // with FLAG_CANCELED_LONG_PRESS.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      // Set the tracking flag for the back button on key down
      event.startTracking();
      return true;
    }

    return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode;
  }

  /**
   * Acts only on a long BACK when the fragment allows long presses. On the visible home
   * NavMenuFragment on the FIRE_TV device type it hides the UI and backgrounds the task; elsewhere
   * it returns to the first fragment and shows the UI.
   */
  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    BaseUiFragment currentFragment = uiFragmentHost.getUIFragment();
    if (currentFragment != null && KeyEvent.KEYCODE_BACK == keyCode && currentFragment.allowKeyLongPress()) {
      if (currentFragment instanceof NavMenuFragment && currentFragment.isVisible() && AppManager.getDeviceType() == DeviceType.FIRE_TV) {
        // On Fire TV, hide the UI and move the app to the background
        uiFragmentHost.hideUIFragment();
        if (isAdded()) {
          getActivity().moveTaskToBack(true);
        }
      } else {
        uiFragmentHost.popToFirstFragmentAndShowUI();
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (inputBlocked) {
      return true;
    }
    // Every unblocked key release refreshes the standby timer before any other handling.
    backgroundPlaybackFragment.refreshStandbyTimer();

    BaseUiFragment currentFragment = uiFragmentHost.getUIFragment();

    if (KeyEvent.KEYCODE_BACK == keyCode) {
      // A BACK release that ends a long press was already handled by onKeyLongPress, so it is
      // consumed without further action.
      if ((event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) != 0) {
        return true;
      }
    }
    // A visible snack bar is dismissed by any key. The fragment still receives the event, but its
    // result is ignored and the key counts as consumed.
    if (snackBar.getVisibility() == View.VISIBLE) {
      snackBar.hide();
      // Dispatch the event to the ui fragment.
      if (currentFragment != null) {
        currentFragment.onKeyUpEvent(event);
      }
      return true;
    }

    if (currentFragment != null && currentFragment.onKeyUpEvent(event)) {
      return true;
    }

    // An unconsumed BACK release is reported consumed and never reaches the remote handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }

    // Returns false when remote input is disabled or the remote handler did not take the key.
    if (!isRemoteInputEnabled() || !remoteControl.onKeyUp(keyCode, event)) {
      return false;
    }

    return true;
  }

  @Override
  public void onNetworkConnected(NetworkUtil.NetworkDetails details) {
    // Passes true unless the home NavMenuFragment is showing.
    backgroundPlaybackFragment.onNetworkConnected(!isHomeFragmentShown());
  }

  @Override
  public void onNetworkDisconnected() {
    AppLogger.getLog().d(TAG, "Network has been disconnected.");
    backgroundPlaybackFragment.onNetworkDisconnected();
  }

  /**
   * Reverses onResume and cancels the resume-playback subscription. An info overlay is popped
   * before the app goes to the background.
   */
  @Override
  public void onPause() {
    super.onPause();
    disasterRecoveryController.cancelSubscription();
    uiFragmentHost.cancelHideUI();
    NetworkManager.getInstance().removeListener(this);
    // if the overlay UI fragment is being displayed, close the fragment since we are entering the background
    if (uiFragmentHost.getUIFragment() instanceof PlaybackInfoOverlayFragment) {
      uiFragmentHost.popUIFragment();
    }
    uiFragmentHost.onActivityPaused();
    helperOverlayRegistrar.unregister();
  }


  @Override
  public void onResume() {
    super.onResume();
    AppLogger.getLog().d(TAG, "TV Controller Fragment - onResume()");
    NetworkManager.getInstance().addListener(this);
    // Paired with unregister in onPause, and with NetworkManager listener removal there.
    helperOverlayRegistrar.register(getContext(), getChildFragmentManager(), MediaSessionManager.getInstance().getMobiMediaSession());
  }

  @Override
  public void onResumeFragments() {
    uiFragmentHost.onResumeFragments();
    // Checks the activity intent for a deeplink once the child fragments have resumed; the
    // returned action is ignored.
    getPendingDeeplinkAction();
  }

  @Override
  public void onNewIntent(Intent intent) {
    getPendingDeeplinkAction();
  }

  @Override
  public boolean onSearchRequested() {
    BaseUiFragment uiFragment = uiFragmentHost.getUIFragment();
    if (uiFragment != null) {
      return uiFragment.onSearchRequested();
    } else {
      return false;
    }

  }

  /**
   * Sets up what onStop tears down. The resume-playback and start-over controllers are rebuilt on
   * every start.
   */
  @Override
  public void onStart() {
    super.onStart();
    // Close an overlay fragment that is still shown
    BaseUiFragment uiFragment = uiFragmentHost.getUIFragment();
    if ((uiFragment != null) && uiFragment.isOverlayFragment()) {
      uiFragmentHost.popUIFragment();
    }

    MediaSessionController mediaSession = MediaSessionManager.getInstance().getMobiMediaSession();
    mediaSession.addSessionListener(mediaSessionListener);
    createDisasterRecoveryController();
    createMediaSessionController();
    inHomeSubscription = AppManager.getDependencyProvider().provideProfileManager().getInHomeStatusChangedPublisher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
      @Override
      public void call(Boolean result) {
        if (uiFragmentHost.getUIFragment() != null) {
          uiFragmentHost.getUIFragment().refreshOnInHomeStatusChanged(result);
        }
      }
    });

    // Subscribe to DMA changes to deal with playback start up.
    subscribeLocationChanges();
    subscribeDmaValueChanges();

    // Started only if already logged in at this point.
    if (alexaController != null) {
      final LoginStatus loginStatus = loginController.getLoginStatus();
      if (loginStatus == LoginStatus.LoggedIn) {
        alexaController.start(this);
      }
    }

    startLoginStatusController();

    // The flag is static, so WatchNextController is initialized at most once per process, even
    // across fragment instances.
    if(!watchNextInitialized){
      watchNextInitialized = true;
      ConnectSubcomponent dependencyProvider = AppManager.getDependencyProvider();
      new WatchNextController(this.getContext(), dependencyProvider)
              .initialize(dependencyProvider.provideLoginController(),
                      AppManager.getAppLifecycle());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    MediaSessionController mediaSession = MediaSessionManager.getInstance().getMobiMediaSession();
    if (mediaSession != null) {
      // save the last media item we were playing so users can resume playback at the same position
      MediaSessionManager.getInstance().saveLastMediaPosition();

      mediaSession.removeSessionListener(mediaSessionListener);
    }
    // Reverses onStart: the login controller, start-over controller, in-home, startup and DMA
    // subscriptions are stopped or released here.
    loginStatusController.stop();
    mediaSessionController.disconnect();

    if(inHomeSubscription!=null){
      inHomeSubscription.unsubscribe();
      inHomeSubscription = null;
    }

    if(pendingSubscription!=null){
      pendingSubscription.unsubscribe();
      pendingSubscription = null;
    }

    VendingManager.getInstance().stopPeriodicRefresh();

    if (alexaController != null) {
      alexaController.stop();
    }

    unsubscribeDmaSubscriptions();
  }

  @Override
  public void onUserInteraction() {
    FragmentManager fragmentManager = getChildFragmentManager();
    // Mark the quick channel change info as shown and remove the helper overlay
    if (HelperOverlayManager.hasHelperOverlayFragment(fragmentManager)) {
      // Any user interaction counts as having seen the quick channel change info.
      OptionsStore.getInstance() //
              .setOption("quickChannelChangeInfoShown", true);
      HelperOverlayManager.removeHelperOverlayFragment(fragmentManager);
    }
  }

  @Override
  public void onVisibleBehindCanceled() {
    AppLogger.getLog().d(TAG, "onVisibleBehindCanceled called.");
    // Pauses playback when the system cancels visible-behind.
    pauseForStandby();
  }

  @Override
  public void setCurrentMode(UserExperienceModel.Mode liveMode) {
    userExperienceModel.setCurrentMode(liveMode);
  }

  /**
   * Ignored while an EAS alert with EANForceTuner is active.
   */
  @Override
  public void setLastPlayedContentData(ContentData lastPlayedContentData) {
    // The last played content is not updated while an EAS Alert w/ EANForceTuner is active.
    if (!EasAlertListener.isEANForceTunerActivated()) {
      // A live program is stored as content for its channel. Example: a live PROGRAM whose
      // channel_id is found in the EPG loader saves ContentDataMapper.fromChannel(channel); if the
      // channel is not found, nothing is stored.
      if (lastPlayedContentData.getType() == ContentData.Type.PROGRAM && lastPlayedContentData.representsLiveProgram()) {
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(lastPlayedContentData.getProgramData().channel_id);
        if (channel != null) {
          userExperienceModel.setLastPlayedContentData(ContentDataMapper.fromChannel(channel));
        }
      } else {
        userExperienceModel.setLastPlayedContentData(lastPlayedContentData);
      }
    }
  }

  @Override
  public void setShowSnackBar(boolean showSnackBar) {
    // Passed on to StartOverController as a pending snack bar flag.
    mediaSessionController.setSnackBarPending(showSnackBar);
  }

  /**
   * On the FIRE_TV device type, keys are blocked through inputBlocked; elsewhere the window
   * becomes not focusable while attached. In both cases the spinner is then shown.
   */
  @Override
  public void showModalSpinner() {
    if (AppManager.getDeviceType() == DeviceType.FIRE_TV) {
      inputBlocked = true;
    } else if (isAdded()) {
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    showSpinner();
  }

  @Override
  public void showSpinner() {
    this.loadingSpinner.setVisibility(View.VISIBLE);
  }

  @Override
  public void showSplashScreen() {
    backgroundPlaybackFragment.showSplashScreen();
  }

  @Override
  public void logScreenView(String screenName) {
    // An invalid screen name is only logged for debugging and never reaches analytics.
    if (DataUtils.isValid(screenName)) {
      Analytics.logScreenView(screenName);
      AppLogger.getLog().handleEvent(new ViewedScreenEvent(screenName));
    } else {
      AppLogger.getLog().d(TAG, "getScreenName() was not implemented for class");
    }
  }

  /**
   * Read by dispatchKeyEvent, onKeyDown and onKeyUp. It is set only by showModalSpinner and
   * cleared only by hideModalSpinner, both on the FIRE_TV device type.
   */
  private boolean inputBlocked;
}
