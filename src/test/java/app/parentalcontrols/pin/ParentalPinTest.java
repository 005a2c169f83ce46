/*
 * Starts the TV app from a leanback launcher intent, signs in, picks a profile, then opens
 * Settings and its second entry, which must be ParentalControlsOptionsFragment. Each test types
 * PINs into the current screen's fields and follows the fragment host from screen to screen while
 * the backend checks each PIN. Results are read from alert dialog titles and from the active
 * profile's parental_control_enabled flag. After each test, dialogs are reset and
 * ScreenViewTracker's static history key and screen codes are restored by reflection.
 */
package app.parentalcontrols.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.dictionary.ClientDictionary;
import app.tv.StartedTvOnBackend;
import app.ui.alert.dialog.Alert2;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;

/**
 * The TV started from its launcher and signed in against the backend stand-in (PIN 1357), the
 * menu's Settings -> Parental Controls: change the PIN and turn parental controls on, each behind
 * the backend's PIN check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ParentalPinTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private UiFragmentInterface host;

    @Before
    public void openParentalControls() throws Exception {
        host = app.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        app.signInOnTv();
        app.pickProfile();
        // Sign-in and the profile pick finish asynchronously; the settings tab is clicked only
        // once the menu is shown.
        waitFor(() -> host.getUIFragment() instanceof NavMenuFragment);
        waitFor(() -> app.tv.get().findViewById(R.id.tv_settings_menu_tab) != null);
        app.tv.get().findViewById(R.id.tv_settings_menu_tab).performClick();
        idle();
        ((ViewGroup) host.getUIFragment().getView()).getChildAt(1).performClick();
        idle();
        assertTrue(host.getUIFragment() instanceof ParentalControlsOptionsFragment);
    }

    @After
    public void stop() throws Exception {
        Alert2.resetDialog();
        // ScreenViewTracker picks its TV or phone history key once per process (these screens
        // loaded it as TV); the other tests run as the phone app.
        java.lang.reflect.Field key = analytics.events.ScreenViewTracker.class.getDeclaredField("historyKeyName");
        java.lang.reflect.Field codes = analytics.events.ScreenViewTracker.class.getDeclaredField("screenCodes");
        java.lang.reflect.Field home = analytics.events.ScreenViewTracker.class.getDeclaredField("homeScreenCodes");
        key.setAccessible(true);
        codes.setAccessible(true);
        home.setAccessible(true);
        // The fields are static, so null is the receiver; the phone history key and the home
        // screen codes are what the other tests expect.
        key.set(null, "screen_view_history");
        codes.set(null, home.get(null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 rounds of a 50 ms sleep followed by a main-looper idle, about 5 s. The
     * condition is checked once more after the loop, so a success on the last round still passes.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not within 5 s");
    }

    /**
     * Sets the whole PIN as text in one step; the screens react to the text change itself, with no
     * key press or button.
     */
    private void enter(int pinViewId, String pin) {
        ((TextView) host.getUIFragment().getView().findViewById(pinViewId)).setText(pin);
    }

    @Test
    public void changePinAsksTheCurrentPinThenSavesTheConfirmedNewOne() throws Exception {
        host.getUIFragment().getView().findViewById(R.id.change_pin_txt).performClick();
        idle();
        assertTrue(host.getUIFragment() instanceof ChangePinFragment);
        // The current PIN 1357 is checked by the backend, so the test waits for the create screen
        // rather than idling once.
        enter(R.id.pin, "1357");
        waitFor(() -> host.getUIFragment() instanceof CreatePinFragment);
        // The create screen moves on to confirm without a backend call, so a single idle is
        // enough.
        enter(R.id.pin, "2468");
        idle();
        assertTrue(host.getUIFragment() instanceof ConfirmPinFragment);
        enter(R.id.pin, "2468");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(ClientDictionary.getInstance().getString(R.string.pin_updated_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Dismissing the success alert returns to the options screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(host.getUIFragment() instanceof ParentalControlsOptionsFragment);

        // The new PIN is the one the backend now checks.
        host.getUIFragment().getView().findViewById(R.id.change_pin_txt).performClick();
        idle();
        // 2468 now passes as the current PIN, which shows the backend stored the new one.
        enter(R.id.pin, "2468");
        waitFor(() -> host.getUIFragment() instanceof CreatePinFragment);
        assertTrue(host.getUIFragment() instanceof CreatePinFragment);
    }

    @Test
    public void matureContentOptionTurnsParentalControlsOnAndOffWithThePin() throws Exception {
        assertFalse(ProfileManager.getInstance().getActiveProfile().account.parental_control_enabled);
        // Two rounds with the same PIN: the first turns the flag on, the second off, so the
        // profile ends as it started.
        for (boolean expected : new boolean[]{true, false}) {
            host.getUIFragment().getView().findViewById(R.id.restricted_mature_content_txt).performClick();
            idle();
            assertTrue(host.getUIFragment() instanceof ParentalControlToggleFragment);
            enter(R.id.parental_control_pin_txt, "1357");
            waitFor(() -> host.getUIFragment() instanceof ParentalControlsOptionsFragment);
            assertTrue(host.getUIFragment() instanceof ParentalControlsOptionsFragment);
            assertEquals(expected, ProfileManager.getInstance().getActiveProfile().account.parental_control_enabled);
        }
    }

    @Test
    public void wrongPinIsRefusedByTheBackendAndLeavesParentalControlsAsTheyWere() throws Exception {
        host.getUIFragment().getView().findViewById(R.id.restricted_mature_content_txt).performClick();
        idle();
        // 0000 is not the profile's PIN 1357, so the backend refuses it.
        enter(R.id.parental_control_pin_txt, "0000");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(ClientDictionary.getInstance().getString(R.string.pin_incorrect_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refusal keeps the toggle screen open and leaves the flag unchanged.
        assertTrue(host.getUIFragment() instanceof ParentalControlToggleFragment);
        assertFalse(ProfileManager.getInstance().getActiveProfile().account.parental_control_enabled);
    }
}
