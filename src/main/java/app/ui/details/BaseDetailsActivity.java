/*
 * Details screen base that turns the launching intent's deep-link path into a content id and ref
 * type, decides whether playback should start, and waits for the app startup sequence before
 * loading on resume. parseIntent records contentChanged and shouldStartPlayback. The startup
 * callback then calls maybeStartPlayback, which hands off to the subclass's loadContent while no
 * load is running. Error callbacks either open the home deep link or finish the screen, and login
 * plus profile selection runs through the inherited pendingProfileCallback. Subscriptions taken in
 * onCreate are released in onDestroy.
 */
package app.ui.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;
import app.core.BaseActivity;
import app.deeplink.DeepLinkKeys;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.recording.ContentLoader;
import app.recording.ui.PresenterFactory;
import app.support.StringHelpers;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import app.util.DataUtils;

import com.buckeye.tv.platform.R;
import com.google.android.material.appbar.AppBarLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;

import androidx.annotation.ColorRes;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.List;

public abstract class BaseDetailsActivity extends DrawerBaseActivity implements ContentLoader {
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate, so a recreated screen
     * knows it was restored and ignores the playback extra of the intent it gets again.
     */
    private static final String STATE_CONFIG_CHANGED = "hasConfigChanged";
    public RecyclerView detailsRecyclerView;
    public PresenterFactory helper;
    public Subscription loginSubscription;
    public ProgressBar spinner;
    /**
     * Set when maybeStartPlayback starts a load; while it stays true, later startup callbacks
     * start no further load.
     */
    public boolean loadRunning = false;
    /**
     * Set by parseIntent from the should_start_playback extra or from a play segment in the
     * deep-link path.
     */
    public boolean shouldStartPlayback = false;
    /**
     * True when parseIntent saw a new content id; maybeStartPlayback clears it as it loads.
     */
    public boolean contentChanged;
    /**
     * Restored from saved state; parseIntent reads it once to ignore the playback extra and then
     * resets it, so later intents are read normally.
     */
    public boolean configChanged = false;
    /**
     * Last segment of the parsed deep-link path.
     */
    public String contentId = null;
    /**
     * Second-to-last segment of the parsed deep-link path.
     */
    public String refType = null;
    /**
     * Starting position, from the media_last_seek_position extra or, when the path asks to play,
     * from the seek query parameter.
     */
    public long seekPosition = 0;
    /**
     * When set, the next call through getOnErrorListener only clears it and neither navigates nor
     * finishes.
     */
    public boolean suppressNextError;

    /**
     * Runs from the startup callback on each resume; because contentChanged is cleared before
     * loadContent, a resume without a new content id loads nothing.
     */
    private void maybeStartPlayback() {
        if (this.loadRunning) {
            return;
        }
        if (this.contentChanged) {
            this.loadRunning = true;
            this.contentChanged = false;
            loadContent();
        }
    }

    /**
     * Opens the home deep link in a new task that clears activities above it, with extras asking
     * for the featured view, then finishes; does nothing once the activity is destroyed.
     */
    private void goToHome(ErrorType errorType) {
        if (!isDestroyed()) {
            Intent putExtra = new Intent().putExtra("goto_featured", true).putExtra("allow_app_launch", true);
            int[] iArr = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
            Navigator2.goTo(this, DeepLinks.getHome(), iArr, -1, putExtra);
            finish();
        }
    }

    /**
     * Home is opened only if a deep link was pending, and that flag is cleared first so it fires
     * once; the screen finishes in every case except a suppressed error.
     */
    private void onErrorGoHome(ErrorType errorType) {
        if (this.suppressNextError) {
            this.suppressNextError = false;
            return;
        }
        if (this.deeplinkRequested) {
            setDeeplinkRequested(false);
            Intent putExtra = new Intent().putExtra("goto_featured", true).putExtra("allow_app_launch", true);
            int[] iArr = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
            Navigator2.goTo(this, DeepLinks.getHome(), iArr, -1, putExtra);
        }
        finish();
    }

