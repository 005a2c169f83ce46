/*
 * Hosts the home tab pager: each menu list emitted by MenuViewModel becomes a new FragmentTabs
 * adapter, and each page selection updates the screen tag, the EPG state in EpgDmaManager,
 * analytics logs and an offline error dialog. Lifecycle methods track how long the activity was
 * paused, refreshing attached tab fragments after five minutes away, rebuild the profile gate and
 * run a periodic purchase refresh whose changes reload the fragments. An application-wide start
 * callback resets the pause tracking and moves the EPG between Active, BackStack and Inactive. On
 * logout it opens MainShellActivity with an isUserLoggingOut extra and finishes.
 */
package com.symerex.client.connect.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.epg.LiveFragment;
import com.symerex.client.util.NetworkUtil;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import analytics.events.Analytics;
import app.blur.ActivityLifecycleAdapter;
import app.blur.AppPreferences;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.core.menu.MenuViewModel;
import app.profiles.selection.LoginProfileGate;
import app.tabs.DvrProfileIconUpdater;
import app.tabs.FragmentTabs;
import app.ui.alert.dialog.AuthError.ErrorDialog;
import app.ui.alert.dialog.AuthError.OnErrorListener;
import app.ui.core.BaseSectionFragment;
import app.ui.core.BaseTabActivity;
import app.ui.details.BaseDetailsActivity;

import java.util.List;

/**
 * Main activity hosting the home tabs and the navigation drawer.
 */
public class MainActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener {
    /**
     * Window in milliseconds (3000 = 3 s) for a second back press to exit; after it the handler
     * disarms exitPending.
     */
    private static final int BACK_KEY_PRESSED_DELAYED = 3000;
    private static final String TAG = MainActivity.class.getSimpleName();
    // Fully-qualified class name for LiveContainerFragment
    private static final String LIVE_CONTAINER_FRAGMENT_CLASS = "com.symerex.client.connect.mobile." +
            "epg.LiveContainerFragment";
    // Tag of the landscape EPG grid fragment
    private static final String LANDSCAPE_GRID_TAG = "LANDSCAPE_GRID_VIEW_TAG";

    /**
     * Armed by the first back press and cleared by the delayed handler or by onResume; a back
     * press while armed exits.
     */
    private boolean exitPending;
    /**
     * Rebuilt on each onStart when profile selection is enabled; the old instance is stopped
     * first, and onDestroy stops the last one.
     */
    private LoginProfileGate profileSelector;
    private Toast toast;
    /**
     * Time of the last onPause, read by onStart for the five-minute check; zeroed by onStart and
     * when another activity starts.
     */
    private long lastPausedTime;

    /**
     * Kept so onDestroy unregisters the same callback object that registerActivityCallbacks
     * registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private final LoginController loginController =
            AppManager.getDependencyProvider().provideLoginController();

    private final EpgDmaManager epgDmaManager =
            AppManager.getDependencyProvider().provideEpgDmaManager();
    /**
     * Set to a marker value in onPause and cleared when another activity starts
     */
    private int pauseMarker;
    private MenuViewModel menuViewModel;

    /**
     * Pager position as of the last page selection; handleErrorAction returns to it and
     * logHighestIndex reads it.
     */
    private int previousTabIndex;

    /**
     * Registered in onCreate and unregistered in onDestroy; on logout it starts MainShellActivity
     * with isUserLoggingOut set and finishes this activity.
     */
    private final LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoggedOut() {
            Intent mainActivity = new Intent(getApplicationContext(), MainShellActivity.class);
            mainActivity.putExtra("isUserLoggingOut", true);
            startActivity(mainActivity);
            finish();
        }

