package com.symerex.client.connect.mobile;

import android.provider.Settings;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric runs it (robolectric.properties): Robolectric gives the app no
 * native library folder, so Fresco's SoLoader is put in its test mode before the startup tasks run
 * (otherwise Fresco.initialize fails and every SimpleDraweeView refuses to inflate). A device has an
 * ANDROID_ID, which Robolectric leaves empty: the device registration at sign-in sends it.
 */
public class RobolectricMobileAppManager extends MobileAppManager {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }
}
