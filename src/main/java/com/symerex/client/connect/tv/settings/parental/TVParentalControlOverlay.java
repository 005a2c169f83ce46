/*
 * Pairs the channel-change direction enum used by channel stepping with a static helper that
 * builds a PIN enforcement fragment for a content item and pushes it onto the UI stack. The
 * fragment is given the content's child protection rating and the caller's callback before it is
 * pushed, so it has both when it is shown.
 */
package com.symerex.client.connect.tv.settings.parental;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.parental.ParentalRatingUtils;
import app.parentalcontrols.pin.PinEnforcementFragment;
import app.tv.menu.UiFragmentInterface;

/**
 * The TV parental-control overlay: asks for the PIN before rated content plays, and holds the
 * direction of a channel up/down change that the overlay and the channel selector step through.
 */
public class TVParentalControlOverlay {

    public enum ChannelChangeDirection {
        DIRECTION_UP,
        DIRECTION_DOWN
    }

    /** Shows the PIN screen for the content's rating; the callback hears whether the PIN was right. */
    public static void showPINEntryUI(ContentData content, UiFragmentInterface uiFragmentInterface,
                                      ParentalRatingUtils.ParentalCheckCallback callback) {
        PinEnforcementFragment pinFragment = new PinEnforcementFragment();
        pinFragment.setChildProtectionRating(ParentalRatingUtils.getChildProtectionRating(content));
        pinFragment.setCallback(callback);
        uiFragmentInterface.pushUIFragment(pinFragment);
    }
}
