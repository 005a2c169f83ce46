/*
 * Turns the callback-based PIN entry overlay into an Rx Single. Subscribing shows the overlay, and
 * the Single emits true when the PIN check succeeds or false when it fails.
 */
package app.mobile.playback;

import android.app.Activity;

import app.content.parental.ParentalRatingUtils.ParentalCheckCallback;
import app.playback.options3.DialogManager;

import app.tv.client.platform.core.playflow.authorization.ParentalPinResolutionHandler;

import rx.Single;
import rx.SingleEmitter;

public class ParentalPinResolver implements ParentalPinResolutionHandler {

    @Override
    public Single<Boolean> startResolutionUiForParentalPin(String rating, Activity context) {
        // The emitter block runs for each subscriber, so each subscription opens its own overlay.
        return Single.fromEmitter(emitter -> showPinEntry(context, rating, emitter));
    }

    private void showPinEntry(Activity context, String rating, SingleEmitter<Boolean> emitter) {
        ParentalCheckCallback onAuthorizationEventListener = new ParentalCheckCallback() {
            @Override
            public void onFail() {
                // A failed check is emitted as the value false, not as an error, so subscribers
                // never get onError from it.
                emitter.onSuccess(false);
            }

            @Override
            public void onSuccess() {
                emitter.onSuccess(true);
            }
        };

        DialogManager.getInstance().showPinEntryOverlay(context, onAuthorizationEventListener, rating);
    }
}
