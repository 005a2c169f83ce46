/*
 * Reads a flag that the backend sets as an extended property of the active profile and reports
 * whether disaster-recovery mode is on. The property is read fresh on every call; nothing is
 * cached.
 */
package app.config;

import com.symerex.client.connect.core.login.ProfileManager;

/**
 * Disaster-recovery mode: while the backend runs on its fallback site it marks the active profile,
 * and recording changes, catch-up and restarts are blocked.
 */
public class RefreshPolicyConfig {
    public static final String EXT_DISASTER_RECOVERY = "disaster_recovery";

    private final ProfileManager profileManager;

    public RefreshPolicyConfig(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    public boolean isDisasterRecoveryModeActive() {
        String value = profileManager.getExtendedProperty(EXT_DISASTER_RECOVERY);
        // A case-insensitive "true" or "yes" counts as on. A missing (null) property or any other
        // text, such as "1", counts as off. Calling equalsIgnoreCase on the literal keeps a null
        // value from throwing.
        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }
}
