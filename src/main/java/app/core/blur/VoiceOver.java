/*
 * Sends screen-reader announcements as TYPE_ANNOUNCEMENT accessibility events, either at once or
 * after a delay posted to a main-thread Handler. Every path ends in announce, which checks that
 * accessibility and touch exploration are both on when the text is spoken, not when it was queued,
 * so a delayed text is dropped if the reader was turned off in the meantime. cancelPending clears
 * this object's whole Handler queue, and only this object posts to that Handler.
 */
package app.core.blur;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Spoken feedback through the system's screen reader (TalkBack / VoiceView): announcements are
 * sent as accessibility events and only when a screen reader is on.
 */
public class VoiceOver {
    private final Context context;
    private final AccessibilityManager accessibilityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VoiceOver(Context context) {
        // Prefers the application context so that keeping this object does not keep an Activity
        // alive, and falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** True while a screen reader (touch exploration) is on. */
    public boolean isEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }

    /** Speaks the text now; nothing happens when no screen reader is on or the text is empty. */
    public void announce(CharSequence text) {
        if (!isEnabled() || text == null || text.length() == 0) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(getClass().getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        accessibilityManager.sendAccessibilityEvent(event);
    }

    /** Speaks the text after the delay, e.g. once a screen's own focus announcement is over. */
    public void announceWithDelay(final CharSequence text, long delayMs) {
        handler.postDelayed(() -> announce(text), delayMs);
    }

    /** Drops announcements still waiting for their delay. */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