        @Override
        public void onLoggedIn() {
            // No-op
        }
    };

    @Override
    public String getHomePath() {
        return getString(R.string.path_home);
    }

    @Override
    public void bindViews() {
        viewPager = findViewById(R.id.landing_pager);
        tabLayout = findViewById(R.id.tabs);
    }

    /**
     * The lifecycle callback registered last here is removed again in onDestroy.
     */
    @Override
    public void initializeActivity() {
        searchEnabled = true;
        initContent();
        drawerEnabled = true;
        initToolbar();
        initDrawer();
        registerActivityCallbacks();
    }

    @Override
    public OnPageChangeListener getPageChangeListener() {
        return this;
    }

    @Override
    public boolean isTabbedLayout() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public OnErrorListener getOnErrorListener() {
        return this::handleErrorAction;
    }

    /**
     * Returns a fixed home name until any tab fragment exists; after that it asks the fragment for
     * the current screenTag, and gives null if that fragment has not been created.
     */
    @Override
    public String getScreenName() {
        if (fragmentTabs == null || fragmentTabs.getAllExistingFragmentInstances().isEmpty()) {
            // Until the tabs are created we consider this as home/featured.
            return "Home/Featured";
        }

        BaseSectionFragment fragment = fragmentTabs.getFragmentInstanceIfExistsByClass(screenTag);
        return fragment != null ? fragment.getScreenName() : null;
    }

    @Override
    public String getScreenClassName() {
        return getCurrentScreenTag();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayUseLogoEnabled(true);
        }
    }

    /**
     * Three cases: an open drawer is closed; otherwise the first press shows the exit toast and
     * arms exitPending for three seconds; a second press inside that window cancels the toast,
     * logs usage duration and lets the base class handle back.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!exitPending) {
            exitPending = true;
            toast = ToastHelper.show(getApplicationContext(),
                    ClientDictionary.getInstance().getString(R.string.exit_with_back_key));
            new Handler().postDelayed(this::resetExitPending, BACK_KEY_PRESSED_DELAYED);
        } else {
            ToastHelper.INSTANCE.cancel();
            Analytics.logAppUsageDuration(getApplicationContext(), getString(R.string.app_name));
            super.onBackPressed();
        }
    }

    private FragmentTabs<BaseSectionFragment> createTabAdapter(List<MenuItem> menuItems) {
        return new FragmentTabs<>(menuItems, getApplicationContext());
    }

    private LiveFragment findLandscapeGridFragment() {
        return (LiveFragment) getSupportFragmentManager().findFragmentByTag(LANDSCAPE_GRID_TAG);
    }

    /**
     * The menu observer and the login listener are set up before super.onCreate runs, and the live
     * tab preferences are cleared on every creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppPreferences.getInstance().clearLiveTabPreferences();
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        menuViewModel.getMenuItems().observe(this, this::onMenuItemsUpdated);
        loginController.registerListener(loginListener);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the profile gate, drops the view references and removes both the lifecycle callback
     * and the login listener so neither outlives this activity.
     */
    @Override
    public void onDestroy() {
        AppLogger.getLog().d(TAG, "onDestroy");
        if (profileSelector != null) {
            profileSelector.onStop();
        }
        pagerAdapter = null;
        viewPager = null;
        tabLayout = null;
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        loginController.unregisterListener(loginListener);
        super.onDestroy();
    }

    /**
     * Called by the LiveData observer on each emission, so every menu change builds a fresh tab
     * adapter.
     */
    public void onMenuItemsUpdated(List<MenuItem> menuItems) {
        AppLogger.getLog().d(TAG, "Menu items updated!");
        // Rebuild the tabs from the updated menu items.
        initTabs(createTabAdapter(menuItems));
    }

    /**
     * A goto_featured extra, whatever its value, jumps to tab 0; any other intent goes to
     * deep-link handling. setIntent makes later getIntent calls return this intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("goto_featured")) {
            viewPager.setCurrentItem(0);
            currentItem = 0;
        } else {
            handleDeeplink(intent);
        }
        setIntent(intent);
    }

    /**
     * The fragment class is taken at tabIndex modulo the tab count, e.g. index 7 with 5 tabs gives
     * class 2. The EPG is Active only while the live container tab is selected.
     */
    @Override
    public void onPageSelected(int tabIndex) {
        String previousTag = getCurrentScreenTag();
        screenTag = fragmentTabs.getFragmentClass(tabIndex % fragmentTabs.getSize());
        currentItem = tabIndex;
        LiveFragment landscapeGridFragment = findLandscapeGridFragment();
        String currentTag = getCurrentScreenTag();

        AppLogger.getLog().d(TAG, "Tab selected: {} Previous tab: {}",
                currentTag, previousTag);

        if (LIVE_CONTAINER_FRAGMENT_CLASS.equals(screenTag)) {
            checkIsAutomaticTimeDisabled();
            epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Active);
        } else {
            epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Inactive);
        }

        // Only a landscape grid that is visible to the user refreshes its badges.
        if (landscapeGridFragment != null && landscapeGridFragment.getUserVisibleHint()) {
            landscapeGridFragment.refreshBadges();
        }

        updateMenuActiveState();
        updatePreviouslySelectedTabIndex();
        logHighestIndex();
        logScreenView();

        // suppressNextError lets a single selection skip the offline dialog and is reset after
        // every selection whether or not it was used.
        if (!suppressNextError && !NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new ErrorDialog(ErrorType.NETWORK_ERROR).show();
        }
        suppressNextError = false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // no-op
    }

    @Override
    @SuppressLint("NewApi")
    public void onPageScrollStateChanged(int arg0) {
        // no-op
    }

    @Override
    public void onPause() {
        super.onPause();
        // Save the time to check the difference on onStart()
        lastPausedTime = System.currentTimeMillis();
        // Receiving a PAUSE event
        pauseMarker = 39325;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getLog().d(TAG, "MainActivity: onResume(). {}", this.toString());
        exitPending = false;

        if (LIVE_CONTAINER_FRAGMENT_CLASS.equals(screenTag) && checkIsAutomaticTimeDisabled()) {
            LiveFragment liveFragment = (LiveFragment) fragmentTabs.getFragmentInstanceIfExistsByPath(
                    getString(R.string.path_live));
            if (liveFragment != null) {
                liveFragment.refreshData();
            }
        }
    }

    /**
     * Refreshes attached tab fragments only when the last pause came from this activity and lasted
     * at least 300000 ms (5 * 60 * 1000); e.g. a start 299999 ms after the pause does not refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        long now = System.currentTimeMillis();
        if (pauseMarker == 39325 && now - lastPausedTime >= (5 * 60 * 1000)) {
            refreshStaleFragments();
        }

        // Stopping the previous gate before creating a new one leaves a single started gate after
        // each onStart.
        if (FeatureFlags.getEnableProfileSelection()) {
            if (profileSelector != null) {
                profileSelector.onStop();
            }
            profileSelector = new LoginProfileGate(this,
                    AppManager.getDependencyProvider().provideProfileManager(),
                    AppManager.getDependencyProvider().provideLoginController());

            profileSelector.onStart();
        }

        lastPausedTime = 0;

        // As on the TV (LoginStatusChangeController): purchases are refreshed every
        // purchase_refresh_policy seconds; a change reloads the tabs (the guide's channels).
        int refreshDuration = 0;
        // A missing or malformed purchase_refresh_policy leaves refreshDuration at 0, so no
        // periodic refresh starts; a zero or negative duration likewise starts none.
        try {
            refreshDuration = app.core.AppServices.getClientConfig().getJSONObject("purchase_refresh_policy").getInt("duration");
        } catch (org.json.JSONException e) {}
        if (refreshDuration > 0) {
            // The callback reloads attached fragments only when the vending manager reports a
            // change; onStop stops this refresh, pairing each start with a stop.
            com.symerex.client.vending.VendingManager.getInstance().startPeriodicRefresh(refreshDuration, changed -> {
                if (changed) {
                    refreshStaleFragments();
                }
            });
        }
    }

    @Override
    public void onStop() {
        com.symerex.client.vending.VendingManager.getInstance().stopPeriodicRefresh();
        super.onStop();
    }

    @Override
    public void onUniversalFilterChanged() {
        super.onUniversalFilterChanged();
        if (fragmentTabs != null) {
            for (BaseSectionFragment tabFragment : fragmentTabs.getAllExistingFragmentInstances()) {
                // Notify attached fragments only.
                if (tabFragment.isAdded()) {
                    tabFragment.notifyUniversalFilterChanged();
                }
            }
        }
    }

    /**
     * Unlike onUniversalFilterChanged, every existing fragment gets the call, attached or not; the
     * DVR profile icon is refreshed only when tabs exist.
     */
    @Override
    public void refreshUI(String requester) {
        if (fragmentTabs != null) {
            for (BaseSectionFragment fragment : fragmentTabs.getAllExistingFragmentInstances()) {
                // Notify all fragments, attached or not.
                fragment.refreshUI(requester);
            }
            refreshDvrProfileIcon();
        }
    }

    public void setHomeAsCurrentTab() {
        setCurrentTabTo(0);
    }

    /**
     * Drops the cached fragment instances and then notifies the adapter so the pager reloads its
     * pages.
     */
    public void resetTabs() {
        fragmentTabs.clearAllFragmentInstances();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Values=[mCurrentItem=").append(currentItem)
                .append(", mCurrentFragmentTag=").append(getCurrentScreenTag())
                .append("]").toString();
    }

    public void updatePreviouslySelectedTabIndex() {
        previousTabIndex = viewPager.getCurrentItem();
    }

    /**
     * Serves as the error dialog listener. A fragment's suppressError flag is used once: it is
     * read and then cleared. If it was not set, suppressNextError is flipped and the pager
     * animates back to previousTabIndex, whose onPageSelected reads that flag.
     */
    private void handleErrorAction(@NonNull ErrorType errorType) {
        BaseSectionFragment baseTabFragment = fragmentTabs.getFragmentInstanceIfExistsByClass(screenTag);
        if (baseTabFragment != null) {
            boolean shouldErrorBeSuppressed = baseTabFragment.suppressError;
            baseTabFragment.suppressError = false;

            if (!shouldErrorBeSuppressed) {
                // Suppress the network error for the tab switch triggered below
                suppressNextError = !suppressNextError;
                // Go back to the previously selected tab
                viewPager.setCurrentItem(previousTabIndex, true);
            }
        }
    }

    /**
     * Runs three seconds after the first back press to disarm the exit and hide its toast.
     */
    private void resetExitPending() {
        exitPending = false;
        toast.cancel();
    }

    /**
     * Shared by the five-minute return check and the purchase refresh callback; only fragments
     * attached to the activity reload their data.
     */
    private void refreshStaleFragments() {
        if (fragmentTabs != null) {
            for (BaseSectionFragment fragment : fragmentTabs.getAllExistingFragmentInstances()) {
                if (fragment.isAdded()) {
                    fragment.refreshData();
                }
            }
        }
    }

    /**
     * Called for every activity start in the app. With the live tab selected, this activity gives
     * Active, a details screen gives BackStack and any other activity gives Inactive; any other
     * tab always gives Inactive.
     */
    private void updateEpgState(Activity activity) {

        if (LIVE_CONTAINER_FRAGMENT_CLASS.equals(screenTag)) {
            // Handles navigating to/from the MainActivity to a Details screen
            if (activity == this) {
                epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Active);
            } else if (activity instanceof BaseDetailsActivity) {
                epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.BackStack);
            } else {
                epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Inactive);
            }
        } else {
            epgDmaManager.setCurrentEpgState(EpgDmaManager.EpgState.Inactive);
        }
    }

    /**
     * Registered on the Application, so it sees the start of every activity, not only this one.
     */
    private void registerActivityCallbacks() {
        lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Another activity started: reset the pause tracking.
                if (activity != MainActivity.this) {
                    lastPausedTime = 0;
                    pauseMarker = 0;
                }

                updateEpgState(activity);
            }
        };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Reads previousTabIndex, which onPageSelected has just set to the current pager item, and
     * logs an error when the fragment at that index has not been created.
     */
    private void logHighestIndex() {

        if (fragmentTabs != null) {
            BaseSectionFragment fragment = fragmentTabs.getFragmentInstanceIfExists(
                    previousTabIndex);
            if (fragment != null) {
                fragment.sendHighestIndexLog();
            } else {
                AppLogger.getLog().e(TAG, "Updating Highest index failed because " +
                        "fragment with id {} doesn't exist!", previousTabIndex);
            }
        }
    }

    /**
     * The updater is built on each call but applied only when tabs, pager and tab layout all
     * exist; onDestroy nulls the pager and tab layout.
     */
    private void refreshDvrProfileIcon() {
        DvrProfileIconUpdater updater = new DvrProfileIconUpdater(
                AppManager.getDependencyProvider().provideClientDictionary(),
                AppManager.getDependencyProvider().provideProfileManager());
        if (fragmentTabs != null && viewPager != null && tabLayout != null) {
            updater.updateDvrProfileIcon(tabLayout, fragmentTabs);
        }
    }
}
