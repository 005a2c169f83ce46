/*
 * Moves the playback fragment's container between an inline parent and a full-screen container,
 * and animates the video view and the details list as the fragment reports mode changes. Bar
 * heights are read from system dimension resources when the handler is built. initPlayer must run
 * before the view-dependent methods, because findViews is what resolves the fragment, containers
 * and list, checks them and registers this handler as the fragment's listener. Fragment callbacks
 * reparent the container, change the main layout padding and pass end events on to the supplied
 * PlaybackListener. On mobile, an orientation change while in full screen resizes and moves the
 * video view after the next layout pass.
 */
package app.mobile.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TimingLogger;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment.PlaybackMode;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.media.url.PlaybackEligibility;
import app.playback.options3.ViewHelper;
import app.playback.resolution.PlaybackOptions;
import app.recording.ContentLoader;

/**
 * Handler for playback on mobile.
 */
public class MobilePlaybackHandler implements MobilePlaybackFragment.PlaybackListener {

    private Activity activity;
    private PlaybackListener playbackListener;
    private MobilePlaybackFragment playbackFragment;
    private FrameLayout fullScreenContainer;
    private FrameLayout playbackFragmentContainer;
    private ViewGroup playbackFragmentContainerParent;
    private ViewGroup playbackVideoView;
    private View mainLayout;
    private RecyclerView detailsRecyclerView;
    /**
     * Pixel heights are read once at construction and stay 0 when the platform dimension is not
     * found. showInline uses them as the top and bottom padding of the main layout.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Kept only so findViews can hand it to the fragment on each initPlayer call.
     */
    private ContentLoader recordingUiDelegate;

    private static final String LOG_TAG = "MobilePlaybackHandler";

    /**
     * {@link MobilePlaybackHandler} constructor.
     * @param activity Host activity.
     * @param playbackListener Listener for playback callbacks.
     * @param recordingUiDelegate Recording handler.
     */
    public MobilePlaybackHandler(final Activity activity, final PlaybackListener playbackListener, final ContentLoader recordingUiDelegate) {
        this.activity = activity;

        // The main layout is looked up once here, while the other views are looked up again by
        // findViews on every initPlayer call.
        mainLayout = activity.findViewById(R.id.main_layout);
        this.playbackListener = playbackListener;
        statusBarHeight = getStatusBarHeight();
        navigationBarHeight = getNavigationBarHeight();
        this.recordingUiDelegate = recordingUiDelegate;

    }

