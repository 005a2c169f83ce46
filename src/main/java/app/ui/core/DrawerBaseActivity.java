/*
 * Abstract base for screens that share a toolbar, an optional side navigation drawer and an
 * options menu, and that tie their lifecycle to several app-wide streams. onCreate may drop saved
 * state and finish at once when the app lifecycle sends the user back to splash; otherwise it
 * reads deeplink data, registers a local broadcast receiver for filter changes and observes
 * profile-switch results. onStart and onStop pair the profile-selection and location
 * subscriptions, while onResume and onPause pair the network listener, message checks and quota
 * subscription. initDrawer acts only if drawerEnabled is already true, and onPostCreate then calls
 * drawerToggle.syncState, so the toggle must exist by that point. Subclasses feed analytics and
 * behaviour through overridable hooks such as getContentItem, getOfferSkuIds, getNetworkRetryDelay
 * and onUniversalFilterChanged.
 */
package app.ui.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.location.LocationDetectionManager;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MobileAppManager;
import com.symerex.client.connect.mobile.menu.MenuLayout;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.util.NetworkUtil;
import com.symerex.client.vending.VendingManager;

import app.offer.details.OfferDetails;
import app.core.BaseActivity;
import app.ui.alert.dialog.ErrorAlert;
import analytics.events.Analytics;
import app.deeplink.DeepLinkKeys;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.client.sdk.connect.core.location.EpgStore;
import app.logging.AppLogger;
import app.offers.ab.AccountNavigator;
import app.profile.ProfileSwitchFailure;
import app.profile.ProfileViewModel;
import app.recording.QuotaChangeEvent;
import app.blur.AppPreferences;
import app.blur.PermissionManager;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.ui.actionsheet.NoContentInfoScreen;
import app.ui.actionsheet.ShopScreen;
import app.ui.core.menu.MenuEntry;
import app.playback.options3.DialogManager;
import app.playback.options3.ViewHelper;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * This is the base activity for all activities which has a side drawer
 */
public abstract class DrawerBaseActivity extends BaseActivity implements NetworkManager.NetworkListener {

    /**
     * Action matched by the receiver built in registerUniversalFiltersReceiver; it is registered
     * through LocalBroadcastManager, so only broadcasts sent inside this app process reach it.
     */
    private static final String FILTER_RECEIVED = "com.symerex.mobiconnect.UNIVERSAL_FILTERS_RECEIVED";

    /**
     * Assigned in initDrawer and set back to null in onDestroy; onKeyDown checks it for null
     * before toggling.
     */
    public DrawerLayout drawerLayout;

    /**
     * Drawer content view, assigned in initDrawer; every use outside initDrawer guards against
     * null because it stays null while the drawer is disabled and after onDestroy.
     */
    public MenuLayout menuLayout;

    /**
     * Assigned by initToolbar; while it is null, getSupportActionBar hides any existing bar and
     * returns null.
     */
    public Toolbar toolbar;

    /** Pending callback run when the profile selection status observable emits true */
    public Action0 pendingProfileCallback;

    /** State of the search icon in the toolbar */
    public boolean searchEnabled = false;

    /** Whether this activity uses the side drawer */
    public boolean drawerEnabled = false;

    /**
     * Set from the launching or new intent's URI in handleDeeplink; it becomes true when the URI
     * lacks the deeplink query key, because that key's default is true.
     */
    public boolean deeplinkRequested = false;
    /**
     * Overwritten only when an incoming URI carries a preferredNetwork parameter, so an earlier
     * value survives intents that omit it.
     */
    public String  preferredNetwork;
    public String pendingSource;

    public String screenTag     = "";
    public BroadcastReceiver universalFiltersReceiver;
    public ActionBarDrawerToggle drawerToggle;
    public Subscription          profileSelectionSubscription;

    private Subscription quotaSubscription;
    private Subscription locationSubscription = null;
    private ProfileViewModel profileViewModel;
    /**
     * A single instance is kept so that removeCallbacks in onNetworkConnected cancels the exact
     * posts made by onNetworkDisconnected and onResume.
     */
    private final Runnable networkAlertRunnable = () -> NetworkManager.showNetworkAlert(null);

    /**
     * Called before super.onCreate in onCreate, so the orientation is applied before any layout is
     * restored.
     */
    public void applyScreenOrientation() {

        ViewHelper.setScreenOrientation(this);
    }

