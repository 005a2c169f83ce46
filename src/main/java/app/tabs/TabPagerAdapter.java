/*
 * Adapts a FragmentTabs set to a view pager: the page count, titles and pages come from it, and
 * each instantiated page is written back into its per-position fragment cache.
 */
package app.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.logging.AppLogger;

/**
 * Provides fragments to be displayed in a tabbed main layout.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "a";

    private final FragmentTabs<? extends Fragment> tabs;

    public TabPagerAdapter(FragmentManager fragmentManager, FragmentTabs<? extends Fragment> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    public boolean containsClass(String className) {
        return tabs.containsClass(className);
    }

    @Override
    public int getCount() {
        return tabs.getSize();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Uses the cached fragment for this position or creates it by reflection from the
            // tab's class name; failures are logged and yield null.
            return tabs.getFragmentInstance(position);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            AppLogger.getLog().e(TAG, e.toString());
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.getTabTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // May return a fragment restored from saved state rather than one from getItem, so the
        // cache is overwritten to match what is shown.
        Object item = super.instantiateItem(container, position);
        ((FragmentTabs<Fragment>) tabs).updateFragmentInstanceAtPosition((Fragment) item, position);
        return item;
    }

    /**
     * Always reports the item as no longer present (-2), so pages and titles are rebuilt on data changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
