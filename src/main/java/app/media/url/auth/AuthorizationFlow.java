/*
 * Three Rx Completables, each wrapped in defer so its checks run when subscribed rather than when
 * built. Each fails with a PlaybackException carrying one of the error constants. The
 * pre-resolution check looks only at login status. The before-screen check runs the disaster
 * recovery, out-of-home and parental checks in that order. The after-screen check runs only the
 * parental check, on what the session is playing. Both screen checks share parentalCheck, which
 * reads the static UI delegate.
 */
package app.media.url.auth;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.authorization.PlaybackException;

import app.blur.AppUtils;
import app.content.parental.ParentalRatingUtils;
import app.media.url.PlaybackEligibility;
import app.playback.resolution.PlaybackOptions;
import app.playback.session.PlaybackSession;
import app.tv.client.platform.core.playflow.authorization.ParentalPinResolutionHandler;
import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The checks content passes before and after the playback screen opens (sign-in, parental PIN).
 * The app sets the UI that asks for the PIN (setUiDelegate): the PIN dialog on mobile, the TV
 * controller's delegate on TV; null while no UI can ask.
 * <p>
 * Failures are {@link PlaybackException}s with the error types PlaybackUtils shows: 1 = sign-in
 * needed, 3 = parental PIN not given, 15 = not playable out of home, 17 = disaster recovery.
 */
public class AuthorizationFlow {

    public static final int ERROR_LOGIN_REQUIRED = 1;
    public static final int ERROR_PARENTAL_PIN_REQUIRED = 3;
    public static final int ERROR_OUT_OF_HOME = 15;
    public static final int ERROR_DISASTER_RECOVERY = 17;

    /**
     * Static, so one delegate serves every flow instance. Setting it replaces the previous one,
     * and null turns off PIN prompts.
     */
    private static ParentalPinResolutionHandler uiDelegate;

    public static void setUiDelegate(ParentalPinResolutionHandler delegate) {
        uiDelegate = delegate;
    }

    /**
     * Before the content to play is resolved: the user must be signed in (when required).
     */
    public Completable performPreContentResolutionChecks(LoginController loginController, boolean requireLogin) {
        return Completable.defer(() -> {
            // With requireLogin false the status is never read. Because of defer, subscribing
            // again after a sign-in re-reads the status and can then complete.
            if (requireLogin && loginController.getLoginStatus() != LoginStatus.LoggedIn) {
                return Completable.error(new PlaybackException(ERROR_LOGIN_REQUIRED));
            }
            return Completable.complete();
        });
    }

    /**
     * Before the playback screen opens for resolved content: no disaster recovery mode, content
     * playable where the user is, and the parental PIN for restricted content (asked through the
     * UI delegate when askForPin is set).
     */
    public Completable beforePlaybackScreenCompletable(Activity activity, PlaybackOptions options, boolean askForPin) {
        return Completable.defer(() -> {
            // Disaster recovery is checked first, so it wins over every other failure. In that
            // mode the out-of-home and parental checks never run.
            if (AppUtils.isDisasterRecoveryModeActive()) {
                return Completable.error(new PlaybackException(ERROR_DISASTER_RECOVERY));
            }
            ContentData content = options.getContent();
            // The out-of-home check applies only to a known content item. With null content, both
            // this check and the parental check are skipped and the flow completes.
            if (content != null && AppUtils.isUserOutOfHome()
                    && !PlaybackEligibility.hasOutOfHomePlayableContent(content)) {
                return Completable.error(new PlaybackException(ERROR_OUT_OF_HOME));
            }
            if (content == null || !options.shouldVerifyParentalControl()) {
                return Completable.complete();
            }
            return parentalCheck(activity, content, askForPin);
        });
    }

    /**
     * Once the playback screen runs: the parental PIN for the program now playing.
     */
    public Completable afterPlaybackScreenCompletable(Activity activity, PlaybackSession session, boolean askForPin) {
        return Completable.defer(() -> {
            ContentData playing = session != null ? session.getCurrentPlayingProgramOrContent() : null;
            if (playing == null) {
                return Completable.complete();
            }
            return parentalCheck(activity, playing, askForPin);
        });
    }

    private Completable parentalCheck(Activity activity, ContentData content, boolean askForPin) {
        return ParentalRatingUtils.isContentRatingRestrictedAsync(content)
                .flatMap(restricted -> {
                    if (!restricted) {
                        return Single.just(true);
                    }
                    // Read once into a local so the same delegate is used for the null check and
                    // for the prompt, even if setUiDelegate runs in between.
                    ParentalPinResolutionHandler delegate = uiDelegate;
                    // When no prompt is possible, restricted content is treated as refused. False
                    // becomes error 3 below, so a PIN that cannot be asked for never lets content
                    // through.
                    if (!askForPin || delegate == null || activity == null) {
                        return Single.just(false);
                    }
                    // The PIN dialog is UI: it is built on the main thread (the checks may run on io).
                    return ParentalRatingUtils.getChildProtectionRatingAsync(content)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(rating -> delegate.startResolutionUiForParentalPin(rating, activity));
                })
                .flatMapCompletable(allowed -> allowed
                        ? Completable.complete()
                        : Completable.error(new PlaybackException(ERROR_PARENTAL_PIN_REQUIRED)));
    }
}
