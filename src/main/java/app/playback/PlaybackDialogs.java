/*
 * Hosts the full-screen video layer behind the TV screens and the state tied to it. onCreateView
 * builds a video container with a black splash view above it. onViewCreated hands the container to
 * MediaSessionManager.init and starts the standby timer; onDestroyView cancels the timer and
 * releases the session, so these two calls pair up for each view. The network callbacks show or
 * dismiss a single no-network dialog through currentDialog. A session left in STATE_ERROR is
 * recovered by replaying the most recent or first channel. The standby runnable, posted on a
 * main-looper handler, fires after the idle timeout and either pushes a StandbyFragment or pauses
 * playback.
 */
package app.playback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;

import app.client.core.playback.start.StartOverAlertHandler;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.session2.LiveFallbackHandler;
import app.playback.session2.SessionRepository;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;

/**
 * The TV background playback fragment: it holds the video behind every TV screen (it creates the
 * app's media session on its video container), the splash screen shown while playback starts,
 * the no-network message (a dialog; one playback dialog shows at a time), and the standby timer that pauses playback after a long time without
 * any key press.
 */
public class PlaybackDialogs extends Fragment implements LiveFallbackHandler, StandbyInterface {

    private static final String TAG = "PlaybackDialogs";
    /** Playback pauses after four hours without a key press. */
    static final long STANDBY_TIMEOUT_MS = 4 * 60 * 60 * 1000L;

    /**
     * Bound to the main looper, so the standby action always runs on the UI thread whichever
     * thread refreshes the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single fixed Runnable instance, so that removeCallbacks can find and cancel the pending
     * post.
     */
    private final Runnable standbyAction = this::pauseForStandby;

