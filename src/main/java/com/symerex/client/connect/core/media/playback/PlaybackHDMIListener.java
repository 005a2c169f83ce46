/*
 * Tracks whether TV-out is connected from three sources. The first is broadcasts matching a fixed
 * action list, handled by receiving logic this class inherits, since the instance registers itself
 * as the receiver. The second is a secondary display listener set up through the parent. The
 * third, on API 23 and above, is an audio device callback that sets audioDeviceConnected.
 * unregister undoes these registrations and then clears the parent's TV-out values.
 */
package com.symerex.client.connect.core.media.playback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.symerex.client.connect.core.util.HDMIListener;

import androidx.annotation.RequiresApi;

/**
 * Listens for TV-out (HDMI and wireless display) connectivity events.
 *
 * <p>
 * Invoke {@link #register(Context)} to register listener for TV-out connectivity events
 * and invoke {@link #unregister()} to unregister listener.
 *
 *
 */
public class PlaybackHDMIListener extends HDMIListener {
    /**
     * The context.
     */
    private final Context context;

    /**
     * The audio device callback.
     */
    private AudioDeviceCallback audioDeviceCallback;

    /**
     * Constructs a new HDMI listener.
     *
     * @param context The context.
     */
    public PlaybackHDMIListener(final Context context) {
        // The stored context registers and unregisters the receiver and unregisters the audio
        // callback. register's parameter drives the secondary display listener and the audio
        // callback registration.
        this.context = context;
    }

    /**
     * Creates an intent filter with the actions associated with the TV-out technologies.
     *
     * @return The intent filter.
     */
    private IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        // Vendor-specific wireless display and HDMI state actions
        intentFilter.addAction("com.samsung.wfd.STATE_CHANGED");
        intentFilter.addAction("com.motorola.wirelessdisplay.service.WIRELESS_DISPLAY_MIRRORING_STATE_CHANGED");
        intentFilter.addAction("com.motorola.intent.action.externaldisplaystate");
        intentFilter.addAction("com.lge.bridge.HDMI_STATUS");
        intentFilter.addAction("android.intent.action.HDMI_PLUG");
        intentFilter.addAction("HDMI_CABLE_CONNECTED");
        intentFilter.addAction("HDMI_CABLE_DISCONNECTED");
        intentFilter.addAction("com.htc.MIRROR_DISPLAY_STATE_CHANGED");
        intentFilter.addAction("com.sonyericsson.intent.action.HDMI_EVENT");
        intentFilter.addAction("com.sonymobile.tvout.wifidisplay.intent.action.WIFI_DISPLAY_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.WIFI_DISPLAY");
        intentFilter.addAction("com.samsung.intent.action.WIFI_DISPLAY");
        intentFilter.addAction("com.lge.systemservice.core.wfdmanager.WFD_STATE_CHANGED");

        // Below API 23 this listens for the HDMI audio plug broadcast; from API 23 on, the
        // AudioDeviceCallback set up in register covers HDMI audio.
        if (Build.VERSION.SDK_INT < 23) {
          intentFilter.addAction("android.media.action.HDMI_AUDIO_PLUG");
        }

        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        return intentFilter;
    }

    /**
     * Registers listener for TV-out connectivity events.
     *
     * @param context the context
     */
    public void register(final Context context) {
      initializeSecondaryDisplayListener(context);

      this.context.registerReceiver(this, createIntentFilter());

      if (Build.VERSION.SDK_INT >= 23) {
          registerAudioDeviceCallback(context);
      }

      // This is sent only after the receiver is registered, so a matching status intent sent in
      // response reaches this receiver.
      this.context.sendBroadcast(new Intent("com.lge.bridge.HDMI_STATUS_REQUEST"));
    }

    /**
     * Unregisters listener for TV-out connectivity events.
     */
    public void unregister() {
      // The callback is only created on API 23 and above, and it stays null if the audio service
      // was unavailable at registration, hence both checks.
      if (Build.VERSION.SDK_INT >= 23) {
          if (audioDeviceCallback != null) {
              final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
              if (audioManager != null) {
                  audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
              }
          }
      }

      // unregisterReceiver throws IllegalArgumentException when this receiver is not registered,
      // as on a second call; the exception is swallowed and the finally block still resets the
      // TV-out values.
      try {
        context.unregisterReceiver(this);
      } catch (IllegalArgumentException exception) {
          // Ignore.
      } finally {
        clearTVOutValues();
      }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void registerAudioDeviceCallback(Context context)
    {
      AudioManager service = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if(service != null) {
        audioDeviceCallback = new AudioDeviceCallback() {
          @Override
          public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            for(AudioDeviceInfo device : addedDevices) {
              // Each HDMI entry in the batch sets the flag and notifies, so two HDMI entries give
              // two notifications; other device types are ignored.
              if(device.getType() == AudioDeviceInfo.TYPE_HDMI) {
                audioDeviceConnected = true;
                notifyHdmiStateChanged();
              }
            }
          }

          @Override
          public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            for(AudioDeviceInfo device : removedDevices) {
              if(device.getType() == AudioDeviceInfo.TYPE_HDMI) {
                audioDeviceConnected = false;
                notifyHdmiStateChanged();
              }
            }
          }
        };
        // A null handler runs the callbacks on the main looper's thread.
        service.registerAudioDeviceCallback(audioDeviceCallback, null);
      }
    }
}
