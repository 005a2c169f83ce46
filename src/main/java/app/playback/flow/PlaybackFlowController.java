/*
 * Starts TV playback for a piece of content. It first runs login and authorization checks, and it
 * continues only if the UI fragment is still attached to an activity. It then resolves the content
 * on the IO scheduler and starts playback through PlaybackHelper on the main thread, either
 * normally or from the start. A spinner is shown for the time it takes to resolve the content.
 * Resolver errors go to TvPlaybackResolutionPresenter, and other errors open an error dialog. When
 * the preflight reports that a login is needed, one pending request is kept in static state and
 * replayed by startPendingPlayback.
 */
package app.playback.flow;

import android.app.Activity;
import android.util.TimingLogger;

import androidx.fragment.app.Fragment;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.media.authorization.PlaybackException;
import com.symerex.client.connect.core.media.playflow.PlaybackResolverException;
import com.symerex.client.rest.RestUtil;

import app.diagnostics.DiagnosticCode;
import f.f.a.c.b.error.ErrorDialog2;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.media.url.auth.AuthorizationFlow;
import app.playback.resolution.PlaybackOptions;
import app.playback.resolver.PlaybackContentResolver;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.playback.PlaybackHelper;

import retrofit2.HttpException;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * TV Playback Flow Controller
 */
public class PlaybackFlowController {

    private static final String logTag = PlaybackFlowController.class.getSimpleName();

    /**
     * Holds at most one deferred request, saved by startPlaybackFlow; a later save replaces an
     * earlier one.
     */
    private static PlaybackOptions pendingRequest = null;

    public static boolean hasPendingPlaybackRequest() {
        return pendingRequest != null;
    }

    /**
     * PlaybackResolverException goes to the presenter together with its error code and content.
     * Any other error is logged and shown in a dialog that has only an OK button.
     */
    private static void handlePlaybackError(Throwable t, UiFragmentInterface navigator) {
        if (t instanceof PlaybackResolverException) {
            PlaybackResolverException playbackException = (PlaybackResolverException) t;
            AppLogger.getLog().d("NET003DEBUG", "TVPlaybackFlowController PlaybackResolverException: {}, {}", playbackException.getErrorCode(), playbackException.getContent());
            TvPlaybackResolutionPresenter presenter = new TvPlaybackResolutionPresenter(navigator);
            Activity activity = navigator.getActivity();
            presenter.onResolutionError(activity, playbackException.getErrorCode(), playbackException.getContent());
        } else {
            if (t instanceof HttpException) {
                HttpException httpException = (HttpException) t;
                AppLogger.getLog().e(logTag, "got http error code {}, failing close", httpException.code());
            } else {
                AppLogger.getLog().e(logTag, "Playback Resolution failed with error: " + t);
            }

            Integer respCode = RestUtil.diagnosticCode(t);
            // When RestUtil finds no code in the error, the dialog gets an empty diagnostic code;
            // otherwise a NET code is built that carries that code and the error.
            String diagCode = respCode == null
                    ? ""
                    : new DiagnosticCode("NET").withAuxCode(respCode).withError(t).build();

            new ErrorDialog2.ErrorDialogBuilder("Failed to load ContentData with error: " + t)
                    .diagnosticCode(diagCode)
                    .useOkButtonOnly()
                    .show();
        }
    }

    /**
     * Returns silently when there is no UI fragment or the fragment has no activity, so playback
     * is never started for a detached screen. The showStartOverSnackbar argument is passed on as
     * resolveAndPlay's autoStart flag.
     */
    private static void playIfFragmentAttached(ContentData content, UiFragmentInterface navigator, EpgDataLoader epgDataLoader,
                                               Action1<ContentData> r, boolean showStartOverSnackbar) {
        Fragment fragment = navigator.getUIFragment();
        Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity == null) {
            return;
        }

