package app.client.sdk.connect.core.alexa;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Alexa voice control on Fire TV devices: available only where the device offers it.
 */
public class AlexaManager {
    static final String FIRE_TV_FEATURE = "amazon.hardware.fire_tv";

    private final Context context;

    public AlexaManager(Context context) {
        this.context = context;
    }

    /** True on devices with Alexa (Fire TV). */
    public boolean isAvailable() {
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.hasSystemFeature(FIRE_TV_FEATURE);
    }
}
