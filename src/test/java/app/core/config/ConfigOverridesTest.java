package app.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer overrides are kept across starts, each group under its own keys. */
@RunWith(RobolectricTestRunner.class)
public class ConfigOverridesTest {

    @Test
    public void overridesSurviveARestartAndStayInTheirGroup() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigOverrides.load(context);
        ConfigOverrides.set("settings.host", "qa.example.test");
        ConfigOverrides.set("settings.enabled", true);
        ConfigOverrides.set("app.standby_ui_timeout_sec", 30);

        ConfigOverrides.load(context);

        assertEquals("qa.example.test", ConfigOverrides.overrides.getHost());
        assertTrue(ConfigOverrides.overrides.overrideEnabled());
        assertNull(ConfigOverrides.inHome.overrideEnabled());
        assertEquals(Integer.valueOf(30), ConfigOverrides.instance.getStandbyUITimeout());
        assertNull(ConfigOverrides.Mock.shouldMockProgramProperties());

        ConfigOverrides.clear();
        ConfigOverrides.load(context);
        assertNull(ConfigOverrides.overrides.getHost());
    }
}
