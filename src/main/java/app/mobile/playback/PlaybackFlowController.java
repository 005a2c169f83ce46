package app.mobile.playback;

import android.app.Activity;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.authorization.PlaybackException;
import com.symerex.client.connect.core.media.playflow.PlaybackResolverException;

import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.playback.resolution.PlaybackOptions;
import app.playback.resolver.PlaybackContentResolver;
import app.ui.details.PlaybackDetailsActivity;
import f.f.a.c.b.error.ErrorDialog2;
import app.media.url.auth.AuthorizationFlow;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Resolves the content passed in, runs the playback checks and opens the details page with playback on success,
 * otherwise shows an error dialog on resolution error
 */
public class PlaybackFlowController {

    /**
     * Shared by every log call in this class and exposed via getLogTag for the error subscriber.
     */
    private static final String LOG_TAG = "t0";

    /**
     * At most one profile-selection listener is kept; each new flow cancels the previous one so an
     * old selection cannot start stale playback.
     */
    private static Subscription profileSelectionSubscription;

    /**
     * Start playing a piece of content
     * @param content the content data
     * @param activity the activity used for context and such
     * @param lastSeekPosition playback last seek position
     * @param closeDetailsOnPlaybackEnded whether details are closed when playback ends
     */
    public static void startPlayback(ContentData content, Activity activity, int lastSeekPosition, boolean closeDetailsOnPlaybackEnded) {
        launchDetailsWithPlayback(content, activity, lastSeekPosition, closeDetailsOnPlaybackEnded);
    }

