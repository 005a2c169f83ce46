/*
 * Shows the full guide screen: a live EPG grid and a catchup grid are child fragments in two
 * containers, and only one is shown at a time. showEpgView and showCatchupView swap them with
 * hide/show transactions and record the shown container id in fragmentState, which the overlay,
 * screen-name and restore logic read later. Side overlays slide in over either grid, from a left
 * move in the EPG or from focus reaching the right-side interceptor in catchup, and slide out
 * again on back or the opposite arrow. Key events are handled partly here and partly by the
 * visible child's onKeyEvent. Between onStart and onStop a subscription keeps the header clock
 * current, and DMA lineup changes update the title, the DMA button label and the EPG channels
 * together.
 */
package app.epg.window;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.connect.tv.live.TransitionOverlayLayout;

import analytics.events.Analytics;
import app.content.source.ContentDataMapper;
import app.core.AppServices;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.epg.Channel;
import app.epg.EpgFragment;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.playback.ChannelSelector;
import app.playback.flow.PlaybackFlowController;
import app.support.StringHelpers;
import app.core.AppResources;
import app.tv.controller.di.TvDependencies;
import app.tv.menu.BaseUiFragment;
import app.tv.remote.KeyEventHandler;
import app.tv.remote.LiveChannelKeyHandler;
import app.tv.view.ChannelGridHelper;
import app.main.client.connect.tv.settings.manage.RecordingActionHandler;
import app.util.DataUtils;
import app.epg.window.CatchupFragment;

import rx.Subscription;

import java.util.List;

/**
 * Acts as the ChannelSelectionListener of the LiveChannelKeyHandler set up in onCreate, so channel
 * choices reach whichever grid is visible.
 */
public class FullGuideFragment extends BaseUiFragment implements LiveChannelKeyHandler.ChannelSelectionListener {

    /**
     * Key under which fragmentState keeps the container id of the grid last shown; Bundle.getInt
     * returns 0 when it was never set, which matches neither container.
     */
    private final static String FRAGMENT_KEY = "fragment_key";
    private final static int AUTOHIDE_DELAY_SECONDS = 30 * 60; // 30 minutes

    private TransitionOverlayLayout epgOverlay;
    private TextView headerClock;
    private TextView headerTitle;
    private FrameLayout catchupOverlay;
    private Button replayButton;
    private Button liveButton;
    private Button dmaButton;
    /**
     * Last program reported by the EPG's onProgramSelected; startRecordingFlow records from it and
     * returns early while it is null.
     */
    private EpgProgram focusedProgram;

    private EpgFragment epgFragment;
    private CatchupFragment catchupFragment;
    private Animation epgSlideLeftAnim;
    private Animation catchupSlideRightAnim;
    private Animation epgSlideRightAnim;
    private Animation catchupSlideLeftAnim;
    private View dummyNavInterceptor;
    private EpgDmaManager dmaManager;

    /**
     * Set true in onDestroyView and back to false at the end of onCreateView, so only a recreated
     * view restores the last shown grid; the first creation always opens the EPG.
     */
    private boolean isViewShown = false;
    /*
     * Remembers which container (EPG or Catchup) was shown last, so it can be restored
     */
    private Bundle fragmentState = new Bundle();
    /**
     * Built once by createEventListener and handed to the EPG fragment on every showEpgView call.
     */
    private InlineRowInjector inlineRowInjector;
    private ImageView replayDirectionalArrow;
    /**
     * Live only between onStart and onStop; cancelClockRefresh unsubscribes it and clears the
     * field.
     */
    private Subscription clockRefreshSubscription;
    // hold reference to channel selected via side overlay
    private Channel initialChannel;
    /**
     * True when the arguments carry the uitag catch_up; while it is true every finished channel
     * load in the EPG switches on to catchup.
     */
    private boolean isCatchup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenViewLogged = true;
        KeyEventHandler keyControl = TvDependencies.getDependencyProvider().provideRemoteControl();
        // The key handler reports channel picks back to this fragment through onChannelSelection.
        keyControl.setActionHandler(new LiveChannelKeyHandler(this, uiFragmentInterface, uiActionListener));
        setKeyHandler(keyControl);
        dmaManager = AppManager.getDependencyProvider().provideEpgDmaManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Let our parent theme window appear behind us.
        ContextThemeWrapper themeHackWrapper = new ContextThemeWrapper(inflater.getContext(),
                AppResources.StyleIds.Theme_Transparent);
        // Inflating through the cloned inflater applies the transparent theme to every view of
        // this layout.
        inflater = inflater.cloneInContext(themeHackWrapper);
        ViewGroup root = (ViewGroup) inflater.inflate(AppResources.LayoutIds.tv_fragment_full_guide, container, false);
        // Must run before any grid is shown, because showEpgView passes inlineRowInjector to the
        // EPG fragment.
        createEventListener();

