/*
 * Startup task that prunes the stored LocalProfiles on this device. Entries belonging to the
 * active account whose profile id the ProfileManager can no longer resolve are removed, and the
 * list is then written back.
 */
package app.client.common.connect.core.startup.tasks;

import android.content.Context;

import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.profile.LocalProfileData;
import com.symerex.client.connect.core.profile.LocalProfiles;

import java.util.Iterator;

import app.blur.AppPreferences;
import app.startup.task.StartupTask;

/**
 * Keeps the profiles remembered on this device in step with the account: profiles of this account
 * that it no longer has are dropped from the local list.
 */
public class ProfilePrefsStartupTask extends StartupTask {
    private final ProfileManager profileManager;
    private final AppPreferences preferences;

    public ProfilePrefsStartupTask(ProfileManager profileManager, AppPreferences preferences, Context context) {
        super(context);
        this.profileManager = profileManager;
        this.preferences = preferences;
    }

    @Override
    public void execute() {
        LocalProfiles localProfiles = preferences.getLocalProfiles();
        String accountId = profileManager.getActiveProfileAccountId();
        // With no stored list, no list inside it, or no active account id, nothing is touched and
        // the task just completes.
        if (localProfiles != null && localProfiles.local_profiles != null && accountId != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            Iterator<LocalProfileData> it = localProfiles.local_profiles.iterator();
            boolean changed = false;
            while (it.hasNext()) {
                LocalProfileData local = it.next();
                // Entries of other accounts on this device are kept even if their profiles are
                // unknown here. Calling equals on accountId also copes with a null account_id.
                if (accountId.equals(local.account_id) && profileManager.getProfile(local.profile_id) == null) {
                    it.remove();
                    changed = true;
                }
            }
            // The preferences are written only when an entry was removed, so an unchanged list
            // causes no write.
            if (changed) {
                preferences.setLocalProfiles(localProfiles);
            }
        }
        taskComplete();
    }

    @Override
    public boolean isCompleted() {
        return false;
    }
}
