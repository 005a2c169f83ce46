/*
 * Before each test it starts the TV, signs in, picks a profile and waits for the menu fragment.
 * Each tab is then opened through open() and the fragment the host shows is checked. filled()
 * waits until the screen holds a RecyclerView with items, found by the depth-first search in
 * items(). This checks each screen for content as well as for its type. Settings is checked by
 * type only, and then its terms row and the DVR key are exercised from there.
 */
package app.tv;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.tv.StartedTvOnBackend.waitFor;

import app.main.client.connect.tv.home.HomeFragment;
import app.main.client.connect.tv.settings.manage.ProfileFragment;
import app.main.client.connect.tv.shows.TvAllFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.details3.MoviesFragment;
import app.ui.legal.SettingsFragment;
import app.dictionary.ClientDictionary;
import app.terms.TermsOfServiceFragment;

/**
 * The TV menu's tabs (signed in on the backend stand-in) open their top-level screens, each
 * filled from the backend: Home rows, the Shows and Movies poster grids, and Settings (the
 * TV top-level screens of BaseUiFragment.getFragmentFromCategory); the DVR key opens the profile
 * (recordings) screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvMenuScreensTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private UiFragmentInterface host;

    @Before
    public void signInAndStart() throws Exception {
        host = app.start(null);
        app.signInOnTv();
        app.pickProfile();
        waitFor(() -> host.getUIFragment() instanceof NavMenuFragment);
    }

    /** Back to the menu (Back pops a screen, or shows the hidden menu), then clicks the menu tab. */
    private BaseUiFragment open(int tabId) throws InterruptedException {
        // Back is pressed at most ten times, until the back stack is empty and the menu fragment
        // is not hidden; a screen that never leaves ends the loop instead of hanging it.
        for (int i = 0; i < 10 && (host.getBackStackCount() > 0 || host.getUIFragment().isHidden()); i++) app.press(KeyEvent.KEYCODE_BACK);
        // The tab view may not exist until the menu has been laid out again after Back.
        waitFor(() -> app.tv.get().findViewById(tabId) != null);
        app.tv.get().findViewById(tabId).performClick();
        // Idling the main looper lets the fragment change posted by the click take place before
        // getUIFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getUIFragment();
    }

    private static BaseUiFragment filled(BaseUiFragment screen) throws InterruptedException {
        waitFor(() -> items(screen.getView()) > 0);
        assertTrue(screen.getClass().getSimpleName(), items(screen.getView()) > 0);
        return screen;
    }

    /**
     * Returns the item count of the first RecyclerView, depth-first, whose adapter has items. A
     * list without an adapter or with zero items is passed over, and the search carries on into
     * its children and then its siblings. A result of 0 means no list had items.
     */
    private static int items(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int count = items(((ViewGroup) view).getChildAt(i));
            if (count > 0) {
                return count;
            }
        }
        return 0;
    }

    @Test
    public void eachMenuTabOpensItsFilledScreen() throws Exception {
        assertTrue(filled(open(R.id.tv_home_menu_tab)) instanceof HomeFragment);
        assertTrue(filled(open(R.id.tv_shows_menu_tab)) instanceof TvAllFragment);
        assertTrue(filled(open(R.id.tv_movie_menu_tab)) instanceof MoviesFragment);
        // Settings skips filled(), so an empty list there does not fail the test.
        BaseUiFragment settings = open(R.id.tv_settings_menu_tab);
        assertTrue(settings instanceof SettingsFragment);
        // Its rows open their pages: Terms and conditions opens the terms.
        find(settings.getView(), ClientDictionary.getInstance().getString(R.string.terms_and_conditions)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getUIFragment() instanceof TermsOfServiceFragment);
        // Back leaves the terms page before the DVR key is sent.
        app.press(KeyEvent.KEYCODE_BACK);

        // The remote's DVR key opens the recordings (profile) screen from anywhere.
        app.tv.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DVR));
        // Only a key-down was dispatched; idling the looper runs the screen change it triggers.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getUIFragment() instanceof ProfileFragment);
    }
}
