package com.symerex.client.connect.mobile.movies;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.AdapterView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Movies tab lists the movies of the catalog. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void moviesTabListsMovies() throws Exception {
        MainActivity main = started.startAndSignIn();
        AdapterView<?> movies = open(main, R.string.movies_tab_class);

        // Each movie cell shows the vod's genres (the grid's footer row holds no item).
        int count = movies.getAdapter().getCount();
        if (movies.getAdapter().getItem(count - 1) == null) {
            count--;
        }
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            assertNotNull(((ContentData) movies.getAdapter().getItem(i)).getVodData());
        }

        // The filter bar opens the filter dialog (its categories, Reset, Cancel, Apply).
        main.fragmentTabs.getFragmentInstanceIfExistsByClass(main.getString(R.string.movies_tab_class))
                .getView().findViewById(R.id.filter_bar_text_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog filters = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(filters != null && filters.isShowing());
        filters.findViewById(R.id.dialog_filters_reset).performClick();
        filters.findViewById(R.id.dialog_filters_apply_btn).performClick();
        assertTrue(!filters.isShowing());
    }

    private static AdapterView<?> open(MainActivity main, int tabClass) {
        String name = main.getString(tabClass);
        for (int i = 0; i < main.fragmentTabs.getSize(); i++) {
            if (name.equals(main.fragmentTabs.getFragmentClass(i))) {
                main.viewPager.setCurrentItem(i);
            }
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdapterView<?> grid = main.fragmentTabs.getFragmentInstanceIfExistsByClass(name) == null ? null
                    : main.fragmentTabs.getFragmentInstanceIfExistsByClass(name).getView().findViewById(R.id.base_grid);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && grid.getAdapter().getItem(0) != null) { // more than the footer
                return grid;
            }
            SystemClock.sleep(50);
        }
        throw new AssertionError(name + " stayed empty");
    }
}
