/*
 * Records the last key and the input time from key-down events passed to inputKey.
 */
package app.tv.core.input;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Tracks the hardware key events the TV activity receives: the last key and when the user last
 * pressed a key, so idle time can be measured.
 */
public class KeyInputHandler {

    private final Activity activity;
    private int lastKeyCode = KeyEvent.KEYCODE_UNKNOWN;
    /**
     * Set at construction, so idle time before the first key press counts from here.
     * elapsedRealtime is monotonic and does not follow wall-clock changes.
     */
    private long lastInputTimeMs = SystemClock.elapsedRealtime();

    public KeyInputHandler(Activity activity) {
        this.activity = activity;
    }

    public void inputKey(KeyEvent event) {
        // Only key-down counts, so a press is recorded once and its key-up is ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            lastKeyCode = event.getKeyCode();
            lastInputTimeMs = SystemClock.elapsedRealtime();
        }
    }
}