    /**
     * Redirects the user to parental controls page
     */
    private void openParentalControl() {

        // With no active profile nothing happens; with a PIN already set it navigates to parental
        // controls, otherwise it closes the drawer and asks the user to create a PIN first.
        Profile activeProfile = AppManager.getDependencyProvider().provideProfileManager().getActiveProfile();

        if (activeProfile != null) {
            if (activeProfile.account.pin_enabled) {
                Navigator2.goTo(this, DeepLinks.getParentalControl());
            } else {
                drawerLayout.closeDrawer(GravityCompat.START);
                DialogManager.getInstance().showCreatePinDialog(DrawerBaseActivity.this);
            }
        }
    }

    /**
     * Skips the DMA message while a profile still has to be chosen; subscribeToLocationChanges and
     * onLocationUpdate both route through this check.
     */
    private void checkDmaMessaging() {
        if (!AppManager.getDependencyProvider().provideProfileManager().isProfileSelectionNeeded()) {
            AppUtils.handleDmaUpdateUserMessaging();
        }
    }

    /**
     * Runs the pending callback only on a true emission and clears it afterwards, so a later true
     * emission does not run it a second time.
     */
    private void onProfileSelectionChanged(Boolean isProfileSelectionNeeded) {

        if (isProfileSelectionNeeded) {
            if (pendingProfileCallback != null) {
                pendingProfileCallback.call();
                pendingProfileCallback = null;
            }

            // Unlike checkDmaMessaging, this path shows DMA messaging directly, gated only by
            // dynamic location detection.
            if (AppManager.getDependencyProvider().provideIpLocationManager().isDynamicLocationDetectionEnabled()) {
                AppUtils.handleDmaUpdateUserMessaging();
            }
        }
    }

