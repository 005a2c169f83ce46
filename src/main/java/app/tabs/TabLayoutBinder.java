/*
 * Wires the tabs in one pass. setupWithViewPager creates the tabs, the loop gives each one a
 * custom view built from tabs, and DvrProfileIconUpdater then adds the profile to the DVR tab.
 */
package app.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.login.ProfileManager;

import app.dictionary.ClientDictionary;

/**
 * Joins a TabLayout to its ViewPager and gives each tab the custom view of layoutId: its label
 * (android.R.id.text1) from the dictionary, its icon (android.R.id.icon) when the tab shows one,
 * and its spoken description. The DVR tab then carries the active profile (DvrProfileIconUpdater).
 */
public class TabLayoutBinder {

    private final ClientDictionary dictionary;
    private final ProfileManager profileManager;

    public TabLayoutBinder(ClientDictionary dictionary, ProfileManager profileManager) {
        this.dictionary = dictionary;
        this.profileManager = profileManager;
    }

    public void bindTabLayoutAndViewPager(@NonNull ViewPager pager, @NonNull TabLayout layout,
                                          FragmentTabs<Fragment> tabs, @LayoutRes int layoutId) {
        // Must come first, since the tabs to customize exist only after the layout is set up with
        // the pager. With null tabs, the tabs keep their default look.
        layout.setupWithViewPager(pager);
        if (tabs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        // Only indices present in both the layout and tabs are bound.
        for (int i = 0; i < layout.getTabCount() && i < tabs.getSize(); i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            FragmentTabs.Tab entry = tabs.getTab(i);
            if (tab == null || entry == null) {
                continue;
            }
            // attachToRoot is false because the view becomes the tab's custom view, not a child of
            // the layout.
            View view = inflater.inflate(layoutId, layout, false);
            String label = dictionary.getString(entry.labelKey, tabs.getTabTitle(i));
            // The layout may be a bare TextView or may contain text1. A layout with neither shows
            // no label.
            TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(label);
            }
            ImageView icon = view.findViewById(android.R.id.icon);
            if (icon != null) {
                // An icon is shown only when showIcon is set and the resource id is nonzero.
                // Otherwise it is GONE and takes no space.
                if (entry.showIcon && entry.iconResId != 0) {
                    icon.setImageResource(entry.iconResId);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            tab.setCustomView(view);
            // The spoken description falls back to the label when the dictionary lacks the
            // accessibility key.
            tab.setContentDescription(dictionary.getString(entry.accessibilityKey, label));
        }
        // Runs after every custom view is set, so the updater finds the DVR tab's text view and
        // overrides its label and description.
        new DvrProfileIconUpdater(dictionary, profileManager).updateDvrProfileIcon(layout, tabs);
    }
}
