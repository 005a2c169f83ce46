/*
 * Provides the shared behaviour of the TV app's top-level navigation fragments: a
 * category-to-fragment factory, remote-key routing, pushing playback, network, service and
 * recording screens, and a progress spinner. A host supplies the UiFragmentInterface, the
 * EpgDataLoader listener and an optional KeyEventHandler through setters before the fragment
 * starts. Most navigation and key paths go through the interface, and several of them skip or log
 * when it is null. Key events arrive through dispatchKeyEvent or the onKeyDownEvent/onKeyUpEvent
 * pair. These read the live playback state from the media session controller to decide whether to
 * show playback controls, change channel or navigate back. Lifecycle callbacks pair up
 * registrations: the refresh receiver runs from onCreate to onDestroy and the login listener from
 * onStart to onStop, and onStart also rebuilds the channel change helper.
 */
package app.tv.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.tv.playback.ChannelChangeHelper;
import com.symerex.client.connect.tv.settings.parental.TVParentalControlOverlay;
import com.symerex.client.rest.data.Profile;

import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import f.f.a.c.b.error.ErrorDialog2;
import app.core.cards.ActionButtonFactory;
import app.core.cards.ServiceExtension;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.session2.MediaSessionCustomActions;
import app.playback.session.PlaybackSession;
import app.recording.PlaybackSettings;
import app.tv.controller.EpgDataLoader;
import com.buckeye.tv.platform.R;
import app.main.client.connect.tv.details.NetworkDetailsFragment;
import app.epg.window.FullGuideFragment;
import app.main.client.connect.tv.home.HomeFragment;
import app.ui.details3.MoviesFragment;
import app.main.client.connect.tv.network.NetworkFragment;
import app.playback.PlayActionHelper;
import app.playback.PlaybackInfoOverlayFragment;
import app.tv.remote.KeyEventHandler;
import app.main.client.connect.tv.service.ServiceFragment;
import app.ui.legal.SettingsFragment;
import app.main.client.connect.tv.settings.manage.ProfileFragment;
import app.main.client.connect.tv.settings.manage.RecordingActionHandler;
import app.main.client.connect.tv.shows.TvAllFragment;
import app.tv.view.KeyEventListener;
import app.util.DataUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base class for primary navigation UI elements, e.g. tuner live TV, home, recordings, and settings.
 */
public abstract class BaseUiFragment extends Fragment implements UiFragmentSupport, KeyEventListener {
    private static final String TAG = BaseUiFragment.class.getSimpleName();
    /**
     * Fallback tag that toUiTag writes for any category it does not map, and the initial value of
     * uiCategory.
     */
    private static final String EMPTY_CATEGORY = "empty";

    /**
     * Category keys accepted by getFragmentFromCategory and toUiTag; both compare them ignoring
     * case, so "LIVE" selects the same screen as "live".
     */
    public static final String CHANNELS = "live";
    public static final String CATCH_UP = "catch_up";
    public static final String HOME_FEATURED = "home";
    public static final String NETWORK_FEATURED = "network";
    public static final String SERVICE_FEATURED = "service";
    public static final String MANAGE_RECORDING = "manage_recording";
    public static final String PROFILE = "profile";
    public static final String SETTINGS = "settings";
    public static final String SEARCH = "search";
    public static final String SIGNIN = "signin";
    public static final String MOVIES_ALL = "movies_all";
    public static final String TV_ALL = "tv_all";

    /**
     * Default for autoHideDelaySeconds; subclasses may change it with setAutoHideDelaySeconds, and
     * the host reads it through getAutoHideDelaySeconds.
     */
    public static final int DEFAULT_AUTOHIDE_DELAY_SECONDS = 5;
    /**
     * Checked in onStart: while it is false, each start asks uiActionListener to log a screen
     * view.
     */
    public boolean screenViewLogged = false;
    public String uiCategory = EMPTY_CATEGORY;

