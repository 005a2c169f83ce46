/*
 * Holds one RemoteKeyListener and forwards two kinds of input to it: dispatched key events for the
 * dedicated keys, and key-up calls for digits and OK. With no listener set, both methods return
 * false, leaving the key to normal handling. Otherwise the return value is the listener's answer
 * on whether it consumed the key.
 */
package app.tv.remote;

import android.view.KeyEvent;

/**
 * Turns remote control key events into RemoteKeyListener actions. Dedicated remote keys (guide,
 * DVR, info, search, colour keys, ...) act on their first key down; digits and OK act on key up.
 */
public class KeyEventHandler {

    /**
     * Null until setActionHandler is called. It can be replaced at any time, and each event goes
     * to the handler set at that moment.
     */
    private RemoteKeyListener actionHandler;

    public void setActionHandler(RemoteKeyListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    public RemoteKeyListener getActionHandler() {
        return actionHandler;
    }

    /** Handles the dedicated remote keys on their first key down. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Key-up events and auto-repeats are turned away, so holding a dedicated key fires its
        // action once.
        if (actionHandler == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_GUIDE:
                return actionHandler.handleGuideKey();
            case KeyEvent.KEYCODE_DVR:
                return actionHandler.handleDVRKey();
            case KeyEvent.KEYCODE_INFO:
                return actionHandler.handleOnInfo();
            case KeyEvent.KEYCODE_SEARCH:
                return actionHandler.handleSearchKey();
            case KeyEvent.KEYCODE_TV:
                return actionHandler.handleLiveButton();
            case KeyEvent.KEYCODE_MENU:
                return actionHandler.handleHomeButton();
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                return actionHandler.handleRecentsKey();
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                return actionHandler.handleReplay();
            case KeyEvent.KEYCODE_PROG_RED:
                return actionHandler.handleOnDemand();
            case KeyEvent.KEYCODE_PROG_GREEN:
                return actionHandler.handleMoviesKey();
            case KeyEvent.KEYCODE_PROG_YELLOW:
                return actionHandler.handleShowsKey();
            default:
                // Keys not listed, digits and OK among them, return false here so the caller can
                // let them through to other handling.
                return false;
        }
    }

    /** Handles digit keys (channel entry) and OK on key up. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (actionHandler == null) {
            return false;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The digit is the offset from KEYCODE_0, which works because the digit codes are
            // consecutive: KEYCODE_7 gives 7. The numpad range below works the same way.
            return actionHandler.handleNumericKey(keyCode - KeyEvent.KEYCODE_0);
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return actionHandler.handleNumericKey(keyCode - KeyEvent.KEYCODE_NUMPAD_0);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return actionHandler.handleOnOK();
        }
        return false;
    }
}
