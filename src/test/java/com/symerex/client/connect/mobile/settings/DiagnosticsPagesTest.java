package com.symerex.client.connect.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.ui.core.menu.MenuEntry;
import app.util.AppUtil;

/**
 * On the phone: the side menu's "Device Info" page shows the device values the app reports;
 * the "easter egg" page edits the developer overrides and restarts the app with them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsPagesTest {
    @Rule
    public final StartedAppOnBackend app = new StartedAppOnBackend();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        ConfigOverrides.set("settings.carrier", null);
        ConfigOverrides.set("debug.force_nielsen_debug", null);
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Opens the link the app started last, checking which screen takes it. */
    private <T extends Activity> T openStartedLink(String path, Class<T> screen) {
        Intent link = shadowOf(application).getNextStartedActivity();
        assertEquals(path, link.getData().getPath());
        assertEquals(screen.getName(), link.resolveActivity(application.getPackageManager()).getClassName());
        return open(screen, link);
    }

    @Test
    public void menuDeviceInfoShowsTheReportedDeviceValues() {
        MainActivity main = open(MainActivity.class, null);
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_device_info);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        DeviceInfoActivity page = openStartedLink("/device/info", DeviceInfoActivity.class);

        String text = ((TextView) page.findViewById(R.id.description_text)).getText().toString();
        assertTrue(text, text.contains("Mobile Device ID: " + AppUtil.getDeviceId(application) + "\n"));
        assertTrue(text, text.contains("Model: " + Build.MODEL + "\n"));
        assertTrue(text, !text.contains("Dongle Device ID")); // the phone has none
    }

    @Test
    public void easterEggPageReplacesTheOverridesAndRestartsTheApp() {
        ConfigOverrides.set("settings.carrier", "buckeye");
        MainActivity main = open(MainActivity.class, null);
        main.selectItem(new MenuEntry("EasterEggSettings", "Easter egg", 0));
        EasterEggActivity page = openStartedLink("/easteregg", EasterEggActivity.class);
        EditText overrides = page.findViewById(R.id.easter_egg_overrides);
        assertTrue(overrides.getText().toString(), overrides.getText().toString().contains("settings.carrier=buckeye\n"));

        overrides.setText("debug.force_nielsen_debug=true\n");
        page.findViewById(R.id.easter_egg_apply).performClick();

        assertTrue(ConfigOverrides.Debug.forceNielsenDebugOn());
        assertNull(ConfigOverrides.overrides.getCarrier());
        assertEquals(MainShellActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