    public UiFragmentInterface uiFragmentInterface;
    public EpgDataLoader uiActionListener;
    /**
     * Obtained once per instance at construction; loginListener is registered with it in onStart
     * and removed in onStop.
     */
    public final LoginController loginController = AppManager.getDependencyProvider()
                                                             .provideLoginController();
    @Nullable
    public RecordingActionHandler recordingActionHandler;
    private ContentData contentData;
    private int autoHideDelaySeconds = DEFAULT_AUTOHIDE_DELAY_SECONDS;
    private boolean remoteInputEnabled = true;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
     * posts it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public FlowAction flowAction = null;
    /** Handler for performing a tuner channel change */
    @Nullable
    private ChannelChangeHelper channelChangeHelper = null;
    /**
     * Set when a channel-key press starts a search and cleared on the matching release, which then
     * tunes; a release without a prior search does not tune.
     */
    private boolean channelChangePending = false;
    /**
     * Optional; when it is set and remote input is enabled, it gets the first chance at dispatched
     * events and at key releases.
     */
    private KeyEventHandler keyHandler;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UiCategoryMarker {}

    @Nullable
    private View spinnerLayout;

    /**
     * Forwards each broadcast matching the filter from registerRefreshReceiver to
     * onRefreshRequested, which subclasses override.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshRequested();
        }
    };

    /**
     * Turns login callbacks into onLoginStatusChanged(true) or onLoginStatusChanged(false); it is
     * only registered between onStart and onStop.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            onLoginStatusChanged(true);
        }

        @Override
        public void onLoggedOut() {
            onLoginStatusChanged(false);
        }
    };

    /**
     * Copies any existing arguments into a new Bundle before adding "uitag", so earlier arguments
     * survive; the tag value comes from toUiTag, not from the raw category.
     */
    private static Fragment withUiTag(final String uitag, @NonNull Fragment fragment) {
        Bundle args = fragment.getArguments() == null ? new Bundle() : new Bundle(fragment.getArguments());
        args.putString("uitag", toUiTag(uitag));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a category key to a new fragment instance, and "live" and "catch_up" both give the full
     * guide. An unknown or null category throws IllegalArgumentException, so callers must pass one
     * of the mapped keys.
     */
    public static BaseUiFragment getFragmentFromCategory(final String category) {
        final BaseUiFragment fragment;
        if (CHANNELS.equalsIgnoreCase(category) || CATCH_UP.equalsIgnoreCase(category)) {
            fragment = new FullGuideFragment();
        } else if (NETWORK_FEATURED.equalsIgnoreCase(category)) {
            fragment = new NetworkFragment();
        } else if (MOVIES_ALL.equalsIgnoreCase(category)) {
            fragment = new MoviesFragment();
        } else if (TV_ALL.equalsIgnoreCase(category)) {
            fragment = new TvAllFragment();
        } else if (SETTINGS.equalsIgnoreCase(category)) {
            fragment = new SettingsFragment();
        } else if (PROFILE.equalsIgnoreCase(category)) {
            fragment = new ProfileFragment();
        } else if (SERVICE_FEATURED.equalsIgnoreCase(category)) {
            fragment = new ServiceFragment();
        } else if (HOME_FEATURED.equalsIgnoreCase(category)) {
            fragment = new HomeFragment();
        } else {
            throw new IllegalArgumentException("No UI for category:"
                    + category
                    + ". Did you forget to map a category to a Fragment?");
        }
        // The stored tag is normalised: "network" has no case in toUiTag and is tagged "empty",
        // while "LIVE" is tagged "live".
        withUiTag(category, fragment);
        return fragment;
    }

    /**
     * Only six categories keep their own tag; every other input, including null, returns
     * EMPTY_CATEGORY.
     */
    private static String toUiTag(String category) {
        if (CHANNELS.equalsIgnoreCase(category)) {
            return CHANNELS;
        } else if (CATCH_UP.equalsIgnoreCase(category)) {
            return CATCH_UP;
        } else if (HOME_FEATURED.equalsIgnoreCase(category)) {
            return HOME_FEATURED;
        } else if (SEARCH.equalsIgnoreCase(category)) {
            return SEARCH;
        } else if (SETTINGS.equalsIgnoreCase(category)) {
            return SETTINGS;
        } else if (SIGNIN.equalsIgnoreCase(category)) {
            return SIGNIN;
        }

        return EMPTY_CATEGORY;
    }

    /**
     * Subclasses that act as overlays return true.
     */
    public boolean isOverlayFragment() {
        return false;
    }

    /**
     * Dispatches the passed key event. When remote input is enabled, the key handler gets the event
     * first; if it does not consume it, the event goes to the key down or key up callback.
     * @param event - the passed key event
     * @return True, if the passed event was consumed. False, otherwise.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (remoteInputEnabled && keyHandler != null && keyHandler.onDispatchKeyEvent(event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return dispatchOnKeyDown(event);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            return dispatchOnKeyUp(event);
        }

        // Other actions, such as ACTION_MULTIPLE, are left unconsumed.
        return false;
    }

    /**
     * The default down-key handling opens the playback overlay on a left/right or
     * fast-forward/rewind press, but only when this fragment is hidden and media is playing or
     * paused. It still returns false, so the event keeps propagating to other handlers.
     */
    public boolean dispatchOnKeyDown(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)
                && isHidden() && (isPlaying() || isPaused())) {
            pushPlaybackControls(event);
        }
        return false;
    }

    /**
     * Subclasses override this to consume releases; the default consumes nothing.
     */
    public boolean dispatchOnKeyUp(KeyEvent event) {
        return false;
    }

    /**
     * Whether long key presses are allowed.
     */
    public boolean allowKeyLongPress() {
        return true;
    }

    /**
     * Shows/hides the progress spinner.
     *
     * @param show If true, shows the spinner, else, hides it.
     */
    public void displayProgressSpinner(boolean show) {
        // Delegates to the listener rather than to this fragment's own spinnerLayout; nothing
        // happens when no listener is set.
        if (uiActionListener != null) {
            if (show) {
                uiActionListener.showSpinner();
            } else {
                uiActionListener.hideSpinner();
            }
        }
    }

    /**
     * Builds the network screen's arguments from the content id and title, plus an optional child
     * screen config read from the tile. Requires uiFragmentInterface to have been set.
     */
    public void pushNetworkFragment(ContentData content) {
        BaseUiFragment network = getFragmentFromCategory(NETWORK_FEATURED);
        Bundle args = new Bundle();
        args.putString("network", content.getId());
        args.putString("network_title", content.getTitle());
        Tile tile = content.getTile();
        // The config drops a trailing ".json": "lineup.json" becomes "lineup", while
        // "lineup.json.bak" is unchanged because the pattern is anchored at the end.
        String screenConfig = "";
        if (tile != null) {
            String extendedProperty = tile.getExtendedProperty("screen_configuration");
            if (extendedProperty != null) {
                screenConfig = extendedProperty.replaceAll("\\.json$", "");
            }
        }

        // The child screen config is added only when DataUtils judges it valid, so a missing tile
        // or property leaves the argument out.
        if (tile != null && DataUtils.isValid(screenConfig)) {
            args.putString("child_screen_config", screenConfig);
        }

        network.setArguments(args);
        uiFragmentInterface.pushUIFragment(network);
    }

    /**
     * Offer ids are joined into one CSV string, and the screen config is added only when it is
     * valid, as in pushNetworkFragment. Requires uiFragmentInterface to have been set.
     */
    public void pushServiceFragment(ServiceExtension serviceExtension) {
        BaseUiFragment service = getFragmentFromCategory(SERVICE_FEATURED);
        Bundle args = new Bundle();
        args.putString("service_offer_ids", DataUtils
                .listToCSV(serviceExtension.getOfferIds()));

        args.putString("service_title", serviceExtension.getName());
        args.putString("service_ref_id", serviceExtension.getRefId());

        if (DataUtils.isValid(serviceExtension.getScreenConfig())) {
            args.putString("child_screen_config", serviceExtension.getScreenConfig());
        }

        service.setArguments(args);
        uiFragmentInterface.pushUIFragment(service);
    }

    /**
     * Wraps the given ActionButtonFactory in a details fragment and pushes it through the host.
     */
    public void pushNetworkDetails(ActionButtonFactory contentData) {
        NetworkDetailsFragment detailsFragment = new NetworkDetailsFragment(contentData);
        uiFragmentInterface.pushUIFragment(detailsFragment);
    }

    public final int getAutoHideDelaySeconds() {
        return autoHideDelaySeconds;
    }

    /**
     * Null until onStart has run with both uiActionListener and uiFragmentInterface set.
     */
    public ChannelChangeHelper getChannelChangeHelper() {
        return channelChangeHelper;
    }

    public String getUICategory() {
        return uiCategory;
    }

    /**
     * Hides the progress spinner.
     */
    @Override
    public void hideSpinner() {
        // spinnerLayout is only looked up in onViewCreated, so before a view exists, or when the
        // layout has no lazy_spinner_layout, this does nothing.
        if (spinnerLayout != null) {
            spinnerLayout.setVisibility(View.GONE);
        }
    }

    public boolean isRemoteInputEnabled() {
        return remoteInputEnabled;
    }

    /**
     * Returns false when there is no controller or no state, because getPlaybackState then reports
     * STATE_NONE.
     */
    public boolean isPaused() {
        return PlaybackStateCompat.STATE_PAUSED == getPlaybackState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so refresh broadcasts reach the fragment for
        // its whole lifetime, including while it is stopped.
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.watchLeaks(getContext(), this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        // The handler is only created by pushRecordingAction, so it may be absent here.
        if (recordingActionHandler != null) {
            recordingActionHandler.clean();
        }
    }

    /**
     * Called when a DMA update is received.
     */
    public void onDmaUpdate() {
        // Left blank intentionally
    }

    /**
     * STOP is consumed without any action here. Channel keys, which include D-pad and page
     * up/down, are handled only while this fragment is hidden. Outside live mode a toast explains
     * that channel changes need live TV. In live mode the helper searches for the neighbouring
     * channel and the media stats record a user end reason. The actual tune happens on key release
     * in onKeyUpEvent.
     */
    public boolean onKeyDownEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return true;
            default:
                TVParentalControlOverlay.ChannelChangeDirection neighborChannel =
                        channelChangeDirection(event.getKeyCode());
                if (neighborChannel != null && isHidden()) {
                    if (!uiActionListener.inLiveMode()) {
                        Context context = getContext();
                        if (context != null) {
                            ToastHelper.show(context,
                                    ClientDictionary.getInstance().getString(R.string.channel_change_available_live_only));
                        }
                    } else {
                        if (channelChangeHelper != null) {
                            channelChangePending = true;
                            // A held key sends repeated key-downs, and each one calls the search
                            // again; tuning waits for the release.
                            channelChangeHelper.searchForNextChannel(neighborChannel);
                            AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER,
                                    "channel_changed");
                        }
                    }
                    // The key is consumed even when the helper is null or a toast was shown.
                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Called when a key has been released.
     *
     * @param event The KeyEvent object that defines the button action
     */
    public boolean onKeyUpEvent(KeyEvent event) {
        // Branches are tried in order, so left and right releases are caught by the select branch
        // before channelChangeDirection is consulted.
        AppLogger.getLog().v(TAG, "onKeyUpEvent() keyCode == {}", event.getKeyCode());
        if (remoteInputEnabled && (keyHandler != null) && keyHandler.onKeyUp(event.getKeyCode(),
                event)) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Consumed only when the fragment is hidden and media is playing or paused; otherwise
            // select and left/right releases pass through.
            if (isHidden() && isPlaybackActive()) {
                pushPlaybackControls(event);
                return true;
            }
            return false;
        } else if (channelChangeDirection(event.getKeyCode()) != null) {
            if (channelChangePending) {
                if (channelChangeHelper != null) {
                    channelChangePending = false;
                    channelChangeHelper.tuneToCurrentChannel();
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // hide the spinner if it is showing
            if (uiActionListener != null) {
                uiActionListener.hideSpinner();
            }

            // Back makes a three-way choice: a hidden fragment is shown again, a visible one with
            // an empty back stack hides the UI, and otherwise the top fragment is popped and the
            // one below is shown.
            if (uiFragmentInterface == null) {
                AppLogger.getLog().w(this.getClass().getSimpleName(), "mUIFragmentInterface is null when KEYCODE_BACK pressed");
                return false;
            } else if (isHidden()) {
                uiFragmentInterface.showUIFragment();
            } else {
                if (uiFragmentInterface.getBackStackCount() == 0) {
                    uiFragmentInterface.hideUIFragment();
                } else {
                    uiFragmentInterface.popAndShowUIFragment();
                }
            }

            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // isUiHidden also treats a fragment without the user visible hint as hidden.
            if (isUiHidden() && isPlaybackActive()) {
                // UI is hidden during playback, so just show the playback controls
                pushPlaybackControls(event);
            } else {
                // otherwise start playback of the current content
                if (contentData != null && !"series".equalsIgnoreCase(contentData.getRefType())) {
                    PlayActionHelper.handlePlayForContent(contentData,
                            getContext(),
                            uiFragmentInterface,
                            uiActionListener);
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Pause and stop open the controls only while media is actively playing, not while it
            // is paused; the key is consumed either way.
            if (isUiHidden() && isPlaying()) {
                pushPlaybackControls(event);
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD) {
            // Record while the UI is hidden tries to record the current playback; while the UI is
            // visible it falls through and returns false.
            if (isUiHidden()) {
                return handlePlayableAction(null);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_CAPTIONS) {
            // toggle closed captions while playing
            if (isPlaying()) {
                MediaSessionCustomActions.toggleClosedCaptionState(MediaSessionManager.getInstance()
                        .getMediaControllerCompat());
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu key resets the UI to the first fragment, but the method still returns
            // false.
            uiFragmentInterface.popToFirstFragmentAndShowUI();
        }

        return false;
    }

    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Hooks for subclasses: loginListener calls onLoginStatusChanged and refreshReceiver calls
     * onRefreshRequested.
     */
    public void onLoginStatusChanged(Boolean isLoggedIn) {
        // Default implementation does nothing
    }

    public void onProfileSwitched(Profile profile) {
        // Default implementation does nothing
    }

    public void onRefreshRequested() {
        // Default implementation does nothing
    }

    @Override
    public void onStart() {
        super.onStart();
        if (uiFragmentInterface == null) {
            AppLogger.getLog().w(this.getClass().getSimpleName(), "onStart() called when mUIFragmentInterface is null");
        } else {
            // Each start turns off auto-hide on the host.
            uiFragmentInterface.disableAutohide();

            // uiActionListener is null-checked here, as it is before creating the helper.
            if (!screenViewLogged && uiActionListener != null) {
                uiActionListener.logScreenView();
            }
        }

        loginController.registerListener(loginListener);
        // Each start creates a fresh helper when both collaborators exist. If either is missing,
        // the previous helper, possibly null, is kept, and channel key presses are then consumed
        // without effect.
        if (uiActionListener != null && uiFragmentInterface != null) {
            channelChangeHelper = new ChannelChangeHelper(uiActionListener, uiFragmentInterface);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        loginController.unregisterListener(loginListener);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinnerLayout = view.findViewById(R.id.lazy_spinner_layout);
    }

    /**
     * Order matters: the disaster recovery check runs first, then the blacked-out key check, and
     * only after both is the overlay pushed with the triggering key.
     */
    public void pushPlaybackControls(KeyEvent event) {
        // Without an interface there is nowhere to push the overlay, so this logs and returns.
        if (uiFragmentInterface == null) {
            AppLogger.getLog().w(this.getClass().getSimpleName(), "pushPlaybackControlsFragment() called when mUIFragmentInterface is null");
            return;
        }

        // While disaster recovery is active on a live channel without timeshift, a toast replaces
        // the controls; isTimeshiftDisabled is false when no live channel is playing.
        if (isDisasterRecoveryActive() && isTimeshiftDisabled()) {
            ClientDictionary clientDictionary = AppManager.getDependencyProvider()
                                                          .provideClientDictionary();
            ToastHelper.show(getContext(),
                    clientDictionary.getString(R.string.disaster_recovery_play),
                    ToastHelper.Duration.LONG);
        } else if (!handleBlackedOutKey(event)) {
            PlaybackInfoOverlayFragment fragment = new PlaybackInfoOverlayFragment();
            Bundle arguments = new Bundle();
            // KeyEvent is Parcelable, so the overlay receives the press that opened it.
            arguments.putParcelable("triggerKeyEvent", event);
            fragment.setArguments(arguments);

            uiFragmentInterface.pushUIFragment(fragment);
        }
    }

    /**
     * Resolves what is being played and opens the recording action for it. Returns false when
     * nothing is playing or paused or when no item is found. playbackSettings is passed through
     * unchanged and may be null, as it is for the record key.
     */
    public boolean handlePlayableAction(PlaybackSettings playbackSettings){
        if (isPlaybackActive()) {
            PlaybackSession playbackModel =
                    MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
            if (playbackModel != null) {
                ContentData playingItem = playbackModel.getCurrentPlayingItem();
                // For a catch-up recording the program being played is used instead of the
                // recording item, so the action applies to the program.
                if (playingItem != null && playingItem.isCatchupRecording()) {
                    playingItem = playbackModel.getCurrentPlayingProgram();
                }

                if (playingItem != null) {
                    pushRecordingAction(playingItem, playbackSettings);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPlaying() {
        return PlaybackStateCompat.STATE_PLAYING == getPlaybackState();
    }

    /**
     * Active means playing or paused; buffering, stopped and other states count as inactive.
     */
    private boolean isPlaybackActive() {
        int state = getPlaybackState();
        return state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED;
    }

    public void refreshOnInHomeStatusChanged(boolean isInHome) {}

    public void setFlowAction(FlowAction flowAction) {
        this.flowAction = flowAction;
    }

    public void setRemoteInputEnabled(boolean enable) {
        this.remoteInputEnabled = enable;
    }

    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActionListener = uiActionListener;
    }

    public void setUICategory(String category) {
        this.uiCategory = category;
    }

    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.uiFragmentInterface = uiFragmentInterface;
    }

    /**
     * Shows the progress spinner.
     */
    @Override
    public void showSpinner() {
        if (spinnerLayout != null) {
            spinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void pushRecordingAction(ContentData contentData, PlaybackSettings playbackSettings) {
        // Created on first use and reused afterwards, so it keeps the interface and listener that
        // were present at that first call; onDestroy cleans it.
        if (recordingActionHandler == null) {
            recordingActionHandler = new RecordingActionHandler(getContext(),
                    uiFragmentInterface,
                    uiActionListener);
        }

        recordingActionHandler.resolveAndHandleRecordingAction(contentData, playbackSettings);
    }

    public void setAutoHideDelaySeconds(int delay) {
        autoHideDelaySeconds = delay;
    }

    public void setKeyHandler(KeyEventHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    /**
     * Content that the play key in onKeyUpEvent starts when the UI is visible or nothing is
     * playing.
     */
    public void setContentData2(ContentData contentData2) {
        this.contentData = contentData2;
    }

    public void showNetworkErrorDialog(String description) {
        AppLogger.getLog().d("NET003DEBUG", "showNetworkErrorDialog");
        new ErrorDialog2.ErrorDialogBuilder("Show network error dialog: "
                + description).possibleNetworkError(getContext()).show();
    }

    /**
     * Shows a toast and returns true when the key would seek or pause a blacked-out program while
     * media is playing or paused. Any other key, a missing context or no blackout returns false,
     * which lets the overlay open.
     */
    private boolean handleBlackedOutKey(final KeyEvent event) {
        final Context context = getContext();
        if (context == null) {
            return false;
        }

        if (isPlaybackActive() && MediaSessionManager.getInstance()
                                                     .getMobiMediaSession()
                                                     .isProgramBlackedOut()) {
            int toast;
            // For example, DPAD_LEFT during a blacked-out program picks the rewind message, while
            // DPAD_UP reaches the default case and is not blocked.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    toast = R.string.playback_control_rw_not_allowed_msg;
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    toast = R.string.playback_control_ff_not_allowed_msg;
                    break;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    toast = R.string.playback_control_pause_not_allowed_msg;
                    break;

                default:
                    return false;
            }

            ToastHelper.show(context, ClientDictionary.getInstance().getString(toast));

            return true;
        }

        return false;
    }

    private boolean isTimeshiftDisabled() {
        Channel channel = getCurrentLiveChannel();
        return channel != null && !channel.getData().is_timeshift_enabled;
    }

    /**
     * Returns a channel only when the current program represents a live program; catch-up or
     * recorded playback gives null.
     */
    @Nullable
    private Channel getCurrentLiveChannel() {
        // return channel if playing live program
        Channel channel = null;
        PlaybackSession playbackModel =
                MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        ContentData currentProgram = (playbackModel != null) ? playbackModel.getCurrentPlayingProgram()
                                                             : null;
        if (currentProgram != null && currentProgram.representsLiveProgram()) {
            channel = AppManager.getModels()
                                .getEpgDataLoader()
                                .getChannel(currentProgram.getProgramData().channel_id);
        }

        return channel;
    }

    private boolean isDisasterRecoveryActive() {
        return AppManager.getDependencyProvider()
                         .provideDisasterRecoveryManager()
                         .isDisasterRecoveryModeActive();
    }

    /**
     * Also counts the fragment as hidden when its user visible hint is false, which covers pages
     * not currently shown to the user.
     */
    private boolean isUiHidden() {
        return this.isHidden() || !getUserVisibleHint();
    }

    /**
     * Returns the current playback state.
     *
     * @return The current playback state.
     */
    private int getPlaybackState() {
        final MediaControllerCompat controller = MediaSessionManager.getInstance()
                                                                    .getMediaControllerCompat();
        if (controller != null) {
            final PlaybackStateCompat playbackState = controller.getPlaybackState();
            if (playbackState != null) {
                return playbackState.getState();
            }
        }

        // STATE_NONE keeps every playing or paused check false when no session or state exists.
        return PlaybackStateCompat.STATE_NONE;
    }

    @Nullable
    private TVParentalControlOverlay.ChannelChangeDirection channelChangeDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                return TVParentalControlOverlay.ChannelChangeDirection.DIRECTION_UP;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return TVParentalControlOverlay.ChannelChangeDirection.DIRECTION_DOWN;
            default:
                return null;
        }
    }

    /**
     * Uses the fragment's context at onCreate; the receiver only hears broadcasts sent through
     * LocalBroadcastManager within this app process.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.symerex.mobiconnect.REFRESH_ON_BLACKED_OUT_RECORDING_DELETED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
    }
}
