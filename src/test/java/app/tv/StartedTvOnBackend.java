/*
 * A JUnit rule that gives each TV test a freshly started test backend and a set of helpers that
 * drive the TV app as a viewer would. before resets the app-wide alert presenter and leftover
 * sessions, starts the backend (owning a package or not, with an optional data edit) and points
 * both host settings at it; after undoes this, closing the activity first. The helpers build on
 * each other: start opens TvActivity and reads its controller fragment and, by reflection, its UI
 * host; signInOnTv needs start first, pickProfile needs sign-in, and startPlaying chains all
 * three. Every wait goes through StartedAppOnBackend.waitFor, which runs the main looper until a
 * condition holds.
 */
package app.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.lifecycle.Lifecycle;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.tv.LoginStatusChangeController;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import app.core.config.ConfigOverrides;
import app.media.url.MediaSessionManager;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.alert.dialog.Alert2;
import app.ui.details3.MovieDetailsFragment;
import app.ui.alert.dialog.DefaultAlertPresenter;
import app.ui.legal.profiles.LoginProfileSelectionFragment;
import stub.backend.BackendServer;

/**
 * The TV app on a fresh backend stand-in (the host settings point at it): opens the TV launcher
 * activity, picks the TV provider, signs the stand-in account in on the TV's sign-in screen and
 * picks a profile as the viewer would; closes the activity and the stand-in after the test. The
 * app's one alert presenter lives as long as the process: each test starts with an empty one, so
 * no alert that an earlier test's screens queued (network errors once their stand-in had gone)
 * shows in its place.
 */
public class StartedTvOnBackend extends ExternalResource {
    public BackendServer backend;
    public ActivityController<TvActivity> tv;
    public TvControllerFragment controller;
    public UiFragmentInterface host;
    /**
     * Null means the account owns no package; in before it selects between startOnDefaultHost and
     * startOwning.
     */
    private final String ownedOffer;
    /**
     * Optional edit of the backend's data file; null is passed through to either start call.
     */
    private final UnaryOperator<String> dataEdit;

    /** The stand-in's account owns no package. */
    public StartedTvOnBackend() {
        this(null);
    }

    /** The stand-in's account has bought this package before the start, paid. */
    public StartedTvOnBackend(String ownedOffer) {
        this(ownedOffer, null);
    }

    /** As above, and the stand-in serves a copy of its data file that the edit changed. */
    public StartedTvOnBackend(String ownedOffer, UnaryOperator<String> dataEdit) {
        this.ownedOffer = ownedOffer;
        this.dataEdit = dataEdit;
    }

    @Override
    protected void before() throws Exception {
        // Replaced before anything starts, so no alert queued by an earlier test's screens shows
        // during this one.
        Alert2.setAlertPresenter(new DefaultAlertPresenter());
        StartedAppOnBackend.releaseLeftSessions();
        backend = ownedOffer == null ? StartedAppOnBackend.startOnDefaultHost(dataEdit) : StartedAppOnBackend.startOwning(ownedOffer, dataEdit);
        // The plain and the secure host both point at the same backend URL, so both settings lead
        // to this test's backend.
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
    }

    @Override
    protected void after() {
        // Closing first lets the screens let go of the app's updates before the session ends, the
        // host settings are cleared and the backend stops.
        close();
        StartedAppOnBackend.endSession();
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
        // A second fresh presenter drops any alert the closing screens queued, keeping it from the
        // next test.
        Alert2.setAlertPresenter(new DefaultAlertPresenter());
    }

