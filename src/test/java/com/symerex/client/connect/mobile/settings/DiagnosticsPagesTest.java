/*
 * Opens Device Info from the side menu by matching the entry's dictionary title, checks the
 * started intent's path and the activity it resolves to, then builds that activity and reads its
 * description text. Expected values come from AppUtil.getDeviceId and Build.MODEL, so the test
 * compares the page against the values the app reports rather than fixed text.
 */
package com.symerex.client.connect.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dictionary.ClientDictionary;
import app.ui.core.menu.MenuEntry;
import app.util.AppUtil;

/** On the phone, signed in: the side menu's "Device Info" page shows the device values the app reports. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsPagesTest {
    @Rule
    public final StartedAppOnBackend app = new StartedAppOnBackend();
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void menuDeviceInfoShowsTheReportedDeviceValues() throws Exception {
        MainActivity main = app.startAndSignIn();
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_device_info);
        // If no entry matches the title, nothing is clicked and the next() call below has no
        // menu-started intent to return.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        Intent link = StartedAppOnBackend.next();
        assertEquals("/device/info", link.getData().getPath());
        assertEquals(DeviceInfoActivity.class.getName(), link.resolveActivity(application.getPackageManager()).getClassName());
        DeviceInfoActivity page = Robolectric.buildActivity(DeviceInfoActivity.class, link).setup().get();

        String text = ((TextView) page.findViewById(R.id.description_text)).getText().toString();
        // Each value must be followed by a newline, so a longer value that merely begins with the
        // expected one fails; for example, an expected id "abc" does not match a line reading
        // "abcd".
        assertTrue(text, text.contains("Mobile Device ID: " + AppUtil.getDeviceId(application) + "\n"));
        assertTrue(text, text.contains("Model: " + Build.MODEL + "\n"));
        assertTrue(text, !text.contains("Dongle Device ID")); // the phone has none
    }
}
