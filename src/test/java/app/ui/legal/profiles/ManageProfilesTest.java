/*
 * Walks the TV settings menu to manage profiles, adds a profile through the edit screen, then
 * removes it through its card's remove button and the confirm alert. The profile manager's count
 * is checked along the way: three after the add, two after the removal. The test drives
 * Robolectric's main looper by hand. idle advances it 50 ms, and waitFor alternates sleeps with
 * idle for up to 400 rounds. find lays the whole window out at 1920 by 1080 before searching, so
 * the cards in the profile grid exist. The after hook writes two static fields of
 * ScreenViewTracker back by reflection.
 */
package app.ui.legal.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.tv.StartedTvOnBackend;
import app.tv.TvActivity;
import app.tv.menu.UiFragmentInterface;

/** Settings -> Manage Profiles, add a profile to the stand-in account, then remove it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ManageProfilesTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private UiFragmentInterface host;

    @After
    public void stop() throws Exception {
        // ScreenViewTracker picks its TV or phone history key once per process (as in ParentalPinTest).
        java.lang.reflect.Field key = analytics.events.ScreenViewTracker.class.getDeclaredField("historyKeyName");
        java.lang.reflect.Field codes = analytics.events.ScreenViewTracker.class.getDeclaredField("screenCodes");
        java.lang.reflect.Field home = analytics.events.ScreenViewTracker.class.getDeclaredField("homeScreenCodes");
        key.setAccessible(true);
        codes.setAccessible(true);
        home.setAccessible(true);
        // The history key goes back to the fixed name and screenCodes to the home codes, so the
        // next test starts from those values whatever this one set.
        key.set(null, "screen_view_history");
        codes.set(null, home.get(null));
    }

    @Test
    public void settingsManageProfilesAddsAProfileAndRemovesIt() throws Exception {
        host = app.startSignedIn();
        app.pickProfile();
        TvActivity activity = app.tv.get();
        // The settings tab exists only once the menu is built, so the click waits for it.
        waitFor(() -> activity.findViewById(R.id.tv_settings_menu_tab) != null);
        activity.findViewById(R.id.tv_settings_menu_tab).performClick();
        // Lets the tab click take effect; the settings view's third child is then the entry that
        // opens manage profiles.
        idle();
        ((ViewGroup) host.getUIFragment().getView()).getChildAt(2).performClick();
        View window = activity.getWindow().getDecorView();
        waitFor(() -> find(window, R.id.add_profile, null) != null);
        assertTrue(host.getUIFragment() instanceof ManageProfilesFragment);

        find(window, R.id.add_profile, null).performClick();
        idle();
        // One idle step is enough for the add click to swap in the edit screen.
        assertTrue(host.getUIFragment() instanceof ProfileEditFragment);
        ((TextView) host.getUIFragment().getView().findViewById(R.id.profile_edit_name)).setText("Jo");
        // Saving returns to the list; the wait needs both the list screen and the new name on a
        // laid-out card.
        host.getUIFragment().getView().findViewById(R.id.profile_edit_save_button).performClick();
        waitFor(() -> host.getUIFragment() instanceof ManageProfilesFragment && find(window, R.id.profile_name, "Jo") != null);
        // The two profiles from before plus the one just added.
        assertEquals(3, ProfileManager.getInstance().getLoadedProfiles().size());

        // The name label's parent is taken as the card that holds its remove button.
        View card = (View) find(window, R.id.profile_name, "Jo").getParent();
        card.findViewById(R.id.profile_remove_button).performClick();
        idle();
        // Removal waits for confirmation: clicking the positive button of the alert with that text
        // goes ahead.
        StartedTvOnBackend.alertSaying("Remove this profile").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ProfileManager.getInstance().getLoadedProfiles().size() == 2);
        for (Profile profile : ProfileManager.getInstance().getLoadedProfiles()) {
            assertTrue(!"Jo".equals(profile.user_nick_name));
        }
    }

    /** The view with the id (and, if given, that text) in the laid out window (the profile grid lays out its cards). */
    private static View find(View root, int id, String text) {
        // Only the root view is laid out, once per search, at an exact 1920 by 1080, and the
        // recursive calls skip this step. When a text is given, the view with the id is read as a
        // TextView and must show exactly that text.
        if (root == root.getRootView()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
        }
        if (root.getId() == id && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of a 50 ms sleep plus a 50 ms looper step, about 20 s of each. The
        // condition is checked once more at the end, so a timeout fails the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
