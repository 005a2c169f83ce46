package com.symerex.client.connect.mobile;

import android.app.Application;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.core.config.ConfigOverrides;
import rx.Completable;
import stub.backend.BackendServer;

/**
 * The app as its start leaves it, talking to the backend stand-in: the host settings point at a
 * fresh stand-in, and the app's lifecycle has run its (empty) startup sequence.
 */
public class StartedAppOnBackend extends ExternalResource {
    private BackendServer backend;

    @Override
    protected void before() throws Exception {
        backend = BackendServer.start(0);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        started.getStartupSequence().getSequence().await();
        app.registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;
    }

    @Override
    protected void after() {
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
    }
}