    /**
     * Acts only when dynamic location detection is on: it checks DMA messaging once, then on every
     * location-publisher emission (delivered on the main thread) it rechecks messaging and
     * refreshes the UI for the new DMA; onStop releases the subscription.
     */
    private void subscribeToLocationChanges() {
        EpgStore ipLocationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        if (ipLocationManager.isDynamicLocationDetectionEnabled()) {
            checkDmaMessaging();
            locationSubscription = ipLocationManager
                    .getLocationChangePublisher()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        checkDmaMessaging();
                        refreshForDmaUpdate();
                    });
            // Each start looks the device's location up again, once the critical permissions are granted;
            // a new DMA arrives through the publisher above.
            LocationDetectionManager detection = AppManager.getDependencyProvider().provideLocationDetectionManager();
            if (PermissionManager.getInstance().hasAppGrantedAllCriticalPermissions()) {
                detection.getCurrentLocation();
            } else {
                // The request's returned stream is subscribed with no handlers; detection starts
                // only from onSuccess, and onInterrupted does nothing.
                PermissionManager.getInstance().requestUserForPermissions(this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        detection.getCurrentLocation();
                    }

                    @Override
                    public void onInterrupted() {
                        // The app closes after opening the system settings.
                    }
                }).subscribe();
            }
        }
    }

    /**
     * Nulls the field after unsubscribing so a repeated call is a no-op.
     */
    private void unsubscribeLocationChanges() {
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    /**
     * Builds a new receiver each call and stores it in the field that
     * unregisterUniversalFiltersReceiver reads; onCreate registers it and onDestroy unregisters
     * it.
     */
    public void registerUniversalFiltersReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FILTER_RECEIVED);
        universalFiltersReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUniversalFilterChanged();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(universalFiltersReceiver, intentFilter);
    }

    /**
     * LocalBroadcastManager throws IllegalArgumentException for a receiver it does not hold; that
     * case is logged instead of crashing, and the field is cleared either way.
     */
    public void unregisterUniversalFiltersReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(universalFiltersReceiver);
        } catch (IllegalArgumentException e) {
            AppLogger.getLog().e(TAG, "mUniversalFiltersReceiver is already unregistered, message {}", e.getMessage());
        }
        universalFiltersReceiver = null;
    }

    /**
     * Hook called for each filter broadcast; the default does nothing.
     */
    public void onUniversalFilterChanged() { }

    /**
     * Highlights the menu entry that matches getScreenClassName; does nothing when the drawer is
     * disabled or not yet built.
     */
    public void updateMenuActiveState() {
        if (drawerEnabled && menuLayout != null) {
            menuLayout.invalidateMenuActiveState(getScreenClassName());
        }
    }

    /**
     * Unsubscribes first, so repeated onResume calls never stack subscriptions; onPause releases
     * it.
     */
    public void subscribeQuotaChanges() {
        unsubscribeQuotaChanges();
        quotaSubscription = RecordingManager.INSTANCE.getQuotaChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuotaChanged);
    }

    private void unsubscribeQuotaChanges() {
        if (quotaSubscription != null) {
            quotaSubscription.unsubscribe();
            quotaSubscription = null;
        }
    }

    private void onQuotaChanged(QuotaChangeEvent eventData) {
        // Both conditions are required: a downgrade to any non-zero quota type, or an event that
        // disallows alerts, shows nothing.
        if (eventData.getAllowAlertOnQuotaDowngrade() && eventData.getNewQuotaType() == QuotaType.ZERO) {
            showNdvrDowngradeDialog();
        }
    }

    private void showNdvrDowngradeDialog() {
        // Not cancelable, so only the OK button dismisses it.
        ErrorAlert.Builder builder = new ErrorAlert.Builder()
                .message(R.string.no_ndvr_subscription_downgrade_detected)
                .positiveButtonText(R.string.ok)
                .cancelable(false);

        builder.show();
    }

    public void setDeeplinkRequested(boolean deeplinkRequested) {
        this.deeplinkRequested = deeplinkRequested;
    }

    /**
     * Called from onCreate and onNewIntent. For example, a URI whose deeplink key is "false" sets
     * deeplinkRequested to false, and one with preferredNetwork=X also stores "X"; an intent
     * without data changes neither field.
     */
    private void handleDeeplink(Intent intent) {
        if (intent != null) {
            Uri deeplink = intent.getData();
            if (deeplink != null) {
                boolean isDeeplink = deeplink.getBooleanQueryParameter(DeepLinkKeys.DEEPLINK_QUERY_KEY, true);
                AppLogger.getLog().d(TAG, " received deeplink {} ", deeplink.toString());
                setDeeplinkRequested(isDeeplink);
                if (deeplink.getQueryParameterNames().contains("preferredNetwork")) {
                    preferredNetwork = deeplink.getQueryParameter("preferredNetwork");
                }
            }
        }
    }

    /**
     * invalidateOptionsMenu makes the framework rebuild the menu through onCreateOptionsMenu,
     * which rereads searchEnabled.
     */
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    public void subscribeProfileSelection() {

        // Drops any earlier subscription first; when the profile-selection feature flag is off, no
        // subscription is made.
        unsubscribeProfileSelection();
        if (FeatureFlags.getEnableProfileSelection()) {
            profileSelectionSubscription = AppManager.getDependencyProvider().provideProfileManager().getProfileSelectionStatusObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onProfileSelectionChanged);
        }
    }

    public void unsubscribeProfileSelection() {
        if (profileSelectionSubscription != null) {
            profileSelectionSubscription.unsubscribe();
            profileSelectionSubscription = null;
        }
    }

    /**
     * Handed to menuLayout in initDrawer; the result comes back through the LiveData observers set
     * in onCreate, not through a return value.
     */
    private void switchProfile(String profileId) {
        profileViewModel.switchProfile(profileId);
    }

    /**
     * Guarded because menuLayout is null when the drawer is disabled or after onDestroy.
     */
    private void onProfileSwitched(Profile profile) {
        if (menuLayout != null) {
            menuLayout.onProfileSwitchedSuccessfully(profile);
        }
    }

    private void onProfileSwitchFailed(ProfileSwitchFailure profileSwitchFailure) {
        if (menuLayout != null) {
            menuLayout.onProfileSwitchFailed(profileSwitchFailure.getProfileId(), profileSwitchFailure.getError());
        }
    }

    /**
     * Same two steps the location publisher handler performs on each emission.
     */
    private void onLocationUpdate(String newDMA) {
        checkDmaMessaging();
        refreshForDmaUpdate();
    }

    /**
     * Passes the DMA-update action string to refreshUI.
     */
    public void refreshForDmaUpdate() {
        refreshUI("com.symerex.mobiconnect.DMA_UPDATE");
    }

    /**
     * Check if the device's automatic time and date setting is turned off, if so
     * then prompt the user to turn on the setting.
     * If a user decided to click on "Don't remind me again",
     * this alert will not appear again anymore.
     * @return true if automatic time is off and the alert was shown
     */
    public boolean checkIsAutomaticTimeDisabled() {

        // When the preference suppresses the dialog it returns false even if automatic time is
        // off. AUTO_TIME is read with a default of 0, so a missing setting counts as off.
        if (AppPreferences.getInstance().showAutoTimeDialog()) {
            boolean isAutoTime;

            isAutoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1 ? true : false;

            if (!isAutoTime) {
                new ErrorAlert.Builder()
                        .title(R.string.device_error_title)
                        .message(R.string.auto_date_time_off)
                        .cancelable(false)
                        .positiveButtonText(R.string.close)
                        .onShowListener(dialog -> {
                            // Relies on the dialog_with_checkbox custom view containing
                            // dialog_checkbox. Checking the box stores false for showing the
                            // dialog and unchecking stores true, so the choice takes effect on the
                            // next call.
                            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.dialog_checkbox);
                            checkBox.setHint(ClientDictionary.getInstance().getString(R.string.do_not_show_again));
                            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> AppPreferences.getInstance().setShowAutoTimeDialog(!isChecked));
                        })
                        .customView(R.layout.dialog_with_checkbox)
                        .show(this);
            }
            return !isAutoTime;
        }
        return false;
    }

    /**
     * Measures the tabs in scrollable mode with an unspecified size to get their natural width,
     * then compares it with the longer screen side on tablets or the shorter side on phones. On a
     * 1080x2340 phone, 800 px of tabs are switched to fixed mode and fill the width, while 1200 px
     * of tabs stay scrollable.
     */
    public void configureTabLayout(TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        int actualTabLayoutWidth = 0;
        tabLayout.measure(0, 0);
        actualTabLayoutWidth = tabLayout.getMeasuredWidth();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int expectedTabLayoutWidth = AppManager.isTablet() ? Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                : Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        if (actualTabLayoutWidth < expectedTabLayoutWidth) {

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The launching intent may name a parent class by its fully qualified name under
     * activity_parent_class_extra; that class is loaded reflectively, and an unknown name falls
     * back to the manifest-declared parent.
     */
    @Override
    public Intent getParentActivityIntent() {

        Intent parentIntent;
        Intent launchingIntent = getIntent();

        if (launchingIntent != null && launchingIntent.getExtras() != null && launchingIntent.getExtras().containsKey("activity_parent_class_extra")) {

            try {
                Class parent = Class.forName(
                        launchingIntent.getExtras().getString("activity_parent_class_extra"));
                parentIntent = new Intent(this, parent);
            } catch (ClassNotFoundException e) {
                parentIntent = super.getParentActivityIntent();
            }
        } else {
            parentIntent = super.getParentActivityIntent();
        }

        return parentIntent;
    }

    /**
     * When toolbar is null, any existing bar is hidden and null is returned; initToolbar sets
     * toolbar before calling this, so there it gets the real bar.
     */
    @Override
    public androidx.appcompat.app.ActionBar getSupportActionBar() {

        androidx.appcompat.app.ActionBar actionBar = super.getSupportActionBar();

        if (toolbar == null) {
            if (actionBar != null) {
                actionBar.hide();
            }
            // Without a toolbar callers get null;
            // calling code can always check for toolbar == null
            // before using the ActionBar
            actionBar = null;
        }

        return actionBar;
    }

    /**
     * Simple class name; updateMenuActiveState passes it to menuLayout to pick the active entry.
     */
    public String getScreenClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Logs a screen view for analytics, with the offers and content this screen exposes
     */
    @Override
    public void logScreenView() {
        // A null screen name means the subclass gave none, and only a debug line is logged. Offer
        // details are looked up only for a non-empty SKU list, together with their purchase
        // status.
        String screenName = getScreenName();

        if (screenName != null) {
            List<String> offerSkuIds = getOfferSkuIds();
            List<OfferDetails> offerDetails = null;
            if (offerSkuIds != null && !offerSkuIds.isEmpty()) {
                VendingManager vendingManager = VendingManager.getInstance();
                offerDetails = vendingManager.getOfferDetailsBySkuIds(offerSkuIds, vendingManager.isPurchasedBySkuIds(offerSkuIds));
            }

            String packDetailsPageScreenName = "Shop/Pack Details Page";
            // On the pack details page offer info is filled only when details were found; every
            // other screen fills it even with null.
            if (packDetailsPageScreenName.equals(screenName)) {
                if (offerDetails != null) {
                    Analytics.fillOfferInfo(offerDetails);
                }
            } else {
                Analytics.fillOfferInfo(offerDetails);
            }

            // The content is dispatched by runtime type to analytics and to the logger's content
            // info; other types are ignored. An EpgProgram goes whole to analytics but as
            // getData() to the logger.
            Object contentItem = getContentItem();
            if (contentItem != null) {
                if (contentItem instanceof VideoOnDemandData) {
                    VideoOnDemandData videoData = (VideoOnDemandData) contentItem;
                    Analytics.fillContentInfo(videoData, null);
                    AppLogger.getLog().getContentInfo().update(videoData, null);
                } else if (contentItem instanceof SeriesData) {
                    SeriesData seriesData = (SeriesData) contentItem;
                    Analytics.fillContentInfo(null, seriesData);
                    AppLogger.getLog().getContentInfo().update(null, seriesData);
                } else if (contentItem instanceof Channel) {
                    Channel channel = (Channel) contentItem;
                    Analytics.fillContentInfo(channel, null);
                    AppLogger.getLog().getContentInfo().update(channel, null);
                } else if (contentItem instanceof EpgProgram) {
                    EpgProgram program = (EpgProgram) contentItem;
                    Analytics.fillContentInfo(null, program);
                    AppLogger.getLog().getContentInfo().update(null, program.getData());
                } else if (contentItem instanceof ContentData) {
                    ContentData contentData = (ContentData) contentItem;
                    Analytics.fillContentInfo(contentData);
                    AppLogger.getLog().getContentInfo().updateContentData(contentData);
                }
            } else {
                // No Content available
                if (!(this instanceof NoContentInfoScreen)) {
                    Analytics.resetContentInfo();
                }
                AppLogger.getLog().d(TAG, "getContentInfo() was not implemented for class {}", getClass().getSimpleName());
            }
            // Both the analytics screen view and the ViewedScreenEvent are sent after the offer
            // and content info are filled, so they carry that info.
            Analytics.logScreenView(screenName);
            AppLogger.getLog().handleEvent(new ViewedScreenEvent(screenName));
        } else {
            AppLogger.getLog().d(TAG, "getScreenName() was not implemented for class {}", getClass().getSimpleName());
        }
    }

    public void initToolbar() {
        // When the layout has no R.id.toolbar, nothing is set up and toolbar stays null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setLogoDescription(R.string.logo_description);

            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar == null) {
                return;
            }

            // The up arrow is off; in drawer screens the drawer toggle handles the home item in
            // onOptionsItemSelected.
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(true);

            // Retrieve title from the manifest and set it into toolbar
            try {
                // The manifest label resource id is resolved through the client dictionary, not
                // through Resources; a labelRes of 0 means no label and leaves the title
                // unchanged.
                ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);

                if (activityInfo != null && activityInfo.labelRes != 0) {
                    String versionName = AppManager.getDependencyProvider().provideClientDictionary().getString(activityInfo.labelRes);
                    supportActionBar.setTitle(versionName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.getLog().e(TAG, " failed to set title, message {}", e.getMessage());
            }
        }
    }

    /**
     * If the platform cannot navigate up, the up intent is started with CLEAR_TOP and SINGLE_TOP
     * so an existing parent instance is reused; true is returned in both cases.
     */
    @Override
    public boolean navigateUpTo(@NonNull Intent upIntent) {

        if (!super.navigateUpTo(upIntent)) {
            startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        return true;
    }

    /**
     * The layout must contain menu_drawer and menu. The profile-switch action from the menu is
     * routed to switchProfile.
     */
    public void initDrawer() {

        if (!drawerEnabled) {
            return;
        }

        drawerLayout = findViewById(R.id.menu_drawer);
        drawerLayout.setScrimColor(getResources().getColor(R.color.side_menu_scrim_color));
        menuLayout   = findViewById(R.id.menu);
        menuLayout.setDrawerLayout(drawerLayout);
        menuLayout.setOnProfileSwitchAction(this::switchProfile);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing rebuilds the options menu and returns the menu to its list view.
                refreshOptionsMenu();
                menuLayout.showMenuListView();
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                refreshOptionsMenu();
                // On open, row 0 is selected when no row is selected (-1).
                if (menuLayout.getSelectedRowIndex() == -1) {
                    menuLayout.setSelectedRow(0);
                }
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * The framework action bar is never exposed; only getSupportActionBar is used.
     */
    @Override
    @Deprecated
    public android.app.ActionBar getActionBar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        applyScreenOrientation();

        // When the user must go back to splash, saved state is dropped before super.onCreate so
        // nothing is restored, then the activity finishes and skips all remaining setup.
        boolean shouldFinish = AppManager.getAppLifecycle().shouldThrowUserToSplash(this);

        if (shouldFinish) {
            savedInstanceState = null;
        }

        super.onCreate(savedInstanceState);

        if (shouldFinish) {
            finish();
            return;
        }

        handleDeeplink(getIntent());
        subscribeToDictionaryLanguageChangedObservable();
        registerUniversalFiltersReceiver();

        // Observers are bound to this activity as lifecycle owner, so switch results arrive only
        // while it is active.
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileViewModel.getOnProfileSwitched().observe(this, this::onProfileSwitched);
        profileViewModel.getOnProfileSwitchingFailed().observe(this, this::onProfileSwitchFailed);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Cleared first so repeated rebuilds from refreshOptionsMenu do not duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        if (searchEnabled) {

            // The icon is wrapped before tinting with the color from getSearchIconColor.
            Drawable searchIcon = DrawableCompat.wrap(searchItem.getIcon());
            DrawableCompat.setTint(searchIcon, getResources().getColor(getSearchIconColor()));
            searchItem.setIcon(searchIcon);

            // MenuItem.setContentDescription exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                searchItem.setContentDescription(AppManager.getDependencyProvider().provideClientDictionary().getString("accessibility_search_menu"));
            }
        } else {
            // Hidden rather than removed, so the inflated menu keeps the same items in both
            // states.
            searchItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is always displayed.
        return true;
    }

    /**
     * Undoes onCreate and initDrawer: unregisters the receiver, hides any menu progress dialog,
     * clears the drawer listener, drops view references and stops the dictionary language
     * subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.getLog().d(TAG, " onDestroy {} ", getClass().getSimpleName());
        unregisterUniversalFiltersReceiver();

        if (menuLayout != null) {
            menuLayout.hideProgressDialog();
        }

        if (drawerLayout != null) {
            drawerLayout.setDrawerListener(null);
            drawerLayout = null;
        }

        menuLayout = null;
        drawerToggle = null;

        unsubscribeToDictionaryLanguageChangedObservable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the drawer off or not built, key handling is left entirely to the superclass.
        if (!drawerEnabled || drawerLayout == null) {
            return super.onKeyDown(keyCode, event);
        }

        // The hardware menu key toggles the drawer, and the event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkConnected(NetworkUtil.NetworkDetails networkDetails) {
        // Cancels any alert still waiting from a disconnect or from onResume.
        mHandler.removeCallbacks(networkAlertRunnable);
    }

    @Override
    public void onNetworkDisconnected() {
        // In airplane mode no alert is scheduled, but the purchase flow is cancelled on every
        // disconnect.
        if (!NetworkUtil.isAirplaneModeOn(this)) {

            // Show the network alert after the retry delay
            mHandler.postDelayed(networkAlertRunnable, getNetworkRetryDelay());
        }

        AccountNavigator.getInstance().purchaseCancel();
    }

    /**
     * Delay in milliseconds before the network alert; the default 0 posts it for the next message
     * loop.
     */
    public int getNetworkRetryDelay() {
        return 0;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies deeplink parameters from an intent delivered to an existing instance.
        handleDeeplink(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When the drawer is off, default handling is used. Otherwise, if super handled the item,
        // this returns false without further handling.
        if (!drawerEnabled) {
            return super.onOptionsItemSelected(item);
        }

        boolean back = super.onOptionsItemSelected(item);

        if (back) {
            return false;
        }

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // The toggle opens or closes the drawer for the home item.
            return drawerToggle.onOptionsItemSelected(item);
        } else if (itemId == R.id.action_search) {
            // Search opens with CLEAR_TOP, so an existing search screen below is brought back
            // rather than stacked.
            int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
            Navigator2.goTo(this, DeepLinks.getSearch(), flags);

            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: stops network callbacks, cancels pending messages and drops the quota
        // subscription.
        super.onPause();
        NetworkManager.getInstance().removeListener(this);
        MobileAppManager.getWarden().cancelMessages();
        unsubscribeQuotaChanges();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerEnabled) {
            // Aligns the toggle's indicator with the restored drawer state; drawerToggle exists
            // here only if initDrawer ran with drawerEnabled true.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs, then delegates to the superclass.
        AppLogger.getLog().d(TAG, "onRestoreInstanceState");

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getLog().d(TAG, " onResume {} ", getClass().getSimpleName());

        // Refreshed on each resume because returning from another screen may leave a different
        // menu entry highlighted.
        updateMenuActiveState();

        NetworkManager.getInstance().addListener(this);

        AccountNavigator.getInstance().resumeOffer();

        if (menuLayout != null) {
            menuLayout.updateMenu();
        }

        MobileAppManager.getWarden().messageCheck(this);

        // Pairs with unsubscribeQuotaChanges in onPause, so downgrade alerts appear only while
        // this screen is in the foreground.
        subscribeQuotaChanges();

        // Same check as onNetworkDisconnected: no alert in airplane mode, otherwise it is posted
        // after getNetworkRetryDelay.
        if (!NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isAirplaneModeOn(this)) {
            mHandler.postDelayed(networkAlertRunnable, getNetworkRetryDelay());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop; both subscribe methods are released there.
        subscribeProfileSelection();
        subscribeToLocationChanges();
    }

    @Override
    public void onStop() {
        super.onStop();
        unsubscribeProfileSelection();
        unsubscribeLocationChanges();
    }

    /**
     * Will be invoked when a menu item is selected
     * @param entry selected menu entry
     */
    public void selectItem(MenuEntry entry) {

        // Dispatches on the entry's type string; unknown types do nothing. Featured inside
        // MainActivity resets the pager to its first tab in place, while elsewhere it restarts
        // home with CLEAR_TOP and NEW_TASK and the goto_featured and allow_app_launch extras.
        switch (entry.getType()) {
            case "FeaturedFragment":

                if ((this instanceof MainActivity)) {
                    updateMenuActiveState();

                    final MainActivity mainActivity = (MainActivity) this;

                    mainActivity.updatePreviouslySelectedTabIndex();
                    mainActivity.viewPager.setCurrentItem(0);
                    mainActivity.resetTabs();
                } else {

                    // Clear the activity stack and start new in fresh
                    int[] flags  = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
                    Intent extra = new Intent();

                    extra.putExtra("goto_featured", true);
                    extra.putExtra("allow_app_launch", true);
                    Navigator2.goTo(this, DeepLinks.getHome(), flags, -1, extra);
                }
                break;
            case "DeviceInfoPage":
                Navigator2.goTo(this, DeepLinks.getDeviceInfo());
                break;
            case "EasterEggSettings":
                Navigator2.goTo(this, DeepLinks.getEasterEgg());
                break;
            case "LegalPage":
                Navigator2.goTo(this, DeepLinks.getLegal());
                break;
            case "ShopActivity":

                // Already on a shop screen, the selection is ignored instead of stacking another.
                if (!(this instanceof ShopScreen)) {
                    Navigator2.goTo(this, DeepLinks.getShop(), null, -1, null);
                }
                break;
            case "ParentalControlsOptionPage":
                openParentalControl();
                break;
        }
    }

    /**
     * Switches the main activity's pager to the given tab.
     * @param position the item the user has selected
     */
    public void setTabAtIndex(int position) {

        // Does nothing outside MainActivity or before its pager exists.
        if ((this instanceof MainActivity)) {
            MainActivity mainActivity = (MainActivity) this;

            if (mainActivity.viewPager != null) {
                mainActivity.viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Gets the color resource id used to tint the search icon.
     */
    public @ColorRes int getSearchIconColor() {
        // Read only by onCreateOptionsMenu, and only while searchEnabled is true.
        return R.color.search_icon_color;
    }

    /**
     * Content shown by this screen, used when logging the screen view.
     * @return the content object, or null if there is none
     */
    public Object getContentItem() {
        // logScreenView recognises VideoOnDemandData, SeriesData, Channel, EpgProgram and
        // ContentData; with the default null, analytics content info is reset unless the screen is
        // a NoContentInfoScreen.
        return null;
    }

    /**
     * If there are SKUs involved with the details screen, then return their id's here.
     * @return the SKU ids, or null if there are none
     */
    public List<String> getOfferSkuIds() {
        // A null or empty list skips the vending lookup, and fillOfferInfo then receives null.
        return null;
    }
}
