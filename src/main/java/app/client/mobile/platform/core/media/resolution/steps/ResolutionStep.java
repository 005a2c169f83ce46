/*
 * Both checks answer asynchronously, each as a Boolean emitted by an Observable; getType returns
 * an int that tells the kinds of step apart.
 */
package app.client.mobile.platform.core.media.resolution.steps;

import rx.Observable;

/**
 * One check before playback (e.g. the parental PIN): checkValidation tells whether playback may go
 * on as is; when it may not and hasResolution is true, startResolution lets the user resolve it.
 */
public interface ResolutionStep {

    Observable<Boolean> checkValidation();

    Observable<Boolean> startResolution();

    int getType();

    boolean hasResolution();
}