        headerClock = (TextView) root.findViewById(AppResources.ViewIds.fullview_header_clock);
        headerTitle = (TextView) root.findViewById(AppResources.ViewIds.fullview_header_title);
        epgOverlay = (TransitionOverlayLayout) root.findViewById(AppResources.ViewIds.epg_transition_overlay);
        catchupOverlay = (FrameLayout) root.findViewById(AppResources.ViewIds.catchup_transition_overlay);
        replayButton = (Button) root.findViewById(AppResources.ViewIds.button_replay);
        liveButton = (Button) root.findViewById(AppResources.ViewIds.button_live);
        dmaButton = (Button) root.findViewById(AppResources.ViewIds.button_dma);
        liveButton.setContentDescription(
                ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_live_button));

        epgSlideLeftAnim =
                AnimationUtils.loadAnimation(getContext(), AppResources.AnimIds.tv_epg_overlay_slide_left);
        catchupSlideRightAnim =
                AnimationUtils.loadAnimation(getContext(), AppResources.AnimIds.tv_catchup_overlay_slide_right);
        epgSlideRightAnim =
                AnimationUtils.loadAnimation(getContext(), AppResources.AnimIds.tv_epg_overlay_slide_right);
        catchupSlideLeftAnim =
                AnimationUtils.loadAnimation(getContext(), AppResources.AnimIds.tv_catchup_overlay_slide_left);
        dummyNavInterceptor = root.findViewById(AppResources.ViewIds.dummy_nav_right_side_interceptor);
        replayDirectionalArrow = (ImageView) root.findViewById(AppResources.ViewIds.replay_directional_arrow_right);

        epgOverlay.init(uiFragmentInterface);

        if (getArguments() != null) {
            // A missing uitag counts as live and the match ignores case; without arguments
            // isCatchup keeps its earlier value.
            isCatchup = "catch_up".equalsIgnoreCase(getArguments().getString("uitag", "live"));
        }
        // Restored grids and the first EPG are both shown without the fade.
        if (isViewShown) {
            restoreLastState();
        } else {
            showEpgView(false);
        }
        setAutoHideDelaySeconds(AUTOHIDE_DELAY_SECONDS);
        isViewShown = false;

        // Only a category last target has an effect here; see checkDeepLinkData.
        if (flowAction != null) {
            checkDeepLinkData();
        }
        replayButton.setOnClickListener(view -> onReplayClicked(view));
        dmaButton.setOnClickListener(new DmaButtonClickListener(FullGuideFragment.this));

        // When the EPG overlay has finished sliding out, both overlays are hidden and focus goes
        // back to the EPG grid; the right arrow and back both start this slide.
        epgSlideLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideOverlays();
                epgFragment.restoreFocus();
            }
        });

        return root;
    }

    /**
     * Hides both overlays whichever grid is shown; the catchup fragment is only told while it is
     * visible, since it may not exist yet.
     */
    private void hideOverlays() {
        epgOverlay.hideTransitionLayout();
        catchupOverlay.setVisibility(View.GONE);
        if (isFragmentVisible(catchupFragment)) {
            catchupFragment.setOverlayVisibility(false);
        }
    }

    private void createEventListener() {

        // Keeps one injector per fragment instance across view recreations.
        if (inlineRowInjector != null) {
            return;
        }

        // Overrides playback and preview for guide rows: TBA programs play their channel, and
        // preview opens details while filling analytics and log state.
        inlineRowInjector = new InlineRowInjector(uiFragmentInterface, uiActionListener) {
            @Override
            public void startPlayback(ContentData contentData) {

                // For a TBA program playback starts on its channel rather than on the program; if
                // the loader has no such channel nothing is played.
                if (contentData.isTbaProgram()) {
                    Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(contentData.getChannelId());
                    if (channel != null) {
                        PlaybackFlowController
                                .startPlaybackFlow(ContentDataMapper.fromChannel(channel), host, playbackContext, true);
                    }
                } else {
                    super.startPlayback(contentData);
                }
            }

            @Override
            public void onPreviewRequested(ContentData contentData) {
                // Details are pushed first, then the analytics and log fields are filled, and the
                // DetailPageSelectionEvent is sent last so it carries the LIVE_EPG referrer values
                // set just above it.
                host.pushDetails(contentData);
                Analytics.fillContentInfo(contentData);
                Analytics.fillNavigationInfo(contentData, "guide");
                Analytics.logTileInfo();
                AppLogger.getLog().getContentInfo().updateContentData(contentData);
                AppLogger.getLog().getNavigationInfo().update(contentData);
                AppLogger.getLog().getContentInfo().ReferrerCategory =
                        ContentInfo.ReferrerCategoryType.LIVE_EPG.getValue();
                AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (EPG)";
                AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
            }
        };
    }

    /**
     * On Fire TV no key is ignored; elsewhere left and right are swallowed while voice over is on,
     * and both key handlers return true for them before any other rule.
     */
    private boolean isDpadKeyIgnored(int keyCode) {
        return AppManager.getDeviceType() == DeviceType.FIRE_TV
                ? false
                : StringHelpers.isVoiceOverEnabled() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    private boolean isFragmentVisible(Fragment fragment) {
        return fragment != null && fragment.isVisible();
    }

    /**
     * Null-safe; only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private void onCloseOverlayClicked(View view) {
        showEpgView(true);
        hideOverlays();
    }

    private void onReplayClicked(View view) {
        startReplay();
    }

    private void onDmaClicked(View view) {
        onDmaButtonSelected();
    }

    /**
     * Only a forced refresh reloads the EPG inline module.
     */
    private void refreshInlineModule(boolean forceRefresh, int status) {
        if (forceRefresh) {
            epgFragment.updateInlineModule();
        }
    }

    private void onOverlayFocusChanged(View view, boolean focused) {
        /*
         * Focus reaching the right side interceptor view shows the overlay
         */
        boolean enabled = isVisible();
        // isVisible keeps a focus change from opening the overlay while this fragment is hidden;
        // the live button listener is set each time the overlay opens and returns to the EPG when
        // clicked.
        if (enabled && focused) {
            showOverlay();
            liveButton.setOnClickListener(v -> {
                showEpgView(true);
                hideOverlays();
            });
        }
    }

    /**
     * Outside travelling mode the default home lineup is used; in travelling mode an updated DMA
     * forces the local lineup, otherwise the current mode decides, with HomeLineUp staying home
     * and any other mode going local.
     */
    private void updateDmaLineup() {
        ClientDictionary d = AppManager.getDependencyProvider().provideClientDictionary();
        if (dmaManager.isTravellingDmaMode()) {
            if (dmaManager.isDmaUpdated()) {
                showLocalLineupDma(d);
            } else {
                if (EpgDmaManager.EpgDmaMode.HomeLineUp == dmaManager.getDmaMode()) {
                    showHomeLineupDma(d);
                } else {
                    showLocalLineupDma(d);
                }
            }
        } else {
            showHomeLineup();
        }
    }

    /**
     * Unlike the two DMA variants, the default home lineup leaves the DMA button label as it is.
     */
    private void showHomeLineup() {
        setTitleText(AppResources.StringIds.home_lineup);
        dmaManager.setDmaMode(EpgDmaManager.EpgDmaMode.Default);
        epgFragment.updateDmaChannels();
    }

    private void showHomeLineupDma(ClientDictionary d) {
        setTitleText(AppResources.StringIds.home_lineup);
        dmaManager.setDmaMode(EpgDmaManager.EpgDmaMode.HomeLineUp);
        // The button always names the lineup a press would switch to, so home mode labels it local
        // and local mode labels it home; onDmaButtonSelected picks the next mode from this text.
        dmaButton.setText(d.getString(AppResources.StringIds.local_lineup));
        epgFragment.updateDmaChannels();
    }

    private void showLocalLineupDma(ClientDictionary d) {
        setTitleText(AppResources.StringIds.local_lineup);
        dmaManager.setDmaMode(EpgDmaManager.EpgDmaMode.LocalLineUp);
        dmaButton.setText(d.getString(AppResources.StringIds.home_lineup));
        epgFragment.updateDmaChannels();
    }

    /*
     * Resolves and handles the recording action for the focused program
     */
    private void startRecordingFlow() {
        // Returns quietly when no program is focused or the program carries no data.
        if (focusedProgram == null || focusedProgram.getData() == null) {
            return;
        }

        ContentData content = ContentDataMapper.fromProgram(focusedProgram.getData());
        // Created on first use and reused for later recordings.
        if (recordingActionHandler == null) {
            recordingActionHandler = new RecordingActionHandler(getContext(), uiFragmentInterface, uiActionListener);
        }
        // When the action completes, a forced refresh reloads the EPG inline module.
        recordingActionHandler.resolveAndHandleRecordingAction(content,
                (forceRefresh, status) -> refreshInlineModule(forceRefresh, status));
    }

    @Override
    public void onDestroyView() {
        isViewShown = true;
        super.onDestroyView();
    }

    @Override
    public void onDmaUpdate() {
        super.onDmaUpdate();
        hideOverlays();
    }

    @Override
    public void refreshOnInHomeStatusChanged(boolean isInHome) {
        super.refreshOnInHomeStatusChanged(isInHome);
        // Catchup is only entered in home (see startReplay), so a change of in-home status sends
        // catchup back to the EPG; otherwise only the EPG inline module is refreshed, and only if
        // that fragment is attached.
        if (AppResources.ViewIds.catchup_fragment_container == fragmentState.getInt(FRAGMENT_KEY)) {
            showEpgView(false);
        } else if (epgFragment != null && epgFragment.isAdded()) {
            epgFragment.updateInlineModule();
        }
        epgOverlay.refreshOnInHomeStatusChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden change reaches only child grids that are visible, and only then the base
        // class.
        if (epgFragment != null && epgFragment.isVisible()) {
            epgFragment.onHiddenChanged(hidden);
        }
        if (catchupFragment != null && catchupFragment.isVisible()) {
            catchupFragment.onHiddenChanged(hidden);
        }
        super.onHiddenChanged(hidden);
    }

    /*
     * Restores the last view displayed (EPG or Catchup)
     */
    private void restoreLastState() {
        // A state never recorded reads as 0 and falls to the EPG branch; catchup is reopened with
        // no channel list, no focus target and no fade.
        if (AppResources.ViewIds.catchup_fragment_container == fragmentState.getInt(FRAGMENT_KEY)) {
            showCatchupView(null, false, null);
        } else {
            showEpgView(false);
        }
    }

    /**
     * Does nothing before the header is inflated.
     */
    private void setTitleText(int stringId) {
        if (headerTitle != null) {
            ClientDictionary d = AppManager.getDependencyProvider().provideClientDictionary();
            String text = d.getString(stringId);
            headerTitle.setText(text);
            // announce the title through voice over, except on Fire TV
            if (AppManager.getDeviceType() != DeviceType.FIRE_TV) {
                // With the header left out of accessibility, the title is spoken through the
                // explicit announcement rather than by focus on the view.
                headerTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                AppManager.getModels().getVoiceOver().announce(text);
            }
        }
    }

    private void showOverlay() {
        // The overlay follows the recorded grid: the EPG overlay slides right into view and is set
        // up, while the catchup overlay slides left and puts focus on its live button.
        if (AppResources.ViewIds.epg_fragment_container == fragmentState.getInt(FRAGMENT_KEY)) {
            epgOverlay.startAnimation(epgSlideRightAnim);
            epgOverlay.setVisibility(View.VISIBLE);
            epgOverlay.setUpOverlay();
        } else {
            catchupOverlay.startAnimation(catchupSlideLeftAnim);
            catchupOverlay.setVisibility(View.VISIBLE);
            catchupFragment.setOverlayVisibility(true);
            liveButton.requestFocus();
        }
    }

    @Override
    public void onStop() {
        // Stops the clock and any spinner before the base onStop runs.
        cancelClockRefresh();
        uiActionListener.hideSpinner();
        super.onStop();
    }

    /*
     * Stop clock refresh when subscription is not null - a precautionary measure
     * to avoid multiple clock refreshes running simultaneously
     */
    private void cancelClockRefresh() {
        if (clockRefreshSubscription != null) {
            clockRefreshSubscription.unsubscribe();
            clockRefreshSubscription = null;
        }
    }

    @Override
    @NonNull
    public String getScreenName() {
        // Any state other than the EPG container, including an unset 0, reports the catchup screen
        // name.
        return (AppResources.ViewIds.epg_fragment_container == fragmentState.getInt(FRAGMENT_KEY)) ? "Live/EPG"
                : "Live/Catchup";
    }

    @Override
    public void onStart() {
        super.onStart();
        uiFragmentInterface.enableAutohide();
        // Cancel any previous clock refresh before starting a new one
        cancelClockRefresh();
        // The returned subscription is kept so onStop can cancel it.
        clockRefreshSubscription = ChannelGridHelper.startClockRefresh(headerClock);
    }

    /*
     * Shows the full EPG view and sets up its listeners + animation
     */
    private void showEpgView(boolean allowSlideAnim) {
        // Returning to the EPG hides the replay arrow, sets the EPG title and shows the clock
        // before the transaction.
        replayDirectionalArrow.setVisibility(View.GONE);
        setTitleText(AppResources.StringIds.epg_title);
        if (headerClock != null) {
            headerClock.setVisibility(View.VISIBLE); //restore clock when showing epg view
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Existing children are looked up first so a recreated view or a repeat call reuses them
        // instead of adding duplicates.
        epgFragment =
                (EpgFragment) fragmentManager.findFragmentById(AppResources.ViewIds.epg_fragment_container);
        catchupFragment =
                (CatchupFragment) getChildFragmentManager().findFragmentById(AppResources.ViewIds.catchup_fragment_container);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The animation flag selects a fade between the grids.
        if (allowSlideAnim) {
            transaction.setCustomAnimations(AppResources.AnimIds.fade_in, AppResources.AnimIds.fade_out);
        }

        // Only a newly created EPG fragment gets the arguments and this listener; a found one
        // keeps what it was given and is just shown.
        if (epgFragment == null) {
            epgFragment = new EpgFragment();
            epgFragment.setArguments(getArguments());
            epgFragment.setEventListener(new EpgFragment.EventListener() {

                @Override
                public void onUserMoveLeft(Channel channel) {
                    // The channel is kept in initialChannel so a replay from the overlay focuses
                    // catchup on it.
                    initialChannel = channel;
                    showOverlay();
                }

                @Override
                public void onProgramSelected(EpgProgram program) {
                    focusedProgram = program;

                    // Only live programs resolve to a channel; for other programs, or a channel
                    // the loader does not know, null is passed to setContentData2.
                    if (program != null) {
                        Channel channel = null;
                        if (program.isLive()) {
                            channel = AppManager.getModels().getEpgDataLoader().getChannel(program.getChannelId());
                        }
                        setContentData2(channel != null ? ContentDataMapper.fromChannel(channel) : null);
                    }
                }

                @Override
                public void onChannelsLoaded(List<Channel> channels) {
                    if (isFragmentVisible(epgFragment)) {
                        uiActionListener.hideSpinner();
                    }
                    // if catchup is the first target of the flow action, enter catchup
                    if (flowAction != null) {
                        String target = flowAction.getFirstTarget();
                        if ("catchup".equalsIgnoreCase(target)) {
                            replayFromInitialChannel(false);
                        }
                    }

                    // Each finished load re-enters catchup while isCatchup is true; with a catchup
                    // first target as well, showCatchupChannels runs twice, first without and then
                    // with the fade.
                    if (isCatchup) {
                        replayFromInitialChannel(true);
                    }
                }

                @Override
                public void onStartedLoadingChannels() {
                    uiActionListener.showSpinner();
                }

                @Override
                public boolean focusIsInsideEpg() {
                    // Focus counts as inside the grid only while the EPG overlay is not VISIBLE.
                    return !isViewVisible(epgOverlay);
                }

                @Override
                public void onDmaUpdateRefreshUI() {
                    showEpgView(false);
                }
            });
            transaction.add(AppResources.ViewIds.epg_fragment_container, epgFragment);
        } else {
            transaction.show(epgFragment);
        }

        // Set on every call, since the injector outlives view recreation.
        epgFragment.setInlineViewInjector(inlineRowInjector);

        // refresh the DMA lineup when dynamic location detection is enabled
        boolean isDetectionEnabled = AppManager.getDependencyProvider().provideIpLocationManager()
                .isDynamicLocationDetectionEnabled();

        if (isDetectionEnabled) {
            updateDmaLineup();
        }

        // Coming back from catchup, the EPG focuses the channel catchup had focused, and catchup
        // forgets its focused program before it is hidden.
        if (catchupFragment != null && catchupFragment.isVisible()) {
            epgFragment.setInitialFocusedChannel(catchupFragment.getCurrentlyFocusedChannel().getId());
            catchupFragment.resetFocusedProgramId();
            transaction.hide(catchupFragment);
        }

        // Committed now so both grids are in place before focus setup and logging; state loss is
        // allowed because this also runs from data callbacks such as onDmaUpdateRefreshUI.
        transaction.commitNowAllowingStateLoss();
        // Recorded after the commit; showOverlay, getScreenName, restoreLastState and
        // refreshOnInHomeStatusChanged all read this value.
        fragmentState.putInt(FRAGMENT_KEY, AppResources.ViewIds.epg_fragment_container);

        // The right-side interceptor opens the overlay only in catchup, so it is made unfocusable
        // here.
        dummyNavInterceptor.setFocusable(false);
        dummyNavInterceptor.setOnFocusChangeListener(null);

        if (uiActionListener != null) {
            uiActionListener.logScreenView();
        }
    }

    /*
     * Launch or resume Catchup playback
     */
    private void showCatchupView(List<Channel> channelList, boolean allowSlideAnim,
            Channel channelToBeFocused) {
        // Entering catchup ends the current media stats session with a user reason.
        AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "content_changed");
        replayDirectionalArrow.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (allowSlideAnim) {
            transaction.setCustomAnimations(AppResources.AnimIds.fade_in, AppResources.AnimIds.fade_out);
        }

        // A new catchup fragment gets the channel list; an existing one only gets the new focus
        // target and keeps its earlier list.
        if (catchupFragment == null) {
            catchupFragment = new CatchupFragment();
            catchupFragment.setInitialFocusedChannel(channelToBeFocused);
            catchupFragment.setUIFragmentInterface(uiFragmentInterface);
            catchupFragment.setUIActionListener(uiActionListener);
            catchupFragment.setChannelList(channelList);
            transaction.add(AppResources.ViewIds.catchup_fragment_container, catchupFragment);
        } else {
            catchupFragment.setInitialFocusedChannel(channelToBeFocused);
            transaction.show(catchupFragment);
        }

        if (epgFragment != null && epgFragment.isVisible()) {
            epgFragment.enableAccessibilityFocus();
            transaction.hide(epgFragment);
        }
        // Like showEpgView this allows state loss, since it can run from data callbacks after the
        // state is saved.
        transaction.commitNowAllowingStateLoss();
        fragmentState.putInt(FRAGMENT_KEY, AppResources.ViewIds.catchup_fragment_container);
        // The same listener serves the interceptor and, with voice over on, the replay arrow, so
        // focus on either opens the catchup overlay.
        View.OnFocusChangeListener focusListener = (v, f) -> onOverlayFocusChanged(v, f);
        dummyNavInterceptor.setFocusable(true);
        dummyNavInterceptor.setOnFocusChangeListener(focusListener);
        if (AppManager.getModels().getVoiceOver().isEnabled()) {
            replayDirectionalArrow.setFocusable(true);
            replayDirectionalArrow.setOnFocusChangeListener(focusListener);
        }

        setTitleText(AppResources.StringIds.catchup_title);
        // hide the clock in the catchup header
        if (headerClock != null) {
            // INVISIBLE rather than GONE keeps the space the clock takes in the header layout.
            headerClock.setVisibility(View.INVISIBLE);
        }

        if (uiActionListener != null) {
            uiActionListener.logScreenView();
        }
    }

    /**
     * Enters catchup focused on the channel picked from the side overlay, unless the user is out
     * of home.
     */
    private void startReplay() {
        if (!AppUtils.isUserOutOfHome()) {
            showCatchupChannels(true, initialChannel);
            hideOverlays();
        }
    }

    /**
     * When catchup is enabled, enters catchup focused on the initial channel to play, or shows
     * the overlay if the user is out of home.
     *
     * @param allowSlideAnim Whether we want to use the 'slide in' animation or not.
     */
    private void replayFromInitialChannel(boolean allowSlideAnim) {
        if (AppServices.getClientConfig().getBoolean("show_catchup")) {
            if (AppUtils.isUserOutOfHome()) {
                showOverlay();
            } else {
                // If ChannelSelector finds no channel, showCatchupChannels falls back to the first
                // subscribed one.
                showCatchupChannels(allowSlideAnim, ChannelSelector.findInitialChannelToPlay());
            }
        }
    }

    /**
     * Gets all subscribed channels and shows the catchup view to navigate through them.
     *
     * @param channelToBeFocused The channel to be focused at the start of the grid view. If it is
     * null, the first channel from the list will be considered the initial focused channel.
     */
    private void showCatchupChannels(boolean allowSlideAnim, Channel channelToBeFocused) {
        List<Channel> channelList = AppManager.getModels().getEpgDataLoader().getSubscribedChannelsSync();

        // With an empty list the focus target stays null and catchup still opens.
        if (channelToBeFocused == null && !channelList.isEmpty()) {
            channelToBeFocused = channelList.get(0);
        }

        showCatchupView(channelList, allowSlideAnim, channelToBeFocused);
    }

    @Override
    public boolean onKeyDownEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // filter out left/right arrow keys if voice over is enabled
        if (isDpadKeyIgnored(keyCode)) {
            return true;
        }

        // Left on the focused replay button enters catchup.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isViewVisible(replayButton) && replayButton.isFocused()) {
            startReplay();
            return true;
        }

        // Check overlay liveButton focus before navigating to EPG
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isViewVisible(liveButton) && liveButton.isFocused()) {
            showEpgView(true);
            hideOverlays();
            return true;
        }
        // Right while the EPG overlay is shown starts its slide-out once; the null animation check
        // ignores repeats while it runs, and the end listener does the hiding.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isViewVisible(epgOverlay)
                && epgOverlay.getAnimation() == null) {
            epgOverlay.startAnimation(epgSlideLeftAnim);
            return true;
        }

        if (isFragmentVisible(catchupFragment) && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // In catchup, up is swallowed only on the top row (position 0), so it goes nowhere
            // there; on other rows it passes on.
            return catchupFragment.getSelectedPosition() != 0 ? false : true;
        }

        return false;
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // filter out left/right arrow keys if voice over is enabled
        if (isDpadKeyIgnored(keyCode)) {
            return true;
        }
        // Left with the catchup overlay open slides it out and hides it, then still falls through
        // to super.onKeyUpEvent.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isViewVisible(catchupOverlay)) {
            catchupOverlay.startAnimation(catchupSlideRightAnim);
            hideOverlays();
        } else if (isFragmentVisible(epgFragment) && epgFragment.onKeyEvent(event)) {
            return true;
        } else if (isFragmentVisible(catchupFragment) && catchupFragment.onKeyEvent(event)) {
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isViewVisible(epgOverlay)) {
                // With the filter open, back closes just the filter when catchup is allowed or
                // travelling DMA mode is on; otherwise it slides the whole overlay out, unless
                // that slide is already running.
                if (epgOverlay.isFilterOverlayVisible()
                        && (epgOverlay.isCatchupAllowed() || dmaManager.isTravellingDmaMode())) {
                    epgOverlay.hideFilterOverlay();
                } else if (epgOverlay.getAnimation() == null) {
                    epgOverlay.startAnimation(epgSlideLeftAnim);
                }
                // Enable EPG accessibility focus when hiding the overlay
                epgFragment.enableAccessibilityFocus();
                return true;
            } else if (isViewVisible(catchupOverlay)) {
                catchupOverlay.startAnimation(catchupSlideRightAnim);
                hideOverlays();
                catchupFragment.restoreFocus();
                return true;
            }
            // if back was hit while in catchup, return to EPG view
            else if (isFragmentVisible(catchupFragment)) {
                showEpgView(true);
                return true;
            }

        } else if (KeyEvent.KEYCODE_MEDIA_RECORD == keyCode
                && isFragmentVisible(epgFragment)
                && !isViewVisible(epgOverlay)) {
            // record button only works on the EPG
            startRecordingFlow();
            return true;
        }
        return super.onKeyUpEvent(event);
    }

    @Override
    public void onReplayButtonSelected() {
        // only handled while the EPG is shown
        if (isFragmentVisible(epgFragment)) {
            // should not show channels if user is outside home.
            replayFromInitialChannel(true);
        }
    }

    @Override
    public void onGuideButtonSelected() {
        // The guide button only acts in catchup, returning to the EPG with the fade.
        if (isFragmentVisible(catchupFragment)) {
            showEpgView(true);
        }
    }

    @Override
    public void onDmaButtonSelected() {
        if (isFragmentVisible(epgFragment)) {
            ClientDictionary d = AppManager.getDependencyProvider().provideClientDictionary();
            // The next mode comes from the button label: a label reading the home lineup string
            // gives the home title, HomeLineUp mode and a local lineup label; any other label
            // gives the reverse.
            if (dmaButton.getText().toString().equals(d.getString(AppResources.StringIds.home_lineup))) {
                setTitleText(AppResources.StringIds.home_lineup);
                dmaManager.setDmaMode(EpgDmaManager.EpgDmaMode.HomeLineUp);
                dmaButton.setText(d.getString(AppResources.StringIds.local_lineup));
            } else {
                setTitleText(AppResources.StringIds.local_lineup);
                dmaManager.setDmaMode(EpgDmaManager.EpgDmaMode.LocalLineUp);
                dmaButton.setText(d.getString(AppResources.StringIds.home_lineup));
            }
            // The EPG is marked as switched before its DMA channels reload.
            epgFragment.setDmaLineupSwitched();
            epgFragment.updateDmaChannels();

            hideOverlays();
        }
    }

    public void onDmaButtonClick(View view) {
        onDmaButtonSelected();
    }

    // Opens the filter overlay when the deep link targets a category
    public void checkDeepLinkData() {
        // A category last target slides the EPG overlay in with its filter open; other targets do
        // nothing here.
        String target = flowAction.getLastTarget();
        if (DataUtils.isValid(target)) {
            if ("category".equalsIgnoreCase(target)) {
                epgOverlay.startAnimation(epgSlideRightAnim);
                epgOverlay.setVisibility(View.VISIBLE);
                epgOverlay.showFilter();
            }
        }
    }

    @Override
    public void onChannelSelection(Channel channel) {
        // A channel picked through the key handler goes to catchup when it is visible, otherwise
        // to the EPG grid.
        if (isFragmentVisible(catchupFragment)) {
            catchupFragment.setFocusOnChannelChanged(channel);
        } else {
            epgFragment.setFocusOnChannelChanged(channel);
        }
    }
}
