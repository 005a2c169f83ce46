package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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
 * On the phone: a movie tile of the home page opens that movie's details page; the recording and
 * play-program links reach the details screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTileDetailsTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private ActivityController<MainActivity> main;
    private ActivityController<? extends Activity> details;

    @After
    public void close() {
        if (details != null) {
            details.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The items of the home row with this title, once the page has laid it out. */
    private static RecyclerView row(RecyclerView rows, String title) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.module_title);
            if (name != null && title.contentEquals(name.getText())) {
                return rows.getChildAt(i).findViewById(R.id.module_recycler);
            }
        }
        return null;
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50); // real time: the pages load on io threads
        }
    }

    @Test
    public void movieTileOfTheHomePageOpensThatMoviesDetails() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        RecyclerView[] movies = new RecyclerView[1];
        idleUntil(() -> (movies[0] = row(rows, "Popular Movies")) != null && movies[0].getChildCount() > 0);
        ModuleViewHolderContract tile = (ModuleViewHolderContract) movies[0].getChildViewHolder(movies[0].getChildAt(0));
        String name = tile.getPrimaryTitle().getText().toString();
        (tile.getDetailsNavigationView() != null ? tile.getDetailsNavigationView() : tile.getRootView()).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), opened.resolveActivity(activity.getPackageManager()).getClassName());

        details = Robolectric.buildActivity(MovieDetailsActivity.class, opened).setup();
        RecyclerView page = details.get().findViewById(R.id.details_recycler_view);
        idleUntil(() -> page.getAdapter().getItemCount() > 0 && page.findViewHolderForAdapterPosition(0) != null);
        TextView title = page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movie_title);
        assertEquals(name, title.getText().toString());
    }

    @Test
    public void recordingAndPlayProgramLinksReachTheirDetailsScreens() {
        Object[][] routes = {
                {DeepLinks.getMovieRecordingDetails("rec-1"), MovieDetailsActivity.class},
                {DeepLinks.getSeriesRecordingDetails("se-ridge"), SeriesEpisodeDetailsActivity.class},
                {DeepLinks.getRecordedEpisode("rec-2"), SeriesEpisodeDetailsActivity.class},
                {DeepLinks.getPlayLiveProgram("pg-1"), SeriesEpisodeDetailsActivity.class}};
        for (Object[] route : routes) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse((String) route[0]))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), link.resolveActivity(
                    RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        }
    }

    /** The play link of an airing program opens that program's page, asking it to play (BaseDetailsActivity.parseUri). */
    @Test
    public void playProgramLinkOpensTheProgramsPageToPlayIt() throws InterruptedException {
        long now = app.util.DateUtils.getCurrentTimeSeconds();
        String program = "pg-ch-103-" + (now - now % 1800); // the stand-in's half-hour slots on ch-103
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getPlayLiveProgram(program)));
        ActivityController<SeriesEpisodeDetailsActivity> opened = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link);
        details = opened;
        SeriesEpisodeDetailsActivity page = opened.setup().get();
        idleUntil(() -> page.content != null);
        assertEquals(program, page.content.getId());
        assertEquals(true, page.shouldStartPlayback);
    }
}