    /** Closes the TV activity (if open) as far as it got; the screens let go of the app's updates. */
    public void close() {
        if (tv != null) {
            // The state is read once and each step runs only if the activity reached that state: a
            // resumed activity gets pause, stop and destroy, while one that was only created gets
            // destroy alone.
            Lifecycle.State state = tv.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) tv.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) tv.stop();
            if (state.isAtLeast(Lifecycle.State.CREATED)) tv.destroy();
            // Cleared so that a second close, such as after running once a test has called close
            // itself, does nothing.
            tv = null;
        }
    }

    /** Opens the TV activity (from the launcher when the intent is null) and reaches its UI fragment host. */
    public UiFragmentInterface start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, so the controller fragment is
        // attached when it is looked up; the default launcher intent is limited to this app's
        // package.
        tv = Robolectric.buildActivity(TvActivity.class, intent != null ? intent : new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        controller = (TvControllerFragment) tv.get().getSupportFragmentManager().findFragmentById(R.id.tv_controller_frame);
        // uiFragmentHost is private to TvControllerFragment, so it is read by reflection through
        // field.
        host = (UiFragmentInterface) field("uiFragmentHost");
        return host;
    }

    /** Opens the TV from the launcher, picks its provider and signs in on it (the profile prompt follows). */
    public UiFragmentInterface startSignedIn() throws Exception {
        start(null);
        signInOnTv();
        return host;
    }

    /**
     * On the opened TV: picks its provider, then signs in as the signed-out menu offers it: its
     * Sign In tab opens the sign-in screen, where the viewer enters the stand-in account
     * (viewer@example.com) and presses Sign In; waits until the app is logged in and the sign-in
     * screen has finished. The screens' lifecycles run as Android runs them: the sign-in screen
     * covers the TV activity (stopped), which comes back (restarted) as the sign-in screen closes.
     * The profile prompt follows.
     */
    public void signInOnTv() throws Exception {
        pickProvider();
        // The tab may not exist right after the provider is picked, so its presence is awaited
        // before the click.
        waitFor(() -> tv.get().findViewById(R.id.tv_signin_menu_tab) != null);
        tv.get().findViewById(R.id.tv_signin_menu_tab).performClick();
        // The click only asks for the sign-in activity; the test builds it from the next started
        // intent itself, then moves the TV activity to stopped, as it would be once covered.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, StartedAppOnBackend.next()).setup();
        tv.pause().stop();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();
        LoginController status = AppManager.getDependencyProvider().provideLoginController();
        // Waiting for both logged in and finishing lets the lifecycle steps below follow a
        // completed sign-in.
        StartedAppOnBackend.waitFor(() -> status.getLoginStatus() == LoginStatus.LoggedIn && login.isFinishing());
        // The order copies Android's: the leaving screen pauses, the TV activity restarts and
        // resumes, and only then is the leaving screen stopped and destroyed.
        screen.pause();
        tv.restart().resume();
        screen.stop().destroy();
    }

    /**
     * Opens the TV from the launcher, signs in and picks a profile; waits until the start-up
     * channel plays (the rule's account owns a package).
     */
    public UiFragmentInterface startPlaying() throws Exception {
        start(null);
        signInOnTv();
        pickProfile();
        // Each link of the chain is checked for null before isPlaying is called, since the session
        // and its player may not exist yet while the wait runs.
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession() != null
                && MediaSessionManager.getInstance().getMobiMediaSession().player != null
                && MediaSessionManager.getInstance().getMobiMediaSession().player.isPlaying());
        return host;
    }

    /**
     * Picks the first provider on the provider screen the TV started; as that screen closes the TV
     * activity comes back to the front (resumed), so alerts show on it again.
     */
    public void pickProvider() throws Exception {
        TvAppStartTest.pickFirstProvider();
        // Pausing and then resuming brings TvActivity back to resumed after the provider screen,
        // so alerts can show on it again.
        tv.pause().resume();
    }

    /**
     * Opens the item's details by its TV details link, handed to the running TV as the system does
     * (its TvActivity takes the link's VIEW intent), and presses the page's Record button once shown.
     */
    public void recordFromItsDetails(String link) throws InterruptedException {
        tv.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // A one-element array lets the lambda, which cannot assign a local variable, hand the
        // found view out of the wait.
        View[] record = new View[1];
        // The wait holds only once the details fragment has a view with a shown "Start recording"
        // text in it; the view found by the last check is the one clicked.
        waitFor(() -> host.getUIFragment() instanceof MovieDetailsFragment && host.getUIFragment().getView() != null
                && (record[0] = shown(host.getUIFragment().getView(), "Start recording")) != null);
        click(record[0]);
    }

    /** The text view under the given one that shows the text on screen, or null. */
    public static View shown(View view, String text) {
        // The search is depth-first with children in order, so the first match wins; contentEquals
        // compares the characters, so a styled CharSequence still matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view, or the view holding it that takes clicks, and lets the main thread run. */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The click goes to the nearest ancestor that has a listener, for example from a button's
        // label text to the button; idling then runs whatever the click posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back out of the menu screens until the UI hides (Back on the first screen hides it), as the viewer returns to the picture. */
    public void hideMenu() throws InterruptedException {
        // Presses Back at most 10 times, each press and release followed by an idle, then waits
        // for a hide that may come later.
        for (int i = 0; i < 10 && !host.getUIFragment().isHidden(); i++) press(KeyEvent.KEYCODE_BACK);
        waitFor(() -> host.getUIFragment().isHidden());
    }

    /** Presses and releases a remote key on the TV. */
    public void press(int keyCode) {
        // Both down and up are sent, so handlers that act on either one see the key.
        tv.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        tv.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The viewer picks the first profile on the selection screen when the TV prompts for one (it
     * selects directly when the profile list came in after sign-in); waits for the selection.
     */
    public void pickProfile() throws Exception {
        LoginStatusChangeController status = (LoginStatusChangeController) field("loginStatusController");
        // Either the profile is already selected (the list arrived after sign-in) or the selection
        // screen shows its DefaultProfileMenuFragment child; only the second case needs a click.
        waitFor(() -> status.hasSelectedProfile() || (host.getUIFragment() instanceof LoginProfileSelectionFragment
                && host.getUIFragment().getChildFragmentManager().findFragmentByTag("DefaultProfileMenuFragment") != null));
        if (!status.hasSelectedProfile()) {
            // The message lists the fragment shown, the login status and the startup sequence
            // state, to show what the app was doing instead of prompting.
            if (!(host.getUIFragment() instanceof LoginProfileSelectionFragment)) throw new AssertionError("no profile prompt: "
                    + host.getUIFragment() + ", " + AppManager.getDependencyProvider().provideLoginController().getLoginStatus()
                    + ", " + AppManager.getAppLifecycle().getSequenceState());
            // The profile cards sit in a horizontal grid, so firstCard finds the first one to
            // click.
            firstCard(host.getUIFragment().getView()).performClick();
        }
        waitFor(status::hasSelectedProfile);
    }

    /** The first card of the first row (a horizontal grid) in the view. */
    public static View firstCard(View view) {
        // Takes the grid's first child, itself a group, and returns that group's first child;
        // because the search is depth-first, the first grid in child order wins.
        if (view instanceof HorizontalGridView) {
            return ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = firstCard(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /**
     * The alert that says the text (in its title or message), once it shows. Alerts shown before
     * it are closed first: screens that earlier tests left open in this process (their stand-ins
     * gone) still hear the app-wide recording and profile updates and report network errors on the
     * one presenter, which shows one alert at a time.
     */
    public static AlertDialog alertSaying(String text) throws InterruptedException {
        // Dismisses up to 100 alerts that do not match before giving up.
        for (int i = 0; i < 100; i++) {
            waitFor(Alert2::isAlertVisible);
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            // The alert may close between the wait and the read, so visibility is checked again
            // before the latest dialog is used.
            if (!Alert2.isAlertVisible()) break;
            if ((shadowOf(alert).getTitle() + "\n" + shadowOf(alert).getMessage()).contains(text)) return alert;
            // An alert that does not match is closed with its positive button, so the presenter
            // can show the next one it queued.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the next one shows as this one goes
        }
        throw new AssertionError("no alert saying " + text);
    }

    private Object field(String name) throws Exception {
        // Reads the named private field from this rule's controller; start must have run first so
        // that controller is set.
        Field field = TvControllerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(controller);
    }

    /** Runs the main looper (its clock following the time that passed) until the condition holds; fails when it does not within 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        StartedAppOnBackend.waitFor(condition);
    }
}
