/*
 * Maps remote-control keys to navigation and playback actions. Number keys build a channel number
 * in channelInput, and each accepted digit restarts a 2.5-second debounce on digitSubject. Either
 * that timer or the OK key submits the number, which is looked up, checked by getChannelError,
 * then tuned or reported through showErrorToast. Subclasses can override those three hooks while
 * the digit pipeline stays here. Other keys pop the navigator's fragment stack and push a screen
 * by category, or act on the current playback session.
 */
package app.tv.remote;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.Toast;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.tv.deeplink.TVDeeplinkActionHandler;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.playback.session.PlaybackSession;
import app.playback.resolution.PlaybackOptions;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.epg.window.FullGuideFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.rows.SeeAllFragment;
import app.playback.PlaybackHelper;
import app.playback.session2.MediaSessionController;
import app.home.section.Section;
import app.util.DataUtils;
import app.logging.AppLogger;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.subjects.PublishSubject;

public class RemoteKeyHandler implements RemoteKeyListener {
    private static final String LOG_TAG = "b";

    /**
     * Shared with subclasses. Every navigation action below goes through navigator, and playerHost
     * is passed to each new PlaybackHelper.
     */
    public UiFragmentInterface navigator;
    public EpgDataLoader playerHost;

    /**
     * Last toast shown for typed digits; cancelToast and the subclass's tuneToChannel dismiss it.
     */
    public Toast channelToast;
    /**
     * Digits typed so far. It is cleared after a successful tune or by showErrorToast, and left
     * unchanged when a digit is rejected.
     */
    public String channelInput = "";

    /**
     * Receives the whole digit string after each accepted digit; the debounced subscription
     * submits only the last value.
     */
    private PublishSubject<String> digitSubject;

    /**
     * Current debounced subscription. It is replaced on every accepted digit and cancelled by OK,
     * so one number is submitted once.
     */
    private Subscription debounceSubscription;

    public RemoteKeyHandler(UiFragmentInterface navigator, EpgDataLoader playerHost) {
        init(navigator, playerHost);
    }

    /**
     * Returns null when no playback session exists, so callers must handle a missing program.
     */
    private ContentData currentProgram() {
        final PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        return playbackSession != null ? playbackSession.getCurrentPlayingProgram() : null;
    }

    private void cancelToast() {
        if (channelToast != null) {
            channelToast.cancel();
        }
    }

    private void init(UiFragmentInterface navigator, EpgDataLoader playerHost) {
        this.navigator = navigator;
        this.playerHost = playerHost;
        digitSubject = PublishSubject.create();
    }

    private boolean showChannelNumbers() {
        return FeatureFlags.getShowChannelNumbers();
    }

    /**
     * True only when a live program is playing on this channel. The id in the program's channel
     * data is preferred, and program data's channel_id is the fallback; both are compared ignoring
     * case. A missing or non-live program gives false, so tuning proceeds.
     */
    private boolean matchesLiveProgram(final Channel channel, final ContentData currentProgram) {
        if (currentProgram != null && currentProgram.representsLiveProgram()) {
            if (currentProgram.getChannelData() != null && currentProgram.getChannelData().getId() != null) {
                return channel.getId().equalsIgnoreCase(currentProgram.getChannelData().getId());
            } else if (currentProgram.getProgramData() != null && currentProgram.getProgramData().channel_id != null) {
                return channel.getId().equalsIgnoreCase(currentProgram.getProgramData().channel_id);
            }
        }
        return false;
    }

    /**
     * Callers pass the number of typed digits, not the channel number, so this caps entry length.
     * With a limit of 3, lengths 1 to 3 pass and a fourth digit is rejected. The limit is read
     * again on every call.
     */
    private boolean isValidChannelNumber(int channelNumber) {
        final int MAX_CHANNEL_CHAR_LIMIT = AppManager.getModels().getEpgDataLoader().getMaxChannelCharLimit();
        return channelNumber > 0 && channelNumber <= MAX_CHANNEL_CHAR_LIMIT;
    }

    /**
     * Drops only leading zeros: "0070" becomes "70", because once a non-zero digit is seen every
     * later character is kept, zeros included. All-zero input leaves an empty string, which is
     * passed on as is.
     */
    private void submitChannelInput(String input) {
        StringBuilder builder = new StringBuilder();
        boolean seenLeadingNonZero = false;

        for (char character : input.toCharArray()) {
            if (!seenLeadingNonZero && character == '0') {
                // Skip leading zeros
            } else {
                builder.append(character);
                seenLeadingNonZero = true;
            }
        }
        switchToChannelNumber(builder.toString());
    }

