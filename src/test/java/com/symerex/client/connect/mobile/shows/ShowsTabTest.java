package com.symerex.client.connect.mobile.shows;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's Shows tab (the shell's tab list) lists the series of the catalog. */
@RunWith(RobolectricTestRunner.class)
public class ShowsTabTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void showsTabListsSeries() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String name = main.getString(R.string.shows_tab_class);
        for (int i = 0; i < main.fragmentTabs.getSize(); i++) {
            if (name.equals(main.fragmentTabs.getFragmentClass(i))) {
                main.viewPager.setCurrentItem(i);
            }
        }
        AdapterView<?> shows = null;
        for (int i = 0; i < 200 && (shows == null || shows.getAdapter() == null || shows.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shows = main.fragmentTabs.getFragmentInstanceIfExistsByClass(name) == null ? null
                    : main.fragmentTabs.getFragmentInstanceIfExistsByClass(name).getView().findViewById(R.id.base_grid);
            Thread.sleep(50);
        }
        assertTrue(shows != null && shows.getAdapter().getCount() > 0);
        // Each cell is a series (the grid's footer row holds no item).
        for (int i = 0; i < shows.getAdapter().getCount(); i++) {
            ContentData show = (ContentData) shows.getAdapter().getItem(i);
            assertTrue(show == null || show.getType() == ContentData.Type.SERIES);
        }
    }
}
