/*
 * Moves a screen reader to a given view on request. It does nothing when the view is null or
 * accessibility is switched off.
 */
package app.blur;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Screen-reader helpers.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {}

    /**
     * Moves the screen reader's focus to the view, so it is read out first; nothing happens while
     * no screen reader is on.
     */
    public static void requestAccessibilityFocus(View view) {
        if (view == null) {
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        // The action moves the reader's focus, and the event tells accessibility services that the
        // view was focused; both go to the same view.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