    /**
     * Handle playback resolutions errors
     * @param e is a throwable
     * @param activity is the activity used for context
     * @param content the playable content
     * @param closeDetailsOnPlaybackEnded whether details are closed when playback ends
     */
    public static void handlePlaybackError(Throwable e, Activity activity, ContentData content, boolean closeDetailsOnPlaybackEnded) {
        showResolutionError(e, activity, content, closeDetailsOnPlaybackEnded);
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    private static void launchDetailsWithPlayback(ContentData content, Activity activity, int lastSeekSeconds, boolean shouldCloseDetailsOnPlaybackEnded) {
        // Drops any listener from an earlier flow before this one may register its own.
        cancelProfileSelection();
        if (activity instanceof PlaybackDetailsActivity) {
            ((PlaybackDetailsActivity) activity)
                    .setPlayableContent(content);
        }

        final Intent intent = new Intent();
        // Extras tell the details screen to start playback at the given position and whether to
        // close when playback ends.
        intent.putExtra("should_start_playback", true);
        intent.putExtra("close_details_on_playback_ended", shouldCloseDetailsOnPlaybackEnded);
        intent.putExtra("media_last_seek_position", lastSeekSeconds);

        // SINGLE_TOP reuses an existing details screen on top of the stack instead of stacking
        // another.
        final int[] extraFlags = new int[] {
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        };

        ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
        // Confirm that profile selection is not required before playing content
        if (profileManager.isProfileSelectionNeeded()) {
            // Listen for the eventual response from profile selection
            profileSelectionSubscription =
                    profileManager.getProfileSelectionStatusObservable()
                    .subscribe(profileSelected -> {
                        // The listener removes itself on the first status, so it fires only once;
                        // if no profile is selected, nothing is opened.
                        cancelProfileSelection();
                        if (profileSelected) {
                            Navigator2.goTo(activity, DeepLinks.getDetailsPath(content, true), extraFlags, 0, intent);
                        }
                    });

            // Show profile selection overlay
            Navigator2.goTo(activity, DeepLinks.getProfileSelection(), extraFlags, 0);
        } else {
            // No profile is needed, so details open at once with the same extras and flags.
            Navigator2.goTo(activity, DeepLinks.getDetailsPath(content, true), extraFlags, 0, intent);
        }
    }

    private static Subscription resolveAndPlay(final Activity activity, final ContentData content, final int lastSeekPosition, final PlaybackCallback playbackCallback, final boolean closeDetailsOnPlaybackEnded) {
        // Null content is reported through the callback only; with no callback the call silently
        // returns null.
        if (content == null) {
            if (playbackCallback != null) {
                playbackCallback.onError(new IllegalArgumentException("ContentData is required"));
            }
            return null;
        }

        AuthorizationFlow authorizationFlow = new AuthorizationFlow();
        // Pre-resolution checks run first; the subscription cancels any earlier profile listener
        // once it starts.
        return authorizationFlow.performPreContentResolutionChecks(AppManager.getDependencyProvider().provideLoginController(), true)
                .doOnSubscribe(subscription -> cancelProfileSelection())
                .subscribe(() -> {
                    // Check if we should show profile selection
                    ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
                    // Confirm that profile selection is not required before playing content
                    if (profileManager.isProfileSelectionNeeded()) {
                        // Unlike launchDetailsWithPlayback, this path opens profile selection
                        // without SINGLE_TOP or extras.
                        Navigator2.goTo(activity, DeepLinks.getProfileSelection());

                        // Listen for the eventual response from profile management dialog
                        profileSelectionSubscription = profileManager.getProfileSelectionStatusObservable()
                                .subscribe(profileSelected -> {
                                    cancelProfileSelection();
                                    if (profileSelected) {
                                        // Continue with content resolution / playback
                                        AppLogger.getLog().d(LOG_TAG, "Profile selected successfully, now resolve content and start playback");
                                        // Resolution starts only after a profile is chosen; the
                                        // same profile check runs again later in startPlayback.
                                        resolveAndStart(activity, content, lastSeekPosition, playbackCallback, closeDetailsOnPlaybackEnded);
                                    }
                                });
                    } else {
                        resolveAndStart(activity, content, lastSeekPosition, playbackCallback, closeDetailsOnPlaybackEnded);
                    }
                }, throwable -> {
                    AppLogger.getLog().e(LOG_TAG, "Pre-content resolution checks failed with error: " + throwable);
                    if (playbackCallback != null) {
                        playbackCallback.onError(throwable);
                    }
                });
    }

    private static void showResolutionError(Throwable error, Activity activity, ContentData content, boolean closeDetailsOnPlaybackEnded){
        // Resolver errors go to the dedicated handler with the error code and content it carries.
        // All other errors get a generic dialog whose button retries via goToPlaybackDetails.
        if (error instanceof PlaybackResolverException) {
            PlaybackResolverException playbackResolverException = ((PlaybackResolverException) error);
            ResolutionErrorHandler dlg = new ResolutionErrorHandler(activity,closeDetailsOnPlaybackEnded);
            dlg.onResolutionError(activity, playbackResolverException.getErrorCode(), playbackResolverException.getContent());
        } else {
            // show alert dialog error
            new ErrorDialog2.ErrorDialogBuilder("MobilePlaybackFlowController error " + error)
                    .buttonListener(() -> goToPlaybackDetails(activity, content))
                    .exception(error)
                    .show(activity);
            AppLogger.getLog().e(LOG_TAG, "Playback Resolution failed with error: " + error);
        }
    }

    /**
     * Attempt to resolve the piece of content and start playback.
     * @param content to be played
     * @param activity is the activity
     * @param seekPosition where the content will pick up at
     * @param playbackCallback notified of the result
     */
    private static void resolveAndStart(final Activity activity, final ContentData content, final int seekPosition, final PlaybackCallback playbackCallback, final boolean closeDetailsOnPlaybackEnded) {
        // Resolution runs on the io scheduler. The authorization check before playback runs next,
        // and only its success lets the content through.
        resolveContentToPlay(content, activity, closeDetailsOnPlaybackEnded)
                .flatMap(playableContent -> {
                    AuthorizationFlow authFlow = new AuthorizationFlow();
                    return authFlow.beforePlaybackScreenCompletable(activity, new PlaybackOptions(playableContent), true)
                            .andThen(Single.just(playableContent));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ContentData>() {
                    @Override
                    public void onSuccess(ContentData playableContent) {
                        // Start playback using a normal Intent flow to go to playback
                        PlaybackFlowController.startPlayback(playableContent, activity, seekPosition, closeDetailsOnPlaybackEnded);
                        if (playbackCallback != null) {
                            playbackCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resolver errors are already shown by resolveContentToPlay's doOnError,
                        // so they are skipped here to avoid a second dialog.
                        if (e instanceof PlaybackException) {
                            PlaybackException playbackException = (PlaybackException)e;
                            // Error type 15 with dynamic location detection on sends the user back
                            // to details instead of showing an alert.
                            if (AppManager.getDependencyProvider().provideIpLocationManager()
                                    .isDynamicLocationDetectionEnabled() && playbackException.getPlaybackErrorType() == 15) {
                                // Return user back to the details page
                                e.initCause(new Throwable("Cannot play In-Home specific content while traveling."));
                                DeepLinks.goToDetails(activity, content);
                            }
                            else {
                                PlaybackUtils.showMediaAlert(activity, null, e);
                            }
                        } else if (!(e instanceof PlaybackResolverException)) {
                            PlaybackFlowController.handlePlaybackError(e, activity, content, closeDetailsOnPlaybackEnded);
                        }
                        // This logs the cause rather than the message, which may be null for
                        // errors without a cause.
                        AppLogger.getLog().e(getLogTag(), "Error playing content. Message: " + e.getCause());

                        if (playbackCallback != null) {
                            playbackCallback.onError(e);
                        }
                    }
                });
    }

    /**
     * Resolves the content and opens its details with playback
     * @param activity the activity
     * @param content the content
     * @param closeDetailsOnPlaybackEnded whether details are closed when playback ends
     * @param playbackCallback notified of the result
     * @return the subscription so we can get at it later
     */
    public static Subscription goToPlaybackDetails(final Activity activity, final ContentData content, final boolean closeDetailsOnPlaybackEnded, PlaybackCallback playbackCallback) {
        // Seek position is always 0 from this entry point, so playback starts from the beginning.
        return PlaybackFlowController.resolveAndPlay(activity, content, 0, playbackCallback, closeDetailsOnPlaybackEnded);
    }

    public static void openPlaybackDetails(Activity activity, ContentData content) {
        PlaybackFlowController.goToPlaybackDetails(activity, content);
    }

    /**
     * Resolves the content and opens its details with playback
     * @param activity the activity
     * @param content the content
     */
    public static Subscription goToPlaybackDetails(final Activity activity, final ContentData content) {
        return PlaybackFlowController.resolveAndPlay(activity, content, 0, null, false);
    }

    /**
     * Resolves the content and opens its details with playback
     * @param activity the activity
     * @param content the content
     * @param closeDetailsOnPlaybackEnded whether details are closed when playback ends
     * @return the subscription to hang on to
     */
    public static Subscription goToPlaybackDetails(final Activity activity, final ContentData content, final boolean closeDetailsOnPlaybackEnded) {
        return PlaybackFlowController.resolveAndPlay(activity, content, 0, null, closeDetailsOnPlaybackEnded);
    }

    /**
     * removes subscription and sets the said value to null
     */
    private static void cancelProfileSelection() {
        // Safe to call repeatedly; the field is cleared so a later cancel does nothing.
        if (profileSelectionSubscription != null) {
            profileSelectionSubscription.unsubscribe();
            profileSelectionSubscription = null;
        }
    }

    /**
     * Attempt to resolve the Content into ContentData that is ready to be played back.
     *
     * @param content The content that will be resolved to playable content to play
     * @param activity is for the error handling in case error occurs and show error
     * @param closeDetailsOnPlaybackEnded whether details are closed when playback ends
     * @return the content
     */
    private static Single<ContentData> resolveContentToPlay(ContentData content, Activity activity, boolean closeDetailsOnPlaybackEnded) {
        // The doOnError shows the error dialog as a side effect, so every subscriber still gets
        // the error and must not show it again.
        return PlaybackContentResolver.resolveContentToPlay(content, false).toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    AppLogger.getLog().e(LOG_TAG, "Failed to acquire playable content with error:" + e);
                    // Display the error
                    showResolutionError(e, activity, content, closeDetailsOnPlaybackEnded);
                });
    }

    /** Callback for the result of playback resolution */
    public interface PlaybackCallback {
        void onError(Throwable error);
        void onSuccess();
    }
}
