package app.tabs;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsContainerFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.support.StringHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides Fragment instances for each Tab.<p>
 *
 * This class does not manage fragment transactions.  Please use the
 * {@see FragmentManager#beginTransaction()} for this, or encapsulate beginTransaction() in a
 * pager adapter.
 *
 * @param <F> The type of the Fragments to be instantiated when calling {@see #getFragmentInstance(int)}
 */
public class FragmentTabs<F extends Fragment> {

    public static final String DEEPLINK_HANDLER_BUNDLE_KEY = "deeplink_handler_bundle_key";

    private final Context context;
    private final List<String> classNames;
    private final List<String> tabTitles;
    private final Map<String, Integer> pathIndex;
    private final Map<String, Integer> newPathIndex;
    private final Map<Integer, F> fragmentInstances;
    private final List<Tab> tabList;

    public FragmentTabs(List<MenuItem> items, Context context) {
        this(context, createTabs(context, items));
    }

    private boolean isRecordingsPath(String className, String path) {
        return className.contains(ManageRecordingsContainerFragment.class.getSimpleName())
                && path.contains(context.getString(R.string.new_path_dvr));
    }

    public static class Tab {
        public String className;
        public String labelKey;
        public String accessibilityKey;
        public String path;
        public String newPath;
        public int iconResId;
        public int androidId;
        public boolean showIcon = false;

        public Tab(int androidId, String className, String labelKey, String accessibilityKey, String path, String newPath) {
            this(androidId, className, labelKey, accessibilityKey, path, newPath, -1);
        }

        public void showIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

        public Tab(int androidId, String className, String labelKey, String accessibilityKey, String path, String newPath, @DrawableRes int iconResId) {
            this.androidId = androidId;
            this.className = className;
            this.labelKey = labelKey;
            this.accessibilityKey = accessibilityKey;
            this.path = path;
            this.newPath = newPath;
            this.iconResId = iconResId;
        }

    }

    /**
     * Creates a fragment from the given class name instance.
     *
     * @param index Index of the class name.
     * @return Fragment instance of class name specified.
     */
    @SuppressWarnings("unchecked")
    private F createFragment(int index) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class fragmentClass = Class.forName(classNames.get(index));
        return (F) fragmentClass.newInstance();
    }

    private static List<Tab> createTabs(Context context, List<MenuItem> items) {
        List<Tab> tabList = new ArrayList<>();

        for (MenuItem item : items) {
            Tab tab = createTab(item, context.getResources());
            if (tab != null) {
                // The icon is shown only when the menu item's display element is "icon", compared
                // case-insensitively.
                tab.showIcon("icon".equalsIgnoreCase(item.getDisplay_element()));
                tabList.add(tab);
            } else {
                // Unknown menu ids are skipped, so tab positions follow only the recognised items,
                // in menu order.
                AppLogger.getLog().d("FragmentTabsComponent",
                        StringHelpers.startBuilder("Ignoring Menu ID: ").append(item.getId()).toString());
            }
        }

        return tabList;
    }

    private static Tab createTab(MenuItem menuItem, Resources res) {
        String id = menuItem.getId();
        // Only these five ids produce tabs; any other id yields null and is dropped by the caller.
        switch (id) {
            case "guide":
                return new Tab(R.id.live_guide_tab,
                        res.getString(R.string.live_guide_tab_class), "guide_menu",
                        "accessibility_guide_menu",
                        res.getString(R.string.path_live),
                        res.getString(R.string.new_path_live),
                        2131231069);
            case "home":
                return new Tab(R.id.home_tab, res.getString(R.string.home_tab_class), "home_menu",
                        "accessibility_home_menu",
                        res.getString(R.string.path_home),
                        res.getString(R.string.new_path_home),
                        2131231071);
            case "shows":
                return new Tab(R.id.shows_tab, res.getString(R.string.shows_tab_class), "shows_menu", "accessibility_shows_menu",
                        res.getString(R.string.path_shows),
                        res.getString(R.string.new_path_shows),
                        2131231101);
            case "movies":
                return new Tab(R.id.movies_tab, res.getString(R.string.movies_tab_class), "movies_menu", "accessibility_movies_menu",
                        res.getString(R.string.path_movies),
                        res.getString(R.string.new_path_movies),
                        2131231081);
            case "dvr":
                return new Tab(R.id.dvr_tab, res.getString(R.string.dvr_tab_class), "dvr_menu", "accessibility_dvr_menu",
                        res.getString(R.string.path_dvr),
                        res.getString(R.string.new_path_dvr),
                        2131231066);
        }
        return null;
    }

    /**
     * The lists and maps built here are index-aligned with tabList: position i in classNames and
     * tabTitles and the path maps all refer to tabList.get(i).
     */
    public FragmentTabs(Context context, List<Tab> tabList) {
        this.context = context;
        this.tabList = tabList;
        // Fragment instances are cached by tab position and created lazily on first request.
        fragmentInstances = new androidx.collection.ArrayMap<>();
        pathIndex = new androidx.collection.ArrayMap<>();
        newPathIndex = new androidx.collection.ArrayMap<>();
        classNames = new ArrayList<>();
        tabTitles = new ArrayList<>();

        for (int i = 0; i < tabList.size(); i++) {
            addTabAtIndex(tabList.get(i), i);
        }
    }

    public int addTab(Tab tab) {
        tabList.add(tab);
        // The new tab takes the next position after the existing ones, e.g. 5 when five tabs
        // exist.
        int index = classNames.size();
        addTabAtIndex(tab, index);
        return index;
    }

    /**
     * Entries are appended, so index must equal the current size or positions will no longer
     * match. A duplicate path overwrites the earlier index.
     */
    public void addTabAtIndex(Tab tab, int index) {
        classNames.add(tab.className);
        pathIndex.put(tab.path, index);
        newPathIndex.put(tab.newPath, index);
        // The title is resolved from the dictionary once, when the tab is added, and does not
        // change later.
        tabTitles.add(ClientDictionary.getInstance().getString(tab.labelKey));
    }

    public void clearAllFragmentInstances() {
        fragmentInstances.clear();
    }

    public boolean containsClass(String className) {
        return classNames.contains(className);
    }

    public boolean containsPath(@NonNull String path) {
        // A path matches when it equals either the old or the new form of a tab's path.
        return pathIndex.containsKey(path) || newPathIndex.containsKey(path);
    }

    public Collection<F> getAllExistingFragmentInstances() {
        return fragmentInstances.values();
    }

    public String getFragmentClass(int index) {
        return classNames.get(index);
    }

    /**
     * Return the fragment instance for the given position, instantiating when required.
     *
     * @param index The fragment position
     * @return A fragment of type F.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public F getFragmentInstance(int index) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        F fragment = fragmentInstances.get(index);
        if (fragment == null) {
            fragment = createFragment(index);
            fragmentInstances.put(index, fragment);
        }
        return fragment;
    }

    /**
     * @param index The fragment position
     * @return If the fragment exists, return an instance of it. Otherwise return null
     */
    public F getFragmentInstanceIfExists(int index) {
        return fragmentInstances.get(index);
    }

    /**
     * Get the fragment instance for the given class, if it has been instantiated.
     *
     * @param className The fully qualified fragment class name.
     * @return A fragment of type F or null.
     */
    public F getFragmentInstanceIfExistsByClass(String className) {
        // An unknown class name gives index -1, which is never a key, so the result is null.
        return fragmentInstances.get(classNames.indexOf(className));
    }

    /**
     * @param path The menu path, resolved to the fragment position in the Adapter
     * @return If the fragment exists, return an instance of it. Otherwise return null
     */
    public F getFragmentInstanceIfExistsByPath(String path) {
        // This throws NullPointerException when no tab matches the path.
        return fragmentInstances.get(getPositionByPath(path));
    }

    /**
     * Returns the position of the tab which matches the given path
     *
     * @param path The menu path.
     * @return The tab position.
     * @throws NullPointerException If no matching tab exists
     */
    public int getPositionByPath(@NonNull String path) {
        // Old-style paths are checked first; new-style paths are used only when no old-style match
        // exists.
        Integer result = pathIndex.get(path);
        if (result != null) {
            return result;
        }
        // Unboxing a missing entry throws NullPointerException.
        return newPathIndex.get(path);
    }

    public int getSize() {
        // The tab count is the number of registered class names.
        return classNames.size();
    }

    public Tab getTab(int position) {
        return tabList.get(position);
    }

    /**
     * Finds a tab whose fragment handles nested navigation for the given path.
     *
     * @param path The path to check if we can resolve.
     * @return the index of the tab that can handle this path, otherwise -1
     */
    public int getTabThatCanResolvePath(@NonNull String path) {
        // check if path is supported by Manage Recordings top level fragment
        for (int i = 0; i < classNames.size(); i++) {
            String className = classNames.get(i);
            // Only the recordings container fragment resolves nested paths, matched by its simple
            // class name and a path containing the new DVR path.
            if (isRecordingsPath(className, path)) {
                return i;
            }
        }
        return -1;
    }

    public String getTabTitle(int position) {
        return tabTitles.get(position);
    }

    public void updateFragmentInstanceAtPosition(F fragment, int position) {
        // This replaces any cached instance at the position, keeping the cache consistent with
        // what the pager shows.
        fragmentInstances.put(position, fragment);
    }
}
