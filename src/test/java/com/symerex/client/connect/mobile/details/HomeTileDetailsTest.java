/*
 * Robolectric tests of two routes into details pages after sign-in. Tapping the first tile of the
 * home page's Popular Movies row must start MovieDetailsActivity showing the same title. A live
 * program's play link must open SeriesEpisodeDetailsActivity for the current ch-103 slot with
 * playback requested. Each test keeps the controller it builds in a field so that @After can tear
 * it down.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.deeplink.DeepLinks;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * On the phone: a movie tile of the home page opens that movie's details page with the titles like
 * it; the play link of an airing program opens that program's page to play it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTileDetailsTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    /**
     * Null until a test builds a details screen.
     */
    private ActivityController<? extends Activity> details;

    @After
    public void close() {
        // Skipped when the test failed before building one.
        if (details != null) {
            details.pause().stop().destroy();
        }
    }

    @Test
    public void movieTileOfTheHomePageOpensThatMoviesDetails() throws Exception {
        MainActivity main = started.startAndSignIn();
        RecyclerView movies = StartedAppOnBackend.homeRow(main.findViewById(R.id.recycler_view), "Popular Movies");
        ModuleViewHolderContract tile = (ModuleViewHolderContract) movies.getChildViewHolder(movies.getChildAt(0));
        String name = tile.getPrimaryTitle().getText().toString();
        (tile.getDetailsNavigationView() != null ? tile.getDetailsNavigationView() : tile.getRootView()).performClick();
        Intent opened = StartedAppOnBackend.next();
        System.out.println("Opens: " + opened.getData());
        assertEquals(MovieDetailsActivity.class.getName(), opened.resolveActivity(main.getPackageManager()).getClassName());

        details = Robolectric.buildActivity(MovieDetailsActivity.class, opened).setup();
        RecyclerView page = details.get().findViewById(R.id.details_recycler_view);
        // Waits for at least two items, then requires exactly two.
        StartedAppOnBackend.waitFor(() -> page.getAdapter().getItemCount() >= 2);
        // The info card, then "You might like" (the related titles).
        assertEquals(2, page.getAdapter().getItemCount());
        // Scrolling to the top and idling 100 ms of looper time binds the first holder so its
        // title can be read.
        page.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView title = page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movie_title);
        assertEquals(name, title.getText().toString());
    }

    /** The play link of an airing program opens that program's page, asking it to play (BaseDetailsActivity.parseUri). */
    @Test
    public void playProgramLinkOpensTheProgramsPageToPlayIt() throws Exception {
        started.startAndSignIn();
        // Runs first so the slot computed next stays on air for the rest of the test.
        StartedAppOnBackend.clearOfAProgrammeChange();
        long now = app.util.DateUtils.getCurrentTimeSeconds();
        // Rounds down to the half hour: now = 3700 gives pg-ch-103-3600.
        String program = "pg-ch-103-" + (now - now % 1800); // the stand-in's half-hour slots on ch-103
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getPlayLiveProgram(program)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SeriesEpisodeDetailsActivity.class.getName(),
                link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        ActivityController<SeriesEpisodeDetailsActivity> opened = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link);
        details = opened;
        SeriesEpisodeDetailsActivity page = opened.setup().get();
        // content is set once the page's load finishes; waitFor fails after 20 s otherwise.
        StartedAppOnBackend.waitFor(() -> page.content != null);
        assertEquals(program, page.content.getId());
        // The link asks the page to play, not only to show the program.
        assertEquals(true, page.shouldStartPlayback);
    }
}
