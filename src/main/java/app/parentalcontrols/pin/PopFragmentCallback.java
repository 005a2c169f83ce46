package app.parentalcontrols.pin;

import p.q.a;

/**
 * Callback that pops the given toggle fragment off the UI stack when invoked.
 */
public final class PopFragmentCallback implements a {
    public final ParentalControlToggleFragment fragment;

    public PopFragmentCallback(ParentalControlToggleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        // Pops the screen this callback was built for.
        this.fragment.uiFragmentInterface.popUIFragment();
    }
}