    /**
     * Login result for loginAndSelectProfile. On LoggedIn it runs and clears the pending callback,
     * unless a profile must be chosen, in which case profile selection opens and the callback
     * stays pending; other statuses leave it untouched. Returns Unit to fit the callback type
     * passed to tryToLogin.
     */
    private Unit onLoginStatus(final ProfileManager profileManager, LoginStatus loginStatus) {
        if (loginStatus == LoginStatus.LoggedIn) {
            if (!profileManager.isProfileSelectionNeeded()) {
                this.pendingProfileCallback.call();
                this.pendingProfileCallback = null;
            } else {
                Navigator2.goTo(this, DeepLinks.getProfileSelection());
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Drops any earlier subscription first so only one is active; each in-home status change,
     * whatever its value, calls refreshUI(null) on the main thread.
     */
    private void subscribeToInHomeStatus() {
        unsubscribeInHomeStatus();
        this.loginSubscription = AppManager.getDependencyProvider().provideProfileManager().getInHomeStatusChangedPublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean bool) {
                BaseDetailsActivity.this.refreshUI(null);
            }
        });
    }

    /**
     * Nulling the field makes a repeated call a no-op.
     */
    private void unsubscribeInHomeStatus() {
        Subscription subscription = this.loginSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
            this.loginSubscription = null;
        }
    }

    /**
     * A pending deep link wins: the flag is cleared and a deep-link error dialog is shown, and
     * dismissing it goes home through createErrorListener. Otherwise the dialog is built from th,
     * or is a generic data error when th is null; those two get no dismiss callback here.
     */
    public final void showError(Throwable th) {
        if (this.deeplinkRequested) {
            setDeeplinkRequested(false);
            new AuthError.ErrorDialog(ErrorType.DEEPLINK_ERROR).onErrorDismissed(createErrorListener()).show();
        } else if (th != null) {
            new AuthError.ErrorDialog(th).show();
        } else {
            new AuthError.ErrorDialog(ErrorType.DATA_ERROR).show();
        }
    }

    /**
     * Dismiss callback that always leaves for home, unlike getOnErrorListener, which may only
     * finish.
     */
    public AuthError.ErrorCallback createErrorListener() {
        return errorType -> goToHome(errorType);
    }

    /**
     * Calls initToolbar on every invocation before configuring the action bar; the transparent
     * logo and up arrow leave only navigation and the title. Without an action bar, only the
     * toolbar init happens.
     */
    public void setToolbarTitle(String str) {
        super.initToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setLogo(R.color.transparent);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(str);
        }
    }

    /**
     * Looks up views in the current layout, so it must run after the content view is set; spinner
     * must be bound before any spinner show or hide call.
     */
    public void bindViews() {
        setToolbarTitle("");
        this.detailsRecyclerView = (RecyclerView) findViewById(R.id.details_recycler_view);
        this.spinner = (ProgressBar) findViewById(R.id.details_spinner);
    }

    public abstract void loadContent();

    @Override
    @ColorRes
    public int getSearchIconColor() {
        return R.color.search_details_icon_color;
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return errorType -> onErrorGoHome(errorType);
    }

    /**
     * Undoes showModalSpinner by clearing the same window flag, then hides the spinner.
     */
    @Override
    public void hideModalSpinner() {
        // window flag 8 is "not focusable"
        getWindow().clearFlags(8);
        hideSpinner();
    }

    @Override
    public void hideSpinner() {
        setSpinnerVisible(false);
    }

    /**
     * configChanged is restored before parseIntent because parseIntent reads it to ignore the
     * playback extra after recreation. Search is turned off for details screens.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.configChanged = bundle.getBoolean(STATE_CONFIG_CHANGED, false);
        }
        parseIntent(getIntent());
        this.searchEnabled = false;
        this.helper = new PresenterFactory(this, this);
        subscribeProfileSelection();
        subscribeToInHomeStatus();
    }

    /**
     * Releases the presenter factory and both subscriptions before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        PresenterFactory presenterFactory = this.helper;
        if (presenterFactory != null) {
            presenterFactory.clean();
        }
        unsubscribeProfileSelection();
        unsubscribeInHomeStatus();
        super.onDestroy();
    }

    /**
     * setIntent keeps later getIntent calls in step with the intent parsed here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(intent);
    }

    /**
     * Search opens the search deep link and the other handled item id opens home, both clearing
     * activities above the target; any other item returns false so other handlers can take it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_search) {
            Navigator2.goTo(this, DeepLinks.getSearch(), new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
            return true;
        } else if (itemId != 16908332) {
            return false;
        } else {
            Navigator2.goTo(this, DeepLinks.getHome(), new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
            return true;
        }
    }

    /**
     * Loading waits until the startup sequence completes; its callback then runs
     * maybeStartPlayback, which loads only if the content changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeToStartupSequence(new app.core.StartupListener() {
            @Override
            public final void call() {
                BaseDetailsActivity.this.maybeStartPlayback();
            }
        });
    }

    /**
     * Always stores true, so every restored instance treats the next parsed intent as coming after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(STATE_CONFIG_CHANGED, true);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Shows the dialog under a fixed tag on the support fragment manager; must be called on the
     * main thread.
     */
    @Override
    @MainThread
    public void pushDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager(), "dialog_fragment");
    }

    @Override
    public void showModalSpinner() {
        // window flag 8 is "not focusable"
        getWindow().setFlags(8, 8);
        showSpinner();
    }

    @Override
    public void showSpinner() {
        setSpinnerVisible(true);
    }

    /**
     * Reads the playback and position extras, then the deep-link path; a null intent changes
     * nothing.
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        AppLogger.getLog().d(BaseActivity.TAG, "DetailsBaseActivity, parseUri(). Intent=[{}]", intent);
        // The extra counts only when the screen was not just recreated; configChanged is reset
        // right after, so it affects a single parse.
        this.shouldStartPlayback = !this.configChanged && intent.getBooleanExtra("should_start_playback", false);
        this.configChanged = false;
        // Default position from the extra; a seek query parameter may replace it below.
        this.seekPosition = intent.getIntExtra("media_last_seek_position", 0);
        Uri data = intent.getData();
        if (data != null) {
            List<String> parsePathSegments = DataUtils.parsePathSegments(data.getPathSegments());
            // An empty parse result leaves contentId and refType as they were.
            if (DataUtils.isEmpty(parsePathSegments)) {
                return;
            }
            // Fewer than two segments cannot hold both a ref type and an id, so the path is only
            // logged.
            if (parsePathSegments.size() < 2) {
                AppLogger.getLog().e(BaseActivity.TAG, StringHelpers.startBuilder("Expected refType in path, but deeplink has only ").append(parsePathSegments.size()).append("arguments.").toString());
                return;
            }
            String str = this.contentId;
            // Example: parsed segments ending in movie and ab12 give refType movie and contentId
            // ab12; if contentId was already AB12, the match ignores case and contentChanged is
            // false. A first parse with no previous id always sets it true.
            this.contentChanged = str == null || !str.equalsIgnoreCase(parsePathSegments.get(parsePathSegments.size() - 1));
            this.contentId = parsePathSegments.get(parsePathSegments.size() - 1);
            this.refType = parsePathSegments.get(parsePathSegments.size() - 2);
            // When this flag bit is set, the launch is logged as coming from recents and any play
            // segment or seek parameter is ignored, so shouldStartPlayback keeps the value taken
            // from the extra.
            if ((intent.getFlags() & 1048576) != 0) {
                AppLogger.getLog().d(BaseActivity.TAG, "Details activity is launched from recents so not looking for playback options ");
            } else if (DeepLinkKeys.DEEPLINK_PATH_PLAY.equals(parsePathSegments.get(DeepLinkKeys.DEEPLINK_PATH_PLAY_POSITION))) {
                this.shouldStartPlayback = true;
                String queryParameter = data.getQueryParameter(DeepLinkKeys.SEEK_POSITION);
                if (queryParameter != null) {
                    try {
                        this.seekPosition = Long.parseLong(queryParameter);
                    } catch (NumberFormatException e) {
                        AppLogger.getLog().e(BaseActivity.TAG, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Expands the app bar and smoothly scrolls the list to its first row; each step is skipped if
     * its view is missing.
     */
    public void scrollToTop() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
        RecyclerView recyclerView = this.detailsRecyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * spinner is used without a null check, so bindViews must have run first.
     */
    public void setSpinnerVisible(boolean visible) {
        this.spinner.setVisibility(visible ? 0 : 8);
    }

    /**
     * The action is stored as the pending callback before anything else, so onLoginStatus can run
     * it later. When already logged in with no profile choice needed, it runs at once and is
     * cleared; otherwise tryToLogin reports the status to onLoginStatus.
     */
    @Override
    public void loginAndSelectProfile(Action0 action) {
        LoginController provideLoginController = AppManager.getDependencyProvider().provideLoginController();
        this.pendingProfileCallback = action;
        boolean loggedIn = provideLoginController.getLoginStatus() == LoginStatus.LoggedIn;
        final ProfileManager provideProfileManager = AppManager.getDependencyProvider().provideProfileManager();
        if (loggedIn && !provideProfileManager.isProfileSelectionNeeded()) {
            this.pendingProfileCallback.call();
            this.pendingProfileCallback = null;
            return;
        }
        provideLoginController.tryToLogin(loginStatus -> onLoginStatus(provideProfileManager, loginStatus));
    }
}
