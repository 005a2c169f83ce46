/*
 * Robolectric test that signs in, then checks that the channel-details link for ch-101 resolves to
 * ChannelDetailsActivity in the manifest. Once that activity is built from the link, the test
 * checks that it shows the expected channel name and that no error alert is visible.
 */
package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinks;
import app.ui.alert.dialog.Alert2;

/** A channel's details link opens ChannelDetailsActivity showing that channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsDeepLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void channelLinkShowsTheChannel() throws Exception {
        started.startAndSignIn();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getChannelDetails("ch-101"))).setPackage(app.getPackageName());
        assertEquals(ChannelDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // Built by hand because Robolectric only resolves the link and does not launch it.
        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, link).setup().get();
        TextView name = details.findViewById(R.id.channel_details_channel_name);
        // Idles and sleeps 50 ms for up to 100 rounds while the name is empty; the assertion below
        // fails if it never fills.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        assertEquals("Buckeye News 24", name.getText().toString());
        // The page opens with its program, over no error alert (the first start's EULA prompt may show).
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        assertFalse("error alert", Alert2.isAlertVisible());
    }
}
