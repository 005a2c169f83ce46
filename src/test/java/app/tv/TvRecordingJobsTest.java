package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.epg.EpgProgram;
import app.epg.window.FullGuideFragment;
import app.tv.menu.UiFragmentInterface;

/** Recordings on the TV started from its launcher: the guide's Record key records the focused episode (job 24). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = TvRemotePlaybackTest.SessionTransportControls.class)
public class TvRecordingJobsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    private ProgramData focusedInTheGuide(UiFragmentInterface host) throws Exception {
        app.press(KeyEvent.KEYCODE_GUIDE);
        java.lang.reflect.Field field = FullGuideFragment.class.getDeclaredField("focusedProgram");
        field.setAccessible(true);
        Object guide = host.getUIFragment();
        waitFor(() -> { try { return field.get(guide) != null; } catch (IllegalAccessException e) { return false; } });
        return ((EpgProgram) field.get(guide)).getData();
    }

    @Test
    public void recordKeyInTheGuideRecordsTheEpisodeOnTheBackend() throws Exception {
        ProgramData program = focusedInTheGuide(app.startPlaying());
        app.press(KeyEvent.KEYCODE_MEDIA_RECORD);
        StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id) != null);
        assertNotNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id));
        assertEquals("Recording scheduled", ShadowToast.getTextOfLatestToast());
    }
}
