/*
 * Action0 that pops the given toggle fragment off its UI stack when called. It is passed to
 * performsTogglePin as the back callback.
 */
package app.parentalcontrols.pin;

import rx.functions.Action0;

public final class PopFragmentCallback implements Action0 {
    public final ParentalControlToggleFragment fragment;

    public PopFragmentCallback(ParentalControlToggleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        this.fragment.uiFragmentInterface.popUIFragment();
    }
}
