package com.symerex.client.connect.mobile;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric runs it (robolectric.properties): Robolectric gives the app no
 * native library folder, so Fresco's SoLoader is put in its test mode before the startup tasks run
 * (otherwise Fresco.initialize fails and every SimpleDraweeView refuses to inflate).
 */
public class RobolectricMobileAppManager extends MobileAppManager {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
