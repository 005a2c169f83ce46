package app.media.url;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Captions: the user's choice is kept and wins over the system setting on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CaptionStateTest {

    @Test
    public void aChosenCaptionStateSurvivesTheNextStartupInit() {
        Context context = RuntimeEnvironment.getApplication();
        CaptionState.init(context);
        // No choice stored yet: the system's caption setting (off under Robolectric) is taken.
        assertFalse(CaptionState.INSTANCE.isClosedCaptionEnabled());

        CaptionState.INSTANCE.setClosedCaptionState(true);
        CaptionState.init(context);
        assertTrue(CaptionState.INSTANCE.isClosedCaptionEnabled());

        CaptionState.INSTANCE.setClosedCaptionState(false);
    }
}