        resolveAndPlay(content, navigator, epgDataLoader, r, showStartOverSnackbar);
    }

    private static void resolveAndPlay(ContentData content, UiFragmentInterface navigator, EpgDataLoader epgDataLoader,
                                       Action1<ContentData> r, boolean autoStart) {
        // The spinner is hidden either by the error handler below or by the success action r, so
        // each r built in this class starts by hiding it.
        epgDataLoader.showSpinner();
        PlaybackContentResolver.resolveContentToPlay(content, autoStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r, throwable -> {
                    epgDataLoader.hideSpinner();
                    handlePlaybackError(throwable, navigator);
                });
    }

    private static void startOverPlayback(ContentData content, UiFragmentInterface navigator, EpgDataLoader epgDataLoader) {
        // Start-over playback begins at second 0 and skips parental-control verification. It
        // forces catch-up for catch-up or start-over programs and plays in live mode when the
        // content represents a live program.
        PlaybackOptions options = new PlaybackOptions(content)
                .startTimeSeconds(0)
                .forceCatchupPlayback(content.isCatchupProgram() || content.isStartoverProgram())
                .playInLiveMode(content.representsLiveProgram())
                .verifyParentalControl(false)
                .startOver(true);
        PlaybackHelper playbackHelper = new PlaybackHelper(navigator, epgDataLoader);
        // After the preflight succeeds, the navigator returns to its first fragment and hides the
        // UI, so the menu does not stay on screen over playback.
        playbackHelper.setPreflightCheckSuccessListener(() -> {
                navigator.popToFirstFragment();
                navigator.hideUIFragment();
        });
        playbackHelper.startPlayback(options);
    }

    private static void startPlaybackWithStartoverSnackbar(ContentData content, UiFragmentInterface navigator,
                                                           EpgDataLoader epgDataLoader, final boolean showStartoverSnackbar) {
        AppLogger.getLog().d(logTag, "Attempting to play " + content);
        PlaybackHelper playbackHelper = new PlaybackHelper(navigator, epgDataLoader);
        playbackHelper.setPreflightCheckSuccessListener(() -> {
                navigator.popToFirstFragment();
                navigator.hideUIFragment();
        });
        // Recordings never play in live mode, even when they represent a live program; the timing
        // logger measures the time to start playback.
        playbackHelper.startPlayback(new PlaybackOptions(content)
                .showStartoverSnackbar(showStartoverSnackbar)
                .playInLiveMode(content.representsLiveProgram() && !content.isRecording())
                .timingLogger(new TimingLogger("PlaybackStartTime", "Content profiling")));
    }

    /**
     * Requires a saved request, so callers should check hasPendingPlaybackRequest first; otherwise
     * the first line throws. The request is cleared as soon as resolution has been started, not
     * when it succeeds, so a failure does not bring it back.
     */
    public static void startPendingPlayback(UiFragmentInterface navigator, EpgDataLoader epgDataLoader) {
        ContentData content = pendingRequest.getContent();
        boolean showStartoverSnackbar = pendingRequest.shouldShowStartoverSnackbar();
        resolveAndPlay(content, navigator, epgDataLoader, (contentData)-> {
            epgDataLoader.hideSpinner();
            startPlaybackWithStartoverSnackbar(contentData, navigator, epgDataLoader, showStartoverSnackbar);
        }, false);
        pendingRequest = null;
    }

    public static void startPlaybackFlow(ContentData content, UiFragmentInterface navigator, EpgDataLoader epgDataLoader, boolean showStartoverSnackbar) {
        Action1<ContentData> r = contentData -> {
            epgDataLoader.hideSpinner();
            startPlaybackWithStartoverSnackbar(contentData, navigator, epgDataLoader, showStartoverSnackbar);
        };

        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        AuthorizationFlow authorizationFlow = new AuthorizationFlow();
        // The checks run with no observeOn, so the callbacks below run on whatever scheduler the
        // Completable signals on.
        Completable preflightCheckCompletable = authorizationFlow.performPreContentResolutionChecks(loginController, true);
        preflightCheckCompletable
              .subscribe(()->{playIfFragmentAttached(content, navigator, epgDataLoader, r, false);},
                error->{
                    AppLogger.getLog().e(logTag, "Error while performing pre playback check {}", error.getMessage());
                    // Errors that are not PlaybackException are only logged; nothing is shown to
                    // the user.
                    if (error instanceof PlaybackException){
                        PlaybackException playbackException = (PlaybackException)error;
                        //  Error type 1: the user has to log in first; the request is kept and played after login.
                        if (playbackException.getPlaybackErrorType() == 1) {
                            pendingRequest = new PlaybackOptions(content).showStartoverSnackbar(showStartoverSnackbar);
                            loginController.tryToLogin();
                        } else {
                            // Any other playback error type is shown as a media alert on the
                            // navigator's activity.
                            PlaybackUtils.showMediaAlert(navigator.getActivity(), null, error);
                        }
                    }
                });
    }

    /**
     * Same preflight as startPlaybackFlow, but successful resolution leads to start-over playback
     * with autoStart set to true. Preflight errors are only logged, and no pending request is
     * saved.
     */
    public static void restartPlaybackFlow(ContentData content, UiFragmentInterface navigator, EpgDataLoader epgDataLoader) {
        Action1<ContentData> r = contentData-> {
            epgDataLoader.hideSpinner();
            startOverPlayback(contentData, navigator, epgDataLoader);
        };

        LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
        AuthorizationFlow authorizationFlow = new AuthorizationFlow();
        Completable preflightCheckCompletable = authorizationFlow.performPreContentResolutionChecks(loginController, true);
        preflightCheckCompletable
                .subscribe(()->{playIfFragmentAttached(content, navigator, epgDataLoader, r, true);},
                error->{
                    AppLogger.getLog().e(logTag, "Error while performing pre playback check {}", error.getMessage());
                });
    }
}
