/*
 * Builds a Single that, on subscription, creates the PIN screen for the rating, connects its pass
 * and fail callback to the emitter and pushes it through the navigator. The Single emits only when
 * that callback fires.
 */
package app.tv.controller.playback;

import android.app.Activity;

import app.content.parental.ParentalRatingUtils;
import app.parentalcontrols.pin.PinEnforcementFragment;
import app.tv.client.platform.core.playflow.authorization.ParentalPinResolutionHandler;
import app.tv.menu.UiFragmentInterface;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The TV's PIN prompt for playback authorization: pushes the PIN enforcement screen on the TV UI
 * stack and emits true for a correct PIN, false when the user fails or leaves it.
 */
public class AuthorizationUiDelegate implements ParentalPinResolutionHandler {

    private final UiFragmentInterface navigator;

    public AuthorizationUiDelegate(UiFragmentInterface navigator) {
        this.navigator = navigator;
    }

    @Override
    public Single<Boolean> startResolutionUiForParentalPin(String rating, Activity context) {
        // Nothing runs until subscription, and each subscriber gets its own PIN screen.
        // subscribeOn moves the fragment creation and the push onto the Android main thread,
        // whatever thread subscribes.
        return Single.<Boolean>fromEmitter(emitter -> {
            PinEnforcementFragment pinFragment = new PinEnforcementFragment();
            pinFragment.setChildProtectionRating(rating);
            pinFragment.setCallback(new ParentalRatingUtils.ParentalCheckCallback() {
                @Override
                public void onSuccess() {
                    emitter.onSuccess(true);
                }

                @Override
                public void onFail() {
                    // A failed check is a normal false value, not an error, so callers branch on
                    // the boolean.
                    emitter.onSuccess(false);
                }
            });
            // Pushed only after the callback is set, so no result can be lost.
            navigator.pushUIFragment(pinFragment);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
