/*
 * Finds the DVR tab by its label key and rewrites its visible text and spoken description with the
 * name from activeProfileName, when that yields one. The label is rebuilt from the dictionary on
 * every call. Calling again after a profile change therefore replaces the name instead of
 * appending a second one.
 */
package app.tabs;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.dictionary.ClientDictionary;

/**
 * Recordings belong to a profile: when the account has more than one profile, the DVR tab names the
 * active one ("DVR · Anna") and says so to accessibility; with one profile it keeps its plain label.
 */
public class DvrProfileIconUpdater {

    /** The DVR tab's label key (FragmentTabs). */
    public static final String DVR_LABEL_KEY = "dvr_menu";

    private final ClientDictionary dictionary;
    private final ProfileManager profileManager;

    public DvrProfileIconUpdater(ClientDictionary dictionary, ProfileManager profileManager) {
        this.dictionary = dictionary;
        this.profileManager = profileManager;
    }

    public void updateDvrProfileIcon(TabLayout tabLayout, FragmentTabs<? extends Fragment> tabs) {
        // Walks only indices present in both tabs and the layout, so whichever side is shorter
        // ends the loop.
        for (int i = 0; i < tabs.getSize() && i < tabLayout.getTabCount(); i++) {
            FragmentTabs.Tab entry = tabs.getTab(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (entry == null || tab == null || !DVR_LABEL_KEY.equals(entry.labelKey)) {
                continue;
            }
            // The dictionary text falls back to the tab title, and the spoken text falls back to
            // that label. For example, label DVR with profile name N gives DVR · N, spoken as DVR,
            // N.
            String label = dictionary.getString(entry.labelKey, tabs.getTabTitle(i));
            String spoken = dictionary.getString(entry.accessibilityKey, label);
            String profileName = activeProfileName();
            if (profileName != null) {
                label = label + " \u00b7 " + profileName;
                spoken = spoken + ", " + profileName;
            }
            View custom = tab.getCustomView();
            // The custom view may itself be the TextView, as TabLayoutBinder can inflate it, or
            // may contain text1. With neither, the tab's own text is set.
            TextView text = custom instanceof TextView ? (TextView) custom
                    : custom != null ? custom.findViewById(android.R.id.text1) : null;
            if (text != null) {
                text.setText(label);
            } else {
                tab.setText(label);
            }
            tab.setContentDescription(spoken);
        }
    }

    /** The active profile's name when the account has several profiles, else null. */
    String activeProfileName() {
        // No loaded profiles, or fewer than two, means no name is shown.
        if (profileManager == null || profileManager.getLoadedProfiles() == null
                || profileManager.getLoadedProfiles().size() < 2) {
            return null;
        }
        Profile active = profileManager.getActiveProfile();
        if (active == null) {
            return null;
        }
        // The first name wins and the user name is the fallback. An empty result is reported as
        // null.
        String name = !TextUtils.isEmpty(active.first_name) ? active.first_name : active.user_name;
        return TextUtils.isEmpty(name) ? null : name;
    }
}
