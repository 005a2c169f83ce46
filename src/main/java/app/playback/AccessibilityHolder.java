/*
 * Wraps the single view that AccessibilityAnnouncer calls announceForAccessibility on. The field
 * is final and set once.
 */
package app.playback;

import android.view.View;

/**
 * The view of a playback overlay that reads out what is playing for accessibility services.
 */
public class AccessibilityHolder {

    public final View view;

    public AccessibilityHolder(View view) {
        this.view = view;
    }
}
