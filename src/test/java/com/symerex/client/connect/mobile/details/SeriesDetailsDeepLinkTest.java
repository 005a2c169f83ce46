/*
 * Drives the series deep link end to end: after the rule starts the app and signs in, the link
 * built by DeepLinks is first resolved through the package manager and then launched into the
 * details activity. The details list is polled until it holds at least three rows. Rows are then
 * read through row(), which scrolls a position into view and idles the looper so its view holder
 * is bound. Each assertion reads the list state left by the step before it, so the order of steps
 * matters: header, picker, first episode, then the tap on season 2 and the first episode again.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinks;
import app.detail.episode.SeasonSelectorAdapter;

/** A series link opens SeriesEpisodeDetailsActivity with the series, its season picker and episodes. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsDeepLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void seriesLinkShowsSeasonsAndEpisodes() throws Exception {
        started.startAndSignIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getSeriesDetails("se-ridge", null))).setPackage(app.getPackageName());
        assertEquals(SeriesEpisodeDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        SeriesEpisodeDetailsActivity details = Robolectric.buildActivity(SeriesEpisodeDetailsActivity.class, link).setup().get();
        RecyclerView page = details.findViewById(R.id.details_recycler_view);
        // Loading is asynchronous, so the loop idles the main looper and sleeps, at most 200 times
        // 50 ms (about 10 seconds). Three items cover the header, the picker and at least one
        // episode. The loop ends without failing, so if loading never finishes, the row lookups
        // below are what fail.
        for (int i = 0; i < 200 && page.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView title = row(page, 0).findViewById(R.id.info_module_title);
        assertEquals("Harbor Ridge", title.getText().toString());
        // The header gives the series' genre and rating, then its upcoming airing: a day and a clock time, not a playback position.
        String info = ((TextView) row(page, 0).findViewById(R.id.series_info_module_general_info)).getText().toString();
        System.out.println("Series header: " + info);
        // The first check needs both " • " separators after genre and rating. The second needs the
        // text to end in a clock time such as 8:00 PM. The third rejects any h:mm:ss time anywhere
        // in the text. Passing info as the message puts the header text into the failure report.
        assertTrue(info, info.startsWith("Drama \u2022 TV-14 \u2022 ") && info.matches(".*\\d:\\d\\d [AP]M") && !info.matches(".*\\d:\\d\\d:\\d\\d.*"));

        // The season picker (row 1) starts on season 1 and lists its episodes below it (row 2 on).
        SeasonSelectorAdapter picker = (SeasonSelectorAdapter) ((RecyclerView) row(page, 1)).getAdapter();
        // A count of two means the picker offers exactly two seasons.
        assertEquals(2, picker.getItemCount());
        assertEquals("Low Tide", text(row(page, 2)));

        // A tap on season 2 in the picker lists season 2's episodes instead.
        RecyclerView seasons = (RecyclerView) row(page, 1);
        // getChildAt(1) needs the picker to have laid out both season views. The touch lands one
        // pixel inside that child's top-left corner, so it hits season 2 and not its neighbour.
        View season2 = seasons.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        seasons.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, season2.getLeft() + 1, season2.getTop() + 1, 0));
        // The up event comes 50 ms after the down event at the same point, which the picker
        // receives as a tap.
        seasons.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, season2.getLeft() + 1, season2.getTop() + 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Breakwater", text(row(page, 2)));
    }

    /**
     * scrollToPosition only requests a layout; idling the looper for 100 ms lets that layout run
     * so a holder exists. If the position is still unbound, findViewHolderForAdapterPosition
     * returns null and reading itemView throws.
     */
    private static View row(RecyclerView page, int position) {
        page.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return page.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only rows that carry episode_primary_metadata work here; on any other row findViewById
     * returns null and the cast text read throws.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.episode_primary_metadata)).getText().toString();
    }
}
