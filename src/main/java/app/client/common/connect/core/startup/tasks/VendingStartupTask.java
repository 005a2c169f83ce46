/*
 * Startup task that refreshes subscriptions through the VendingManager. Depending on the
 * backgroundVending flag passed in, it either holds the task open until the refresh ends or starts
 * the refresh and completes at once.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.vending.VendingManager;

import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.startup.task.StartupTask;

/**
 * Loads the signed-in account's subscriptions. With background vending on, the login does not
 * wait for them; otherwise it goes on once they are loaded (or failed to load: purchases then
 * count as not bought until the next refresh).
 */
public class VendingStartupTask extends StartupTask {
    private static final String TAG = "VendingStartupTask";

    /**
     * Fixed at construction: true means completion is reported before the refresh finishes.
     */
    private final boolean backgroundVending;
    private final AuthController authController;
    private final ProfileManager profileManager;
    private final VendingManager vendingManager;
    private final ClientDictionary dictionary;

    public VendingStartupTask(boolean backgroundVending, AuthController authController, ProfileManager profileManager,
            VendingManager vendingManager, ClientDictionary dictionary, Context context) {
        super(context);
        this.backgroundVending = backgroundVending;
        this.authController = authController;
        this.profileManager = profileManager;
        this.vendingManager = vendingManager;
        this.dictionary = dictionary;
    }

    @Override
    public void execute() {
        // Without an access token or an active profile there is no account to refresh, so the task
        // completes immediately and no request is made.
        if (!authController.getHasAccessToken() || profileManager.getActiveProfile() == null) {
            taskComplete();
            return;
        }
        if (backgroundVending) {
            // An error handler is supplied even though nobody waits, because an RxJava
            // subscription with no onError throws when the refresh fails.
            vendingManager.refreshSubscriptions().subscribe(() -> { },
                    error -> AppLogger.getLog().e(TAG, "background vending refresh failed: {}", error));
            // Completing right after subscribing lets the sequence move on while the refresh is
            // still running.
            taskComplete();
            return;
        }
        // Here completion waits for the refresh, and an error is logged and still completes the
        // task.
        vendingManager.refreshSubscriptions().subscribe(this::taskComplete, error -> {
            AppLogger.getLog().e(TAG, "vending refresh failed: {}", error);
            taskComplete();
        });
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
