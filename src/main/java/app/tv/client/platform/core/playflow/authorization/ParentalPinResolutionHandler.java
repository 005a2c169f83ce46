/*
 * Single-method contract whose answer arrives asynchronously as an RxJava Single; the content's
 * rating comes with the activity that hosts the prompt.
 */
package app.tv.client.platform.core.playflow.authorization;

import android.app.Activity;

import rx.Single;

/**
 * The UI that asks for the parental PIN when content above the allowed rating is about to play
 * (AuthorizationFlow's UI delegate): the Single gives true for a correct PIN, false when cancelled.
 */
public interface ParentalPinResolutionHandler {

    Single<Boolean> startResolutionUiForParentalPin(String rating, Activity context);
}