    private UiFragmentInterface uiFragmentInterface;
    private EpgDataLoader uiActionListener;
    private FrameLayout videoContainer;
    private View splashScreen;
    private Dialog currentDialog;
    /**
     * Set in onViewCreated and released in onDestroyView; it is null outside that window.
     */
    private SessionRepository.SessionCreation sessionHandle;
    /**
     * Starts true. pauseForStandby sets it to false when there is no screen host, after which
     * onStop also pauses playback.
     */
    private boolean visibleBehind = true;

    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.uiFragmentInterface = uiFragmentInterface;
    }

    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActionListener = uiActionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of addView sets the z-order: the video container is added first, and the
        // splash view is drawn above it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoContainer = new FrameLayout(inflater.getContext());
        root.addView(videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        splashScreen = new View(inflater.getContext());
        splashScreen.setBackgroundColor(Color.BLACK);
        // Hidden until showSplashScreen is called. As the last child, it covers the video when
        // shown.
        splashScreen.setVisibility(View.GONE);
        root.addView(splashScreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned handle is what onDestroyView releases. This fragment, which implements
        // LiveFallbackHandler, is passed as the last argument.
        sessionHandle = MediaSessionManager.getInstance().init(requireActivity(), videoContainer, TAG, this);
        // The idle count starts with the view, before any key has been pressed.
        refreshStandbyTimer();
    }

    @Override
    public void onDestroyView() {
        // Cancelled first so that no standby post can fire once the view is gone.
        handler.removeCallbacks(standbyAction);
        if (sessionHandle != null) {
            sessionHandle.releaseSession();
            sessionHandle = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback keeps running behind other activities only while it is allowed to.
        if (!visibleBehind) {
            // A null controller means there is no session to pause.
            MediaControllerCompat controller = MediaSessionManager.getInstance().getMediaControllerCompat();
            if (controller != null) {
                controller.getTransportControls().pause();
            }
        }
    }

    public void setVisibleBehind(boolean visible) {
        visibleBehind = visible;
    }

    public void showSplashScreen() {
        // splashScreen is null before onCreateView, so calls made before the view exists are
        // ignored.
        if (splashScreen != null) {
            splashScreen.setVisibility(View.VISIBLE);
        }
    }

    public void hideSplashScreen() {
        if (splashScreen != null) {
            splashScreen.setVisibility(View.GONE);
        }
    }

    public boolean isSplashScreenVisible() {
        // Also false before the view has been created, not only when the splash is hidden.
        return splashScreen != null && splashScreen.getVisibility() == View.VISIBLE;
    }

    public void hideNetworkErrorMessage() {
        // Dismissing runs the PlaybackDismissListener that showDialog attached.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /**
     * The network is back: the message goes, and playback that the outage stopped starts again
     * (not while the home screen, which plays nothing behind it, is up).
     */
    public void onNetworkConnected(boolean restartPlayback) {
        hideNetworkErrorMessage();
        MediaControllerCompat controller = MediaSessionManager.getInstance().getMediaControllerCompat();
        PlaybackStateCompat state = controller != null ? controller.getPlaybackState() : null;
        // Replays only when the caller allows it and the session is in STATE_ERROR. A playing,
        // paused or missing state is left alone.
        if (restartPlayback && state != null && state.getState() == PlaybackStateCompat.STATE_ERROR) {
            new PlaybackHelper(uiFragmentInterface, uiActionListener).playMostRecentChannelOrFirstAvailable();
        }
    }

    public void onNetworkDisconnected() {
        // A set currentDialog blocks a second dialog, and without an activity no dialog can be
        // built.
        if (currentDialog == null && getActivity() != null) {
            showDialog(new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.no_network_error_title)
                    .setMessage(R.string.no_network_error_message)
                    .create());
        }
    }

    private void showDialog(Dialog dialog) {
        // Stored before show, so the dismiss listener and later calls see it.
        currentDialog = dialog;
        // The listener reaches this fragment through DialogCallback.
        dialog.setOnDismissListener(new PlaybackDismissListener(new DialogCallback(this)));
        dialog.show();
    }

    /**
     * Static, package-private access to the private field, taking the fragment as an argument.
     */
    static void setCurrentDialog(PlaybackDialogs playbackDialogs, Dialog dialog) {
        playbackDialogs.currentDialog = dialog;
    }

    /** Ties a shown dialog back to this fragment, so its dismissal clears the current dialog. */
    public static final class DialogCallback {
        public final PlaybackDialogs playbackDialogs;

        DialogCallback(PlaybackDialogs playbackDialogs) {
            this.playbackDialogs = playbackDialogs;
        }
    }

    /** Restarts the standby count-down; called on every key press. */
    @Override
    public void refreshStandbyTimer() {
        // Removing before posting keeps at most one standby action queued. For example, a key
        // press at 3 h 59 m moves the deadline to four hours after that press.
        handler.removeCallbacks(standbyAction);
        handler.postDelayed(standbyAction, STANDBY_TIMEOUT_MS);
    }

    /**
     * Idle too long: the standby overlay comes up (it pauses playback and, left alone, closes the
     * app); without a screen host playback is just paused.
     */
    private void pauseForStandby() {
        AppLogger.getLog().d(TAG, "no key pressed for a long time, going to standby");
        // The overlay gets this fragment as its StandbyInterface so it can restart the count. The
        // method returns without pausing here.
        if (uiFragmentInterface != null) {
            StandbyFragment standby = new StandbyFragment();
            standby.setStandbyInterface(this);
            uiFragmentInterface.pushUIFragment(standby);
            return;
        }
        MediaControllerCompat controller = MediaSessionManager.getInstance().getMediaControllerCompat();
        if (controller != null) {
            controller.getTransportControls().pause();
        }
        // With visibleBehind false, the next onStop also pauses playback.
        setVisibleBehind(false);
    }

    @Override
    public boolean skipToLiveIfContentIsStartOverAndGotExpired() {
        // The first lambda stops playback and the second replays the most recent or first channel.
        // StartOverAlertHandler decides which runs and whether an alert appears, and its boolean
        // result is returned as is.
        return StartOverAlertHandler.INSTANCE.validateAndShowAlertIfRequired(
                () -> {
                    MediaControllerCompat controller = MediaSessionManager.getInstance().getMediaControllerCompat();
                    if (controller != null) {
                        controller.getTransportControls().stop();
                    }
                },
                () -> new PlaybackHelper(uiFragmentInterface, uiActionListener).playMostRecentChannelOrFirstAvailable(),
                MediaSessionManager.getInstance().getMobiMediaSession());
    }
}