    /**
     * Checks the length the digit would produce before appending. A rejected digit only hides the
     * toast, and the earlier debounce keeps running, so the digits already typed are still
     * submitted.
     */
    private void appendDigit(String digit) {
        if (isValidChannelNumber((channelInput + digit).length())) {
            channelInput = channelInput + digit;

            // Dropping the old debounce stops an earlier, shorter number from being submitted too.
            if (debounceSubscription != null) {
                debounceSubscription.unsubscribe();
            }

            // Submit the entered number once no further digit arrives for 2.5 seconds
            debounceSubscription = digitSubject.debounce(2500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(input -> submitChannelInput(input));

            showChannelInputToast();
            // Emitted after subscribing because a PublishSubject does not replay: the new
            // subscription must exist to receive this value and start its timer. For example, "1"
            // then "2" within 2.5 s submits "12" once.
            digitSubject.onNext(channelInput);
        } else {
            cancelToast();
        }
    }

    private void showChannelInputToast() {
        channelToast = ToastHelper.show(navigator.getActivity(), channelInput, ToastHelper.Duration.LONG, true);
    }

    /**
     * The parameter shadows the field. this.channelInput is reset on success, and showErrorToast
     * resets it on failure. Text that fails DataUtils.isValid skips the lookup and gives a null
     * channel, which getChannelError turns into an error.
     */
    private void switchToChannelNumber(String channelInput) {
        cancelToast();
        final Channel channelByNumber = DataUtils.isValid(channelInput) ?
                AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(Long.parseLong(channelInput)) :
                null;

        final int errorCode = getChannelError(channelByNumber);

        // -1 is the no-error value from getChannelError; any other value is a string resource to
        // display.
        if (errorCode == -1) { // Valid channel
            this.channelInput = "";
            tuneToChannel(channelByNumber);
        } else {
            showErrorToast(errorCode);
        }
    }

    /**
     * Base rule: any existing channel is valid. Overrides may add checks but must keep -1 for
     * success.
     */
    public int getChannelError(Channel channel) {
        if (channel != null) {
            return -1;
        }
        return AppResources.string.channel_does_not_exist;
    }

    /**
     * Does nothing when the channel is already playing live, so re-entering the current number
     * does not restart playback. Otherwise it hides the UI, clears the channel change helper's
     * current channel and starts the channel in live mode.
     */
    public void tuneToChannel(final Channel channel) {
        if (!matchesLiveProgram(channel, currentProgram())) {
            navigator.popToFirstFragmentAndHideUI();

            ContentData program = ContentDataMapper.fromChannel(channel);

            BaseUiFragment fragment = navigator.getUIFragment();
            if (fragment != null && fragment.getChannelChangeHelper() != null) {
                fragment.getChannelChangeHelper().clearCurrentChannel();
            }

            PlaybackHelper playbackHelper = new PlaybackHelper(navigator, playerHost);
            PlaybackOptions channelPlaybackOptions = new PlaybackOptions(program)
                    .playInLiveMode(true);
            playbackHelper.startPlayback(channelPlaybackOptions);
        }
    }

    @Override
    public boolean handleDVRKey() {
        // With a zero recording quota, the key is reported unhandled and no screen opens.
        if (RecordingManager.INSTANCE.getRecordingQuotaType() == QuotaType.ZERO) {
            AppLogger.getLog().d(LOG_TAG, "DVR is disabled. Button click ignored.");
            return false;
        }

        AppLogger.getLog().d(LOG_TAG, "Opening recordings screen");
        // Opens the "profile" category at the root of the stack and shows the UI.
        navigator.popToFirstFragment();
        navigator.pushUIFragmentImmediate(BaseUiFragment.getFragmentFromCategory("profile"));
        navigator.showUIFragment();
        return true;
    }

    @Override
    public boolean handleGuideKey() {
        // For a bulk account with the guide already on top, the key closes the guide instead of
        // opening another one.
        if (AppManager.getDependencyProvider().provideProfileManager().isBulkAccount() &&
                navigator.getUIFragment() instanceof FullGuideFragment) {
            AppLogger.getLog().d(LOG_TAG, "Hospitality Mode! Program guide is already open, dismiss it.");
            navigator.popUIFragment();
            return true;
        }

        AppLogger.getLog().d(LOG_TAG, "Opening program guide");
        navigator.popToFirstFragmentAndHideUI();
        navigator.pushUIFragment(BaseUiFragment.getFragmentFromCategory("live"));
        return true;
    }

    /**
     * Builds a "/navigate" flow action targeting "home"; the deeplink handler's result becomes the
     * key's handled state.
     */
    @Override
    public boolean handleHomeButton() {

        AppLogger.getLog().d(LOG_TAG, "Opening home screen");

        FlowAction action = new FlowAction(
                "/navigate",
                Collections.singletonList("home"),
                null);

        return TVDeeplinkActionHandler.Companion.goToMenu(navigator, action);
    }

    @Override
    public boolean handleLiveButton() {
        AppLogger.getLog().d(LOG_TAG, "Opening home screen");

        final MediaSessionController mediaSession = MediaSessionManager.getInstance().getMobiMediaSession();
        final PlaybackSession playbackSession = mediaSession.getPlaybackSessionModel();

        // For a live session, the key seeks to the live point through the media controller and
        // resumes. Otherwise the initial channel is started fresh.
        if (playbackSession != null && playbackSession.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
            MediaControllerCompat.TransportControls controls = mediaSession.getMediaController().getTransportControls();
            controls.seekTo(PlaybackUtils.getLivePointWalltimeSecs(mediaSession));
            controls.play();
        } else {
            PlaybackHelper playbackHelper = new PlaybackHelper(navigator, playerHost);
            playbackHelper.playInitChannelWithUnrestrictedContent();
        }
        return true;
    }

    @Override
    public boolean handleMoviesKey() {

        AppLogger.getLog().d(LOG_TAG, "Opening movies screen");
        navigator.popToFirstFragment();
        navigator.pushUIFragmentImmediate(BaseUiFragment.getFragmentFromCategory("movies_all"));
        navigator.showUIFragment();
        return true;
    }

    @Override
    public boolean handleNumericKey(int digit) {
        // With the channel-number feature flag off, digits are ignored.
        if (showChannelNumbers()) {
            appendDigit(String.valueOf(digit));
        }
        return true; // return true even if digits aren't supported
    }

    @Override
    public boolean handleOnDemand() {
        navigator.popToFirstFragment();
        navigator.hideUIFragment();
        SeeAllFragment videoNetworksSeeAllFragment = new SeeAllFragment();
        // The title is the client dictionary's "network" string; the section lists
        // "networks_series" with horizontal logos.
        videoNetworksSeeAllFragment.setAggregatorModuleData(new Section(
                AppManager.getDependencyProvider().provideClientDictionary().getString(AppResources.string.network),
                "networks_series",
                "app:",
                Collections.emptyList(),
                "logo_horizontal"));
        navigator.pushUIFragment(videoNetworksSeeAllFragment);
        return true;
    }

    /**
     * Returns false when there is no navigator or nothing is playing. A movie gets a details
     * fragment built before the current fragment is popped; other content goes through
     * pushDetails.
     */
    @Override
    public boolean handleOnInfo() {
        if (navigator == null) {
            return false;
        }

        ContentData programData = currentProgram();

        if (programData != null) {
            if (ContentData.ContentType.MOVIE == programData.getContentType()) {
                final BaseUiFragment fragment = navigator.createDetailsFragment(programData, null);
                navigator.popUIFragment();
                navigator.pushUIFragment(fragment);
            } else {
                navigator.popUIFragment();
                navigator.pushDetails(programData);
            }
            return true;
        }
        return false;
    }

    /**
     * Submits the typed digits at once, cancelling the pending debounce first so the same number
     * is not switched to again 2.5 s later. Leading zeros stay, but Long.parseLong still reads
     * "007" as 7. With no digits typed, or the flag off, it returns false.
     */
    @Override
    public boolean handleOnOK() {
        if (!showChannelNumbers()) {
            return false;
        }

        if (isValidChannelNumber(channelInput.length())) {
            if (debounceSubscription != null) {
                debounceSubscription.unsubscribe();
            }
            switchToChannelNumber(channelInput);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleRecentsKey() {

        // Same deeplink route as the home key, targeting "recents".
        FlowAction action = new FlowAction(
                "/navigate",
                Collections.singletonList("recents"),
                null);

        return TVDeeplinkActionHandler.Companion.goToMenu(navigator, action);
    }

    /**
     * Base replay opens the "catch_up" category; LiveChannelKeyHandler sends this key to its
     * listener instead.
     */
    @Override
    public boolean handleReplay() {

        if (navigator == null) {
            return false;
        }
        navigator.popToFirstFragmentAndHideUI();
        navigator.pushUIFragment(BaseUiFragment.getFragmentFromCategory("catch_up"));
        return true;
    }

    @Override
    public boolean handleSearchKey() {

        AppLogger.getLog().d(LOG_TAG, "Opening search screen");
        navigator.popToFirstFragment();
        navigator.pushSearchFragment(null);
        return true;
    }

    @Override
    public boolean handleShowsKey() {

        AppLogger.getLog().d(LOG_TAG, "Opening shows screen");
        navigator.popToFirstFragment();
        navigator.pushUIFragmentImmediate(BaseUiFragment.getFragmentFromCategory("tv_all"));
        navigator.showUIFragment();
        return true;
    }

    /**
     * Clearing channelInput makes the next digit start a new number after the error.
     */
    public void showErrorToast(int desc) {
        ToastHelper.show(navigator.getActivity(), AppManager.getDependencyProvider().provideClientDictionary().getString(desc));
        channelInput = "";
    }
}
