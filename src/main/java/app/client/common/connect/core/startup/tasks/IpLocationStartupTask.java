/*
 * Startup task that seeds the EPG location store with the postal code of the active profile's
 * address.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;

import app.client.sdk.connect.core.location.EpgStore;
import app.startup.task.StartupTask;
import app.util.DataUtils;

/**
 * Starts the location (zip code and DMA) from the signed-in account's address until a detected
 * location replaces it; a failed lookup keeps the current DMA.
 */
public class IpLocationStartupTask extends StartupTask {
    private final EpgStore ipLocationManager;

    public IpLocationStartupTask(Context context, EpgStore ipLocationManager) {
        super(context);
        this.ipLocationManager = ipLocationManager;
    }

    @Override
    public void execute() {
        String zipCode = AppManager.getDependencyProvider().provideProfileManager().getAddressPostalCode();
        // Nothing is done when the address has no valid postal code or the store already holds
        // one, so a zip code already in the store keeps precedence over the account address.
        if (!DataUtils.isValid(zipCode) || DataUtils.isValid(ipLocationManager.getCurrentZipCode())) {
            taskComplete();
            return;
        }
        // onErrorComplete turns a failed update into completion, so taskComplete runs whether or
        // not the lookup succeeds and startup never stalls on it.
        ipLocationManager.updateLocation(zipCode).onErrorComplete().subscribe(this::taskComplete);
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
