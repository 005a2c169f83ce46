package app.nielsen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.buckeye.tv.platform.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.core.config.ConfigOverrides;
import f.f.a.c.b.provider.tasks.ClientConfigTask;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/** Job 42: Nielsen measurement starts with the client config when the config turns it on. */
@RunWith(RobolectricTestRunner.class)
public class NielsenStartTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        ConfigOverrides.set("settings.host", null);
        backend.stop();
    }

    @Test
    public void clientConfigTurningNielsenOnStartsTheSdk() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        replace(data, "enable_nielsen_logging");
        Path file = Files.createTempFile("backend-nielsen", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        backend = StartedAppOnBackend.startOnDefaultHost(file);
        ConfigOverrides.set("settings.host", backend.url());
        Context app = RuntimeEnvironment.getApplication();

        new ClientConfigTask(app, AppManager.getDependencyProvider().provideClientConfig()).toCompletable().await();

        assertNotNull(NielsenManager.getSdk());
        assertEquals(app.getString(R.string.nielsen_app_id_android), NielsenManager.getSdk().getNielsenId());
    }

    /** Sets the key to true wherever the data holds it. */
    private static void replace(JsonObject object, String key) {
        for (String name : object.keySet()) {
            if (name.equals(key)) {
                object.addProperty(key, true);
            } else if (object.get(name).isJsonObject()) {
                replace(object.getAsJsonObject(name), key);
            }
        }
    }
}
