/*
 * Each test builds its own backend through start(), whose consumer edits the parsed JSON data
 * before it is served, then walks the launcher, provider, sign-in, main screen and profile choice,
 * returning the main screen. Tests then exercise the parental PIN before playback, PIN creation
 * from the menu, the EULA dialog and page, and the location permission. Screens are taken in order
 * from next() and built with Robolectric, and dialogs are found through ShadowDialog.
 */
package com.symerex.client.connect.mobile;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.homeRow;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.next;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.pressPlay;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.location.LocationChecker;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;
import com.symerex.client.connect.mobile.epg.TravellingLineupTest;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;
import com.symerex.client.connect.mobile.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.Consumer;

import app.blur.AppPreferences;
import app.dictionary.ClientDictionary;
import app.parental.pin.ConfirmPinDialog;
import app.parental.pin.CreatePinDialog;
import app.parental.pin.ParentalPinDialog;
import app.ui.alert.PermissionDialog;
import app.ui.alert.dialog.Alert2;
import app.ui.core.menu.MenuEntry;
import app.ui.presenter.ModuleViewHolderContract;
import stub.backend.BackendServer;

/**
 * The phone as a new user meets it: started from its launcher against the stand-in with the
 * user's own data (the default data file changed), through the provider, the sign-in and "who's
 * watching" (Alex) to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserStartTest {
    private BackendServer backend;
    /**
     * Kept as a controller so a test can later drive the main screen's lifecycle, as the EULA
     * comeback test does.
     */
    private ActivityController<MainActivity> mainScreen;

    /**
     * Runs after each test, also after a failed one; the null check covers a test that failed
     * before start() created the backend.
     */
    @After
    public void stop() {
        Alert2.resetDialog();
        StartedAppOnBackend.endSession();
        if (backend != null) {
            backend.stop();
        }
    }

    /** The stand-in with the changed data, then the phone from its launcher to the main screen of Alex. */
    private MainActivity start(Consumer<JsonObject> userData) throws Exception {
        // The data file's text is parsed, handed to the test's consumer to change in place, and
        // serialized again, so each test edits only the fields it names.
        backend = StartedAppOnBackend.startOnDefaultHost(text -> {
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            userData.accept(data);
            return data.toString();
        });
        backend.markPurchasePaid("offer-basic"); // when the user's data owns the package: the test pays it (billing is outside)
        // The shell is built directly here; its startup then starts the provider list taken by
        // next() on the following line.
        Robolectric.buildActivity(MainShellActivity.class).setup();
        VidSelectionActivity providers = Robolectric.buildActivity(VidSelectionActivity.class, next()).setup().get();
        RecyclerView vids = providers.findViewById(R.id.vid_selection_recycler_view);
        waitForText(vids, "");
        vids.getChildAt(0).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.btn_change_provider).getVisibility()); // multi-VID is off
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();
        mainScreen = Robolectric.buildActivity(MainActivity.class, next()).setup();
        MainActivity main = mainScreen.get();
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, next()).setup().get();
        RecyclerView rows = profiles.findViewById(R.id.profile_selection_recycler_view);
        // Waits until the name shows, then clicks the first row, which is taken to be Alex's
        // profile.
        waitForText(rows, "Alex");
        rows.getChildAt(0).performClick();
        waitFor(profiles::isFinishing);
        return main;
    }

    /** The PIN dialog asking now. */
    private static TextView pinEntry() throws InterruptedException {
        // Both conditions are needed: the latest dialog may be a PIN dialog that is no longer
        // showing, or another kind of dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ParentalPinDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.pin_enforcement_overlay_txt);
    }

    /** Parental controls on, PG-13 blocked; a PG-13 movie of the home page plays once the right PIN is given. */
    @Test
    public void ratedMovieOfTheHomePagePlaysAfterTheRightPin() throws Exception {
        // The account turns parental controls on and owns the basic offer, and the client config
        // blocks PG-13, so the PG-13 movie needs the PIN.
        MainActivity main = start(data -> {
            data.getAsJsonObject("account").addProperty("parental_control_enabled", true);
            data.getAsJsonObject("account").add("purchased_offers", JsonParser.parseString("[\"offer-basic\"]"));
            data.getAsJsonObject("client_config").addProperty("blocked_child_protection_ratings", "PG-13");
        });
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // The title is waited for first so the rows exist when homeRow looks for one.
        waitForText(home, "Laugh Track");
        RecyclerView movies = homeRow(home, "Popular Movies");
        // The first tile of that row must be the PG-13 movie; its details view is clicked when the
        // tile has one, else the whole tile.
        ModuleViewHolderContract tile = (ModuleViewHolderContract) movies.getChildViewHolder(movies.getChildAt(0));
        assertEquals("Laugh Track", tile.getPrimaryTitle().getText().toString());
        (tile.getDetailsNavigationView() != null ? tile.getDetailsNavigationView() : tile.getRootView()).performClick();
        pressPlay(Robolectric.buildActivity(MovieDetailsActivity.class, next()).setup().get());

        TextView pin = pinEntry();
        // A wrong PIN must bring up the incorrect-PIN alert, matched by its translated title,
        // which is dismissed before the right PIN is entered.
        pin.setText("0000");
        String incorrect = ClientDictionary.getInstance().getString(R.string.pin_incorrect_title);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && incorrect.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pin.setText("1357");
        // The intent started after the right PIN must ask the details screen to start playback.
        Intent play = next();
        assertTrue(play.getBooleanExtra("should_start_playback", false));
        Robolectric.buildActivity(MovieDetailsActivity.class, play).setup();
        // The playback screen checks the rating again (its own PIN check; nothing carries the one given before).
        pinEntry().setText("1357");
        // Playback is judged done once the backend has recorded a license for that profile and
        // media id.
        waitFor(() -> backend.licensedContent().contains("prof-1/media-mv-laugh"));
    }

    /**
     * Compares each row's title with the translated one and clicks every match, with no break; if
     * no row matches, nothing is clicked.
     */
    private static void openMenuRow(MainActivity main, int titleId) {
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(titleId);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
    }

    /** No PIN set yet; the menu's Parental Controls creates one, and then opens the Parental Controls page. */
    @Test
    public void menuCreatesThePinThenOpensParentalControls() throws Exception {
        // With pin_enabled false the account has no PIN, so the menu row opens PIN creation
        // instead of the page.
        MainActivity main = start(data -> data.getAsJsonObject("account").addProperty("pin_enabled", false));
        openMenuRow(main, R.string.menu_parental_controls);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreatePinDialog);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_enforcement_overlay_txt)).setText("2468");
        // The confirmation must repeat the same digits for the PIN to be saved and the updated
        // alert to appear.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmPinDialog);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_enforcement_overlay_txt)).setText("2468");
        String updated = ClientDictionary.getInstance().getString(R.string.pin_updated_title);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && updated.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The second tap, now with a PIN set, starts the parental controls page, recognised by the
        // path of the started intent's data.
        openMenuRow(main, R.string.menu_parental_controls);
        assertEquals("/parental/control", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
    }

    /** Alex has not accepted the EULA: the EULA dialog the main screen shows after the sign-in. */
    private Dialog eulaDialog() throws Exception {
        // The flag is a string, matching the "true" that the acceptance writes back.
        start(data -> data.getAsJsonObject("account").getAsJsonArray("profiles").get(0).getAsJsonObject().addProperty("eula_accepted", "false"));
        // Only the EULA dialog has acceptBtn, which tells it apart from other dialogs shown after
        // sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The EULA dialog's privacy link opens the privacy policy's web page; accepting the dialog records the EULA. */
    @Test
    public void eulaIsAskedAfterSignInAndAccepted() throws Exception {
        Dialog eula = eulaDialog();
        eula.findViewById(R.id.privacy).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next()).setup().get();
        // The web screen must load the privacy URL from resources and title its bar with the
        // privacy policy string.
        assertEquals(web.getString(R.string.privacy_policy_link_url), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.privacy_policy), web.getSupportActionBar().getTitle());

        eula.findViewById(R.id.acceptBtn).performClick();
        // Both the active profile's flag, as a string, and the stored preference must record the
        // acceptance.
        waitFor(() -> ProfileManager.getInstance().getActiveProfile() != null
                && "true".equals(ProfileManager.getInstance().getActiveProfile().eula_accepted));
        assertTrue(AppPreferences.getInstance().isEULAAccepted());
    }

    /** Home, then back to the app, while the EULA is asked: the main screen shows one EULA dialog again, not a second on top. */
    @Test
    public void eulaIsAskedOnceWhenTheMainScreenComesBack() throws Exception {
        eulaDialog();
        // Pause, stop, restart, start and resume, the order Android runs when the user leaves with
        // Home and comes back.
        mainScreen.pause().stop().restart().start().resume();
        waitFor(() -> eulaDialogsShowing() > 0);
        // After one dialog shows, idling lets any duplicate posted by the comeback appear too, so
        // counting exactly one is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, eulaDialogsShowing());
    }

    private static long eulaDialogsShowing() {
        // Counts dialogs ever shown that are still showing and carry acceptBtn, the mark of the
        // EULA dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.acceptBtn) != null).count();
    }

    /** The EULA dialog's terms link opens the EULA page; accepting there records it and closes the page. */
    @Test
    public void eulaPageFromTheDialogRecordsTheAcceptance() throws Exception {
        eulaDialog().findViewById(R.id.terms).performClick();
        // The terms link starts the EULA page, whose own accept button records the acceptance and
        // finishes the page.
        EulaActivity page = Robolectric.buildActivity(EulaActivity.class, next()).setup().get();
        page.findViewById(R.id.accept_eula_button).performClick();
        waitFor(page::isFinishing);
        assertTrue(AppPreferences.getInstance().isEULAAccepted());
        assertEquals("true", ProfileManager.getInstance().getActiveProfile().eula_accepted);
    }

    /** Dynamic location on: the main screen asks for the location permission through its overlay, then looks the device up (found in New York). */
    @Test
    @Config(shadows = TravellingLineupTest.NewYorkGeocoder.class)
    public void locationPermissionIsAskedBeforeTheLookup() throws Exception {
        // Set to null by reflection because the field is static and outlives each test's
        // application.
        ReflectionHelpers.setStaticField(LocationChecker.class, "instance", null); // a process singleton: made for this test's app
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The network provider is enabled and given a location before the app starts, so the
        // lookup can get a fix; the geocoder shadow named in @Config supplies the place.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        MainActivity main = start(data -> data.getAsJsonObject("client_config").addProperty("enable_dynamic_location", true));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog && ShadowDialog.getLatestDialog().isShowing());
        // The overlay's button leads to the system permission request, which the activity's shadow
        // records.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_permission_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Granting on the shadow changes only the permission state; the result callback is called
        // by hand so the activity reacts as it would to a user's grant.
        shadowOf(main).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Travelling DMA mode turning on marks the location lookup as done.
        waitFor(AppManager.getDependencyProvider().provideEpgDmaManager()::isTravellingDmaMode);
    }
}
