/*
 * Keeps three flags for ways the picture can reach an outside screen, and calls one registered
 * callback when a flag it updates changes. Broadcasts delivered to onReceive update hdmiPlugged. A
 * DisplayManager listener, started by initializeSecondaryDisplayListener, updates
 * secondaryDisplayConnected. initHDMICallBack should run before events arrive, because changes
 * seen earlier reach no one.
 */
package com.symerex.client.connect.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;

/**
 * Tracks whether the picture can leave the device (HDMI cable, HDMI audio, wireless display or a
 * presentation display) and tells its callback on each change. Subclasses register it for the
 * HDMI and display broadcasts they know.
 */
public abstract class HDMIListener extends BroadcastReceiver {

    /** Told when the HDMI/external display state may have changed; read tvOut() for the state. */
    public interface HDMICallback {
        void onHDMIStatusChange();
    }

    /**
     * This class only clears this flag; subclasses set its true value.
     */
    protected boolean audioDeviceConnected;
    protected boolean hdmiPlugged;
    protected boolean secondaryDisplayConnected;
    /**
     * There is a single callback, and a later initHDMICallBack replaces the earlier one.
     */
    private HDMICallback callback;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;

    public void initHDMICallBack(HDMICallback callback) {
        this.callback = callback;
    }

    /** True while any way out to a TV is connected. */
    public boolean tvOut() {
        return hdmiPlugged || audioDeviceConnected || secondaryDisplayConnected;
    }

    protected void notifyHdmiStateChanged() {
        if (callback != null) {
            callback.onHDMIStatusChange();
        }
    }

    /** Follows presentation (external) displays being added and removed. */
    protected void initializeSecondaryDisplayListener(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return;
        }
        // Seeds the flag before listening so the first display event compares against the real
        // state rather than false.
        secondaryDisplayConnected = hasPresentationDisplay();
        // An add, remove or change is handled the same way: recount the presentation displays and
        // notify only if the answer flipped.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                onDisplaysChanged();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                onDisplaysChanged();
            }

            @Override
            public void onDisplayChanged(int displayId) {
                onDisplaysChanged();
            }
        };
        // A null handler delivers the events on the calling thread's looper.
        displayManager.registerDisplayListener(displayListener, null);
    }

    /** Forgets every TV-out state and stops following displays (the listener is unregistered). */
    protected void clearTVOutValues() {
        releaseSecondaryDisplayListener();
        // No callback is sent for this reset.
        hdmiPlugged = false;
        audioDeviceConnected = false;
        secondaryDisplayConnected = false;
    }

    protected void releaseSecondaryDisplayListener() {
        if (displayManager != null && displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
            // Setting the listener to null makes a second release a no-op; displayManager is kept.
            displayListener = null;
        }
    }

    private void onDisplaysChanged() {
        boolean connected = hasPresentationDisplay();
        if (connected != secondaryDisplayConnected) {
            secondaryDisplayConnected = connected;
            notifyHdmiStateChanged();
        }
    }

    private boolean hasPresentationDisplay() {
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }

    /**
     * The HDMI and wireless display broadcasts: a "state"-like extra (1/true = connected) or the
     * action itself (…_CONNECTED / …_DISCONNECTED) gives the new state.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        boolean connected;
        // DISCONNECTED must be tested first because it also ends with CONNECTED; in the other
        // order a disconnect would read as connected.
        if (action.endsWith("DISCONNECTED")) {
            connected = false;
        } else if (action.endsWith("CONNECTED")) {
            connected = true;
        } else if (intent.hasExtra("android.media.extra.AUDIO_PLUG_STATE")) {
            connected = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1;
        } else if (intent.hasExtra("state")) {
            Object state = intent.getExtras() == null ? null : intent.getExtras().get("state");
            // A Boolean is used as is, and a Number counts only when it is 1. Anything else, such
            // as the string "1", reads as disconnected.
            connected = state instanceof Boolean ? (Boolean) state : state instanceof Number && ((Number) state).intValue() == 1;
        } else {
            // Broadcasts that carry none of these give no state and are ignored.
            return;
        }
        if (connected != hdmiPlugged) {
            hdmiPlugged = connected;
            notifyHdmiStateChanged();
        }
    }
}
