/*
 * Acts as a playback resolution step for parental control. checkValidation decides whether content
 * may play without a PIN: it passes when the profile has parental controls off, and otherwise
 * passes only if the content's rating is not restricted. When it fails, startResolution looks up
 * the rating and hands it to the PIN resolver UI, which supplies the step's result.
 */
package app.content.parental;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;

import app.logging.AppLogger;
import app.mobile.playback.ParentalPinResolver;
import app.client.mobile.platform.core.media.resolution.steps.ResolutionStep;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ParentalControlResolution implements ResolutionStep {

    private final ContentData contentData;
    private ParentalPinResolver parentalPinHandler;
    private Activity activity;

    public ParentalControlResolution(ParentalPinResolver parentalPinHandler, Activity activity, ContentData contentData) {
        this.contentData = contentData;
        this.parentalPinHandler = parentalPinHandler;
        this.activity  = activity;
    }

    /**
     * Emits true to allow playback. The restriction result is inverted because ParentalRatingUtils
     * reports "restricted" while this step reports "valid".
     */
    @Override
    public Observable<Boolean> checkValidation() {
        AppLogger.getPlaybackSequenceLogger().log("Parental Control Check");
        ProfileManager profileManager = ProfileManager.getInstance();
        if (!profileManager.isParentalControlsEnabled()) {
            return Observable.just(Boolean.TRUE);
        }
        return ParentalRatingUtils.isContentRatingRestrictedAsync(contentData)
                .map(result -> !result)
                .toObservable();
    }

    /**
     * For a channel, the rating comes from the program airing now. The observeOn switch to the
     * main thread is needed because the PIN resolver shows UI on the given activity.
     */
    @Override
    public Observable<Boolean> startResolution() {
        return ParentalRatingUtils.getChildProtectionRatingAsync(contentData)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::checkParentalPin)
                .toObservable();
    }

    private Single<Boolean> checkParentalPin(String parentalRating) {
        return parentalPinHandler.startResolutionUiForParentalPin(parentalRating, activity);
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public boolean hasResolution() {
        return true;
    }
}