    /**
     * Find required views.
     */
    private void findViews() {
        fullScreenContainer = (FrameLayout) activity.findViewById(R.id.full_screen_inline_parent_container);
        playbackFragmentContainer = (FrameLayout) activity.findViewById(R.id.playback_fragment_container);
        // The fragment is found by a tag string from resources, so it must already be added to the
        // support fragment manager. getFragmentActivity throws IllegalStateException when the host
        // is not a FragmentActivity.
        playbackFragment = (MobilePlaybackFragment) getFragmentActivity().getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.playback_fragment));
        playbackFragmentContainerParent = (ViewGroup) activity.findViewById(R.id.playback_fragment_container_parent);
        playbackVideoView = (ViewGroup) activity.findViewById(R.id.playback_video_view);
        detailsRecyclerView = (RecyclerView) activity.findViewById(R.id.details_recycler_view);

        // Validation comes before the two fragment calls below because it throws when the fragment
        // is null, so setListener is never reached on a missing fragment.
        validateRequiredComponents();

        playbackFragment.setListener(this);
        playbackFragment.setRecordingUIDelegate(recordingUiDelegate);
    }

    private RecyclerView getDetailsRecyclerView() {
        return detailsRecyclerView;
    }

    private ViewGroup getPlaybackVideoView() {
        return playbackVideoView;
    }

    /**
     * Delegates to the fragment, so findViews must already have run.
     */
    private void animateControls(final boolean visible) {
        playbackFragment.animateControls(visible);
    }

    private int getStatusBarHeight() {
        final Resources resources = activity.getResources();
        int result = 0;
        // getIdentifier returns 0 when the platform defines no such dimension, which leaves the
        // result at 0.
        final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getNavigationBarHeight() {
        int result = 0;
        final Resources resources = activity.getResources();
        // On tablets the landscape variant is looked up whatever the current orientation is.
        final String size = AppManager.isTablet() ? "navigation_bar_height_landscape" : "navigation_bar_height";
        final int resourceId = resources.getIdentifier(size, "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Make the details view visible using animation.
     */
    @NonNull
    private ValueAnimator createFadeInAnimator() {
        // The animator is returned unstarted, so callers either start it or add it to an
        // AnimatorSet. Visibility is restored only when the animation ends, so a list that
        // hideDetailsView left GONE is not drawn during the fade and appears at full alpha after
        // 250 ms.
        final ValueAnimator detailsAnimator = ObjectAnimator.ofFloat(getDetailsRecyclerView(), "alpha", 0f, 1f);
        detailsAnimator.setDuration(250);
        detailsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                getDetailsRecyclerView().setVisibility(View.VISIBLE);
            }
        });
        return detailsAnimator;
    }

    @Override
    public void setUpPlayer() {
        // On mobile the controls are hidden first. In a portrait window moveVideoToInline shrinks
        // the video and shows the controls again after the next layout pass. The details list is
        // hidden on every device type.
        if (AppManager.isMobile()) {
            animateControls(false);
            if (ViewHelper.isPortraitWindow(activity)) {
                moveVideoToInline();
            }
        }

        hideDetailsView();
    }

    /**
     * Hide details view, with a fade animation on mobile.
     */
    private void hideDetailsView() {
        // The list may be absent, which validateRequiredComponents allows only for
        // ChannelDetailsActivity, so there is nothing to hide.
        if (getDetailsRecyclerView() == null) {
            return;
        }
        if (AppManager.isMobile()) {
            // Mobile fades alpha from 1 to 0 over 250 ms and sets GONE at the end. Other devices
            // hide the list at once.
            final ValueAnimator detailsAnimator = ObjectAnimator.ofFloat(getDetailsRecyclerView(), "alpha", 1f, 0f);
            detailsAnimator.setDuration(250);
            detailsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    getDetailsRecyclerView().setVisibility(View.GONE);
                }
            });
            detailsAnimator.start();
        } else {
            getDetailsRecyclerView().setVisibility(View.GONE);
        }
    }

    private FragmentActivity getFragmentActivity() {
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        } else {
            throw new IllegalStateException("MobilePlaybackHandler Required Activity should be a child of FragmentActivity");
        }
    }

    private void validateRequiredComponents() {
        // Both containers, the inline parent and the fragment must be present. The details list
        // may be missing only when the host is a ChannelDetailsActivity. Otherwise each reference
        // is logged, so the null ones show up in the log, and an exception is thrown.
        if (playbackFragmentContainer != null && playbackFragment != null && playbackFragmentContainerParent != null
                && fullScreenContainer != null && (getDetailsRecyclerView() != null || activity instanceof ChannelDetailsActivity)) {
            return;
        }
        AppLogger.getLog().e(LOG_TAG,
                "Fragment_Container: {}\n Fragment: {}\n Fragment_Container_Parent: {}\n " +
                        "Full_Screen_Container: {}\n Details_Container: {}\n Above components should be present with proper view id to play video in inline/fullscreen mode",
                playbackFragmentContainer, playbackFragment, playbackFragmentContainerParent, fullScreenContainer, getDetailsRecyclerView());
        throw new IllegalStateException("MobilePlaybackHandler Required components should be present with proper view id to play video in inline/fullscreen mode");
    }

    /**
     * Start playback for a specific url.
     * @param options required options for starting playback
     */
    private void startPlayback2(final PlaybackOptions options) {
        final Uri uriToPlay;
        try {
            // An IllegalArgumentException from URI resolution is logged and playback is not
            // started; no error reaches the listener.
            uriToPlay = PlaybackEligibility.getUriToPlay(options);
        } catch (IllegalArgumentException e) {
            AppLogger.getLog().e(LOG_TAG, "exception in getting uri to startPlayback: {}", e);
            return;
        }

        // A logger passed in through the options gets a split marking URI construction. Without
        // one a fresh logger is created, so the fragment always receives a non-null logger.
        TimingLogger logger = options.getTimingLogger();
        if (logger != null) {
            logger.addSplit("constructed Uri");
        } else {
            logger = new TimingLogger("PlaybackStartTime", "Mobile Profiling");
        }
        if (uriToPlay != null) {
            // A null URI starts nothing. The fragment takes a separate session options type that
            // carries only the timing logger.
            playbackFragment.startPlayback(uriToPlay, new app.playback.session2.PlaybackOptions().timingLogger(logger));
        }
    }

    /**
     * Move playback to full screen.
     */
    private void showFullScreen() {
        // The container is detached from the inline parent first because a view can have only one
        // parent, and addView throws IllegalStateException on a child that still has one.
        playbackFragmentContainerParent.removeView(playbackFragmentContainer);
        fullScreenContainer.setVisibility(View.VISIBLE);
        fullScreenContainer.removeAllViews();
        if (playbackFragmentContainer.getParent() != fullScreenContainer) {
            fullScreenContainer.addView(playbackFragmentContainer);
        }
        // Zero padding lets the full-screen video cover the whole window, system bar areas
        // included.
        mainLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Move playback to inline view.
     */
    private void showInline() {
        fullScreenContainer.removeView(playbackFragmentContainer);
        fullScreenContainer.setVisibility(View.GONE);
        // The parent check keeps addView from being called on a container that is already inline.
        if (playbackFragmentContainer.getParent() != playbackFragmentContainerParent) {
            playbackFragmentContainerParent.addView(playbackFragmentContainer);
        }
        // Inline content is padded by the cached bar heights so it sits between the status bar and
        // the navigation bar.
        mainLayout.setPadding(0, statusBarHeight, 0, navigationBarHeight);
    }

    /**
     * Shift video view upwards and make details visible.
     */

    private void animateInlineTransition() {
        if (AppManager.isMobile() && mainLayout != null) {
            // On mobile this replaces the padding showInline just set, keeping only the freshly
            // read status bar height and dropping the bottom padding.
            mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // Without setDuration the animator runs for the platform default of 300 ms. The details
        // fade joins it only when the list exists.
        final ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(getPlaybackVideoView(), "y", 0);
        final AnimatorSet animations = new AnimatorSet();
        if (getDetailsRecyclerView() != null) {
            animations.playTogether(videoAnimator, createFadeInAnimator());
        } else {
            animations.play(videoAnimator);
        }
        animations.start();
    }

    /**
     * Stop current video if it's playing.
     */
    private void stopCurrentVideo() {
        // On the first initPlayer call the fragment has not been looked up yet, so there is
        // nothing to stop.
        if (playbackFragment != null) {
            playbackFragment.stopVideo();
        }
    }

    /**
     * Check if FAB should be available - if player view is not visible.
     * @return true if FAB should be visible
     */
    public boolean canShowFAB() {
        // Before findViews has run the container is null, and the FAB is allowed.
        if (playbackFragmentContainer != null) {
            return playbackFragmentContainer.getVisibility() != View.VISIBLE;
        }

        return true;
    }

    /**
     * Move video to inline.
     */
    public void moveVideoToInline() {
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen height is captured now and used in the layout callback to place the video.
        final int screenHeight = metrics.heightPixels;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.inline_player_height));

        getPlaybackVideoView().setLayoutParams(params);
        getPlaybackVideoView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the move runs once, after the new inline height
                // has been laid out.
                getPlaybackVideoView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The video's top goes to a quarter of the screen height, for example 1920 px ×
                // 0.25 = 480 px. animate() starts on its own, and withLayer renders through a
                // hardware layer while it runs.
                int currentYPoint = (int) (screenHeight * 0.25);
                getPlaybackVideoView().animate().withLayer().y(currentYPoint).setDuration(250);
                animateControls(true);
            }
        });

    }


    /**
     * Move video to top of screen.
     * @param duration Animation duration.
     */
    private void moveVideoToTop(final int duration) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The video view is made to fill its parent, and after the next layout pass it slides to y
        // = 0 over the given duration with the controls hidden.
        getPlaybackVideoView().setLayoutParams(params);
        getPlaybackVideoView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getPlaybackVideoView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getPlaybackVideoView().animate().y(0).setDuration(duration);
                animateControls(false);
            }
        });
    }


    @Override
    public void enableScreenOrientation(final boolean flag) {
        // true locks the activity to sensor landscape, which allows either landscape direction.
        // false leaves the orientation to ViewHelper.
        if (flag) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ViewHelper.setScreenOrientation(activity);
        }
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onError() {
        // Errors are reported as an end with both positions set to -1; the layout and mode are
        // left unchanged.
        playbackListener.onPlaybackEnded(-1, -1);
    }

    @Override
    public void onPlaybackEnded(final long actualPositionMs, final long endPositionMs) {
        // The layout is restored only if playback ended in full screen. Mobile slides the video
        // back and fades the details in, other devices fade in the list if it exists. The listener
        // is notified in every mode.
        if (getCurrentMode() == PlaybackMode.FULL_SCREEN) {
            showInline();
            if (AppManager.isMobile()) {
                animateInlineTransition();
            } else if (getDetailsRecyclerView() != null) {
                createFadeInAnimator().start();
            }
        }
        playbackListener.onPlaybackEnded(actualPositionMs, endPositionMs);
    }

    @Override
    public void onFullScreen() {
        showFullScreen();
    }

    @Override
    public void onInline() {
        // Same restore sequence as the full-screen branch of onPlaybackEnded, with no mode check.
        showInline();
        if (AppManager.isMobile()) {
            animateInlineTransition();
        } else if (getDetailsRecyclerView() != null) {
            // As in onPlaybackEnded, the details are faded in only when the list exists.
            createFadeInAnimator().start();
        }
    }

    /**
     * Finish playback.
     */

    public void finishPlayback() {
        // Does nothing if findViews has not run yet.
        if (playbackFragment != null) {
            playbackFragment.finishPlayback();
        }
    }

    public PlaybackMode getCurrentMode() {
        // Reports IDLE until findViews has found the fragment.
        return playbackFragment != null ? playbackFragment.getCurrentPlaybackMode() : PlaybackMode.IDLE;
    }

    public long getCurrentPlayerSeekPosition(final String assetId) {
        if (playbackFragment != null) {
            // -1 is returned when no fragment has been found.
            return playbackFragment.getMediaSeekPosition(assetId);
        } else {
            return -1;
        }
    }

    /**
     * Initialize player with required views.
     * Start playback for given content if any.
     */
    public void initPlayer(final PlaybackOptions options) {
        // The old video is stopped through the previously found fragment before findViews replaces
        // the references, and findViews must come before startPlayback2, which uses the fragment.
        // findViews throws IllegalStateException when a required view is missing.
        stopCurrentVideo();
        findViews();
        startPlayback2(options);
    }

    /**
     * Handle back pressed.
     * @return true if handled.
     */
    public boolean onBackPressed() {
        // The end reason is recorded as a user close before the fragment is asked, so it is set
        // even when the fragment does not handle the press.
        AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "player_closed");
        boolean handled = false;
        if (playbackFragment != null) {
            handled = playbackFragment.onBackPressed();
        }
        if (handled) {
            if (getDetailsRecyclerView() != null) {
                // When the press is handled, every scroll listener on the details list is removed,
                // including any added elsewhere.
                getDetailsRecyclerView().clearOnScrollListeners();
            }
        }
        return handled;
    }

    /**
     * Handle orientation change.
     * @param newConfig New configuration.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        if (AppManager.isMobile() && playbackFragment != null && getCurrentMode() == PlaybackMode.FULL_SCREEN) {
            // The cases are Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2).
            // Portrait returns the video to inline size and position, landscape fills the view and
            // moves it to the top over 250 ms, and any other value is ignored.
            switch (newConfig.orientation) {
                case 1:
                    moveVideoToInline();
                    break;
                case 2:
                    moveVideoToTop(250);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the end positions from the fragment, or -1 and -1 after an error.
     */
    public interface PlaybackListener {
        void onPlaybackEnded(final long actualPositionMs, final long endPositionMs);
    }


}
