/*
 * Builds a tabbed screen. onCreate restores the selected index, sets the subclass layout, and then
 * calls bindViews and initializeActivity in that order. initContent and initTabs do nothing while
 * viewPager is null, so the pager must be bound first. initTabs installs a fresh adapter, links
 * the tab row to the pager and selects the saved tab, or the tab a deep link names. Later deep
 * links go through handleDeeplink to the same path lookup.
 */
package app.ui.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.playback.options3.ViewHelper;
import app.tabs.FragmentTabs;
import app.tabs.TabPagerAdapter;

/**
 * A drawer screen whose content is a row of tabs over a pager of {@link BaseSectionFragment}s.
 * Subclasses give the layout, bind the pager and tab views and then call {@link #initContent()};
 * the tabs arrive later through {@link #initTabs(FragmentTabs)}.
 */
public abstract class BaseTabActivity extends DrawerBaseActivity {

    /**
     * Bundle key that carries currentItem across activity recreation.
     */
    private static final String KEY_CURRENT_ITEM = "current_tab_item";

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentTabs<BaseSectionFragment> fragmentTabs;
    public TabPagerAdapter pagerAdapter;
    /** Index of the selected tab. */
    public int currentItem;
    /** Set when the next tab change must not raise the network error. */
    public boolean suppressNextError;

    /** Deep link path of the tab shown first. */
    public abstract String getHomePath();

    public abstract void bindViews();

    public abstract void initializeActivity();

    public abstract ViewPager.OnPageChangeListener getPageChangeListener();

    public abstract boolean isTabbedLayout();

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class finishes at once when the app must go back to its splash screen.
        if (isFinishing()) {
            return;
        }
        if (savedInstanceState != null) {
            // Restored before any tabs exist, so initTabs can later use it as its preferred
            // selection.
            currentItem = savedInstanceState.getInt(KEY_CURRENT_ITEM, 0);
        }
        // The layout is set before the subclass hooks run, so bindViews can find views in it.
        setContentView(getLayoutResId());
        bindViews();
        initializeActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index is saved, not the tabs.
        outState.putInt(KEY_CURRENT_ITEM, currentItem);
    }

    /**
     * Connects the pager to the page change listener.
     */
    public void initContent() {
        if (viewPager != null) {
            // Without this, the pager's own page changes never reach the subclass listener; only
            // the direct onPageSelected call in initTabs would.
            viewPager.addOnPageChangeListener(getPageChangeListener());
        }
    }

    /**
     * Shows the given tabs, keeping the selected index when it still exists; a deep link in the
     * launching intent picks its tab.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void initTabs(FragmentTabs<BaseSectionFragment> tabs) {
        if (viewPager == null) {
            return;
        }
        fragmentTabs = tabs;
        // A new adapter replaces any earlier one, so calling initTabs again shows only the new tab
        // list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        if (tabLayout != null) {
            ViewHelper.setupWithViewPager(tabLayout, viewPager, (FragmentTabs<Fragment>) (FragmentTabs) tabs);
            configureTabLayout(tabLayout);
        }
        // An empty tab list keeps the adapter but selects nothing.
        if (tabs.getSize() == 0) {
            return;
        }
        // Example: a saved index of 4 with three tabs falls back to 0; a deep link matching tab 1
        // overrides either choice.
        int target = currentItem < tabs.getSize() ? currentItem : 0;
        int deeplinkTab = findTabFor(getIntent());
        if (deeplinkTab >= 0) {
            target = deeplinkTab;
        }
        if (viewPager.getCurrentItem() == target) {
            // The pager reports no change for the page it already shows.
            getPageChangeListener().onPageSelected(target);
        } else {
            viewPager.setCurrentItem(target);
        }
    }

    public String getCurrentScreenTag() {
        return screenTag;
    }

    public void setCurrentTabTo(int index) {
        // Recorded even without a pager, so the index is still saved and used by the next
        // initTabs.
        currentItem = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * A deep link whose path belongs to one of the tabs selects that tab.
     */
    public void handleDeeplink(Intent intent) {
        int tab = findTabFor(intent);
        if (tab >= 0) {
            setCurrentTabTo(tab);
        }
    }

    private int findTabFor(Intent intent) {
        // Only the URI path counts; an intent without data, or a call before tabs exist, yields -1
        // and selects nothing.
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getPath() == null || fragmentTabs == null) {
            return -1;
        }
        // A tab's own path (old or new form) selects it; a nested path goes to the tab that resolves it.
        return fragmentTabs.containsPath(data.getPath()) ? fragmentTabs.getPositionByPath(data.getPath())
                : fragmentTabs.getTabThatCanResolvePath(data.getPath());
    }
}
