/*
 * One test follows the phone app from its launcher to the guide tab, taking each next screen from
 * StartedAppOnBackend.next(), building it with Robolectric and acting on its views. The backend is
 * started once for the class and stopped after it. describe() turns a view tree into a line of
 * text for the printed trail of screens.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.mobile.epg.LiveContainerFragment;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;



import java.util.List;

import stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mobile app starts from its manifest: the Application (MobileAppManager) runs its startup
 * tasks, and the launcher activity shows the first screen; the user picks the TV provider and signs
 * in with the stand-in account, and the main screen shows the home page and the guide, all loaded
 * from the backend stand-in. Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAppStartTest {
    private static BackendServer backend;

    /** The backend stand-in on the app's default host (localhost:18080), up before the app starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The channels are sold in a package and billing is outside the app: the account bought the
        // basic package before, and the test pays it.
        backend = StartedAppOnBackend.startOwning("offer-basic");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void appStartsSignsInAndShowsHomeAndGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Startup tasks ran: the warden (first task), the object graph, the device type.
        assertNotNull(MobileAppManager.getWarden());
        assertNotNull(AppManager.getDependencyProvider().provideLoginController());
        // The phone app must not report itself as a TV device.
        assertFalse(AppManager.isTVDevice());

        // The launcher is taken from the manifest's launch intent, so the test starts whatever
        // activity the manifest names rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();

        // The launcher must be the shell, whose title shows the app name from resources.
        assertTrue(first instanceof MainShellActivity);
        TextView title = first.findViewById(R.id.shell_title);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
        System.out.println("First screen: " + launcher.getSimpleName() + " " + describe(first.findViewById(android.R.id.content)));

        // The startup sequence asks for the TV provider (no provider chosen yet)...
        Intent next = StartedAppOnBackend.next();
        assertEquals(VidSelectionActivity.class.getName(), next.getComponent().getClassName());
        VidSelectionActivity providers = Robolectric.buildActivity(VidSelectionActivity.class, next).setup().get();
        RecyclerView list = providers.findViewById(R.id.vid_selection_recycler_view);
        List<String> names = waitForText(list, "");
        System.out.println("Next screen: VidSelectionActivity " + names);
        assertFalse(names.isEmpty());
        // Clicking child 0 picks the first provider in the list.
        list.getChildAt(0).performClick();

        // ...then loads the client config and dictionary for it and, with no stored
        // credentials, asks the user to sign in.
        next = StartedAppOnBackend.next();
        // Picking a provider finishes the list screen rather than leaving it under the sign-in.
        assertTrue(providers.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The client config's A/B config is handed on, so its experiment is active.
        assertEquals("basic-price", AppManager.getModels().getExperimentProvider().getActiveExperiments().get(0).getDescriptor().getExperimentLogId());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("Next screen: LoginActivity " + describe(login.findViewById(android.R.id.content)));
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();

        // Signed in (and the post-login sequence run), the shell opens the main screen.
        next = StartedAppOnBackend.next();
        assertEquals(LoginStatus.LoggedIn, AppManager.getDependencyProvider().provideLoginController().getLoginStatus());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> home = waitForText(main.findViewById(R.id.recycler_view), "Popular Movies");
        System.out.println("Next screen: MainActivity, home " + home);
        assertTrue(home.contains("Popular Movies"));

        // The account has two profiles: "who's watching" opens over the main screen.
        next = StartedAppOnBackend.next();
        // resolveActivity finds the target through the package manager, so the check holds whether
        // the intent names its class or only an action the manifest maps.
        assertEquals(ProfileActivity.class.getName(), next.resolveActivity(app.getPackageManager()).getClassName());
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        RecyclerView profileRows = profiles.findViewById(R.id.profile_selection_recycler_view);
        System.out.println("Next screen: ProfileActivity " + waitForText(profileRows, ""));
        profileRows.getChildAt(0).performClick();
        // Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
        // round so posted work can finish the profile screen; the assertion below fails if it
        // never does.
        for (int i = 0; i < 200 && !profiles.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(profiles.isFinishing());

        // Page 1 of the pager holds the live guide container; idling lets the pager attach that
        // fragment before it is searched for.
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LiveContainerFragment live = null;
        // Keeps the last LiveContainerFragment found; if none is attached, live stays null and the
        // view lookup below throws a NullPointerException.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            live = tab instanceof LiveContainerFragment ? (LiveContainerFragment) tab : live;
        }
        RecyclerView guideRows = live.getLiveFragment().getView().findViewById(R.id.main_fragment_recyclerview);
        List<String> guide = waitForText(guideRows, "");
        System.out.println("Guide tab: " + guide);
        assertFalse(guide.isEmpty());
    }

    /**
     * Walks the tree depth-first in child order: a TextView with text gives its text in quotes, a
     * visible leaf view with an id gives its resource entry name in brackets, and a ViewGroup adds
     * its children's output. A layout holding a TextView showing Hi and an ImageView with id logo
     * yields "Hi" [logo] followed by a space.
     */
    private static String describe(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE
                && !(view instanceof ViewGroup)) {
            // An empty TextView falls through to here and is shown by its id name when it has one
            // and is visible; views without an id add nothing.
            out.append('[').append(view.getResources().getResourceEntryName(view.getId())).append("] ");
        }
        // A separate check, not else-if, so a ViewGroup never prints itself but always contributes
        // its children.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(describe(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
