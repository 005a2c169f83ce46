/*
 * Plays a movie from the home page's Popular Movies row, backs out to the main screen, picks Home
 * in the side menu, and checks that a Continue Watching row has appeared. The rule starts with
 * offer-basic. The in_home.check_enabled override is set to false before sign-in and cleared in
 * tearDown so later tests see the config's own value. Each details screen is built from a link
 * read with next, while waitFor and waitForText poll until playback or the expected home rows show
 * up.
 */
package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.homeRow;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.next;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.pressPlay;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.media.url.MediaSessionManager;
import app.ui.core.menu.MenuEntry;
import app.ui.presenter.ModuleViewHolderContract;

/** A movie the profile played from the home page shows in the home page's "Continue Watching" row. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend("offer-basic");

    @After
    public void tearDown() {
        // Setting null drops the override.
        ConfigOverrides.set("in_home.check_enabled", null);
    }

    @Test
    public void watchedMovieShowsInContinueWatching() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        MainActivity main = started.startAndSignIn();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // waitForText returns the home texts once Popular Movies is shown; before anything is
        // played, Continue Watching must be missing.
        assertFalse(waitForText(home, "Popular Movies").contains("Continue Watching"));

        RecyclerView movies = homeRow(home, "Popular Movies");
        // Takes the row's first laid-out tile and clicks its details view, or its root view when
        // the tile has none.
        ModuleViewHolderContract tile = (ModuleViewHolderContract) movies.getChildViewHolder(movies.getChildAt(0));
        (tile.getDetailsNavigationView() != null ? tile.getDetailsNavigationView() : tile.getRootView()).performClick();
        // The first link opens the movie's details page; pressing play there starts a second
        // details screen, read with the next link.
        pressPlay(Robolectric.buildActivity(MovieDetailsActivity.class, next()).setup().get());
        ActivityController<MovieDetailsActivity> playing = Robolectric.buildActivity(MovieDetailsActivity.class, next()).setup();
        // Playback is confirmed by the session's player existing and reporting that it is playing.
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession().player != null
                && MediaSessionManager.getInstance().getMobiMediaSession().player.isPlaying());

        // The user leaves the movie and its page (Back, Back) and, on the main screen, picks the menu's Home.
        playing.get().onBackPressed();
        playing.get().onBackPressed();
        // This screen is not tracked anywhere else, so its lifecycle is ended here.
        playing.pause().stop().destroy();
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_home);
        // Every row whose title equals the dictionary's menu_home string is clicked, which shows
        // the home rows again.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        // waitForText polls until Continue Watching shows, and contains then confirms it.
        assertTrue(waitForText(main.findViewById(R.id.recycler_view), "Continue Watching").contains("Continue Watching"));
    }
}
