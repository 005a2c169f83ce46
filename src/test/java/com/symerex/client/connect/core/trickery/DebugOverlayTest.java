package com.symerex.client.connect.core.trickery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.buckeye.tv.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 38: the debug overlay shows memory and thread use and toggles; the release build shows none. */
@RunWith(RobolectricTestRunner.class)
public class DebugOverlayTest {

    @Test
    public void overlayShowsResourceUseAndToggles() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        DebugOverlay.Companion.injectInto(container);
        shadowOf(Looper.getMainLooper()).idle();

        DebugOverlay overlay = DebugOverlay.Companion.getInstance();
        assertEquals(1, container.getChildCount());
        TextView memory = overlay.findViewById(R.id.debug_memory);
        assertTrue(memory.getText().toString().startsWith("Free mem: "));

        overlay.toggleVisibility();
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.toggleVisibility();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void releaseOverlayLeavesItsContainerOut() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        ReleaseOverlay.Companion.injectInto(container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
