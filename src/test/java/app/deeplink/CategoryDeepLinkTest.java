package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.recording.ManageRecordingsModel;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.mobile.list.IntentKeys;

/** On the phone: the recordings "see all" link opens its list with the source its extras name. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDeepLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private ActivityController<RecordingsSeeAllActivity> opened;

    @After
    public void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void seeAllRecordingsListsTheSourceItsExtrasName() throws Exception {
        started.startAndSignIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getSeeAllRecordings())).setPackage(app.getPackageName())
                .putExtra(IntentKeys.DATA_SOURCE_ID_KEY, ManageRecordingsModel.RECORDED_SERIES);
        assertEquals(RecordingsSeeAllActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        opened = Robolectric.buildActivity(RecordingsSeeAllActivity.class, link).setup();
        RecordingsSeeAllActivity list = opened.get();
        assertSame(RecordingRequestType.SERIES, list.dataSource.getRequestData());
        assertEquals("Manage Recordings/TV/See All", list.getScreenName());
    }
}
