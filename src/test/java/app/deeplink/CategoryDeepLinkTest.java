package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.recording.ManageRecordingsModel;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.modules.featured.SubNavigationChildActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.mobile.list.IntentKeys;
import app.modules.ModuleConstants;

/**
 * On the phone: the links that opened nothing before. The full guide opens the guide tab, the
 * profile selector the profile picker, and the recordings "see all" and sub-navigation links open
 * their lists with what their extras name.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDeepLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** Follows the link from the running main screen and opens the screen it resolves to. */
    private <T extends Activity> T follow(String link, Intent extras, Class<T> screen) {
        MainActivity main = open(MainActivity.class, new Intent());
        assertTrue(link, Navigator2.goTo(main, link, null, 0, extras));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(link, screen.getName(), main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return open(screen, started);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void fullGuideAndProfileSelectorOpenTheGuideTabAndTheProfilePicker() {
        MainActivity guide = follow(DeepLinks.getFullGuide(), null, MainActivity.class);
        assertEquals(guide.getString(R.string.live_guide_tab_class), guide.getCurrentScreenTag());
        follow(DeepLinks.getProfileSelector(), null, ProfileActivity.class);
    }

    @Test
    public void seeAllRecordingsListsTheSourceItsExtrasName() {
        Intent extras = new Intent().putExtra(IntentKeys.DATA_SOURCE_ID_KEY, ManageRecordingsModel.RECORDED_SERIES);
        RecordingsSeeAllActivity list = follow(DeepLinks.getSeeAllRecordings(), extras, RecordingsSeeAllActivity.class);
        assertSame(RecordingRequestType.SERIES, list.dataSource.getRequestData());
        assertEquals("Manage Recordings/TV/See All", list.getScreenName());
    }

    @Test
    public void subNavigationPageListsWhatItsTileQueryFinds() throws Exception {
        Intent extras = new Intent()
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_TITLE, "Harbor")
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY, "/search/details.json?ref_types=series&q=harbor")
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_ITEM_TEMPLATE, "poster_grid");
        SubNavigationChildActivity page = follow(DeepLinks.getSubNavigationChildPage(), extras, SubNavigationChildActivity.class);
        for (int i = 0; i < 400 && page.items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Harbor", page.getTitle().toString());
        assertEquals("Home/Sub-Navigation Buttons/Harbor", page.getScreenName());
        assertEquals("Harbor Ridge", page.items.get(0).getTitle());
    }
}
