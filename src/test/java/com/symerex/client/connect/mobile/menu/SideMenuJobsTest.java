/*
 * Covers two side-menu flows on a signed-in main screen that @Before builds fresh for each test. A
 * profile switch is observed two ways: the profile manager's active id, and a local broadcast
 * receiver registered for the REFRESH_UI action. Menu pages are reached through openMenuRow, which
 * matches an entry by its dictionary title; the intent the app then started is read with next(),
 * resolved and launched. PIN entry goes through enterPin, which idles the main looper around
 * writing digits into the latest dialog, so each step acts on the dialog the previous step opened.
 * Alert2's shared dialog state is reset after sign-in and after every test.
 */
package com.symerex.client.connect.mobile.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.settings.LegalActivity;
import com.symerex.client.connect.mobile.settings.ParentalControlsActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dictionary.ClientDictionary;
import app.parental.pin.ConfirmPinDialog;
import app.parental.pin.CreatePinDialog;
import app.ui.alert.dialog.Alert2;
import app.ui.core.menu.MenuEntry;

/**
 * The phone's side menu, signed in to the stand-in account (profiles Alex and Sam, PIN 1357): pick
 * another profile, and Parental Controls (/parental/control), where mature content is
 * restricted and the PIN changed behind the backend's PIN check.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private Application app;
    private MainActivity main;

    @After
    public void stop() {
        // Resetting after each test keeps an alert left by this test from being shown during the
        // next test in the same process.
        Alert2.resetDialog();
    }

    @Before
    public void signInAndOpenTheMainScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = started.startAndSignIn();
        // Reset again after sign-in, so alerts raised while starting up do not interfere with the
        // dialogs the tests look for.
        Alert2.resetDialog();
    }

    @Test
    public void pickingAnotherProfileSwitchesTheSessionAndRunsThePostLoginSequence() throws Exception {
        // Written by the receiver and read inside waitFor's condition; once set it stays true for
        // the rest of the test.
        AtomicBoolean sequenceRan = new AtomicBoolean();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sequenceRan.set(true);
            }
        }, new IntentFilter(Constants.REFRESH_UI));
        // After this tap the profile list is read, and every entry whose profile_id is prof-2 is
        // clicked.
        main.findViewById(R.id.sign_in_button).performClick();
        ListView profiles = main.findViewById(R.id.profile_list);
        for (int i = 0; i < profiles.getAdapter().getCount(); i++) {
            if ("prof-2".equals(((com.symerex.client.rest.data.Profile) profiles.getAdapter().getItem(i)).profile_id)) {
                profiles.performItemClick(null, i, profiles.getAdapter().getItemId(i));
            }
        }
        // Both conditions are checked together, so the wait ends only once the active id has
        // changed and the broadcast has arrived.
        waitFor(() -> "prof-2".equals(ProfileManager.getInstance().getActiveProfileId()) && sequenceRan.get());
        assertEquals("Sam", ProfileManager.getInstance().getActiveProfile().user_nick_name);

        // The app stays started: the next page opens (it is not sent back to the splash).
        openMenuRow(R.string.menu_legal);
        // A LegalActivity that is not finishing right after setup shows that the page was allowed
        // to open after the profile switch.
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, StartedAppOnBackend.next()).setup().get();
        assertFalse(legal.isFinishing());
    }

    private void openMenuRow(int titleId) {
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(titleId);
        // Entries are compared by exact title. If none matches, nothing is clicked and a later
        // step that expects a started intent fails.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
    }

    @Test
    public void menuOpensParentalControlsThatRestrictMatureContentAndChangeThePin() throws Exception {
        openMenuRow(R.string.menu_parental_controls);
        Intent link = StartedAppOnBackend.next();
        assertEquals("/parental/control", link.getData().getPath());
        assertEquals(ParentalControlsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ParentalControlsActivity page = Robolectric.buildActivity(ParentalControlsActivity.class, link).setup().get();

        // Toggling the restriction asks for the PIN, which the next call types into the latest
        // dialog.
        page.findViewById(R.id.restricted_mature_content_txt).performClick();
        enterPin("1357");
        TextView status = page.findViewById(R.id.restricted_mature_content_status);
        String on = ClientDictionary.getInstance().getString(R.string.parental_status_on_title);
        waitFor(() -> on.contentEquals(status.getText()));
        // Both the on-screen status and the active profile's account flag are checked, so a change
        // to the text alone would not pass.
        assertTrue(ProfileManager.getInstance().getActiveProfile().account.parental_control_enabled);

        page.findViewById(R.id.change_pin_txt).performClick();
        enterPin("1357");
        // The old PIN is accepted only after it has been checked, so the create dialog is waited
        // for rather than asserted straight away.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreatePinDialog);
        enterPin("2468");
        // enterPin has already idled the looper, so the confirm dialog can be asserted without
        // waiting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmPinDialog);
        enterPin("2468");
        String updated = ClientDictionary.getInstance().getString(R.string.pin_updated_title);
        // Each pass closes a showing alert with a different title. The condition is true only once
        // the latest alert carries the PIN-updated title.
        waitFor(() -> {
            android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            if (shown != null && shown.isShowing() && !updated.contentEquals(shadowOf(shown).getTitle())) {
                shown.dismiss(); // an alert queued by an earlier test of this process (the alert presenter is shared)
            }
            return shown != null && updated.contentEquals(shadowOf(shown).getTitle());
        });
    }

    /**
     * Idling first lets a dialog just requested be shown, so getLatestDialog returns it. Idling
     * after lets the text change take effect. With no dialog shown, getLatestDialog returns null
     * and findViewById throws.
     */
    private static void enterPin(String pin) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.pin_enforcement_overlay_txt)).setText(pin);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
